/*
 * Creates the local SQLite database with four tables. HISTORY and FAVORITE share the same video
 * columns, and HISTORY adds historyEpisode. SUGGEST holds an id, a message and a position, and
 * SETTING holds a box name and a video size. Any version change drops every table and builds them
 * again empty.
 */
package com.tv.uuvideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATA_BASE_NAME = "100UU_DB";
    //数据库版本
    private static final int DATA_BASE_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // eps and genre_id are NOT NULL, so inserts that leave them out fail. Under SQLite's
        // affinity rules, the declared type LONG gives recordTime NUMERIC affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS HISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "id INTEGER," +
                "overview TEXT," +
                "portrait_poster TEXT," +
                "landscape_poster TEXT," +
                "apple_poster TEXT," +
                "free TEXT ," +
                "livestream TEXT ," +
                "description TEXT," +
                "vimeo_id TEXT," +
                "name  TEXT," +
                "release_date TEXT," +
                "sub_genre TEXT," +
                "director TEXT," +
                "cast1 TEXT," +
                "cast2 TEXT," +
                "cast3 TEXT," +
                "cast4 TEXT," +
                "eps INTEGER NOT NULL ," +
                "definition TEXT," +
                "genre_id INTEGER NOT NULL ," +
                "portrait_poster_b TEXT," +
                "portrait_poster_m TEXT," +
                "landscape_poster_s TEXT," +
                "landscape_poster_m TEXT," +
                "landscape_poster_b TEXT," +
                "vimeo_token TEXT," +
                "recordTime LONG," +
                "historyEpisode INTEGER);");

        db.execSQL("CREATE TABLE IF NOT EXISTS FAVORITE (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "id INTEGER," +
                "overview TEXT," +
                "portrait_poster TEXT," +
                "landscape_poster TEXT," +
                "apple_poster TEXT," +
                "free TEXT ," +
                "livestream TEXT ," +
                "description TEXT," +
                "vimeo_id TEXT," +
                "name  TEXT," +
                "release_date TEXT," +
                "sub_genre TEXT," +
                "director TEXT," +
                "cast1 TEXT," +
                "cast2 TEXT," +
                "cast3 TEXT," +
                "cast4 TEXT," +
                "eps INTEGER NOT NULL ," +
                "definition TEXT," +
                "genre_id INTEGER NOT NULL ," +
                "portrait_poster_b TEXT," +
                "portrait_poster_m TEXT," +
                "landscape_poster_s TEXT," +
                "landscape_poster_m TEXT," +
                "landscape_poster_b TEXT," +
                "vimeo_token TEXT," +
                "recordTime LONG);");

        // No NOT NULL constraints here, so a row may lack msg or position.
        db.execSQL("CREATE TABLE IF NOT EXISTS SUGGEST (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "id INTEGER," +
                "msg TEXT," +
                "position INTEGER);");

        db.execSQL("CREATE TABLE IF NOT EXISTS SETTING (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "boxName TEXT," +
                "videoSize TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This runs for any oldVersion and newVersion, and the tables are not migrated.
        db.execSQL("DROP TABLE IF EXISTS HISTORY");
        db.execSQL("DROP TABLE IF EXISTS FAVORITE");
        db.execSQL("DROP TABLE IF EXISTS SUGGEST");
        db.execSQL("DROP TABLE IF EXISTS SETTING");
        // Rebuilds the same schema that a new install gets.
        onCreate(db);
    }
}
