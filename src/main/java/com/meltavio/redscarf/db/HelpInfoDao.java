/*
 * Stores HelpInfo objects in the redscarf_help_info table and reads back those still in the
 * helping or solving state, newest first. save and saveAll upsert rows keyed by help_id.
 * loadNextPage hands out pages of 20 by skipping pageIndex * 20 rows of a fresh query, and
 * getHelpInfosAfter returns requests created after a given time. Both readers advance the shared
 * pageIndex, which resetPage and reset set back to zero. Each public database method opens the
 * writable database through the helper singleton and closes it when done.
 */
package com.meltavio.redscarf.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.DatabaseManager;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.util.HelpStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpInfoDao {

    private final static String table_name = "redscarf_help_info";
    /**
     * This order fixes the meaning of the index constants below and the positions cursorToHelpInfo
     * reads, since the queries use this array as their projection.
     */
    private final static String[] columnNames = {"help_id", "member_id", "member_name", "member_avatar", "member_sex", "member_profile", "member_department", "member_phone", "content", "range", "state", "images", "close_reason", "group_id", "create_time", "dateline", "isJoin"};

    private static HelpInfoDao instance;
    private final int firstColumn = 0, secondColumn = 1, thirdColumn = 2, fourthColumn = 3, fifthColumn = 4,
            sixthColumn = 5, seventhColumn = 6, eighthColumn = 7, ninthColumn = 8, tenthColumn = 9,
            eleventhColumn = 10, twelfthColumn = 11, thirteenthColumn = 12, fourteenthColumn = 13, fifteenthColumn = 14,
            sixteenthColumn = 15, seventeenthColumn = 16;

    /**
     * Counts pages handed out. getHelpInfosAfter also increments it whenever it returns rows,
     * which moves the next loadNextPage offset on by 20.
     */
    private int pageIndex = 0;
    private final int pageSize = 20;

    public static HelpInfoDao getInstance() {
        if (instance == null) {
            instance = new HelpInfoDao();
        }
        return instance;
    }

    /**
     * Reads a row by position from a cursor built on columnNames. member_profile is not read, and
     * numbers are parsed from text with Integer.valueOf and Long.valueOf.
     */
    private HelpInfo cursorToHelpInfo(Cursor cursor) {
        HelpInfo helpInfo = new HelpInfo();
        helpInfo.setHelpId(cursor.getString(firstColumn));
        helpInfo.setMemberId(cursor.getString(secondColumn));
        helpInfo.setNickname(cursor.getString(thirdColumn));
        helpInfo.setAvatar(cursor.getString(fourthColumn));
        helpInfo.setDepartment(cursor.getString(seventhColumn));
        helpInfo.setGender(cursor.getString(fifthColumn));
        helpInfo.setPhone(cursor.getString(eighthColumn));
        helpInfo.setContent(cursor.getString(ninthColumn));
        helpInfo.setRange(Integer.valueOf(cursor.getString(tenthColumn)));
        helpInfo.setState(Integer.valueOf(cursor.getString(eleventhColumn)));
        // The images column holds URLs joined by "|": "a|b" gives [a, b], and null or empty gives
        // an empty list. close_reason then feeds images and group_id feeds closeReason, matching
        // how saveHelpInfo writes them, so each value returns to the field it came from.
        String imageStr = cursor.getString(twelfthColumn);
        List<String> imageUrls = new ArrayList<>();
        if (imageStr != null && !imageStr.isEmpty()) {
            imageUrls.addAll(Arrays.asList(imageStr.split("\\|")));
        }
        helpInfo.setImageUrls(imageUrls);
        helpInfo.setImages(cursor.getString(thirteenthColumn));
        helpInfo.setCloseReason(cursor.getString(fourteenthColumn));
        helpInfo.setCreateTime(Long.valueOf(cursor.getString(fifteenthColumn)));
        helpInfo.setDateline(Long.valueOf(cursor.getString(sixteenthColumn)));
        helpInfo.setJoin(Integer.valueOf(cursor.getString(seventeenthColumn)));
        return helpInfo;
    }

    /**
     * Creates the table first if it is missing, and does nothing if creation fails. A query on
     * help_id decides between update and insert, so saving the same request again does not add a
     * second row.
     */
    private void saveHelpInfo(HelpInfo helpInfo, SQLiteDatabase db, HelpDatabaseHelper dbHelper) {

        if (DatabaseManager.getInstance().tableExists(table_name, db) || dbHelper.createTable(db)) {
            String whereClause = "help_id= ?";

            Cursor cursor = DatabaseManager.getInstance().query(table_name, columnNames, whereClause, new String[]{helpInfo.getHelpId()}, db, null, null);

            ContentValues values = new ContentValues();
            values.put(columnNames[firstColumn], helpInfo.getHelpId());
            values.put(columnNames[secondColumn], helpInfo.getMemberId());
            values.put(columnNames[thirdColumn], helpInfo.getNickname());
            values.put(columnNames[fourthColumn], helpInfo.getAvatar());
            values.put(columnNames[fifthColumn], helpInfo.getGender());
            values.put(columnNames[sixthColumn], helpInfo.getNickname());
            values.put(columnNames[seventhColumn], helpInfo.getDepartment());
            values.put(columnNames[eighthColumn], helpInfo.getPhone());
            values.put(columnNames[ninthColumn], helpInfo.getContent());
            values.put(columnNames[tenthColumn], String.valueOf(helpInfo.getRange()));
            values.put(columnNames[eleventhColumn], String.valueOf(helpInfo.getState()));
            // Joins the URLs with "|" and drops the trailing separator: [a, b] becomes "a|b|" and
            // then "a|b". With no URLs the column is left out, so an update keeps the stored value
            // and an insert leaves it null.
            String imageStr = "";
            for (String imageUrl : helpInfo.getImageUrls()) {
                imageStr += imageUrl + "|";
            }
            if (imageStr.length() > 0) {
                values.put(columnNames[twelfthColumn], imageStr.substring(0, imageStr.length() - 1));
            }

            values.put(columnNames[thirteenthColumn], helpInfo.getImages());
            values.put(columnNames[fourteenthColumn], helpInfo.getCloseReason());
            values.put(columnNames[fifteenthColumn], helpInfo.getCreateTime());
            values.put(columnNames[sixteenthColumn], helpInfo.getDateline());
            values.put(columnNames[seventeenthColumn], helpInfo.getJoin());

            if (cursor != null && cursor.getCount() > 0) {
                DatabaseManager.getInstance().update(table_name, values, "help_id =? ", new String[]{helpInfo.getHelpId()}, db);
            } else {
                DatabaseManager.getInstance().insert(table_name, AppUtils.join(columnNames, ""), values, db);
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Each database method closes the one shared database, so the poll thread and the main thread take
    // turns: the methods are synchronized.
    public synchronized List<HelpInfo> getHelpInfosAfter(long createTime) {
        SQLiteDatabase db = HelpDatabaseHelper.getInstance(CustomApplication.getInstance()).getWritableDatabase();
        List<HelpInfo> helpInfos = new ArrayList<>();
        if (null != db && db.isOpen() && DatabaseManager.getInstance().tableExists(table_name, db)) {
            // State must equal the HELPING or SOLVEING ordinal, and create_time > createTime keeps
            // only newer rows, which are sorted newest first.
            final String conditions = "state in ('" + HelpStatus.HELPING.ordinal() + "', '" + HelpStatus.SOLVEING.ordinal() + "') and create_time > '" + createTime + "'";
            String sortString = "create_time DESC";
            Cursor cursor = DatabaseManager.getInstance().query(table_name, columnNames, conditions, null, db, sortString, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    helpInfos.add(cursorToHelpInfo(cursor));
                    cursor.moveToNext();
                }
                // Advances pageIndex as a page load would, so the next loadNextPage starts 20 rows
                // further on, however many rows were returned here.
                pageIndex++;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return helpInfos;
    }

    public synchronized void save(HelpInfo helpInfo) {
        HelpDatabaseHelper dbHelper = HelpDatabaseHelper.getInstance(CustomApplication.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (null != db && db.isOpen()) {
            saveHelpInfo(helpInfo, db, dbHelper);
            db.close();
        }
    }

    /**
     * The database is opened once for the whole list and closed after the last row.
     */
    public synchronized void saveAll(List<HelpInfo> helpInfos) {
        HelpDatabaseHelper dbHelper = HelpDatabaseHelper.getInstance(CustomApplication.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (null != db && db.isOpen()) {
            for (HelpInfo helpInfo : helpInfos) {
                saveHelpInfo(helpInfo, db, dbHelper);
            }
            db.close();
        }
    }

    /**
     * Runs the full query each time and moves to row pageIndex * 20. With 45 rows and pageIndex 2,
     * it returns rows 40 to 44 and sets pageIndex to 3. The next call sees 60 >= 45 and returns an
     * empty list without advancing.
     */
    public synchronized List<HelpInfo> loadNextPage() {
        SQLiteDatabase db = HelpDatabaseHelper.getInstance(CustomApplication.getInstance()).getWritableDatabase();
        List<HelpInfo> helpInfos = new ArrayList<>();
        if (null != db && db.isOpen()) {
            if (DatabaseManager.getInstance().tableExists(table_name, db)) {
                final String conditions = "state in ('" + HelpStatus.HELPING.ordinal() + "', '" + HelpStatus.SOLVEING.ordinal() + "')";
                String sortString = "create_time DESC";
                Cursor cursor = DatabaseManager.getInstance().query(table_name, columnNames, conditions, null, db, sortString, null);
                if (cursor != null && cursor.getCount() > 0 && pageIndex * pageSize < cursor.getCount()) {
                    cursor.moveToPosition(pageIndex * pageSize);
                    int count = 0;
                    while (count < pageSize && !cursor.isAfterLast()) {
                        helpInfos.add(cursorToHelpInfo(cursor));
                        count++;
                        cursor.moveToNext();
                    }
                    pageIndex++;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            db.close();
        }
        return helpInfos;
    }

    /**
     * The next loadNextPage starts again from the newest row.
     */
    public void resetPage() {
        pageIndex = 0;
    }


    /**
     * Also drops the helper singleton, so the next database call opens the file under the account
     * directory as read at that time.
     */
    public void reset() {
        resetPage();
        HelpDatabaseHelper.clearInstance();
    }
}
