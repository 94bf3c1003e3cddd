/*
 * Keeps the viewing history in the HISTORY table: each VideoInfoResponse is stored with the same
 * fields as a favorite plus recordTime and historyEpisode. Saving first deletes any rows with the
 * same vimeo_id, so re-saving a video replaces its entry with the newest time and episode. One
 * lazily created instance is shared, and its table methods are synchronized on it, so they run one
 * at a time. Each public data method opens a writable database, works in a transaction, then ends
 * it and closes the database in finally; errors are printed and reach callers as false or an empty
 * list.
 */
package com.tv.uuvideo.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.database.DatabaseHelper;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

public class HistoryDao {

    /**
     * Private, so the holder's INSTANCE is the only object callers can reach.
     */
    private HistoryDao() {
    }

    /**
     * Loaded, and INSTANCE built, only when getInstance is first called; the JVM makes that
     * initialization thread-safe.
     */
    private static class InstanceHolder {
        private static final HistoryDao INSTANCE = new HistoryDao();
    }

    public static HistoryDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 打开数据库，获得数据库访问权
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {

        SQLiteDatabase database = null;
        try {
            // A fresh helper is made per call; if opening throws, the exception is printed and
            // null is returned for callers to check.
            DatabaseHelper dbOpenHelper = new DatabaseHelper(context);
            database = dbOpenHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * 保存数据
     */
    public synchronized boolean saveHistory(Context context, VideoInfoResponse mainModel) {

        // Without a model nothing is opened or written.
        if (mainModel == null) {
            // 没有模型 不保存
            return false;
        }
        SQLiteDatabase database = null;
        boolean flag = false;
        try {
            // 打开或创建数据库
            database = openDatabase(context);
            // The early return still passes through finally, whose helpers skip a null handle.
            if (database == null) {
                return false;
            }
            // 先清除
            removeExisting(database, mainModel.vimeo_id);


            // 开启事务
            database.beginTransaction();

            // The delete done by removeExisting is already committed at this point, separately
            // from this insert; a failed insert leaves the video with no history row.
            ContentValues values = new ContentValues();
            values.put("id",mainModel.id);
            values.put("overview",mainModel.overview);
            values.put("portrait_poster",mainModel.portrait_poster);
            values.put("landscape_poster",mainModel.landscape_poster);
            values.put("apple_poster",mainModel.apple_poster);
            // free and livestream are written as "true" or "false" text and parsed back on read.
            values.put("free", String.valueOf(mainModel.free));
            values.put("livestream", String.valueOf(mainModel.livestream));
            values.put("description",mainModel.description);
            values.put("vimeo_id",mainModel.vimeo_id);
            values.put("name",mainModel.name);
            values.put("release_date",mainModel.release_date);
            values.put("sub_genre",mainModel.sub_genre);
            values.put("director",mainModel.director);
            values.put("cast1",mainModel.cast1);
            values.put("cast2",mainModel.cast2);
            values.put("cast3",mainModel.cast3);
            values.put("cast4",mainModel.cast4);
            values.put("eps",mainModel.eps);
            values.put("definition",mainModel.definition);
            values.put("genre_id",mainModel.genre_id);
            values.put("portrait_poster_b",mainModel.portrait_poster_b);
            values.put("portrait_poster_m",mainModel.portrait_poster_m);
            values.put("landscape_poster_s",mainModel.landscape_poster_s);
            values.put("landscape_poster_m",mainModel.landscape_poster_m);
            values.put("landscape_poster_b",mainModel.landscape_poster_b);
            values.put("vimeo_token",mainModel.vimeo_token);
            // recordTime and historyEpisode are stored only in this table; re-saving overwrites
            // them because the older row was deleted first.
            values.put("recordTime",mainModel.recordTime);
            values.put("historyEpisode",mainModel.historyEpisode);

            // 插入数据
            database.insert("HISTORY", null, values);

            // Without this call endTransaction in finally rolls back instead of committing, as
            // happens when an exception is thrown above.
            database.setTransactionSuccessful();

            // Set when no exception occurred; insert's returned row id is not checked.
            flag = true;
            LogUtil.logMessage("sql写入成功......");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logMessage("sql写入失败......");
        } finally {
            endTransaction(database);
            closeDatabase(database);
        }

        return flag;
    }

    /**
     * 事先清除已保存的数据
     */
    public synchronized void removeExisting(SQLiteDatabase database, String vimeoId) {
        // The handle belongs to the caller and stays open; exceptions are printed and not passed
        // on.
        try {
            database.beginTransaction();
            // Removes all rows with this vimeo_id, so a following insert leaves exactly one entry
            // per video.
            database.delete("HISTORY", "vimeo_id = ?", new String[]{vimeoId});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(database);
        }
    }

    /**
     * 查找指定数据
     */
    public synchronized ArrayList<VideoInfoResponse> findByVimeoId(Context context, String vimeoId) {

        Cursor cursor = null;
        // Created first, so a null database or a failed query gives back an empty list rather than
        // null.
        ArrayList<VideoInfoResponse> list = new ArrayList<>();
        SQLiteDatabase database = null;
        try {
            // 打开或创建数据库
            database = openDatabase(context);
            if (database == null) {
                return list;
            }
            // 开启事务
            database.beginTransaction();
            // 查询数据
            cursor = database.rawQuery("select * from HISTORY where vimeo_id = ?", new String[]{vimeoId});
            // Columns are read by index from select *, so 1 to 28 follow the HISTORY table's
            // column order; index 0 is skipped.
            while (cursor.moveToNext()) {
                VideoInfoResponse videoInfoResponse = new VideoInfoResponse();
                videoInfoResponse.id = cursor.getLong(1);
                videoInfoResponse.overview = cursor.getString(2);
                videoInfoResponse.portrait_poster = cursor.getString(3);
                videoInfoResponse.landscape_poster = cursor.getString(4);
                videoInfoResponse.apple_poster = cursor.getString(5);
                // parseBoolean is case-insensitive and returns false for null or unrecognised
                // text.
                videoInfoResponse.free = Boolean.parseBoolean(cursor.getString(6));
                videoInfoResponse.livestream = Boolean.parseBoolean(cursor.getString(7));
                videoInfoResponse.description = cursor.getString(8);
                videoInfoResponse.vimeo_id = cursor.getString(9);
                videoInfoResponse.name = cursor.getString(10);
                videoInfoResponse.release_date = cursor.getString(11);
                videoInfoResponse.sub_genre = cursor.getString(12);
                videoInfoResponse.director = cursor.getString(13);
                videoInfoResponse.cast1 = cursor.getString(14);
                videoInfoResponse.cast2 = cursor.getString(15);
                videoInfoResponse.cast3 = cursor.getString(16);
                videoInfoResponse.cast4 = cursor.getString(17);
                videoInfoResponse.eps = cursor.getInt(18);
                videoInfoResponse.definition = cursor.getString(19);
                videoInfoResponse.genre_id = cursor.getInt(20);
                videoInfoResponse.portrait_poster_b = cursor.getString(21);
                videoInfoResponse.portrait_poster_m = cursor.getString(22);
                videoInfoResponse.landscape_poster_s = cursor.getString(23);
                videoInfoResponse.landscape_poster_m = cursor.getString(24);
                videoInfoResponse.landscape_poster_b = cursor.getString(25);
                videoInfoResponse.vimeo_token = cursor.getString(26);
                // getLong and getInt return 0 for a NULL column in SQLite cursors, so an entry
                // saved without a time reads back as 0.
                videoInfoResponse.recordTime = cursor.getLong(27);
                videoInfoResponse.historyEpisode = cursor.getInt(28);
                list.add(videoInfoResponse);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // An exception mid-loop leaves the rows already added, which are still returned.
            e.printStackTrace();
        } finally {
            endTransaction(database);
            closeDatabase(database);
            // Closed after the database; skipped when the query never produced a cursor.
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * 查找所有数据
     */
    public synchronized ArrayList<VideoInfoResponse> findAll(Context context) {

        Cursor cursor = null;
        // No ORDER BY is used, so rows arrive in SQLite's order, not sorted by recordTime.
        ArrayList<VideoInfoResponse> list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            // 打开或创建数据库
            db = openDatabase(context);
            if (db == null) {
                return list;
            }
            // 开启事务
            db.beginTransaction();
            // 查询数据
            cursor = db.rawQuery("select * from HISTORY", null);
            while (cursor.moveToNext()) {
                VideoInfoResponse videoInfoResponse = new VideoInfoResponse();
                // Same index mapping as findByVimeoId; keep both loops and saveHistory in step
                // when columns change.
                videoInfoResponse.id = cursor.getLong(1);
                videoInfoResponse.overview = cursor.getString(2);
                videoInfoResponse.portrait_poster = cursor.getString(3);
                videoInfoResponse.landscape_poster = cursor.getString(4);
                videoInfoResponse.apple_poster = cursor.getString(5);
                videoInfoResponse.free = Boolean.parseBoolean(cursor.getString(6));
                videoInfoResponse.livestream = Boolean.parseBoolean(cursor.getString(7));
                videoInfoResponse.description = cursor.getString(8);
                videoInfoResponse.vimeo_id = cursor.getString(9);
                videoInfoResponse.name = cursor.getString(10);
                videoInfoResponse.release_date = cursor.getString(11);
                videoInfoResponse.sub_genre = cursor.getString(12);
                videoInfoResponse.director = cursor.getString(13);
                videoInfoResponse.cast1 = cursor.getString(14);
                videoInfoResponse.cast2 = cursor.getString(15);
                videoInfoResponse.cast3 = cursor.getString(16);
                videoInfoResponse.cast4 = cursor.getString(17);
                videoInfoResponse.eps = cursor.getInt(18);
                videoInfoResponse.definition = cursor.getString(19);
                videoInfoResponse.genre_id = cursor.getInt(20);
                videoInfoResponse.portrait_poster_b = cursor.getString(21);
                videoInfoResponse.portrait_poster_m = cursor.getString(22);
                videoInfoResponse.landscape_poster_s = cursor.getString(23);
                videoInfoResponse.landscape_poster_m = cursor.getString(24);
                videoInfoResponse.landscape_poster_b = cursor.getString(25);
                videoInfoResponse.vimeo_token = cursor.getString(26);
                videoInfoResponse.recordTime = cursor.getLong(27);
                videoInfoResponse.historyEpisode = cursor.getInt(28);
                list.add(videoInfoResponse);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
            closeDatabase(db);
            closeCursor(cursor);
        }
        return list;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    private void endTransaction(SQLiteDatabase database) {
        if (database != null) {
            database.endTransaction();
        }
    }

    /**
     * Public so that code holding a handle from openDatabase can release it.
     */
    public void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }
}
