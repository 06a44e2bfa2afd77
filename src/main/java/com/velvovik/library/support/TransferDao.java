/*
 * Reads and updates transfer rows through the content provider at TransferContract.CONTENT_URI,
 * and keeps the task queues and file sync status in step with them. Rows are read with PROJECTION,
 * and columns are then fetched by fixed index. Status changes share a pattern: update the row,
 * re-read it by id, and, when its sync column is 1, pass the new state to FileSyncStatus. addTask
 * inserts and queues a row, removeTask hides or deletes one, and retryTask combines the two.
 */
package com.velvovik.library.support;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velvovik.library.AppConfig;
import com.velvovik.library.CustomApplication;
import com.velvovik.library.database.DatabaseFactory;
import com.velvovik.library.database.TransferContract;
import com.velvovik.library.util.AppUtils;

public class TransferDao {
    /**
     * Column order matters, because several methods read columns by index, for example 1 uri, 5
     * status, 11 mount_id, 12 server_path, 13 type, 15 sync and 21 createdateline. Inserting or
     * moving a name shifts all those reads.
     */
    public static final String[] PROJECTION = {"_id",
            "uri", "_data",
            "lastmodify", "mimetype",
            "status", "title",
            "filehash", "current",
            "total", "operation",
            "mount_id", "server_path",
            "type", "visible",
            "sync", "account",
            "upload_server",
            "upload_session",
            "data_type", "file_version",
            "createdateline"
    };

    /**
     * Each query filters on the account id from AppConfig, quoted as an SQL literal, and sorts by
     * _id. This one returns type 1 rows not at status 4.
     */
    public static Cursor queryUploadTasks(final Context context) {
        ContentResolver cr = context.getContentResolver();
        String where = "account = '" + AppConfig.loadAccountId(context)
                + "' AND type = 1 AND (status != 4)";
        return cr.query(TransferContract.CONTENT_URI, PROJECTION, where, null,
                "_id");
    }

    /**
     * Finds type 2 rows for one server path. Quotes in the path are doubled, and a null path
     * becomes the text "null".
     */
    public static final Cursor queryByServerPath(final Context context, final String serverPath) {
        ContentResolver contentResolver = context.getContentResolver();
        String where = "account = '"
                + AppConfig.loadAccountId(context) + "' AND type= 2 AND server_path = '"
                + String.valueOf(serverPath).replace("'", "''") + "'";
        return contentResolver.query(TransferContract.CONTENT_URI, PROJECTION, where, null, "_id");
    }

    /**
     * Returns null when the id has no row, and closes any returned cursor. fileName comes from
     * _data, title from column 6 and fileVersion from column 20; the constructor takes them in its
     * own order, not PROJECTION's.
     */
    public static TransferTask getTask(final long id) {
        TransferTask task;
        Cursor cursor = CustomApplication.getInstance().getContentResolver().query(ContentUris.withAppendedId(
                TransferContract.CONTENT_URI, id), PROJECTION, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Indexes refer to PROJECTION.
            task = new TransferTask(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(4),
                    cursor.getString(6), cursor.getInt(5), cursor.getInt(13),
                    cursor.getLong(3), cursor.getString(7),
                    cursor.getLong(8), cursor.getLong(9), cursor.getInt(10),
                    cursor.getString(12), cursor.getInt(11), cursor.getInt(15),
                    cursor.getString(20), cursor.getLong(21));
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            task = null;
        }
        return task;
    }

    /**
     * Sets status 5, then re-reads the row to get its sync flag and uri. With sync 1, the uri
     * minus its first seven characters is reported to FileSyncStatus with state 4.
     */
    public static void markFailed(final Context context, final long id) {
        ContentValues values = new ContentValues();
        values.put("status", 5);
        context.getContentResolver().update(ContentUris.withAppendedId(
                TransferContract.CONTENT_URI, id), values, null, null);

        Cursor cursor = queryById(id);
        if (cursor.moveToFirst()) {
            int sync = cursor.getInt(15);
            if (sync == 1) {
                String path = cursor.getString(1);
                String filePath = path.substring(7);
                FileSyncStatus.updateStatus(filePath, 4);
            }
        }
        cursor.close();
    }

