/*
 * Checks three helpers without any screen: the recursive video search in Method, the list of
 * storage roots from StorageUtil, and how DbHandler stores favourite paths.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void videosAreFoundByExtensionInAnyCaseAtAnyDepth() throws Exception {
        // Only the last extension counts, matched without regard to case. So notes.txt, a file
        // named mp4 with no dot, and d.mp4.txt are skipped, while b.AVI two folders down is found.
        Host.put("Movies/a.mp4", "Movies/deep/er/b.AVI", "Movies/c.Mkv", "Movies/notes.txt",
                "Movies/mp4", "Movies/d.mp4.txt");
        ArrayList<File> found = new ArrayList<>();
        Method.Reload_Directory_File(Host.file("Movies"), found);
        // A missing folder adds nothing to the list and throws nothing.
        Method.Reload_Directory_File(Host.file("Missing"), found);
        assertEquals(Arrays.asList(Host.file("Movies/a.mp4"), Host.file("Movies/c.Mkv"),
                Host.file("Movies/deep/er/b.AVI")), found);
    }

    @Test
    public void storageRootsAreThePrimaryAndEachRemovableVolumeOnce() {
        File appDir = RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0];
        // The volume root is the app files path cut just before /Android/. Marking that directory
        // removable makes it count as a second root after the primary one.
        String volume = appDir.getPath().substring(0, appDir.getPath().indexOf("/Android/"));
        ShadowEnvironment.setExternalStorageRemovable(appDir, true);
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertArrayEquals(new String[]{primary, volume},
                StorageUtil.getStorageDirectories(RuntimeEnvironment.getApplication()));

        // Once the primary storage is that same volume, it is listed only once.
        ShadowEnvironment.setExternalStorageDirectory(new File(volume).toPath());
        assertArrayEquals(new String[]{volume},
                StorageUtil.getStorageDirectories(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void favouritePathsAreStoredVerbatimOnceEach() {
        DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());
        assertTrue(db.GetVideos().isEmpty());
        // The apostrophe and double quotes in the name must come back unchanged. The second insert
        // of the same path adds no row, leaving two rows in insert order.
        db.InsertVideo("/Movies/it's \"b\".mp4");
        db.InsertVideo("/Movies/a.mp4");
        db.InsertVideo("/Movies/it's \"b\".mp4");
        assertEquals(2, db.GetVideos().size());
        assertEquals("/Movies/it's \"b\".mp4", db.GetVideos().get(0).get("path"));
        assertEquals("/Movies/a.mp4", db.GetVideos().get(1).get("path"));
    }
}
