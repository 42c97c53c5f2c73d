package apps.exaple.myapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import apps.exaple.myapplication.R;

import com.afollestad.appthemeengine.ATEActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the "videoUri" extra (a file path) and remembers it as the last video. With "position"
 * and "urls" (the names in the same folder) the controller's previous and next play the
 * neighbouring names.
 */
public class VideoPlayActivity extends ATEActivity {
    VideoView videoView;
    MediaController mediaController;
    private ArrayList<String> urls;
    private int position;
    private File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoUri = getIntent().getStringExtra("videoUri");
        // Opened with nothing to play, as the home button does when no video was played yet.
        if (videoUri == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        folder = new File(videoUri).getParentFile();
        urls = getIntent().getStringArrayListExtra("urls");
        position = getIntent().getIntExtra("position", -1);
        if (urls != null && position >= 0) {
            mediaController.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAt(position + 1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAt(position - 1);
                }
            });
        }
        play(videoUri);
    }

    /** Plays the name at index in urls; nothing happens past either end. */
    private void playAt(int index) {
        if (index >= 0 && index < urls.size()) {
            position = index;
            play(new File(folder, urls.get(index)).getPath());
        }
    }

    /** Stores the path as the last video, which the home screen's button reads, then plays it. */
    private void play(String path) {
        getSharedPreferences("LastVideo", MODE_PRIVATE).edit()
                .putString("VideoUri", path)
                .putBoolean("Exist", true)
                .apply();
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public String getATEKey() {
        String theme = getSharedPreferences("THEME", MODE_PRIVATE).getString("theme", null);
        return theme == null || theme.isEmpty() ? "light_theme" : theme;
    }
}
