/*
 * Stateless helpers that run queries and changes against whichever SQLiteDatabase the caller
 * passes in; opening and closing that database stays with the caller.
 */
package com.velvovik.library.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Table operations on a database that the caller opens and hands in.
 */
public class DatabaseManager {
    /**
     * Created eagerly; it holds no state, so one shared instance serves all threads.
     */
    private static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }

    public boolean tableExists(String table, SQLiteDatabase db) {
        // The table name is passed as a bound argument and matched exactly against sqlite_master.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // True exactly when sqlite_master has a row for that table.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The caller owns the returned cursor and must close it; grouping is never used.
     */
    public Cursor query(String table, String[] columns, String where, String[] whereArgs, SQLiteDatabase db,
                        String orderBy, String limit) {
        return db.query(table, columns, where, whereArgs, null, null, orderBy, limit);
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs, SQLiteDatabase db) {
        // Returns the number of rows changed.
        return db.update(table, values, where, whereArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values, SQLiteDatabase db) {
        // Returns the new row id, or -1 when SQLite could not insert the row.
        return db.insert(table, nullColumnHack, values);
    }

    public void execSql(String sql, SQLiteDatabase db) {
        db.execSQL(sql);
    }
}
