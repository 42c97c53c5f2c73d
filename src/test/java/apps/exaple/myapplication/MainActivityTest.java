/*
 * Runs MainActivity under Robolectric. One test checks the folder grid, and checks that the
 * favourites button starts FavouriteActivity with its progress dialog already closed. The other
 * feeds permission results by hand, checking for a rescan when storage is granted and for no new
 * request when everything is denied.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void olderHomeShowsTheGridAndOpensFavouritesThroughTheAdStandIn() throws Exception {
        // Both files are placed before setup, so the first scan sees them and groups them into one
        // Movies cell reading 2 videos.
        Host.put("Movies/a.mp4", "Movies/b.mkv");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view_folder);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Movies", ((TextView) cell.itemView.findViewById(R.id.fName)).getText().toString());
        assertEquals("2 videos", ((TextView) cell.itemView.findViewById(R.id.fCount)).getText().toString());

        // Clearing the queue makes the next started activity the one that the click starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_fav).performClick();
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals(FavouriteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionResultScansAgainAndStopsAskingWhenDeniedForGood() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file appears only after setup, so the one counted cell must come from the rescan
        // that the granted storage permission triggers.
        Host.put("Movies/a.mp4");
        String[] asked = {Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        main.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_view_folder)).getAdapter().getItemCount());

        // Keeping the request made at creation lets assertSame show that the all-denied result
        // asks for nothing new and only shows a toast.
        ShadowActivity.PermissionsRequest onCreateRequest = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(onCreateRequest, shadowOf(main).getLastRequestedPermission());
        assertEquals(" Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
