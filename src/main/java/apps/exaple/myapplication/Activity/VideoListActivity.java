/*
 * Shows the videos of one folder, named by the "Title" extra, in a grid and opens the player for a
 * tapped video. onCreate first fills VideoListMain through setFile, which passes each storage root
 * to Method.Reload_Directory_File. It then keeps the files whose parent directory name equals the
 * title, and records each one's File, name and extension in three lists that stay aligned by
 * index. VideoAdapter shows VideoList; a tap sends the path, the position and the name and
 * extension lists to VideoPlayActivity, and a rename updates the name at the same index. getATEKey
 * stores the theme key that the search menu later reads to style itself, and typed text is passed
 * to the adapter's filter.
 */
package apps.exaple.myapplication.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Adapter.VideoAdapter;
import apps.exaple.myapplication.Method;
import apps.exaple.myapplication.R;
import apps.exaple.myapplication.StorageUtil;

import com.afollestad.appthemeengine.ATEActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoListActivity extends ATEActivity {
    private String title;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    VideoAdapter adapter;
    private File storage;
    /**
     * Every file gathered from all storage roots; the three lists below hold only the current
     * folder's files, and index i of each refers to the same file.
     */
    public ArrayList<File> VideoListMain=new ArrayList<>();
    public ArrayList<File> VideoList=new ArrayList<>();
    public ArrayList<String> VideoExtension=new ArrayList<>();
    public ArrayList<String> VideoListString=new ArrayList<>();
    String Videouri;
    private String[] allPath;
    private String theme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        title = getIntent().getStringExtra("Title");
        setFile();
        recyclerView=findViewById(R.id.recycler_view);
        // Two columns in portrait; any other orientation value, including undefined, gets three.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(layoutManager);
        // Matches on the parent directory's name only, so same-named folders on different roots
        // merge: for title "Movies", both /storage/emulated/0/Movies/a.mp4 and
        // /storage/sdcard1/Movies/b.mkv are listed.
        for (int i = 0; i < VideoListMain.size(); i++) {
            if (title.equals(VideoListMain.get(i).getParentFile().getName())) {
                VideoList.add(VideoListMain.get(i));
                VideoListString.add(VideoListMain.get(i).getName());
                // Appends to VideoExtension in the same loop step so its indexes line up with
                // VideoList and VideoListString.
                getFileTypeFromURL(VideoListMain.get(i).getName());
            }
        }
        adapter = new VideoAdapter(this, VideoList);
        recyclerView.setAdapter(adapter);
        // Posting defers the refresh until the view's message queue runs it; any exception there
        // is printed, not thrown.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        adapter.setVideoClick(new VideoAdapter.VideoClick() {
            @Override
            public void OnViewClick(Uri uri, int position) {
                // position indexes all three lists, so the player receives the path of
                // VideoList[position] along with the matching name and type lists.
                startActivity(new Intent(VideoListActivity.this,VideoPlayActivity.class)
                        .putExtra("videoUri", Videouri=VideoList.get(position).toString())
                        .putExtra("position", position)
                        .putStringArrayListExtra("urls", VideoListString)
                        .putStringArrayListExtra("types", VideoExtension));
            }
        });
        adapter.setVideoRename(new VideoAdapter.VideoRename() {
            @Override
            public void OnViewClick(int position, String name) {
                // Keeps the names sent to the player as "urls" in step with the renamed file.
                VideoListString.set(position, name);
            }
        });

    }

    /**
     * Appends to VideoListMain without clearing it, so each further call adds every file again.
     */
    public void setFile() {
        //Get internal and external storage directory
        allPath = StorageUtil.getStorageDirectories(this);

        //traverse both internal and external storage to get
        //the video file list
        for (String path : allPath) {
            storage = new File(path);
            Method.Reload_Directory_File(storage, this.VideoListMain);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getATEKey() {
        // Also sets the theme field, which onCreateOptionsMenu compares with "dark_theme"; a
        // missing or empty preference falls back to "light_theme".
        SharedPreferences preferences=getSharedPreferences("THEME",MODE_PRIVATE);
        theme=preferences.getString("theme",null);
        if (theme==null || theme.isEmpty()){
            theme="light_theme";
        }
        return theme;
    }

    private void getFileTypeFromURL(String url) {
        // Splits on a literal dot and keeps the last piece: "clip.final.mp4" gives "mp4", while
        // "clip" and "clip." both give "clip", because split drops trailing empty strings.
        String[] parts = url.split("\\.");
        VideoExtension.add(parts[parts.length - 1]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) searchItem.getActionView();
        EditText editText =searchView.findViewById(R.id.search_src_text);
        // If theme is still null here, the NullPointerException from equals is caught and logged,
        // and the search view keeps its default look.
        try {
            if (theme.equals("dark_theme")) {
                searchItem.setIcon(R.drawable.ic_search_);
                editText.setTextColor(getResources().getColor(R.color.white));
                editText.setHintTextColor(getResources().getColor(R.color.white));
                searchView.findViewById(R.id.search_bar).setBackgroundResource(R.color.metaTextColor_light);
                searchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.metaTextColor_light);

            } else {
                searchItem.setIcon(R.drawable.ic_search_dark);
                editText.setTextColor(getResources().getColor(R.color.title_color));
                editText.setHintTextColor(getResources().getColor(R.color.title_color));
            }
        }catch (Exception e){
            Log.e("search vid_list", "onCreateOptionsMenu: "+e.getMessage() );
        }
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; FolderAdapter-style adapters publish their results
                // asynchronously, after this returns.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return true;

    }
}
