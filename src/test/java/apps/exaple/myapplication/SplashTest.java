/*
 * Launches the splash screen and checks three things: the native ad container stays empty, Start
 * opens FolderListActivity with the progress dialog already closed, and back finishes the splash.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import apps.exaple.myapplication.Activity.FolderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startOpensHomeThroughTheUnfilledInterstitial() throws Exception {
        Activity splash = Host.launch();
        LinearLayout nativeAd = splash.findViewById(R.id.native_ad_container);
        // No native ad is loaded, so nothing is ever added to the container.
        assertEquals(0, nativeAd.getChildCount());

        splash.findViewById(R.id.btn_start).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());

        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
