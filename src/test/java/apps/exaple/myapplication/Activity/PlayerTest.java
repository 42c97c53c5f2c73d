/*
 * Starts the player with a folder's names and a position, then presses the media controller's own
 * buttons and reads the played path from the VideoView's Robolectric shadow.
 */
package apps.exaple.myapplication.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.VideoView;


import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** The previous or next button ("prev", "next") of the player's media controller. */
    private static void press(VideoPlayActivity player, String button) {
        // The buttons live in the platform's controller layout, so their ids are looked up by name
        // in the android package.
        int id = Resources.getSystem().getIdentifier(button, "id", "android");
        player.mediaController.findViewById(id).performClick();
    }

    private static String playing(VideoPlayActivity player) {
        return shadowOf(player.videoView).getVideoPath();
    }

    @Test
    public void playsTheVideoRemembersItAndStepsThroughItsFolder() {
        Intent intent = new Intent()
                .putExtra("videoUri", "/videos/Movies/b.MKV")
                .putExtra("position", 1)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("a.mp4", "b.MKV")));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("/videos/Movies/b.MKV", playing(player));
        SharedPreferences last = player.getSharedPreferences("LastVideo", 0);
        assertEquals("/videos/Movies/b.MKV", last.getString("VideoUri", null));
        assertTrue(last.getBoolean("Exist", false));

        // Position 1 is the last of two names, so next asks for index 2, which playAt ignores.
        press(player, "next");
        assertEquals("/videos/Movies/b.MKV", playing(player));
        // Index 0 joins "a.mp4" to the folder of the first path, and play stores the result as the
        // last video.
        press(player, "prev");
        assertEquals("/videos/Movies/a.mp4", playing(player));
        assertEquals("/videos/Movies/a.mp4", last.getString("VideoUri", null));
        // Index -1 is refused as well.
        press(player, "prev");
        assertEquals("/videos/Movies/a.mp4", playing(player));
    }
}
