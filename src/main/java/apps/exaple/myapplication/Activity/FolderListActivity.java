/*
 * Main screen: it scans every storage root for media files, reduces them to a list of parent
 * folder names, and shows those names in a grid. Tapping a folder opens VideoListActivity with its
 * name. onCreate runs setFile and then setFolderList; the static removedDuplicates they produce is
 * shared by the grid adapter and the click handler. onRequestPermissionsResult runs the same two
 * steps again once storage access is granted. A navigation drawer offers home, a theme switch and
 * favourites. The theme switch writes the "THEME" preferences that getATEKey reads back, and the
 * floating button replays the last video saved under "LastVideo".
 */
package apps.exaple.myapplication.Activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Adapter.DrawerAdapter;
import apps.exaple.myapplication.Adapter.FolderAdapter;
import apps.exaple.myapplication.Method;
import apps.exaple.myapplication.Model.DrawerItem;
import apps.exaple.myapplication.R;
import apps.exaple.myapplication.StorageUtil;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.ATEActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FolderListActivity extends ATEActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * activity's own permission request.
     */
    private static final int PERMISSION_CODE = 100;
    List<DrawerItem> drawerItemList = new ArrayList<>();
    /**
     * Drawer titles, paired by index with the icon array in setDrawerLayout; the loop there counts
     * icon, so both arrays must keep the same length.
     */
    private String[] itemTitles = {"Home","Theme", "Favourites"};
    Integer[] icon = {R.drawable.ic_home, R.drawable.ic_theme, R.drawable.favourite};
    FolderAdapter folderAdapter;

    DrawerLayout drawerLayout;
    RecyclerView recyclerDrawer;
    public String theme;

    SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    String lastVideoUri;

    NavigationView navigationView;
    ActionBar actionbar;

    private File storage;
    /**
     * Static, so these lists are shared across instances and are replaced each time setFolderList
     * runs.
     */
    static Set<String> hashSet;
    /**
     * One parent folder name per scanned file, duplicates included; it must be cleared before a
     * rescan, or old names stay in it.
     */
    public ArrayList<String> MediaListTit = new ArrayList<>();
    private String[] allPath;

    public static ArrayList<String> removedDuplicates;

    /**
     * Filled by setFile and read by setFolderList; it is also passed to FolderAdapter next to the
     * folder names.
     */
    ArrayList<File> MediaList = new ArrayList<>();
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);

        // Runs before the scan below, so on first launch the scan can run without storage access;
        // the result callback then rescans.
        checkPermission();

        actionbar = getSupportActionBar();

        actionbar.setDisplayHomeAsUpEnabled(true);
        // The home button shows a menu icon, and onOptionsItemSelected maps it to opening the
        // drawer.
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu);


        setFile();

        // Must follow setFile, because it reads the MediaList that setFile fills.
        setFolderList();

        // create dark theme
        if (!ATE.config(this, "light_theme").isConfigured()) {
            ATE.config(this, "dark_theme")
                    .activityTheme(R.style.DarkTheme)
                    .primaryColor(R.color.black)
                    .primaryColorRes(R.color.black)
                    .commit();
        }

        // create light theme
        if (!ATE.config(this, null).isConfigured()) {
            ATE.config(this, "light_theme")
                    .activityTheme(R.style.LightTheme)
                    .primaryColor(R.color.white)
                    .primaryColorRes(R.color.white)
                    .commit();
        }
        // Drawer and floating button
        drawerLayout = findViewById(R.id.drawer_view);
        navigationView = findViewById(R.id.nav_view);
        fab = findViewById(R.id.fab);

        setDrawerLayout();

        setFloatingClick();


        recyclerView = findViewById(R.id.recycler_view_folder);

        // Three columns in portrait and five otherwise, so landscape fits more folders per row.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            layoutManager = new GridLayoutManager(this,3);
        }else{
            layoutManager = new GridLayoutManager(this,5);
        }


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // removedDuplicates is static and was just rebuilt by setFolderList, so the adapter and
        // the click handler below index the same list.
        folderAdapter = new FolderAdapter(this, removedDuplicates,MediaList);

        recyclerView.setAdapter(folderAdapter);

        folderAdapter.setIFolclick(new FolderAdapter.IFolClick() {
            @Override
            public void onViewClick(int pos) {

                // pos indexes the static folder-name list, and that name is what VideoListActivity
                // receives as "Title".
                String data = removedDuplicates.get(pos);

                Intent intent = new Intent(FolderListActivity.this,VideoListActivity.class);
                intent.putExtra("Title",data);
               startActivity(intent);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                openDrawer();
                return true;
            // The search item returns true here; the search itself is driven by the query listener
            // set in onCreateOptionsMenu.
            case R.id.actionSearch:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public void setFile(){

        // Each directory that StorageUtil returns is scanned in turn, and every one of them adds
        // to the single MediaList.
        allPath = StorageUtil.getStorageDirectories(this);

        for (String path : allPath) {
            storage = new File(path);

            // MediaList is handed in as the list to fill; setFolderList reads it afterwards.
            Method.Reload_Directory_File(storage, MediaList);
        }

    }

    /**
     * Example: files /a/Movies/x.mp4, /b/Movies/y.mp4 and /a/Camera/z.mp4 give names [Movies,
     * Movies, Camera], and the LinkedHashSet turns these into [Movies, Camera], keeping first-seen
     * order. Folders that share a name on different paths merge into one entry.
     */
    public void setFolderList(){

        for (File s: MediaList) {
            // Each entry is taken to have a parent directory; getParentFile returns null for a
            // bare root, and that would throw here.
            MediaListTit.add(s.getParentFile().getName());
        }
        hashSet = new LinkedHashSet<>(MediaListTit);
        removedDuplicates = new ArrayList<>(hashSet);
    }

    public void setDrawerLayout(){
        recyclerDrawer = findViewById(R.id.navigation_drawer_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerDrawer.setLayoutManager(layoutManager);

        // Builds one DrawerItem per icon, pairing icon[i] with itemTitles[i], in the order the
        // drawer shows them.
        for (int i = 0; i < icon.length; i++) {

            DrawerItem drawerItem = new DrawerItem();

            drawerItem.setImage(icon[i]);
            drawerItem.setItemName(itemTitles[i]);
            drawerItemList.add(drawerItem);
        }
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItemList);
        recyclerDrawer.setAdapter(drawerAdapter);
        drawerAdapter.notifyDataSetChanged();

        drawerAdapter.setIclick(new DrawerAdapter.Iclick() {
            @Override
            public void onViewClick(int pos) {
                // pos follows the order of itemTitles: 0 Home, 1 Theme, 2 Favourites.
                switch (pos) {
                    case 0:
                        Toast.makeText(FolderListActivity.this, "0", Toast.LENGTH_SHORT).show();

                        closeDrawer();
                        break;
                    case 1:

                        closeDrawer();
                        break;
                    case 2:
                        Intent intent = new Intent(FolderListActivity.this, FavouriteActivity.class);
                        startActivity(intent);
                        closeDrawer();
                        break;
                    case 3:
                        Toast.makeText(FolderListActivity.this, "3", Toast.LENGTH_SHORT).show();
                        closeDrawer();
                        break;
                    default:
                        break;
                }
            }


        });

        drawerAdapter.setSwitchClick(new DrawerAdapter.switchClick() {

            @Override
            public void setSwitchClick(boolean isChecked) {
                // The chosen theme lives in the "THEME" preferences that getATEKey reads whenever
                // the activity is built again.
                sharedPref = getSharedPreferences("THEME", Context.MODE_PRIVATE);
                editor = sharedPref.edit();

                if (isChecked) {
                    editor.putString("theme", "dark_theme");
                    editor.putBoolean("available", true);
                    // commit() writes synchronously, so the new value is stored before recreate()
                    // calls getATEKey again.
                    editor.commit();
                    ATE.postApply(FolderListActivity.this, "dark_theme");
                    FolderListActivity.this.recreate();
                } else {
                    // Clearing every "THEME" key, rather than writing "light_theme", works because
                    // getATEKey falls back to "light_theme" when the key is missing.
                    getSharedPreferences("THEME", Context.MODE_PRIVATE).edit().clear().commit();

                    ATE.config(FolderListActivity.this,"light_theme")
                            .activityTheme(R.style.LightTheme)
                            .primaryColor(R.color.white)
                            .primaryColorRes(R.color.white)
                            .commit();

                    ATE.postApply(FolderListActivity.this,"light_theme");
                    FolderListActivity.this.recreate();
                }

            }
        });
    }
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }


    /**
     * When both permissions are already granted, only a toast is shown and nothing else happens.
     */
    public void checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int settingsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);
        // If either permission is missing, both are requested.
        if (result == PackageManager.PERMISSION_DENIED || settingsPermission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);

        } else {
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        try {
            getMenuInflater().inflate(R.menu.search, menu);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);


            MenuItem menuItem = menu.findItem(R.id.actionSearch);

            SearchView searchView = (SearchView) menuItem.getActionView();

            EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            try {
                // Only "light_theme" gets the dark icon and title colours; any other value gets
                // white. A null theme throws here, and that is only logged.
                if (theme.equals("light_theme")) {
                    menuItem.setIcon(R.drawable.ic_search_dark);
                    searchEditText.setTextColor(getResources().getColor(R.color.title_color));
                    searchEditText.setHintTextColor(getResources().getColor(R.color.title_color));

                    searchView.findViewById(R.id.search_bar).setBackgroundResource(R.color.metaTextColor_light);
                    searchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.metaTextColor_light);
                } else {
                    menuItem.setIcon(R.drawable.ic_search_);
                    searchEditText.setTextColor(getResources().getColor(R.color.white));
                    searchEditText.setHintTextColor(getResources().getColor(R.color.white));
                }
            } catch (Exception e) {
                Log.e("folderSearch", "onCreateOptionsMenu: " + e.getMessage());
            }

            // The outer try logs any failure while building the search view and still returns
            // true, so the menu is shown either way.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Integer.MAX_VALUE lets the expanded search field take the full width of the toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Both submit and each text change filter the folder adapter, so results
                    // update as the user types.
                    folderAdapter.getFilter().filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    folderAdapter.getFilter().filter(newText);

                    return false;
                }
            });
        } catch (Exception e) {
            Log.e("Search", "onCreateOptionsMenu: " + e.getMessage() );
        }

        return true;
    }


    @Override
    public String getATEKey() {
        // Also stores the name in the theme field, which onCreateOptionsMenu reads to colour the
        // search view.
        SharedPreferences pref = getSharedPreferences("THEME", Context.MODE_PRIVATE);
        theme = pref.getString("theme", null);
        if (theme == null || theme.isEmpty()) {
            theme = "light_theme";
        }
        return theme;
    }

    public void setFloatingClick() {

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FolderListActivity.this, VideoPlayActivity.class);
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("LastVideo", Context.MODE_PRIVATE);
                    // "VideoUri" and "Exist" are read from the "LastVideo" preferences, which this
                    // class only clears and never writes.
                    lastVideoUri = sharedPreferences.getString("VideoUri", null);
                    boolean exist = sharedPreferences.getBoolean("Exist", false);
                    if (exist) {
                        intent.putExtra("videoUri", lastVideoUri);
                        // Clearing after reading means one saved video can be reopened from this
                        // button once; the next tap gets the toast until a new one is saved.
                        getSharedPreferences("LastVideo", Context.MODE_PRIVATE).edit().clear().apply();

                    }else{
                        Toast.makeText(FolderListActivity.this, "Play the video first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    // On a failure the code falls through to startActivity with no "videoUri"
                    // extra.
                    Log.e("floting", "onClick: "+e.getMessage() );
                }


               // The player is opened only with a saved "videoUri"; without one the toast is all.
               startActivity(intent);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                if (grantResults.length > 0) {
                    if (grantResults.length > 0) {
                        boolean permissionToWriteSettings = Settings.System.canWrite(this);
                        // Index 1 is WRITE_EXTERNAL_STORAGE, because both requests list
                        // WRITE_SETTINGS first. WRITE_SETTINGS is checked through
                        // Settings.System.canWrite instead of grantResults.
                        boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                        if (storagePermission) {
                            // The scan in onCreate may have run before storage access was granted,
                            // so the folder list is made again now that it is.
                            MediaList.clear();
                            MediaListTit.clear();
                            setFile();
                            setFolderList();
                            // The adapter gets the new static list, so its rows and the click
                            // handler's indexes refer to the same folders again.
                            folderAdapter.FolderList = removedDuplicates;
                            folderAdapter.notifyDataSetChanged();
                            if (!permissionToWriteSettings) {
                                // When writing system settings is not allowed, the system screen
                                // for this package is opened so the user can turn it on.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                            Toast.makeText(this, " Permission Granted", Toast.LENGTH_SHORT).show();

                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // If storage is denied and the system may still ask, the request is
                            // made again straight away.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);

                        } else {
                            // Denied for good ("don't ask again"): asking again would be answered
                            // at once, without end.
                            Toast.makeText(this, " Permission Denied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, " Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

}
