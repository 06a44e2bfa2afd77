/*
 * Sets the status column of the file_sync rows matched by uriPath, running the SQL through
 * DatabaseManager on a writable database.
 */
package com.velvovik.library.support;

import android.database.sqlite.SQLiteDatabase;

import com.velvovik.library.database.DatabaseFactory;
import com.velvovik.library.util.DatabaseManager;
import com.velvovik.library.CustomApplication;

public class FileSyncStatus {

    public static String defaultValue = "";

    /**
     * 更新status
     *
     * @param newStatus 要将status修改为什么状态
     */
    public static void updateStatus(String uriPath, int newStatus) {
        SQLiteDatabase sb = DatabaseFactory.getInstance(CustomApplication.getInstance()).getWritableDatabase();
        // 转义单引号，避免拼接出错误的SQL
        String escapedPath = uriPath == null ? null : uriPath.replace("'", "''");
        // Example: path a'b with status 2 gives update file_sync set status=2 where
        // uriPath='a''b', which changes every row holding that path.
        String sql = "update file_sync set status=" + newStatus + " where uriPath='" + escapedPath + "'";
        DatabaseManager.getInstance().execSql(sql, sb);
    }
}
