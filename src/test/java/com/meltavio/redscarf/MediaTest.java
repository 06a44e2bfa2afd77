package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /** The device's media store: one video, found by the grid and by the scanner. */
    public static class Media extends ContentProvider {
        /**
         * Static, so a test or the scanner call sets it and every later query returns it in the
         * DATA column.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * Returns one row for any uri and selection, filling each requested column: DATA gets
         * path, TITLE gets "clip" and any other column 7. For the projection {_id, _data, title}
         * the row is {7, path, "clip"}. Needs a non-null projection, since its length sizes the
         * row.
         */
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(MediaStore.Video.Media.DATA) ? path
                        : projection[i].equals(MediaStore.Video.Media.TITLE) ? "clip" : 7;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Stores arg as the path and answers with a content uri whose id 7 matches the id that
         * query reports, so the recorder test can compare both sides.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            path = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/7"));
            return out;
        }

        /**
         * The remaining methods report no type, insert nothing and change zero rows.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    String me, other;

    @Before
    public void setUp() throws Exception {
        // The chat library must be initialised before accounts are created and signed in.
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        me = ChatActivityTest.account("me");
        other = ChatActivityTest.account("other");
        EMChatManager.getInstance().login(me, "pw", ChatActivityTest.NO_CALLBACK);
        // Registered under "media", the authority of MediaStore's content uris.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * At most 250 rounds of a 20 ms sleep and a looper drain, about five seconds; the final call
     * is asserted, so a condition still false fails the test.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    /**
     * Creates or overwrites name in the app's files directory with size zero bytes.
     */
    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    @Test
    public void callsAnotherAccountThroughConnectingAcceptedAndEnded() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatType", 1).putExtra("userId", other).putExtra("chatNick", "Ann")).setup().get();
        chat.findViewById(R.id.btn_voice_call).performClick();
        // Only created, not resumed, so the first status text is seen before the looper runs the
        // connection.
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class,
                shadowOf(chat).getNextStartedActivity()).create().get();
        assertEquals("Ann", ((TextView) call.findViewById(R.id.call_nick_tv)).getText().toString());
        assertEquals("正在连接对方...", call.statusText.getText().toString());
        // Draining the looper completes the connection: the status changes and the timer shows.
        idle();
        assertEquals("通话中...", call.statusText.getText().toString());
        assertEquals(View.VISIBLE, call.timer.getVisibility());

        call.findViewById(R.id.call_hangup_btn).performClick();
        idle();
        assertEquals("挂断...", call.statusText.getText().toString());
        assertEquals(CallStatus.NORMAL, call.callStatus);
        // Advancing the clock 300 ms runs the delayed finish, after which the sound pool has been
        // released.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(call.isFinishing());
        assertTrue(call.soundPool == null);
    }

    @Test
    public void callToAnUnknownAccountEndsOffline() {
        // No account named nobody was created, so the call ends with the offline status.
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class,
                new Intent().putExtra("username", "nobody")).setup().get();
        assertEquals("对方不在线，请稍后再拨...", call.statusText.getText().toString());
        assertEquals(CallStatus.OFFLINE, call.callStatus);
    }

    @Test
    public void setsACallNameAndRefusesAnEmptyOne() {
        SetCallNameActivity activity = Robolectric.buildActivity(SetCallNameActivity.class, new Intent()
                .putExtra("name_type", "name_type_user").putExtra("name", "old")).setup().get();
        // Blank text counts as empty: the toast shows and the activity stays open.
        activity.nameEdit.setText("  ");
        activity.findViewById(R.id.call_name_ok_btn).performClick();
        idle();
        assertEquals("名称不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        // Surrounding spaces are trimmed, so " new name " comes back as "new name" under newDes,
        // but only once the back button finishes with RESULT_OK.
        activity.nameEdit.setText(" new name ");
        activity.findViewById(R.id.call_name_ok_btn).performClick();
        assertTrue(activity.shouldSave);
        activity.getHomeBackBtn().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new name", shadowOf(activity).getResultIntent().getStringExtra("newDes"));
    }

    @Test
    public void aCircleNameTheServerDoesNotTakeShowsTheError() throws Exception {
        String baseUrl = ApiClient.baseUrl;
        // The circle name is sent to the server; port 1 makes the request fail, and the progress
        // dialog stays up until it does.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        final SetCallNameActivity activity = Robolectric.buildActivity(SetCallNameActivity.class, new Intent()
                .putExtra("name_type", "name_type_circle").putExtra("name", "old")).setup().get();
        activity.nameEdit.setText("circle");
        activity.findViewById(R.id.call_name_ok_btn).performClick();
        assertTrue(activity.progressDialog.isShowing());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.progressDialog.isShowing();
            }
        });
        // Restored before asserting, since baseUrl is static and later tests read it.
        ApiClient.baseUrl = baseUrl;
        idle();
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksAVideoFromTheGridAndSendsItIntoAChat() throws Exception {
        // The 2048-byte file is the one video the grid finds through Media.
        Media.path = file("clip.mp4", 2048).getPath();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("chatType", 1).putExtra("userId", other)).setup().get();
        chat.findViewById(R.id.btn_video).performClick();
        Intent request = shadowOf(chat).getNextStartedActivity();
        ImageGridAdapter grid = Robolectric.buildActivity(ImageGridAdapter.class, request).setup().get();
        GridView view = (GridView) grid.findViewById(R.id.video_grid);
        // Two entries, position 0 plus the video, so the click at position 1 picks the video.
        assertEquals(2, view.getAdapter().getCount());
        view.performItemClick(null, 1, 1);
        // The grid's result is delivered to the chat as an activity result, which sends the video
        // to other.
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        EMMessage sent = EMChatManager.getInstance().getConversation(other).getLastMessage();
        assertEquals(EMMessage.Type.VIDEO, sent.getType());
    }

    @Test
    public void recordsAVideoAndReturnsItsScannedUri() throws Exception {
        RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class).setup().get();
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.recorder_surface);
        // The fake holder never creates a surface itself, so each registered callback is told it
        // exists before recording starts.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(recorder.surfaceHolder);
        }
        recorder.findViewById(R.id.recorder_start_btn).performClick();
        recorder.findViewById(R.id.recorder_stop_btn).performClick();
        // The path is read before confirming; confirming hands the file to the scanner through
        // Media.call, which records that path, and the activity then finishes with the uri call
        // returned.
        final String recorded = recorder.videoPath;
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final RecorderVideoActivity r = recorder;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return r.isFinishing();
            }
        });
        assertEquals(recorded, Media.path);
        assertEquals("content://media/external/video/media/7",
                shadowOf(recorder).getResultIntent().getParcelableExtra("uri").toString());
    }

    @Test
    public void opensAReceivedVideoAndDownloadsIt() throws Exception {
        File remote = file("remote.mp4", 40000);
        // A file uri serves as the remote path, so the download reads the 40000-byte local file.
        final ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent().putExtra("remotepath", Uri.fromFile(remote).toString())).setup().get();
        // The loading layout hides once the download ends; the file then has all 40000 bytes and
        // plays from localPath.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return show.layout.getVisibility() == View.GONE;
            }
        });
        assertEquals(40000, show.file.length());
        VideoView video = (VideoView) show.findViewById(R.id.show_video_view);
        assertEquals(show.localPath, shadowOf(video).getVideoPath());
    }

    @Test
    public void savesAPreviewedPicture() throws Exception {
        // Port 0 lets the system choose a free port; the handler answers every request for
        // /pic.jpg with 3000 zero bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.jpg", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, 3000);
                exchange.getResponseBody().write(new byte[3000]);
                exchange.close();
            }
        });
        server.start();
        try {
            PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class, new Intent().putExtra("url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.jpg")).setup().get();
            preview.findViewById(R.id.preview_download_img).performClick();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            String toast = ShadowToast.getTextOfLatestToast();
            // The toast is a success prefix of five characters, its trailing space included,
            // followed by the saved path, so substring(5) yields the file to measure.
            assertTrue(toast, toast.startsWith("保存成功 "));
            assertEquals(3000, Files.size(new File(toast.substring(5)).toPath()));
            // The saved picture is announced to the media scanner as the first broadcast.
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        } finally {
            // Stopped with no delay, even when an assertion fails.
            server.stop(0);
        }
    }
}
