package apps.exaple.myapplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Collects the video files under a folder.
 */
public class Method {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "mkv", "3gp", "avi", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts");

    /**
     * Appends every video file under folder, at any depth, to list, each folder's entries in name
     * order. A file counts as a video by its extension, in any case. A folder that can't be
     * listed is skipped.
     */
    public static void Reload_Directory_File(File folder, ArrayList<File> list) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                Reload_Directory_File(file, list);
            } else {
                String name = file.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (name.contains(".") && VIDEO_EXTENSIONS.contains(extension)) {
                    list.add(file);
                }
            }
        }
    }
}
