/*
 * Robolectric tests of TransferDao against the app's transfer table. A download added from a local
 * file URI is polled until its row reaches status 4, then the name, MIME type, size and copied
 * file are checked. Removing a finished row hides it, while removing a running row deletes it.
 * resumeAll keeps the secondary pool paused while the SyncWifi preference is true.
 */
package com.velvovik.library.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velvovik.library.AppConfig;
import com.velvovik.library.CustomApplication;
import com.velvovik.library.database.TransferContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class TransferDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closes the cursor after reading its count, so callers can pass a fresh query inline.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void addedDownloadRunsOnTheQueueAndFinishes() throws Exception {
        File source = File.createTempFile("remote", ".txt");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("hello".getBytes("UTF-8"));
        }
        // The 5 matches the five bytes written and is read back from column 8 below.
        TransferDao.addTask(context, Uri.fromFile(source), 3, "/shared/notes.txt", 5, 0, "hash", 0);

        // The queue's download ends the row as finished (status 4) with all its bytes.
        long deadline = System.currentTimeMillis() + 10000;
        Cursor row = TransferDao.queryByServerPath(context, "/shared/notes.txt");
        // Re-queries every 50 ms, closing each stale cursor, until status 4 or ten seconds pass;
        // if the row is missing, moveToFirst is false and the loop ends, so the asserts fail.
        while (row.moveToFirst() && row.getInt(5) != 4 && System.currentTimeMillis() < deadline) {
            row.close();
            Thread.sleep(50);
            row = TransferDao.queryByServerPath(context, "/shared/notes.txt");
        }
        // Column indices as this test reads them: 5 status, 6 file name, 4 MIME type, 8 size.
        assertEquals(4, row.getInt(5));
        assertEquals("notes.txt", row.getString(6));
        assertEquals("text/plain", row.getString(4));
        assertEquals(5, row.getLong(8));
        row.close();
        // The copy is expected under the account directory, named after the last segment of the
        // server path.
        assertEquals("hello", new String(Files.readAllBytes(new File(AppConfig.getAccountDir(), "notes.txt").toPath()), "UTF-8"));
    }

    @Test
    public void removeHidesFinishedRowsAndDeletesOthers() {
        ContentValues values = new ContentValues();
        values.put("account", AppConfig.loadAccountId(context));
        values.put("type", 2);
        values.put("status", 4);
        // The two rows differ only in status, 4 and then 2; the last segment of each returned URI
        // is the row id.
        Uri finished = context.getContentResolver().insert(TransferContract.CONTENT_URI, values);
        values.put("status", 2);
        Uri running = context.getContentResolver().insert(TransferContract.CONTENT_URI, values);

        TransferDao.removeTask(context, Long.parseLong(finished.getLastPathSegment()));
        TransferDao.removeTask(context, Long.parseLong(running.getLastPathSegment()));

        Cursor kept = TransferDao.queryById(Long.parseLong(finished.getLastPathSegment()));
        assertTrue(kept.moveToFirst());
        // The finished row remains with column 14 set to 1, while the running row is gone, so its
        // query counts zero rows.
        assertEquals(1, kept.getInt(14));
        kept.close();
        assertEquals(0, count(TransferDao.queryById(Long.parseLong(running.getLastPathSegment()))));
    }

    @Test
    public void continuingKeepsTheSyncPoolPausedWithoutWifiWhenSyncIsWifiOnly() {
        ThreadPoolManager queue = CustomApplication.getInstance().getSecondaryTaskQueue();
        // commit writes synchronously, so the flag is stored before resumeAll reads it.
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("SyncWifi", true).commit();
        // stopAll pauses the pools first, so resumeAll has to decide whether to resume the
        // secondary pool.
        queue.stopAll();
        queue.resumeAll();
        assertTrue(queue.secondaryPool.isPaused());

        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("SyncWifi", false).commit();
        // With SyncWifi false, the same call resumes the secondary pool.
        queue.resumeAll();
        assertFalse(queue.secondaryPool.isPaused());
    }
}
