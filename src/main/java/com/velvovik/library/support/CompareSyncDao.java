/*
 * Writes to the compare_sync table of a mount's database. It can mark a path as synced, or
 * overwrite an existing path's row with fresh file details and an uploading status. Both build
 * their SQL where clause by placing the path between single quotes, with any quotes inside it
 * doubled so the value stays one literal.
 */
package com.velvovik.library.support;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.data.AccountInfoData;
import com.velvovik.library.data.FileData;
import com.velvovik.library.database.DatabaseFactory;
import com.velvovik.library.database.SyncStatus;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.DatabaseManager;

public class CompareSyncDao {
    /**
     * Sets status to the ordinal of SyncStatus.SYNCED on every row whose path matches.
     * String.valueOf turns a null path into the text "null", so that case matches only a row with
     * that literal path and does not throw.
     */
    public static void markSynced(SQLiteDatabase db, String path) {
        ContentValues cv = new ContentValues();
        cv.put("status", SyncStatus.SYNCED.ordinal());
        DatabaseManager.getInstance().update("compare_sync", cv,
                "path='" + String.valueOf(path).replace("'", "''") + "'", null, db);
    }

    /**
     * Projection for the existence check in saveSyncRecord; only the row count of that query is
     * used.
     */
    private final static String[] columns = {"path", "parent", "dir", "filehash",
            "filesize", "uuidhash", "lasttime",
            "lastid", "lastname",
            "version", "status", "creatorid", "creatortime",
            "creatorname",
            "filename", "type", "file_url",
            "photo_dateline"};

    /**
     * 用文件信息更新同步库中同一路径已有的记录
     */
    public static void saveSyncRecord(FileData originFileData) {
        SQLiteDatabase db = DatabaseFactory.getDatabase(CustomApplication.getInstance(), originFileData.getMountId()).getWritableDatabase();

        // A null or closed database leaves the table untouched.
        if (db != null && db.isOpen()) {
            String where = "path = '" + originFileData.getPath().replace("'", "''") + "'";

            Cursor c = DatabaseManager.getInstance().query("compare_sync",
                    columns, where, null, db, null, null);

            if (c != null) {
                // The current account fills both the last-modifier and creator fields, and one
                // timestamp fills both times, so an updated row loses its earlier creator data.
                AccountInfoData account = HttpEngine.getInstance().getAccountInfo();
                String accountName = account.getMemberName();
                int accountId = account.getMemberId();
                long current = AppUtils.getCurrentTime();

                ContentValues contentValues = new ContentValues();
                contentValues.put("path", originFileData.getPath());
                contentValues.put("parent", originFileData.getParentPath());
                contentValues.put("filename", originFileData.getFilename());
                contentValues.put("dir", originFileData.getDir());
                contentValues.put("filehash", originFileData.getFilehash());
                contentValues.put("filesize", originFileData.getFilesize());
                contentValues.put("uuidhash", originFileData.getUuidHash());
                contentValues.put("lasttime", current);
                contentValues.put("lastid", accountId);
                contentValues.put("lastname", accountName);
                contentValues.put("creatortime", current);
                contentValues.put("creatorid", accountId);
                contentValues.put("creatorname", accountName);
                contentValues.put("version", originFileData.getVersion());
                // Folders are stored as type 1, files as 0.
                contentValues.put("type", originFileData.isFolder() ? 1 : 0);
                contentValues.put("status", SyncStatus.UPLOADING.ordinal());

                // Only an existing row is updated; with no match nothing is inserted and the built
                // values are dropped.
                if (c.getCount() != 0) {
                    DatabaseManager.getInstance().update("compare_sync", contentValues, where, null, db);
                }

                c.close();
            }
        }
    }
}