    /**
     * Stores the final byte count with status 4. A type 2 row also marks its server path synced in
     * compare_sync in the row's mount database, and a sync 1 row reports state 3 to
     * FileSyncStatus.
     */
    public static void markFinished(final Context context, final long id,
                                      final long current) {
        ContentValues values = new ContentValues();
        values.put("current", current);
        values.put("status", 4);
        context.getContentResolver().update(ContentUris.withAppendedId(
                TransferContract.CONTENT_URI, id), values, null, null);

        Cursor cursor = queryById(id);
        if (cursor.moveToFirst()) {
            int transferType = cursor.getInt(13);
            if (transferType == 2) {
                int mountId = cursor.getInt(11);
                String serverPath = cursor.getString(12);
                CompareSyncDao.markSynced(DatabaseFactory.getDatabase(context, mountId).getWritableDatabase(), serverPath);
            }

            int sync = cursor.getInt(15);
            if (sync == 1) {
                String path = cursor.getString(1);
                String filePath = path.substring(7);
                FileSyncStatus.updateStatus(filePath, 3);
            }
        }
        cursor.close();
    }

    /**
     * A null uri adds nothing. If a row already exists for the server path, status 4, 5 or 6
     * allows a new row, while any other status leaves the existing row alone and adds nothing.
     * With no existing row, one is added.
     */
    public static void addTask(final Context context, final Uri uri,
                               final int mountId, final String serverPath,
                               final long size, final int sync, final String filehash, final long createDateline) {
        if (uri == null) {
            return;
        }

        Cursor cursor = queryByServerPath(context, serverPath);
        if (cursor != null) {
            boolean needAdded;
            if (cursor.getCount() > 0) {
                needAdded = false;
                if (cursor.moveToFirst()) {
                    int statusIndex = 5;
                    int status = cursor.getInt(statusIndex);

                    if (status == 6
                            || status == 5
                            || status == 4) {
                        needAdded = true;
                        int idIndex = 0;

                        int id = cursor.getInt(idIndex);
                        // The old row is removed when sync is 0 or its status is 5, and removeTask
                        // only hides it if it is at status 4. For example, status 5 with sync 1 is
                        // removed and re-added, status 6 with sync 1 stays beside the new row, and
                        // status 1 is skipped.
                        if (sync == 0) {
                            removeTask(context, id);
                        } else if (status == 5) {
                            removeTask(context, id);
                        }
                    }
                }
            } else {
                needAdded = true;
            }

            if (needAdded) {
                ContentValues values = new ContentValues();
                values.put("uri", uri.toString());
                // The title and _data value is the file name taken from the server path with any
                // slashes removed; the mime type is looked up from that name.
                String fileSavePath = AppUtils.getFileName(serverPath);
                fileSavePath = fileSavePath.replace("/", "");
                values.put("_data", fileSavePath);
                values.put("mount_id", mountId);
                values.put("server_path", serverPath);
                values.put("title", fileSavePath);
                values.put("mimetype", CustomApplication
                        .getInstance().getMimeType(fileSavePath));
                values.put("status", 1);
                values.put("current", 0);
                values.put("total", size);
                values.put("filehash", filehash);
                values.put("type", 2);
                values.put("operation", 0);
                values.put("createdateline", createDateline);
                values.put("account",
                        AppConfig.loadAccountId(context));
                values.put("sync", sync);
                // The new row's id is parsed from the inserted uri. That row is read back into a
                // TransferTask for the callback and queued on the secondary queue with the sync
                // flag.
                long id = ContentUris.parseId(context.getContentResolver().insert(
                        TransferContract.CONTENT_URI, values));
                TransferCallback callback = new TransferCallback(context, getTask(id));
                CustomApplication.getInstance().getSecondaryTaskQueue().addTask(id, callback, sync);
            }
            cursor.close();
        }
    }

    /**
     * Returns the raw cursor for one id; the caller must close it.
     */
    public static Cursor queryById(long id) {
        return CustomApplication.getInstance().getContentResolver().query(ContentUris.withAppendedId(
                TransferContract.CONTENT_URI, id), PROJECTION, null, null, null);
    }

