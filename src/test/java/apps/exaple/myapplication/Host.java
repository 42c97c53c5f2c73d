package apps.exaple.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part, for the tests and the start: storage files, the main looper, activities, search. */
public final class Host {
    private Host() {
    }

    /** Creates each path (such as "Movies/a.mp4") as an empty file on the external storage. */
    public static void put(String... paths) throws IOException {
        for (String path : paths) {
            File file = file(path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
    }

    public static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Runs what is posted to the main looper, animations included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The activity's options menu item actionSearch, made as the action bar makes it. */
    public static MenuItem searchItem(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.actionSearch);
    }

    /** Types a query into the activity's search view. */
    public static void search(Activity activity, String query) {
        ((SearchView) searchItem(activity).getActionView()).setQuery(query, false);
    }

    /** Starts, up to resumed, the activity that the intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.exaple.myapplication"));
    }
}
