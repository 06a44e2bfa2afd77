/*
 * Hands out cached SQLiteOpenHelper instances: one for the shared file and one per mount, each
 * created on first request and then reused. The mount id stored in a helper decides which tables
 * onCreate builds when its file is first opened, so the same class serves both kinds of database.
 * Both lookups are synchronized on the class, so concurrent callers get the same helper for the
 * same file.
 */
package com.velvovik.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The library's databases: one shared database with the transfer and file_sync tables, and one
 * database per mount with its compare_sync table.
 */
public class DatabaseFactory extends SQLiteOpenHelper {
    private static DatabaseFactory instance;
    /**
     * Helpers per mount, keyed by mount id; entries are only added, so a mount keeps its helper
     * for the life of the process.
     */
    private static final HashMap<Integer, DatabaseFactory> mounts = new HashMap<>();

    /**
     * -1 marks the shared database; onCreate picks the schema by whether this value is negative.
     */
    private final int mountId;

    private DatabaseFactory(Context context, String name, int mountId) {
        super(context, name, null, 1);
        this.mountId = mountId;
    }

    public static synchronized DatabaseFactory getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the static helper doesn't hold on to an activity.
            instance = new DatabaseFactory(context.getApplicationContext(), "library.db", -1);
        }
        return instance;
    }

    public static synchronized DatabaseFactory getDatabase(Context context, int mountId) {
        DatabaseFactory db = mounts.get(mountId);
        if (db == null) {
            // For mount 7 this opens "mount_7.db", which gets its own compare_sync table.
            db = new DatabaseFactory(context.getApplicationContext(), "mount_" + mountId + ".db", mountId);
            mounts.put(mountId, db);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file does not exist yet; an existing file keeps its tables,
        // even if this schema changes, while the version stays 1.
        if (mountId < 0) {
            db.execSQL("CREATE TABLE transfer (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, _data TEXT,"
                    + " lastmodify INTEGER, mimetype TEXT, status INTEGER, title TEXT, filehash TEXT,"
                    + " current INTEGER DEFAULT 0, total INTEGER DEFAULT 0, operation INTEGER DEFAULT 0,"
                    + " mount_id INTEGER, server_path TEXT, type INTEGER, visible INTEGER DEFAULT 0,"
                    + " sync INTEGER DEFAULT 0, account TEXT, upload_server TEXT, upload_session TEXT,"
                    + " data_type INTEGER, file_version TEXT, createdateline INTEGER)");
            db.execSQL("CREATE TABLE file_sync (_id INTEGER PRIMARY KEY AUTOINCREMENT, uriPath TEXT, status INTEGER)");
        } else {
            db.execSQL("CREATE TABLE compare_sync (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, parent TEXT,"
                    + " dir INTEGER, filehash TEXT, filesize INTEGER, uuidhash TEXT, lasttime INTEGER,"
                    + " lastid INTEGER, lastname TEXT, version TEXT, status INTEGER, creatorid INTEGER,"
                    + " creatortime INTEGER, creatorname TEXT, filename TEXT, type INTEGER, file_url TEXT,"
                    + " photo_dateline INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
