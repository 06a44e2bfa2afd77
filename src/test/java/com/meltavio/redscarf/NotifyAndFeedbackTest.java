package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.meltavio.redscarf.data.AuthCodeData;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.push.PushMessageReceiver;
import com.meltavio.redscarf.server.ReplacementServer;
import com.velvovik.library.AppConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * System notifications, push messages and product feedback, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyAndFeedbackTest {
    Application app;
    ApiClient api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiClient.getInstance();
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
    }

    /** A new member, signed in. */
    MemberData signUp(String nickname) {
        String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        AuthCodeData code = (AuthCodeData) api.request(app, 1, "POST", "/auth/code", fields("phone", phone), null);
        api.request(app, 2, "POST", "/auth/register", fields("phone", phone, "password", "pw",
                "nickname", nickname, "code", code.getAuthCode(), "uniqid", code.getUniqid()), null);
        return (MemberData) api.request(app, 2, "POST", "/auth/login", fields("phone", phone, "password", "pw"), null);
    }

    static List<NameValuePair> fields(String... pairs) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return list;
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static String texts(ListView list, int position) {
        StringBuilder out = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), out);
        return out.toString();
    }

    static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theNotificationListShowsWhatTheServerHoldsAndAnItemOpensItsHelp() throws Exception {
        MemberData bob = signUp("Bob");
        signUp("Ann");
        api.request(app, 15, "POST", "/friend/add", fields("member_id", bob.getUser_id()), null);
        api.request(app, 2, "POST", "/auth/login", fields("phone", bob.getPhone(), "password", "pw"), null);

        NotifycationActivity activity = Robolectric.buildActivity(NotifycationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(texts(list, 0), texts(list, 0).contains("Ann added you as a friend"));

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.notifications.get(0).getUuid(), next.getStringExtra("helpId"));
    }

    @Test
    public void aPushBindReportsTheUserAndAPushMessageShowsANotificationThatOpensTheApp() throws Exception {
        signUp("Cid");
        Context context = app;
        PushMessageReceiver receiver = new PushMessageReceiver();
        receiver.onReceive(app, new Intent(FrontiaPushMessageReceiver.ACTION_BIND)
                .putExtra("error_code", 0).putExtra("user_id", "push-user-1"));
        await(() -> app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("push_bound", false));

        receiver.onReceive(app, new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "{\"alert\":\"Someone offers to help\",\"rs\":{\"type\":2,\"act\":102,"
                        + "\"property\":{\"help_id\":\"h1\"}}}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("Someone offers to help", shadowOf(notification).getContentText().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, AppConfig.getPushMessageCount(context));
    }

    @Test
    public void submittedFeedbackShowsInTheListAndEmptyFeedbackIsRefused() throws Exception {
        signUp("Dan");
        api.request(app, 19, "POST", "/ridicule", fields("type", "2", "content", "first", "info", "{}"), null);
        ProductRidiculeListActivity list = Robolectric.buildActivity(ProductRidiculeListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        await(() -> list.ridiculeList.size() > 0);
        int before = list.ridiculeList.size();

        new AddRidiculeClickListener(list).onClick(null);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity submit = Robolectric.buildActivity(ProductRidiculeActivity.class, add).setup().get();
        submit.findViewById(R.id.submit_ridicule_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(submit.getString(R.string.ridicule_can_not_null), ShadowToast.getTextOfLatestToast());

        ((EditText) submit.findViewById(R.id.content_ridicule_edit)).setText("the app is great");
        submit.findViewById(R.id.submit_ridicule_btn).performClick();
        await(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        await(() -> list.ridiculeList.size() == before + 1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            rows.append(texts(listView, i));
        }
        assertTrue(rows.toString(), rows.toString().contains("the app is great"));
    }
}
