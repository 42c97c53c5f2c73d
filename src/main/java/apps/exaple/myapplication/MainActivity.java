/*
 * Main screen of a video app: it lists every folder that holds scanned media in a grid, and it
 * hosts a navigation drawer, a search box and a button that replays the last saved video. onCreate
 * first asks for storage and settings permissions. It then scans each storage root into MediaList
 * and reduces the parent folder names to the shared removedDuplicates list, which FolderAdapter
 * displays. Tapping a folder opens VideoListActivity with the folder name. The favourites link
 * first tries a Facebook interstitial, then opens FavouriteActivity. The drawer's theme switch
 * stores the choice in the "THEME" preferences, and getATEKey reads it back.
 */
package apps.exaple.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.VideoListActivity;
import apps.exaple.myapplication.Activity.VideoPlayActivity;
import apps.exaple.myapplication.Adapter.DrawerAdapter;
import apps.exaple.myapplication.Adapter.FolderAdapter;
import apps.exaple.myapplication.Model.DrawerItem;

import com.afollestad.appthemeengine.ATE;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends Activity {

    /**
     * Built in onCreate with 3 columns in portrait and 5 in any other orientation.
     */
    private GridLayoutManager layoutManager;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RecyclerView recyclerDrawer, recyclerView;
    List<DrawerItem> drawerItemList = new ArrayList<>();
    /**
     * Parallel to icon: index i of both arrays makes drawer row i, and those rows are positions 0
     * to 2 in the drawer click handler.
     */
    private String[] itemTitles = {"Home", "Theme","Favourites"};

    Integer[] icon ={R.drawable.ic_home, R.drawable.ic_theme,R.drawable.favourite};

    File storage;
    private String allPath[];
    /**
     * Media files found by the storage scan; setFolderList reads each file's parent folder from
     * here.
     */
    ArrayList<File> MediaList = new ArrayList<>();
    /**
     * One parent-folder name per entry of MediaList, kept in the same order, so a name appears
     * once per file.
     */
    public ArrayList<String> MediaListTit = new ArrayList<>();
    /**
     * Static, so it is shared by every MainActivity instance. Folder click positions index into
     * it.
     */
    public static ArrayList<String> removedDuplicates;
    static Set<String> hashSet;
    public String theme;
    TextView tv_fav;
    private static final int PERMISSION_CODE = 100;
    FloatingActionButton fab;
    String lastVideoUri;
    ProgressDialog progressDialog;
    private SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    FolderAdapter folderAdapter;
    /**
     * onAdLoaded shows the ad only while this is true; otherwise it goes straight to the target
     * screen.
     */
    public boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading....");
        // The request is answered later, so the scan below runs whether or not access is granted
        // yet.
        checkPermission();
        setFile();
        // Must run after setFile and before the adapter is built, since the adapter is given
        // removedDuplicates.
        setFolderList();
        drawerLayout = findViewById(R.id.drawer_view);
        navigationView = findViewById(R.id.nav_view);
        fab = findViewById(R.id.fab);
        setDrawerLayout();
        setFloatingClick();
        recyclerView = findViewById(R.id.recycler_view_folder);
        int orientation= getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutManager = new GridLayoutManager(this, 3);
        else
            layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        tv_fav = findViewById(R.id.tv_fav);
        // The adapter gets both the folder names and the raw file list.
        folderAdapter = new FolderAdapter(MainActivity.this, removedDuplicates, MediaList);
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.setIFolclick(new FolderAdapter.IFolClick() {
            @Override
            public void onViewClick(int position) {
                String folder = removedDuplicates.get(position);
                Intent intent = new Intent(MainActivity.this,
                        VideoListActivity.class);
                intent.putExtra("Title", folder);
                startActivity(intent);
            }
        });
        tv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until the ad loads, fails or is skipped; each of those paths
                // dismisses it.
                progressDialog.show();
                final Intent intent = new Intent(MainActivity.this, FavouriteActivity.class);
                showFacebookInterstitial(intent);
            }
        });
    }

    /**
     * Ends in intentAfterInterstitial on every path it handles: dismissal, load error, an ad that
     * is not shown, the "NA" placement id, or an exception. So the target screen opens whether or
     * not an ad appears.
     */
    public void showFacebookInterstitial(final Intent intent) {
        try{
            final InterstitialAd interstitialAd = new InterstitialAd(this,getString(R.string.fb_int));
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();
                    // Ad error callback
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    progressDialog.dismiss();
                    // Interstitial ad is loaded and ready to be displayed
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial) {
                        interstitialAd.show();
                    } else {
                        intentAfterInterstitial(intent);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.buildLoadAdConfig()
                    .withAdListener(adListener);
            // A placement id of "NA" skips the network load entirely and navigates at once.
            if (!interstitialAd.getPlacementId().equals("NA"))
                interstitialAd.loadAd();
            else
                intentAfterInterstitial(intent);
        }catch (Exception e){
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Dismissing here covers the paths that reach it without going through a callback that already
     * dismissed the dialog.
     */
    public void intentAfterInterstitial(Intent intent) {
        progressDialog.dismiss();
        startActivity(intent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                openDrawer();
                return true;
            // Consumed with no action here; the SearchView set up in onCreateOptionsMenu does the
            // filtering.
            case R.id.actionSearch:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    public void setFile() {

        // Each returned path is scanned in turn into the same MediaList, so results from all roots
        // add up.
        allPath = StorageUtil.getStorageDirectories(this);

        for (String path : allPath) {
            storage = new File(path);
            Method.Reload_Directory_File(storage, MediaList);

        }

    }


    public void setFolderList() {
        for (File obj : MediaList) {
            MediaListTit.add(obj.getParentFile().getName());
        }
        // A LinkedHashSet drops repeated names but keeps first-seen order. For example, files in
        // /a, /a and /b give names [a, a, b] and folders [a, b]. Only the last path segment is
        // kept, so two different directories that share a name merge into one entry.
        hashSet = new LinkedHashSet<>(MediaListTit);
        removedDuplicates = new ArrayList<>(hashSet);

    }


    public void setDrawerLayout() {

        recyclerDrawer = findViewById(R.id.navigation_drawer_list);
        LinearLayoutManager llmanager = new LinearLayoutManager(this);
        recyclerDrawer.setLayoutManager(llmanager);

        // Loops over icon.length and indexes itemTitles with it, so itemTitles must be at least as
        // long as icon.
        for (int i = 0; i < icon.length; i++) {
            DrawerItem drawerItem = new DrawerItem();
            drawerItem.setImage(icon[i]);
            drawerItem.setItemName(itemTitles[i]);
            drawerItemList.add(drawerItem);
        }

        final DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItemList);
        recyclerDrawer.setAdapter(drawerAdapter);
        drawerAdapter.notifyDataSetChanged();
        drawerAdapter.setIclick(new DrawerAdapter.Iclick() {
            @Override
            public void onViewClick(int position) {
                switch (position) {
                    case 0:
                        // Position 0 is Home; this screen is already home, so it only closes the
                        // drawer.
                        Toast.makeText(MainActivity.this, "0", Toast.LENGTH_SHORT).show();
                        closeDrawer();
                        break;
                    case 1:
                        // Position 1 is the theme row; its switch is handled separately in
                        // setSwitchClick.
                        closeDrawer();
                        break;
                    case 2:
                        Intent intent = new Intent(MainActivity.this, FavouriteActivity.class);
                        startActivity(intent);
                        closeDrawer();
                        break;
                    case 3:
                        Toast.makeText(MainActivity.this, "3", Toast.LENGTH_SHORT).show();
                        closeDrawer();
                        break;
                }
            }
        });

        drawerAdapter.setSwitchClick(new DrawerAdapter.switchClick() {
            @Override
            public void setSwitchClick(boolean isChecked) {
                // The "THEME" file and "theme" key must match getATEKey.
                sharedPref = getSharedPreferences("THEME", Context.MODE_PRIVATE);
                editor = sharedPref.edit();
                if(isChecked){

                    // commit writes synchronously, so the value is stored before recreate rebuilds
                    // the activity and reads it through getATEKey.
                    editor.putString("theme", "dark_theme");
                    editor.putBoolean("available",true);
                    editor.commit();
                    ATE.postApply(MainActivity.this, "dark_theme");
                    recreate();

                }else{
                    // Clearing the whole file removes the "theme" key, so getATEKey falls back to
                    // "light_theme" after recreate.
                    getSharedPreferences("THEME", Context.MODE_PRIVATE).edit().clear().commit();
                    ATE.config(MainActivity.this, "light_theme")
                            .activityTheme(R.style.LightTheme)
                            .primaryColor(R.color.white)
                            .primaryColorRes(R.color.white)
                            .commit();
                    ATE.postApply(MainActivity.this, "light_theme");
                    recreate();
                }
            }
        });

    }

    /**
     * The app bar's home button opens the drawer through onOptionsItemSelected.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }


    public void checkPermission() {

        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int settingPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);

        // Either permission missing triggers a request for both.
        if (writePermission == PackageManager.PERMISSION_DENIED || settingPermission == PackageManager.PERMISSION_DENIED) {
            // The requested order matters: onRequestPermissionsResult reads index 1 of the results
            // as the storage permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns true in every case, so the menu is shown even when setup throws and is only logged.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
        getMenuInflater().inflate(R.menu.search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) menuItem.getActionView();
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            try {
                // Light theme gets dark icon and text on light bars; any other key gets a light
                // icon and white text.
                if(getATEKey().equals("light_theme")) {
                    menuItem.setIcon(R.drawable.ic_search_dark);
                    searchEditText.setTextColor(getResources().getColor(R.color.title_color));
                    searchEditText.setHintTextColor(getResources().getColor(R.color.title_color));
                    searchView.findViewById(R.id.search_bar).setBackgroundResource(R.color.metaTextColor_light);
                    searchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.metaTextColor_light);
                }else{
                    menuItem.setIcon(R.drawable.ic_search_);
                    searchEditText.setTextColor(getResources().getColor(R.color.white));
                    searchEditText.setHintTextColor(getResources().getColor(R.color.white));
                }
            }catch (Exception ex){
                Log.e("folderSearch", "onCreateOptionsMenu: "+ex.getMessage() );
            }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs on both submit and every text change, so the grid tracks the
                // query as it is typed. Returning false leaves the SearchView's default handling
                // in place.
                folderAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                folderAdapter.getFilter().filter(newText);
                return false;
            }
        });
        }catch (Exception ex){
            Log.e("Search", "onCreateOptionsMenu: "+ex.getMessage() );
        }
        return true;
    }
    /**
     * This sets the theme field, and onCreateOptionsMenu compares its result. A null or empty
     * stored value falls back to "light_theme".
     */
    public String getATEKey() {
        // Reads the same "THEME" file and "theme" key written by the drawer's theme switch.
        String temp = getSharedPreferences("THEME", Context.MODE_PRIVATE).getString("theme", null);
        if(temp != null && !temp.isEmpty())
        {
            theme = temp;
        }
        else
        {
            theme = "light_theme";
        }
        return theme;
    }

    /**
     * Must run after fab is found in onCreate, since it attaches the listener to that view.
     */
    public void setFloatingClick(){
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
                try{
                    SharedPreferences lastVideoPref = getSharedPreferences("LastVideo", Context.MODE_PRIVATE);
                    lastVideoUri = lastVideoPref.getString("VideoUri",null);
                    // The "Exist" flag gates the extra. The whole LastVideo file is cleared after
                    // use, so one saved video is replayed only once. Without it VideoPlayActivity
                    // is not started.
                    if (lastVideoPref.getBoolean("Exist",false)){
                        intent.putExtra("videoUri",lastVideoUri);
                        getSharedPreferences("LastVideo", Context.MODE_PRIVATE).edit().clear().apply();
                    }else {
                        Toast.makeText(MainActivity.this, "Play the video first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception ex){
                    Log.e("floting", "onClick: "+ex.getMessage() );
                }
                // Reached when the Exist flag was set, or when reading the preferences threw. In
                // the second case the intent carries no videoUri extra.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean writePermission = false,canWrite =false;
        // The code matches only its own request code, and it ignores an empty result array, which
        // comes from a cancelled request.
        if(requestCode == PERMISSION_CODE && grantResults.length > 0){
            if(grantResults.length > 0){

                // Settings.System.canWrite exists only from API 23, so below that the code treats
                // settings writing as allowed.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    canWrite = true;
                }else
                    canWrite = Settings.System.canWrite(this);

                // Index 1 is WRITE_EXTERNAL_STORAGE because of the order used in checkPermission
                // and the re-request below.
                writePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (writePermission){
                    // The scan in onCreate may have run before storage access was granted, so the
                    // folder list is made again now that it is.
                    MediaList.clear();
                    MediaListTit.clear();
                    setFile();
                    setFolderList();
                    // setFolderList builds a new list object, so the adapter's reference must be
                    // replaced or it would keep showing the old one.
                    folderAdapter.FolderList = removedDuplicates;
                    folderAdapter.notifyDataSetChanged();

                    // Storage is granted but system-settings writing is not, so the system screen
                    // for this package is opened. The activity is then recreated.
                    if (!canWrite){
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        recreate();
                    }
                }else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // A rationale is allowed, so the same two permissions are requested again with
                    // the same code, which leads back into this method.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_SETTINGS,Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_CODE);
                }else
                    // Denied for good: asking again would be answered at once, without end.
                    Toast.makeText(this, " Permission Denied", Toast.LENGTH_SHORT).show();
            }else
                Toast.makeText(this, " Permission Denied", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; Back only leaves the screen when the drawer is already
        // shut.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            closeDrawer();
        }
        else
            super.onBackPressed();
    }

}
