/*
 * Checks the home screen built over four files in three storage folders. It covers the folder grid
 * and its column count, the navigation drawer, the last-video button, search, and the answer to
 * the storage permission request. setUp creates the files before building the activity, so the
 * first scan already sees them. Cells are read through findViewHolderForAdapterPosition, which
 * returns only holders the grid has laid out.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.FolderListActivity;
import apps.exaple.myapplication.Activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private FolderListActivity home;

    @Before
    public void setUp() throws Exception {
        // Docs holds only notes.txt, which has no video extension, so the grid is expected to show
        // only Movies and Camera.
        Host.put("Movies/a.mp4", "Movies/b.MKV", "Camera/c.3gp", "Docs/notes.txt");
        home = Robolectric.buildActivity(FolderListActivity.class).setup().get();
    }

    private RecyclerView.ViewHolder cell(int recyclerId, int position) {
        RecyclerView recycler = home.findViewById(recyclerId);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    private String text(RecyclerView.ViewHolder cell, int id) {
        return ((TextView) cell.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsOneCellPerVideoFolderWithItsCount() {
        RecyclerView grid = home.findViewById(R.id.recycler_view_folder);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 2; i++) {
            String name = text(cell(R.id.recycler_view_folder, i), R.id.fName);
            String count = text(cell(R.id.recycler_view_folder, i), R.id.fCount);
            // Movies counts both a.mp4 and b.MKV, so the extension is matched in any case. The
            // loop doesn't assume which folder comes first.
            assertEquals(name.equals("Movies") ? "2 videos" : "1 videos", count);
            assertTrue(name.equals("Movies") || name.equals("Camera"));
        }

        // The Title extra carries the same name the tapped cell shows.
        cell(R.id.recycler_view_folder, 0).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(text(cell(R.id.recycler_view_folder, 0), R.id.fName), next.getStringExtra("Title"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridHasFiveColumns() {
        RecyclerView grid = home.findViewById(R.id.recycler_view_folder);
        // Under the landscape configuration the same grid has five columns instead of three.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesItFirst() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_view);
        // This acts as a tap on the toolbar's home button, which opens the drawer from the start
        // edge.
        shadowOf(home).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // With the drawer open, back only closes it, and the activity keeps running.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
    }

    /** Robolectric draws no frames, so the drawer's slide is finished by hand. */
    private static void settle(DrawerLayout drawer) {
        Host.idle();
        drawer.computeScroll();
        Host.idle();
    }

    @Test
    public void drawerHomeToastsAndFavouritesOpensFavourites() {
        // The first drawer row shows a toast reading "0", and the third row opens the favourites
        // screen.
        cell(R.id.navigation_drawer_list, 0).itemView.performClick();
        assertEquals("0", ShadowToast.getTextOfLatestToast());

        cell(R.id.navigation_drawer_list, 2).itemView.performClick();
        assertEquals(FavouriteActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastVideoButtonReplaysTheStoredVideoOnce() {
        // commit writes at once, so the values are there when the button reads them. This is the
        // same pair that VideoPlayActivity.play stores.
        home.getSharedPreferences("LastVideo", 0).edit()
                .putString("VideoUri", "/videos/b.MKV").putBoolean("Exist", true).commit();
        home.findViewById(R.id.fab).performClick();
        assertEquals("/videos/b.MKV", shadowOf(home).getNextStartedActivity().getStringExtra("videoUri"));
        // The button removes the stored path once it has used it. A second tap therefore finds
        // none and only shows a toast, until a video is played again.
        assertFalse(home.getSharedPreferences("LastVideo", 0).contains("VideoUri"));

        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.fab).performClick();
        assertEquals("Play the video first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void searchListsMatchingNamesAndRefusesAnEmptyQuery() {
        // "mp4" matches only a.mp4, since b.MKV and c.3gp don't hold it. Matches appear as file
        // names in a dialog's list.
        Host.search(home, "mp4");
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.search_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a.mp4", list.getAdapter().getItem(0));

        Host.search(home, "");
        Host.idle();
        // An empty query is refused with a toast instead of a dialog.
        assertEquals(" Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionResultScansAgainOpensSettingsOrAsksAgainUnlessDeniedForGood() throws Exception {
        String[] asked = {Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // onCreate has already asked for both permissions with request code 100.
        ShadowActivity.PermissionsRequest onCreateRequest = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, onCreateRequest.requestCode);
        shadowOf(home).clearNextStartedActivities();
        // This folder is made after the first scan, so the three cells asserted below show that
        // the result handler scans storage again.
        Host.put("Clips/d.mp4");
        // Denies the app the write-settings operation, so the handler sends the user to that
        // setting for this package.
        home.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), home.getPackageName(), AppOpsManager.MODE_ERRORED);
        home.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:apps.exaple.myapplication", settings.getDataString());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recycler_view_folder)).getAdapter().getItemCount());

        // When both are denied and there is no rationale to show, no new request is made and only
        // the toast appears.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        home.onRequestPermissionsResult(100, asked, denied);
        assertSame(onCreateRequest, shadowOf(home).getLastRequestedPermission());
        assertEquals(" Permission Denied", ShadowToast.getTextOfLatestToast());

        // Once the system says a rationale should be shown, the same denial makes the activity ask
        // again with code 100.
        shadowOf(home.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(100, asked, denied);
        assertNotSame(onCreateRequest, shadowOf(home).getLastRequestedPermission());
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
    }
}
