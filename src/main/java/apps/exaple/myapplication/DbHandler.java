package apps.exaple.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores the paths of favourite videos.
 */
public class DbHandler extends SQLiteOpenHelper {
    private static final String DB_NAME = "favourites.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String KEY_PATH = "path";

    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE keeps a path from being saved twice.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PATH + " TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Saves a favourite video's path; a path already saved is left as it is.
     */
    public void InsertVideo(String path) {
        ContentValues values = new ContentValues();
        values.put(KEY_PATH, path);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(TABLE_FAVOURITES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    /**
     * One map per saved video, in the order they were saved, with its path under "path".
     */
    public ArrayList<HashMap<String, String>> GetVideos() {
        ArrayList<HashMap<String, String>> videos = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVOURITES, new String[]{KEY_PATH}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            HashMap<String, String> video = new HashMap<>();
            video.put(KEY_PATH, cursor.getString(0));
            videos.add(video);
        }
        cursor.close();
        db.close();
        return videos;
    }
}
