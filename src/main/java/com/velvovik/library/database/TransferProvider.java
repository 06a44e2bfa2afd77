package com.velvovik.library.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

/**
 * Serves the transfer table at TransferContract.CONTENT_URI, all rows or one row by id, and
 * tells observers of the table about every change so open lists refresh.
 */
public class TransferProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // No database is opened here. Each call fetches the shared helper when it runs.
        return true;
    }

    /** The caller's selection, narrowed to the row when the uri ends with an id. */
    private static String where(Uri uri, String selection) {
        // Any uri other than the exact table uri is treated as a single-row uri. For example,
        // .../transfer/12 adds "_id = ?" with "12".
        if (TransferContract.CONTENT_URI.equals(uri)) {
            return selection;
        }
        return DatabaseUtils.concatenateWhere(selection, "_id = ?");
    }

    /** The caller's selection arguments, with the row id last when the uri ends with one. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (TransferContract.CONTENT_URI.equals(uri)) {
            return selectionArgs;
        }
        // The id goes last because concatenateWhere places "_id = ?" after the caller's selection.
        // parseId throws when the last segment isn't a number.
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {String.valueOf(ContentUris.parseId(uri))});
    }

    /**
     * Always notifies the table uri, even after a one-row change, so every cursor registered in
     * query refreshes.
     */
    private void notifyChange() {
        getContext().getContentResolver().notifyChange(TransferContract.CONTENT_URI, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = DatabaseFactory.getInstance(getContext()).getReadableDatabase()
                .query("transfer", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Registered on the table uri, not the requested uri, so a single-row cursor also hears
        // changes to other rows.
        cursor.setNotificationUri(getContext().getContentResolver(), TransferContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri is ignored. If the insert fails, insert returns -1 and the returned uri ends
        // with -1.
        long id = DatabaseFactory.getInstance(getContext()).getWritableDatabase().insert("transfer", null, values);
        notifyChange();
        return ContentUris.withAppendedId(TransferContract.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = DatabaseFactory.getInstance(getContext()).getWritableDatabase()
                .update("transfer", values, where(uri, selection), args(uri, selectionArgs));
        // Notifies even when no row matched.
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = DatabaseFactory.getInstance(getContext()).getWritableDatabase()
                .delete("transfer", where(uri, selection), args(uri, selectionArgs));
        notifyChange();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
