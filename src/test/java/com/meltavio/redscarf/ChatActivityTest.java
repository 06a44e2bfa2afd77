/*
 * Drives ChatActivity under Robolectric against the chat SDK with real accounts. It covers opening
 * a chat from the message tab, sending text and an expression, ignoring an empty send, showing an
 * incoming message, clearing, resending a failed message, paging in older messages, and sending a
 * video. Before each test, two new accounts are made and the test logs in as me. A message to me
 * is delivered by logging in as the sender to send it, then logging back in as me.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import com.meltavio.redscarf.net.CompareBinder;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.server.ReplacementServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Shared callback for calls whose outcome the tests check through the adapter or the stored
     * conversation instead.
     */
    static final EMCallBack NO_CALLBACK = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    String me;
    String other;

    @Before
    public void setUp() throws Exception {
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        me = account("me");
        other = account("other");
        EMChatManager.getInstance().login(me, "pw", NO_CALLBACK);
    }

    static String account(String prefix) throws Exception {
        String name = prefix + System.nanoTime();
        EMChatManager.getInstance().createAccountOnServer(name, "pw");
        return name;
    }

    ChatActivity openChat(String user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("userId", user);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent);
        // setup() runs the activity through create, start and resume, so its list and adapter
        // exist when it returns.
        return controller.setup().get();
    }

    static View row(ChatActivity activity, int position) {
        // Each call inflates a new row with no view to reuse, so the row shows the message's state
        // at that moment.
        return activity.adapter.getView(position, null, activity.listView);
    }

    static CharSequence text(View row) {
        return ((TextView) row.findViewById(R.id.tv_chatcontent)).getText();
    }

    @Test
    public void opensFromTheMessageTabAndSendsTextAndAnExpressionWithTheirStatus() throws Exception {
        // start(0) returns the port the replacement server listens on, and the API client is
        // pointed there before any screen calls it.
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
        PeopleTest.signUp("Li");
        Application app = RuntimeEnvironment.getApplication();
        CompareServer compare = Robolectric.buildService(CompareServer.class).create().get();
        // When the app binds to CompareServer or LocationServer, Robolectric hands back binders of
        // the instances built here, so no running service is needed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CompareServer.class),
                new ComponentName(app, CompareServer.class), new CompareBinder(compare));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocationServer.class),
                new ComponentName(app, LocationServer.class),
                Robolectric.buildService(LocationServer.class).create().get().onBind(null));
        // "hi me" is sent between the two accounts, then logging back in as me delivers it, so the
        // message tab has a conversation.
        MainActivityTest.send(other, me, "hi me");
        EMChatManager.getInstance().login(me, "pw", NO_CALLBACK);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag("4");
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = (ListView) main.findViewById(R.id.list);
        // Tab tag "4" is the message tab this test opens from. The chat is built from the intent
        // that clicking position 1 starts.
        conversations.performItemClick(null, 1, 0);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("hi me", text(row(activity, 0)).toString());
        assertEquals("Nick", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        activity.mEditTextContent.setText("hello");
        activity.findViewById(R.id.btn_send).performClick();

        // The emoticon button must show the expression grid before item 0 can be picked; the
        // second send posts that expression.
        activity.findViewById(R.id.iv_emoticons_normal).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.expression_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_send).performClick();

        assertEquals(3, activity.adapter.getCount());
        View sent = row(activity, 1);
        assertEquals("hello", text(sent).toString());
        // A delivered text shows the ack label in tv_ack and hides msg_status, which the failed
        // case below shows.
        assertEquals("已送达", ((TextView) sent.findViewById(R.id.tv_ack)).getText().toString());
        assertEquals(View.GONE, sent.findViewById(R.id.msg_status).getVisibility());
        Spanned smiley = (Spanned) text(row(activity, 2));
        assertEquals("[:)]", smiley.toString());
        // The expression keeps its text code "[:)]" and is drawn through one ImageSpan over it.
        assertEquals(1, smiley.getSpans(0, smiley.length(), ImageSpan.class).length);
        assertEquals("", activity.mEditTextContent.getText().toString());

        // Logging in as other reads the conversation from the other side, which shows all three
        // messages arrived.
        EMChatManager.getInstance().login(other, "pw", NO_CALLBACK);
        assertEquals(3, EMChatManager.getInstance().getConversation(me).getMsgCount());
        compare.onDestroy();
    }

    @Test
    public void emptyTextSendsNothing() {
        ChatActivity activity = openChat(other);
        // The edit box is empty after opening, so send adds no row and stores no message.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(0, activity.adapter.getCount());
        assertEquals(0, EMChatManager.getInstance().getConversation(other).getMsgCount());
    }

    @Test
    public void showsAMessageFromAnotherAccount() {
        ChatActivity activity = openChat(other);
        // Switching to other and back to me delivers the message to the open chat; idling the main
        // looper lets it reach the adapter.
        EMChatManager.getInstance().login(other, "pw", NO_CALLBACK);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("hi there"));
        message.setReceipt(me);
        EMChatManager.getInstance().sendMessage(message, NO_CALLBACK);
        EMChatManager.getInstance().login(me, "pw", NO_CALLBACK);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.adapter.getCount());
        assertEquals("hi there", text(row(activity, 0)).toString());
        assertEquals(EMMessage.Direct.RECEIVE, activity.adapter.getMessage(0).direct);
    }

    @Test
    public void clearsTheConversation() {
        ChatActivity activity = openChat(other);
        activity.sendText("to be cleared");
        assertEquals(1, activity.adapter.getCount());

        activity.findViewById(R.id.chat_clear_btn).performClick();
        // Clear asks for confirmation first; pressing the positive button and idling runs the
        // clear.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.adapter.getCount());
        assertTrue(EMChatManager.getInstance().getConversation(other).getAllMessages().isEmpty());
    }

    @Test
    public void resendsAFailedMessageOnceConfirmed() throws Exception {
        // This partner's account does not exist yet, so the send fails and the row shows
        // msg_status.
        String later = "later" + System.nanoTime();
        ChatActivity activity = openChat(later);
        activity.sendText("are you there");
        View failed = row(activity, 0).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // Tapping the status view starts a confirm screen for result with request code 5. The
        // account is created before the OK result returns, so the resend succeeds and hides the
        // status view.
        failed.performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, confirm.requestCode);
        EMChatManager.getInstance().createAccountOnServer(later, "pw");
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, confirm.intent);

        assertEquals(1, activity.adapter.getCount());
        assertEquals(EMMessage.Status.SUCCESS, activity.adapter.getMessage(0).status);
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.msg_status).getVisibility());
    }

    @Test
    public void loadsOlderMessagesAtTheTop() {
        ChatActivity activity = openChat(other);
        for (int i = 0; i < 25; i++) {
            activity.sendText("m" + i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reloading conversations from storage and opening a new activity shows only the newest 20
        // of the 25 messages.
        EMChatManager.getInstance().loadAllConversations();
        activity = openChat(other);
        assertEquals(20, activity.adapter.getCount());

        activity.listView.setSelection(0);
        // With the list at the top, an idle scroll state makes the listener load the 5 older
        // messages, m0 first. After that, haveMoreData is false.
        new MessageScrollListener(activity).onScrollStateChanged(activity.listView,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(25, activity.adapter.getCount());
        assertEquals("m0", text(row(activity, 0)).toString());
        assertFalse(activity.haveMoreData);
    }

    @Test
    public void sendsAChosenVideoAndPlaysItOnATap() throws Exception {
        ChatActivity activity = openChat(other);
        activity.findViewById(R.id.btn_video).performClick();
        ShadowActivity.IntentForResult grid = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridAdapter.class.getName(), grid.intent.getComponent().getClassName());
        File video = File.createTempFile("clip", ".mp4");
        // The picker's returned uri of a temp file becomes a VIDEO message; tapping its picture
        // view opens the player on that file's path.
        shadowOf(activity).receiveResult(grid.intent, Activity.RESULT_OK,
                new Intent().putExtra("uri", Uri.fromFile(video)));

        EMMessage message = activity.adapter.getMessage(0);
        assertEquals(EMMessage.Type.VIDEO, message.getType());
        assertEquals(EMMessage.Status.SUCCESS, message.status);
        row(activity, 0).findViewById(R.id.iv_sendPicture).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("localpath"));
    }
}
