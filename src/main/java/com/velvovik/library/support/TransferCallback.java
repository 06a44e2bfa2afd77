package com.velvovik.library.support;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.velvovik.library.AppConfig;
import com.velvovik.library.database.TransferContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Queue task of one download row: fetches the row's uri into the account folder under the row's
 * file name, holds while paused, writes its progress to the row (status 2) and ends it as
 * finished or failed through TransferDao.
 */
class TransferCallback extends PausableTask {
    final Context context;
    final TransferTask task;

    TransferCallback(Context context, TransferTask task) {
        this.context = context;
        this.task = task;
    }

    /**
     * Loops on paused so a wakeup rechecks the flag. An interrupt throws, and the row then ends as
     * failed.
     */
    private void waitWhilePaused() throws InterruptedException {
        lock.lock();
        try {
            while (paused) {
                resumeCondition.await();
            }
        } finally {
            lock.unlock();
        }
    }

    private void saveProgress(long current) {
        ContentValues values = new ContentValues();
        values.put("current", current);
        values.put("status", 2);
        // Updates only this task's row, addressed by its id.
        context.getContentResolver().update(ContentUris.withAppendedId(TransferContract.CONTENT_URI, task.id),
                values, null, null);
    }

    @Override
    public void run() {
        // An existing file with the same name is overwritten.
        File file = new File(AppConfig.getAccountDir(), task.fileName);
        long current = 0;
        try {
            // Checked before connecting, so a task paused while queued opens no connection until
            // it resumes.
            waitWhilePaused();
            InputStream in = new URL(task.uri).openStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long saved = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked between buffers, so a pause holds the open connection mid-file.
                    waitWhilePaused();
                    out.write(buffer, 0, read);
                    current += read;
                    // Progress goes to the row every 64 KB rather than on every buffer.
                    if (current - saved >= 65536) {
                        saveProgress(current);
                        saved = current;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The row is marked finished with the final byte count only after both streams are
            // closed.
            TransferDao.markFinished(context, task.id, current);
        } catch (IOException | InterruptedException e) {
            // Any I/O failure or interrupt, including one during a pause, ends the row as failed.
            // The partial file is left on disk.
            TransferDao.markFailed(context, task.id);
        }
    }
}
