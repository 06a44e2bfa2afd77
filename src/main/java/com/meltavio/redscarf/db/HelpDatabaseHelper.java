/*
 * Opens redscarf.db inside the current account directory and creates the help request table in it.
 * getInstance keeps one helper per process. clearInstance drops that helper, so the next
 * getInstance reads the account directory again.
 */
package com.meltavio.redscarf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvovik.library.AppConfig;
import com.velvovik.library.util.DatabaseManager;
import com.velvovik.library.util.Logger;
import com.meltavio.redscarf.util.RSUtils;

public class HelpDatabaseHelper extends SQLiteOpenHelper {

    private static HelpDatabaseHelper instance;

    /**
     * The version argument is ignored; the schema version is always 1 and no cursor factory is
     * used.
     */
    public HelpDatabaseHelper(Context context, String name, int verion) {
        this(context, name, null, 1);
    }

    private HelpDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized, so concurrent first calls build only one helper; the context is used only on
     * the call that builds it.
     */
    public static synchronized HelpDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HelpDatabaseHelper(context, AppConfig.getAccountDir() + "redscarf.db", 1);
        }
        return instance;
    }

    /**
     * Only drops the reference; it does not close the helper or its database.
     */
    public static void clearInstance() {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log("DatabaseHelper", "onCreate");
        if (null != db && db.isOpen() && !DatabaseManager.getInstance().tableExists("redscarf_help_info" + RSUtils.getUserInfoData().getUser_id(), db)) {
            createTable(db);
        }
    }


    /**
     * With the version fixed at 1, Android never calls this for a file this helper created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 创建互助表
     */
    public boolean createTable(SQLiteDatabase db) {
        // Columns follow the order of HelpInfoDao.columnNames, whose index constants depend on it.
        // Returns false when execSQL throws, for example when the table already exists.
        String sql = "CREATE TABLE " + "redscarf_help_info" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "help_id TEXT " + ", " +
                "member_id TEXT" + ", " +
                "member_name TEXT" + ", " +
                "member_avatar TEXT" + ", " +
                "member_sex TEXT" + ", " +
                "member_profile TEXT" + ", " +
                "member_department TEXT" + ", " +
                "member_phone TEXT" + ", " +
                "content TEXT" + ", " +
                "range INTEGER default 0" + ", " +
                "state INTEGER default 0" + ", " +
                "images TEXT" + ", " +
                "close_reason TEXT" + ", " +
                "group_id TEXT" + ", " +
                "create_time TEXT" + ", " +
                "dateline TEXT" + ", " +
                "isJoin INTEGER default 0" +
                ");";

        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
