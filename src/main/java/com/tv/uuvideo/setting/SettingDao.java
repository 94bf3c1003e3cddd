/*
 * Reads and writes app settings in the SETTING table through a singleton shared by the whole
 * process. Each public database call opens its own writable database from DatabaseHelper and
 * closes it in finally. The database methods are synchronized on the instance. Before choosing
 * between insert and update, saveSetting checks for existing rows with querySettings on the
 * database it already has open.
 */
package com.tv.uuvideo.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tv.uuvideo.database.DatabaseHelper;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

public class SettingDao {

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final SettingDao INSTANCE = new SettingDao();
    }

    private SettingDao() {
    }

    public static SettingDao getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns null instead of throwing when opening fails.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(context).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Inserts the entry while SETTING is empty and otherwise updates the stored row with it, so
     * the table keeps at most one row. A null entry returns false without touching the database.
     */
    public synchronized boolean saveSetting(Context context, SettingEntry entry) {

        SQLiteDatabase db = null;
        boolean flag = false;
        if (entry != null) {
            try {
                db = openDatabase(context);
                if (db == null) {
                    return false;
                }
                //先查询是否已存在记录
                ArrayList<SettingEntry> entries = querySettings(db);
                ContentValues cv = new ContentValues();
                cv.put("boxName", entry.boxName);
                cv.put("videoSize", entry.videoSize);
                // With no row yet, the entry is inserted. Otherwise update runs with no where
                // clause, which rewrites every row.
                if (entries == null || entries.size() <= 0) {
                    //不存在则创建
                    db.insert("SETTING", null, cv);
                    flag = true;
                    LogUtil.logMessage("sql写入成功......");
                } else {
                    //已存在记录则更新该记录
                    db.update("SETTING", cv, null, null);
                }
                // Reached after either branch, so an update also returns true; only an exception
                // falls through to flag.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logMessage("sql写入失败......");
            } finally {
                // Also runs on the early null return, where it does nothing.
                closeDatabase(db);
            }
        }
        return flag;
    }

    /**
     * Uses the caller's open database and leaves it open for the caller to close.
     */
    private synchronized ArrayList<SettingEntry> querySettings(SQLiteDatabase db) {
        ArrayList<SettingEntry> entries = new ArrayList<>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from SETTING", new String[]{});
            while (cursor.moveToNext()) {
                SettingEntry entry = new SettingEntry();
                // Columns 1 and 2 are read by position, so SETTING's column order must keep
                // boxName and videoSize there.
                entry.boxName = cursor.getString(1);
                entry.videoSize = cursor.getString(2);
                entries.add(entry);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
            closeCursor(cursor);
        }
        return entries;
    }

    public synchronized ArrayList<SettingEntry> loadSettings(Context context) {
        ArrayList<SettingEntry> entries = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase(context);
            // An exception, including one from a null database, is caught, and the rows read so
            // far are returned, possibly none.
            db.beginTransaction();
            cursor = db.rawQuery("select * from SETTING", new String[]{});
            while (cursor.moveToNext()) {
                SettingEntry entry = new SettingEntry();
                entry.boxName = cursor.getString(1);
                entry.videoSize = cursor.getString(2);
                entries.add(entry);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is ended before the database is closed.
            endTransaction(db);
            closeDatabase(db);
            closeCursor(cursor);
        }
        return entries;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    private void endTransaction(SQLiteDatabase db) {
        if (db != null)
            db.endTransaction();
    }

    public void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
