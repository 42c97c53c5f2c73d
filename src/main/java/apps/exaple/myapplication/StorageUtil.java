package apps.exaple.myapplication;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds the device's storage roots.
 */
public class StorageUtil {

    /**
     * The primary external storage and the root of each removable volume, each path once.
     */
    public static String[] getStorageDirectories(Context context) {
        Set<String> roots = new LinkedHashSet<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File appDir : context.getExternalFilesDirs(null)) {
            // appDir is <volume root>/Android/data/<package>/files, or null for a volume that is
            // not mounted.
            if (appDir != null && Environment.isExternalStorageRemovable(appDir)) {
                String path = appDir.getAbsolutePath();
                int androidDir = path.indexOf("/Android/");
                roots.add(androidDir > 0 ? path.substring(0, androidDir) : path);
            }
        }
        return roots.toArray(new String[0]);
    }
}
