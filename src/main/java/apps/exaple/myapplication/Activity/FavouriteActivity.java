/*
 * Shows the saved favourite videos in a two-column grid, with a banner ad above it. Rows from
 * DbHandler.GetVideos are maps with a "path" key; each path becomes a File that is handed to
 * FavouriteAdapter. The search box in the action bar passes every change of text to that adapter's
 * filter. getATEKey reads the theme name from the "THEME" preferences and keeps it in the theme
 * field, and onCreateOptionsMenu reads that field to colour the search view.
 */
package apps.exaple.myapplication.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Adapter.FavouriteAdapter;
import apps.exaple.myapplication.DbHandler;
import apps.exaple.myapplication.R;

import com.afollestad.appthemeengine.ATEActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteActivity extends ATEActivity {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView favRecycler;
    /**
     * Grows by one File per stored row, and the same list object is handed to each adapter built
     * in onCreate.
     */
    public ArrayList<File> FavVideoList = new ArrayList<>();
    private FavouriteAdapter favouriteAdapter;

    AdView adView;

    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // The placement ID comes from the fb_bnr string resource; the banner is added to
        // banner_container before loadAd, so a loaded ad has somewhere to show.
        adView = new AdView(this, getString(R.string.fb_bnr), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        DbHandler dbHandler = new DbHandler(this);

        ArrayList<HashMap<String, String>> savedFavPath = dbHandler.GetVideos();

        // With no stored favourites the loop body never runs, so no layout manager or adapter is
        // set and favouriteAdapter stays null.
        for (int i = 0; i < savedFavPath.size(); i++) {

            // A failure on one row, such as a missing "path" key turning into new File(null), is
            // printed and the loop moves on to the next row.
            try {
                String path = savedFavPath.get(i).get("path");

                File file = new File(path);

                FavVideoList.add(file);

                favRecycler = findViewById(R.id.recycler_fav);

                layoutManager = new GridLayoutManager(this,2);

                favRecycler.setLayoutManager(layoutManager);

                // A new adapter is built on every pass over the grown list, so the one set after
                // the last row is the one holding every favourite.
                favouriteAdapter = new FavouriteAdapter(this,FavVideoList);

                favRecycler.setAdapter(favouriteAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }




        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);


        MenuItem menuItem = menu.findItem(R.id.actionSearch);

        SearchView searchView = (SearchView) menuItem.getActionView();

        // search_src_text is the text field inside the AppCompat SearchView; it is looked up so
        // its text and hint colours can follow the theme.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        try {
            // Any theme other than "dark_theme" gets the dark icon and the title colour; a failure
            // here is only logged, so the menu still appears.
            if (theme.equals("dark_theme")) {
                menuItem.setIcon(R.drawable.ic_search_);
                searchEditText.setTextColor(getResources().getColor(R.color.white));
                searchEditText.setHintTextColor(getResources().getColor(R.color.white));

                searchView.findViewById(R.id.search_bar).setBackgroundResource(R.color.metaTextColor_light);
                searchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.metaTextColor_light);
            } else {
                menuItem.setIcon(R.drawable.ic_search_dark);
                searchEditText.setTextColor(getResources().getColor(R.color.title_color));
                searchEditText.setHintTextColor(getResources().getColor(R.color.title_color));

            }
        } catch (Exception e) {
            Log.e("search fav_list", "onCreateOptionsMenu: " + e.getMessage() );
        }


        // The keyboard shows a Done action; onQueryTextSubmit returns false, which leaves the
        // submit to the SearchView's default handling.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once at least one favourite was loaded
                if (favouriteAdapter != null) {
                    favouriteAdapter.getFilter().filter(newText);
                }

                return false;
            }
        });



        return true;
    }
    @Override
    public String getATEKey() {
        SharedPreferences pref = getSharedPreferences("THEME", MODE_PRIVATE);
        // Falls back to "light_theme" when nothing is saved, as after FolderListActivity's theme
        // switch clears these preferences.
        theme = pref.getString("theme", null);
        if (theme == null || theme.isEmpty()) {
            theme = "light_theme";
        }
        return theme;
    }
}
