/*
 * Robolectric tests for the notification list, the push message receiver and product feedback,
 * against a ReplacementServer started in setUp. Each test signs members up through PeopleTest,
 * makes requests through ApiClient or the screens themselves, then waits on the list, preference
 * or notification those requests change. texts and collect flatten a list row into its TextView
 * texts, each followed by '|', so a test can look for words anywhere in a row.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.push.PushMessageReceiver;
import com.meltavio.redscarf.server.ReplacementServer;
import com.meltavio.redscarf.util.HelpPageMode;
import com.velvovik.library.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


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

    /**
     * For a row with texts "Ann offers to help" and "now" the result is "Ann offers to help|now|".
     */
    static String texts(ListView list, int position) {
        StringBuilder out = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), out);
        return out.toString();
    }

    /**
     * A TextView, including any subclass, adds its text and stops there; a ViewGroup is walked
     * depth-first in child order; other views add nothing.
     */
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
        // Bob posts a help; Ann then signs up, adds Bob as a friend and offers on that help with
        // action 0 and flag 1.
        MemberData bob = PeopleTest.signUp("Bob");
        String helpId = new HelpTask(api, null, HelpPageMode.CREATE.ordinal(), "1", "", "", "Carry a box", "")
                .runWithRetry(null).getHelpId();
        PeopleTest.signUp("Ann");
        api.request(app, 15, "POST", "/friend/add", PeopleTest.fields("member_id", bob.getUser_id()), null);
        api.request(app, 0, "POST", ApiClient.helpPath + "/group", PeopleTest.fields("help_id", helpId,
                "group_id", "", "extra", "I can", "action", "0", "flag", "1"), null);
        // Logging back in as Bob makes the screen load Bob's notifications, where Ann's offer is
        // the single item.
        api.request(app, 2, "POST", "/auth/login", PeopleTest.fields("phone", bob.getPhone(), "password", "pw"), null);

        NotifycationActivity activity = Robolectric.buildActivity(NotifycationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        PeopleTest.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(texts(list, 0), texts(list, 0).contains("Ann offers to help"));
        assertFalse(activity.loadingDialog.isShowing());

        // The item opens HelpInfoActivity for the help it refers to.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(helpId, next.getStringExtra("helpId"));
    }

    @Test
    public void aPushBindReportsTheUserAndAPushMessageShowsANotificationThatOpensTheApp() throws Exception {
        PeopleTest.signUp("Cid");
        Context context = app;
        PushMessageReceiver receiver = new PushMessageReceiver();
        // A bind result with error code 0 is reported for the signed-up user; the test waits for
        // push_bound in the app_config preferences.
        receiver.onReceive(app, new Intent(FrontiaPushMessageReceiver.ACTION_BIND)
                .putExtra("error_code", 0).putExtra("user_id", "push-user-1"));
        PeopleTest.await(() -> app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("push_bound", false));

        // The alert becomes the notification text under id 1, tapping it opens WelcomeActivity and
        // the push message count reaches 1.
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

        // A message without its rs part still posts one.
        receiver.onReceive(app, new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "{\"alert\":\"Hello\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Posted under the same id 1, so it replaces the first notification.
        assertNotSame(notification, shadowOf(manager).getNotification(1));
        // Flags 0 and no channel are what a device takes from an app that targets below 26.
        assertTrue(app.getApplicationInfo().targetSdkVersion < 26);
    }

    @Test
    public void theFirstSubmittedFeedbackShowsInTheListAndEmptyFeedbackIsRefused() throws Exception {
        PeopleTest.signUp("Dan");
        ProductRidiculeListActivity list = Robolectric.buildActivity(ProductRidiculeListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Dan has no feedback yet, so the empty view shows first.
        PeopleTest.await(() -> list.emptyView.getVisibility() == View.VISIBLE);

        new AddRidiculeClickListener(list).onClick(null);
        // The add listener, clicked with no view, starts ProductRidiculeActivity for a result,
        // which is read back here.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity submit = Robolectric.buildActivity(ProductRidiculeActivity.class, add).setup().get();
        // An empty submission is refused with a toast and the screen stays open.
        submit.findViewById(R.id.submit_ridicule_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(submit.getString(R.string.ridicule_can_not_null), ShadowToast.getTextOfLatestToast());

        ((EditText) submit.findViewById(R.id.content_ridicule_edit)).setText("the app is great");
        submit.findViewById(R.id.submit_ridicule_btn).performClick();
        PeopleTest.await(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // The list receives the submit screen's result and reloads; one entry hides the empty
        // view, and its text appears in a row.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        PeopleTest.await(() -> list.ridiculeList.size() == 1);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            rows.append(texts(listView, i));
        }
        assertTrue(rows.toString(), rows.toString().contains("the app is great"));
    }
}
