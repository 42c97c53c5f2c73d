/*
 * Runs the app's first two screens end to end on the JVM and prints the home grid's folders. The
 * launcher activity comes from the manifest's launch intent, and the activity the Start tap asks
 * for is built through Host.start. Output goes to standard out: a heading with the home activity's
 * simple class name and folder count, then one line per folder cell in adapter order.
 */
package apps.exaple.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, on the Robolectric host: mvn test -Dtest=Launch [-Dmedia=DIR]. Copies DIR's folders
 * into the emulated device's external storage (empty without -Dmedia), starts the manifest's
 * launcher activity, taps Start and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        String media = System.getProperty("media");
        if (media != null) {
            Path from = new File(media).toPath();
            Path to = Host.file("").toPath();
            // Files.walk yields DIR itself first and each folder before its contents, so
            // directories exist before files are copied into them. The try closes the stream.
            try (Stream<Path> paths = Files.walk(from)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    // DIR itself relativizes to an empty path, so it maps to the storage root.
                    Path copy = to.resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(copy);
                    } else {
                        // Replacing lets a rerun copy over files already there.
                        Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        Activity splash = Host.launch();
        splash.findViewById(R.id.btn_start).performClick();
        Activity home = Host.start(shadowOf(splash).getNextStartedActivity());

        RecyclerView grid = home.findViewById(R.id.recycler_view_folder);
        RecyclerView.Adapter adapter = grid.getAdapter();
        System.out.println(home.getClass().getSimpleName() + " shows " + adapter.getItemCount() + " folders:");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Cells are built and bound directly through the adapter, so every folder is printed,
            // including any the grid hasn't laid out.
            RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(cell, i);
            System.out.println("  " + ((TextView) cell.itemView.findViewById(R.id.fName)).getText()
                    + ": " + ((TextView) cell.itemView.findViewById(R.id.fCount)).getText());
        }
    }
}