    /**
     * Type 2 rows of the current account that are not at status 4.
     */
    public static Cursor queryDownloadTasks(final Context context) {
        ContentResolver cr = context.getContentResolver();
        String where = "account = '" + AppConfig.loadAccountId(context)
                + "' AND type = 2 AND status != 4";
        return cr.query(TransferContract.CONTENT_URI, PROJECTION, where, null,
                "_id");
    }

    /**
     * Zeroes progress and sets status 6; a sync 1 row reports state 1 to FileSyncStatus.
     */
    public static void resetTask(final Context context, final long id) {
        ContentValues values = new ContentValues();
        values.put("current", 0);
        values.put("status", 6);
        context.getContentResolver().update(ContentUris.withAppendedId(
                TransferContract.CONTENT_URI, id), values, null, null);

        Cursor cursor = queryById(id);
        if (cursor.moveToFirst()) {
            int sync = cursor.getInt(15);
            if (sync == 1) {
                String path = cursor.getString(1);
                String filePath = path.substring(7);
                FileSyncStatus.updateStatus(filePath, 1);
            }
        }
        cursor.close();
    }

    /**
     * Returns only finished rows that are still visible. hideFinishedTasks and removeTask set
     * visible to 1, which drops rows from this list without deleting them.
     */
    public static Cursor queryFinishedTasks(final Context context) {
        ContentResolver cr = context.getContentResolver();
        String where = "account = '" + AppConfig.loadAccountId(context)
                + "' AND status = 4 AND visible = 0";
        return cr.query(TransferContract.CONTENT_URI, PROJECTION, where, null,
                "_id");
    }

    /**
     * Ids of zero or below are ignored. Otherwise the id is dropped from the primary queue, and
     * from the secondary queue with both 0 and 1 as the second argument.
     */
    private static void cancelTask(long id) {
        if (id > 0) {
            CustomApplication.getInstance().getPrimaryTaskQueue().removeTask(id, 0);
            CustomApplication.getInstance().getSecondaryTaskQueue().removeTask(id, 0);
            CustomApplication.getInstance().getSecondaryTaskQueue().removeTask(id, 1);
        }
    }

	/**
	 * A finished row at status 4 is only hidden, so its record stays. A row at any other status is
	 * cancelled in the queues and then deleted. An unknown id does nothing.
	 */
	public static void removeTask(final Context context, final long id) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentUris.withAppendedId(TransferContract.CONTENT_URI, id),
                PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.getInt(15);

            int status = cursor.getInt(5);
            cursor.close();

            if (status == 4) {
                ContentValues updateValues = new ContentValues();
                updateValues.put("visible", 1);
                contentResolver.update(ContentUris.withAppendedId(TransferContract.CONTENT_URI, id),
                        updateValues, null, null);

            } else {
                cancelTask(id);
                contentResolver.delete(ContentUris.withAppendedId(TransferContract.CONTENT_URI, id), null,
                        null);

            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Hides every finished row of the current account in one update.
     */
    public final static void hideFinishedTasks(final Context context) {
        ContentResolver cr = context.getContentResolver();
        String where = "account = '" + AppConfig.loadAccountId(context)
                + "' AND status = 4";

        ContentValues values = new ContentValues();
        values.put("visible", 1);
        cr.update(TransferContract.CONTENT_URI, values, where, null);
    }

    /**
     * Removes the row first, then re-adds type 2 rows through addTask. The uri, mount, server
     * path, total size, sync flag, hash and creation time come from the cursor fetched before
     * removal. Rows of other types are only removed.
     */
    public static void retryTask(final Context context, final long id) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentUris.withAppendedId(
                TransferContract.CONTENT_URI, id), PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            removeTask(context, id);
            int type = cursor.getInt(13);
            if (type == 2) {

                Uri uri = Uri.parse(cursor.getString(1));
                int mountId = cursor.getInt(11);
                String serverPath = cursor.getString(12);
                long size = cursor.getLong(9);
                int sync = cursor.getInt(15);
                String filehash = cursor.getString(7);
                long createDateline = cursor.getLong(21);
                addTask(context, uri, mountId, serverPath, size, sync, filehash, createDateline);
            }

            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
