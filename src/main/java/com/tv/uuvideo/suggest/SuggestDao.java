/*
 * Stores suggestion messages in the SUGGEST table through a lazily created singleton, inserting a
 * message only when its position is free. Each public database call opens a fresh writable
 * database, works inside a transaction and closes the database in finally. saveSuggest first
 * checks the position with querySuggestsByPosition on the same open database. clearSuggests
 * empties the table.
 */
package com.tv.uuvideo.suggest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tv.uuvideo.database.DatabaseHelper;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

public class SuggestDao {

    private static class Holder {
        private static final SuggestDao INSTANCE = new SuggestDao();
    }

    private SuggestDao() {
    }

    public static SuggestDao getInstance() {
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

    public synchronized boolean saveSuggest(Context context, SuggestEntry entry) {

        SQLiteDatabase db = null;
        boolean flag = false;
        if (entry != null) {
            try {
                db = openDatabase(context);
                if (db == null) {
                    return false;
                }
                //先查询当前位置是否存在记录
                ArrayList<SuggestEntry> entries = querySuggestsByPosition(db, entry.position);
                // An existing row at this position is left as it is, and the new entry is not
                // written.
                if (entries == null || entries.size() <= 0) {
                    //不存在则创建
                    db.beginTransaction();
                    ContentValues cv = new ContentValues();
                    cv.put("id", entry.id);
                    cv.put("msg", entry.msg);
                    cv.put("position", entry.position);
                    db.insert("SUGGEST", null, cv);
                    db.setTransactionSuccessful();
                    flag = true;
                    LogUtil.logMessage("sql写入成功......");
                }
                //已存在记录时同样视为成功
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logMessage("sql写入失败......");
            } finally {
                // No transaction is open on the existing-row path, which is why endTransaction
                // checks inTransaction.
                endTransaction(db);
                closeDatabase(db);
            }
        }
        return flag;
    }

    /**
     * Uses the caller's open database and leaves it open; the position is bound as its decimal
     * string.
     */
    private synchronized ArrayList<SuggestEntry> querySuggestsByPosition(SQLiteDatabase db, int position) {
        ArrayList<SuggestEntry> entries = new ArrayList<>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("select * from SUGGEST where position = ?", new String[]{position + ""});
            while (cursor.moveToNext()) {
                SuggestEntry entry = new SuggestEntry();
                // Columns 1 to 3 are read by position as id, msg and position.
                entry.id = cursor.getInt(1);
                entry.msg = cursor.getString(2);
                entry.position = cursor.getInt(3);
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

    public synchronized ArrayList<SuggestEntry> loadSuggests(Context context) {
        ArrayList<SuggestEntry> entries = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase(context);
            // Errors, including a null database, are caught, and the rows read so far are
            // returned.
            db.beginTransaction();
            cursor = db.rawQuery("select * from SUGGEST", new String[]{});
            while (cursor.moveToNext()) {
                SuggestEntry entry = new SuggestEntry();
                entry.id = cursor.getInt(1);
                entry.msg = cursor.getString(2);
                entry.position = cursor.getInt(3);
                entries.add(entry);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
        //只结束已开启的事务
        if (db != null && db.inTransaction())
            db.endTransaction();
    }

    public void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Deletes every row in one transaction; if opening fails, the table is left untouched.
     */
    public synchronized void clearSuggests(Context context) {
        SQLiteDatabase db = null;
        try {
            db = openDatabase(context);
            if (db != null) {
                db.beginTransaction();
                db.delete("SUGGEST", null, null);
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
            closeDatabase(db);
        }
    }
}
