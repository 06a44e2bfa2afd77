/*
 * Robolectric tests for the transfer manager screen and for the gesture that opens it. The first
 * test inserts transfer rows through the content resolver and opens the screen with intentType 1.
 * It then checks the list, the empty-view text and which menu actions are visible as tabs change
 * and pause, continue and clear are clicked. The second test feeds synthetic MotionEvents to a
 * FlingDoubleTapListener and checks whether an activity was started. emptyTransferTable runs
 * before each test, so row counts start from zero.
 */
package com.velvovik.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.database.TransferContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class TransmitManagerActivityTest {

    @Before
    public void emptyTransferTable() {
        // The library's database stays open across tests in one run; each test starts empty.
        RuntimeEnvironment.getApplication().getContentResolver().delete(TransferContract.CONTENT_URI, null, null);
    }

    /**
     * Writes a row directly through the content resolver, not through TransferDao; type and status
     * are raw codes the screen filters on, so type 2 with status 2 shows on the download tab and
     * status 4 on the finished tab.
     */
    private static void addRow(String title, int type, int status) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("type", type);
        values.put("status", status);
        values.put("current", 50);
        values.put("total", 100);
        values.put("account", AppConfig.loadAccountId(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.getApplication().getContentResolver().insert(TransferContract.CONTENT_URI, values);
    }

    /**
     * Asks the adapter for row 0 directly, so no layout pass is needed, but the list must hold at
     * least one row.
     */
    private static String firstTitle(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(ViewIds.download_title)).getText().toString();
    }

    @Test
    public void showsQueuesAsTabsAndPausesContinuesAndClears() {
        // done.txt has status 4, so it stays off the download tab, which is why the count below is
        // 1, not 2.
        addRow("movie.mp4", 2, 2);
        addRow("done.txt", 2, 4);
        TransmitManagerActivity activity = Robolectric.buildActivity(TransmitManagerActivity.class,
                new Intent().putExtra("intentType", 1)).setup().get();
        // Runs work posted to the main looper during setup, so the adapter and menu show the
        // inserted rows before anything is asserted.
        ShadowLooper.idleMainLooper();
        // The framework built the options menu; the screen keeps its submenu of actions.
        Menu actions = ReflectionHelpers.getField(activity, "menu");
        ListView list = activity.findViewById(ViewIds.list);
        TextView empty = activity.findViewById(ViewIds.empty_view);

        // The intent opened the download tab: one download, the pause action shown.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("movie.mp4", firstTitle(list));
        assertTrue(actions.getItem(0).isVisible());
        assertFalse(actions.getItem(1).isVisible());

        // Pausing is expected to mark the secondary queue as cached and to swap the pause action
        // for continue; continue clears the mark again.
        shadowOf(activity).clickMenuItem(ViewIds.btn_pause);
        assertTrue(CustomApplication.getInstance().isSecondaryQueueCached());
        assertFalse(actions.getItem(0).isVisible());
        assertTrue(actions.getItem(1).isVisible());
        shadowOf(activity).clickMenuItem(ViewIds.btn_continue);
        assertFalse(CustomApplication.getInstance().isSecondaryQueueCached());

        // No uploads: the upload tab shows its empty text.
        activity.setTab(0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(StringResources.tip_upload_empty), empty.getText().toString());

        // The finished tab lists the finished transfer until the confirmed clear hides it.
        activity.setTab(2);
        assertEquals("done.txt", firstTitle(list));
        assertTrue(actions.getItem(2).isVisible());
        // Clear asks for confirmation first; the positive button of the latest dialog confirms it,
        // and idling the looper lets the removal and refresh finish before the count is read.
        shadowOf(activity).clickMenuItem(ViewIds.btn_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(activity.getString(StringResources.tip_compelete_empty), empty.getText().toString());
    }

    /**
     * Down at fromX, up at toX 50 ms later, with y moving only 100 to 110; x velocity is ten times
     * the distance, so 50 to 400 gives 3500 (rightward) and 400 to 50 gives -3500 (leftward).
     */
    private static void fling(FlingDoubleTapListener listener, float fromX, float toX) {
        listener.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
                MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 110, 0), (toX - fromX) * 10, 0);
    }

    @Test
    public void leftThenRightFlingThenDoubleTapOpensTheTransferManager() {
        BaseTitleBarActivity screen = Robolectric.buildActivity(BaseTitleBarActivity.class).setup().get();
        FlingDoubleTapListener listener = new FlingDoubleTapListener(screen, new OpenTransmitManagerAction(screen));
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

        // A right fling counts only after a left one.
        fling(listener, 50, 400);
        // Sequence right, left, tap: the first right fling had no left fling before it, so the tap
        // starts nothing. The next right fling follows this left one and arms the tap.
        fling(listener, 400, 50);
        listener.onDoubleTap(tap);
        assertNull(shadowOf(screen).getNextStartedActivity());

        fling(listener, 50, 400);
        listener.onDoubleTap(tap);
        assertEquals(TransmitManagerActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
