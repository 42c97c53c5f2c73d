/*
 * Opens VideoListActivity for the Movies folder, with a Camera video nearby that must not show,
 * and tests three paths. A tap starts playback with the folder's names and types. The rename
 * dialog keeps the extension and rejects a blank name. Search filters the grid while a tap still
 * reports the index in the full list.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.VideoListActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private VideoListActivity list;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // The Camera file shows that only the folder named by the Title extra is listed, so the
        // grid holds two items.
        Host.put("Movies/a.mp4", "Movies/b.MKV", "Camera/c.3gp");
        Intent intent = new Intent().putExtra("Title", "Movies");
        list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        grid = list.findViewById(R.id.recycler_view);
    }

    /**
     * Reads the file name shown in the cell at an adapter position; that cell must already be laid
     * out.
     */
    private String name(int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.video_name)).getText().toString();
    }

    /**
     * Clicks the cell's rename control, types into the dialog's EditText, confirms with the
     * positive button, then lets queued work finish.
     */
    private void rename(int position, String newName) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    @Test
    public void tapPlaysTheVideoWithItsFolderNeighbours() {
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("b.MKV", name(1));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent play = shadowOf(list).getNextStartedActivity();
        // videoUri carries the full path, urls holds bare file names, and types holds the
        // extensions as written, so MKV stays upper case.
        assertEquals(Host.file("Movies/b.MKV").getPath(), play.getStringExtra("videoUri"));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(Arrays.asList("a.mp4", "b.MKV"), play.getStringArrayListExtra("urls"));
        assertEquals(Arrays.asList("mp4", "MKV"), play.getStringArrayListExtra("types"));
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesAnEmptyName() {
        // A name made only of spaces counts as empty: a toast appears and the file keeps its name.
        rename(1, "   ");
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.file("Movies/b.MKV").exists());

        // Only the base name is replaced: clip plus the old .MKV gives clip.MKV on disk, in the
        // cell and in VideoList at the same index.
        rename(1, "clip");
        assertFalse(Host.file("Movies/b.MKV").exists());
        assertTrue(Host.file("Movies/clip.MKV").exists());
        assertEquals("clip.MKV", name(1));
        assertEquals(Host.file("Movies/clip.MKV"), list.VideoList.get(1));
        // Tapping another cell after the rename shows the new name in the urls passed to the
        // player.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Arrays.asList("a.mp4", "clip.MKV"),
                shadowOf(list).getNextStartedActivity().getStringArrayListExtra("urls"));
    }

    @Test
    public void searchFiltersByPartOfTheNameAndTapKeepsTheFullListIndex() {
        // The query B matches b.MKV even though the case differs, leaving one cell. Tapping it
        // still sends position 1, its place in the full list.
        Host.search(list, "B");
        Host.idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("b.MKV", name(0));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("position", -1));

        // An empty query brings back both videos.
        Host.search(list, "");
        Host.idle();
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
