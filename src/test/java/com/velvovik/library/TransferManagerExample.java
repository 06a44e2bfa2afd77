/*
 * Drives the library's transfer manager from a caller activity with synthetic touch events and
 * menu clicks, and prints what each queue tab shows after each step. All touch events take their
 * timestamps from one clock field that each event advances, so flings and taps reach the gesture
 * handling with consistent timing. print walks every tab, reading rows, the empty text and the
 * visible menu items, then returns to the tab that was shown. The run's steps depend on their
 * order: the gesture opens the manager, downloads are added while paused, continuing lets them
 * finish (polled for about 5 s), and clearing is confirmed through the dialog.
 */
package com.velvovik.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.support.TransferDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * An example of the library's transfer manager as a caller uses it, run under Robolectric like the
 * app's Launcher (not a test: the normal test run skips it). The caller's screen puts the
 * manager's gesture on a view and adds two downloads of local files; the user's part is the
 * gesture (fling left, fling right, double tap) and the manager's menu. It prints the queues that
 * the manager shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class TransferManagerExample {

    /** The caller's screen: one view that answers the gesture. */
    public static class CallerActivity extends BaseTitleBarActivity {
        /**
         * The view the gesture is enabled on; run dispatches every touch to it.
         */
        View target;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            target = new View(this);
            setContentView(target);
            enableViewTransmit(target);
        }

        /** Queues the download of a local file, as a caller's button would. */
        void download(File file) {
            // The remote path comes from the file name, so notes.txt becomes /example/notes.txt,
            // and the size is the file's length on disk.
            TransferDao.addTask(this, Uri.fromFile(file), 0, "/example/" + file.getName(), file.length(), 0, "",
                    System.currentTimeMillis());
        }
    }

    /**
     * Autoflush prints each line at once even if the run stops partway, and UTF-8 keeps non-ASCII
     * tab and menu titles intact.
     */
    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    /**
     * Starts at the current uptime so event times line up with the looper's clock.
     */
    private long time = SystemClock.uptimeMillis();

    private void touch(View view, int action, float x) {
        // Each event uses the same value as down time and event time, at a fixed y of 100, and the
        // clock then moves on 20 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 100, 0));
        time += 20;
    }

    private void fling(View view, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
        touch(view, MotionEvent.ACTION_UP, toX);
        // Example: a fling from 400 to 50 sends down at 400, move at 225 and up at 50 over 40 ms;
        // the extra 400 ms keeps the next gesture from joining this one.
        time += 400;
    }

    private void print(String step, TransmitManagerActivity manager) {
        ShadowLooper.idleMainLooper();
        out.println("== " + step);
        // Read by reflection to list which actions are visible on each tab.
        Menu actions = ReflectionHelpers.getField(manager, "menu");
        String[] tabs = manager.getResources().getStringArray(ArrayResources.transmit_queue_items);
        // Remembered so print leaves the manager on the tab it found it on.
        int shown = manager.getLocalTabIndex();
        ListView list = manager.findViewById(ViewIds.list);
        for (int tab = 0; tab < tabs.length; tab++) {
            manager.setTab(tab);
            // Idling after the switch lets the list reload before its rows are read.
            ShadowLooper.idleMainLooper();
            out.println("  " + tabs[tab] + ":");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                out.println("    " + ((TextView) row.findViewById(ViewIds.download_title)).getText() + "  "
                        + ((TextView) row.findViewById(ViewIds.progress_text)).getText());
            }
            // An empty tab prints the empty view's text instead of rows.
            if (list.getAdapter().getCount() == 0) {
                out.println("    " + ((TextView) manager.findViewById(ViewIds.empty_view)).getText());
            }
            StringBuilder menu = new StringBuilder();
            for (int i = 0; i < actions.size(); i++) {
                if (actions.getItem(i).isVisible()) {
                    menu.append(" <").append(actions.getItem(i).getTitle()).append('>');
                }
            }
            out.println("    menu:" + menu);
        }
        manager.setTab(shown);
    }

    @Test
    public void run() throws Exception {
        CallerActivity caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
        fling(caller.target, 400, 50);
        fling(caller.target, 50, 400);
        // Two down and up pairs at the same spot, 20 ms apart, form the double tap that ends the
        // gesture.
        touch(caller.target, MotionEvent.ACTION_DOWN, 200);
        touch(caller.target, MotionEvent.ACTION_UP, 200);
        touch(caller.target, MotionEvent.ACTION_DOWN, 200);
        touch(caller.target, MotionEvent.ACTION_UP, 200);
        // The intent the gesture made the caller start is used to build the manager.
        TransmitManagerActivity manager = (TransmitManagerActivity) Robolectric.buildActivity(
                TransmitManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        manager.setTab(1);
        print("the gesture opened the transfer manager", manager);

        shadowOf(manager).clickMenuItem(ViewIds.btn_pause);
        File notes = new File(caller.getCacheDir(), "notes.txt");
        // Each line is 15 bytes, so the file holds 60000 bytes; the photo below is 150000 zero
        // bytes.
        Files.write(notes.toPath(), "a note to keep\n".repeat(4000).getBytes(StandardCharsets.UTF_8));
        File photo = new File(caller.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[150000]);
        caller.download(notes);
        caller.download(photo);
        print("paused, then the caller added two downloads", manager);

        shadowOf(manager).clickMenuItem(ViewIds.btn_continue);
        // Polls up to 500 times at 10 ms until both downloads count as finished, and prints anyway
        // if they do not.
        for (int i = 0; i < 500 && TransferDao.queryFinishedTasks(manager).getCount() < 2; i++) {
            Thread.sleep(10);
        }
        print("continued", manager);

        manager.setTab(2);
        shadowOf(manager).clickMenuItem(ViewIds.btn_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        print("cleared all", manager);
    }
}
