/*
 * Robolectric tests for MainActivity's tabs and for HelpListActivity, run against a local
 * ReplacementServer and a member newly signed up for each test. setUp points ApiClient at the
 * server, resets the help cache, signs up "Wu" and makes bindService hand the screen in-process
 * CompareServer and LocationServer instances; tearDown destroys the CompareServer. Each test opens
 * a screen, drains the main looper or polls with PeopleTest.await, then checks list rows, toasts,
 * dialogs and the next started activity. Chat tests give their accounts a time suffix so
 * conversations from other tests do not mix in.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavio.redscarf.authenticator.AuthenticatorActivity;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.net.CompareBinder;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.server.ReplacementServer;
import com.meltavio.redscarf.util.LocationState;
import com.meltavio.redscarf.util.RSUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's four tabs against the replacement server and the chat replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RedScarfApplication.class)
public class MainActivityTest {
    Application app;
    /**
     * Created in setUp and handed to the screen through its binder; the home test calls onBind on
     * it directly, and tearDown destroys it after every test.
     */
    CompareServer compare;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Whatever port start returns becomes the port of the base URL, so every ApiClient request
        // in these tests goes to the local server.
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
        HelpInfoDao.getInstance().reset();
        // Wu is the signed-in member for every test here: the user tab expects this name, and
        // RSUtils.getUserInfoData() yields its user id.
        PeopleTest.signUp("Wu");
        // The device binds the services for the screen: the sync service's poll thread starts
        // only when a test asks for it.
        compare = Robolectric.buildService(CompareServer.class).create().get();
        bind(CompareServer.class, new CompareBinder(compare));
        bind(LocationServer.class, Robolectric.buildService(LocationServer.class).create().get().onBind(null));
    }

    @After
    public void tearDown() {
        compare.onDestroy();
    }

    /**
     * Registers binder as the answer to bindService for an Intent naming service, so when the
     * activity binds that class it connects to the given object instead of a started service.
     */
    void bind(Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /**
     * setup() takes the activity through create, start and resume; switching the tab posts work,
     * which idle() runs before the caller looks at views. The tags used here are "1" home, "2"
     * find, "4" messages and "5" user.
     */
    MainActivity open(String tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Posts a help with range 1 and the given content as the signed-in member, using request code
     * 0 and a null last argument.
     */
    void postHelp(String content) {
        ApiClient.getInstance().request(app, 0, "POST", "/help", PeopleTest.fields("range", "1", "content", content), null);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row at position without a recycled view and reads its help content; the tests
     * treat position 1 as the top help, so position 0 is another row.
     */
    static String helpAt(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.help_content_tv);
    }

    /**
     * A pull gesture at x 50: down at fromY, a move to toY 10 ms later and an up 20 ms later, so
     * drag(pull, 10, 300) pulls 290 pixels downward. The looper is drained so refresh work the
     * gesture posts finishes before the caller asserts.
     */
    static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsTheServersHelpsAddsNewerOnesOnAPullDown() throws Exception {
        postHelp("Sweep the yard");
        // Cached by an earlier round: the screen lists it when it opens.
        HelpInfoDao.getInstance().saveAll(ApiClient.getInstance().getHelpInfoList(app, 0, 1, 1000, "asc", 0).getHelpList());
        // The short pause lets the next help be posted later than the first, so it counts as the
        // newer one.
        Thread.sleep(5);
        postHelp("Carry a desk");
        MainActivity main = open("1");
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_listview);
        final ListView list = pull.getRefreshableView();
        // Binding the service here is the request that starts its poll thread, after the screen
        // has already listed the cached help.
        compare.onBind(new Intent());
        // The server is shared with other test classes: this member's help is the newest one, and the
        // first round puts it on top, once.
        PeopleTest.await(() -> list.getAdapter().getCount() >= 3 && "Carry a desk".equals(helpAt(list, 1)));
        // The row count after the first round, so the pull down below must add exactly one row.
        int shown = list.getAdapter().getCount();

        Thread.sleep(5);
        postHelp("Fix a bike");
        // What the sync service's next round caches: a pull down shows it on top.
        HelpInfoDao.getInstance().saveAll(ApiClient.getInstance().getHelpInfoList(app, 0, 1, 1000, "asc", 0).getHelpList());
        // Pulling from y 10 to y 300 triggers the refresh, which lists what was just cached: one
        // more row than before, with the newest help at position 1.
        drag(pull, 10, 300);
        assertEquals(shown + 1, list.getAdapter().getCount());
        assertEquals("Fix a bike", helpAt(list, 1));
    }

    /** The view on screen that shows text, or null. */
    static View shown(View view, String text) {
        // Matches the exact whole text of any TextView, including subclasses such as EditText;
        // text must not be null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first matching view wins when several show the
            // same text; a null result makes the callers' getParent() throw and fail the test.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheEmptyPlaceholderForAMemberWithoutAsks() throws Exception {
        // requestType 0 with Wu's own member id: Wu has posted no asks, so the list comes back
        // empty.
        HelpListActivity asks = Robolectric.buildActivity(HelpListActivity.class, new Intent(app, HelpListActivity.class)
                .putExtra("requestType", 0).putExtra("memberId", RSUtils.getUserInfoData().getUser_id())).setup().get();
        // The placeholder is the parent of the view showing tip_default_help, found anywhere in
        // the window.
        final View placeholder = (View) shown(asks.getWindow().getDecorView(), app.getString(R.string.tip_default_help)).getParent();
        PeopleTest.await(() -> placeholder.getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeReportsAnErrorCodeFromTheServerAndKeepsTheListEmpty() throws Exception {
        // Member id 99999 is unknown to the server, which answers with the error text the test
        // waits for as a toast.
        HelpListActivity helps = Robolectric.buildActivity(HelpListActivity.class, new Intent(app, HelpListActivity.class)
                .putExtra("requestType", 1).putExtra("memberId", "99999")).setup().get();
        PeopleTest.await(() -> "no such member".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = ((PullToRefreshListView) helps.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        // One row and a hidden placeholder: the error adds no help row and, unlike an empty
        // answer, does not show the placeholder.
        assertEquals(1, list.getAdapter().getCount());
        View placeholder = (View) shown(helps.getWindow().getDecorView(), app.getString(R.string.tip_default_help)).getParent();
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void homeReportsAFailedConnection() throws Exception {
        // Nothing is expected to listen on port 1, so the request fails to connect; setUp sets the
        // static base URL again before the next test.
        ApiClient.baseUrl = "http://127.0.0.1:1";
        Robolectric.buildActivity(HelpListActivity.class, new Intent(app, HelpListActivity.class)
                .putExtra("requestType", 1).putExtra("memberId", RSUtils.getUserInfoData().getUser_id())).setup();
        PeopleTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.lib_error_connect), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A callback that ignores success, errors and progress, for chat calls whose outcome the tests
     * check through later state instead.
     */
    static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    static String chatAccount(String name) throws Exception {
        // The nanoTime suffix makes each account name unique, so repeated runs never reuse a
        // conversation; send logs in with the same "pw".
        String account = name + System.nanoTime();
        EMChatManager.getInstance().createAccountOnServer(account, "pw");
        return account;
    }

    /**
     * Leaves the chat client signed in as to; the nick_name attribute travels with the message.
     */
    static void send(String from, String to, String text) {
        EMChatManager.getInstance().login(from, "pw", NONE);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to);
        message.setAttribute("nick_name", "Nick");
        EMChatManager.getInstance().sendMessage(message, NONE);
        // The receiver signs in again: the message reaches it now.
        EMChatManager.getInstance().login(to, "pw", NONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageListsConversationsNewestFirstSearchesThemAndOpensTheSystemNotifications() throws Exception {
        String mine = chatAccount("me");
        String ann = chatAccount("ann");
        String bob = chatAccount("bob");
        send(ann, mine, "hello");
        // Makes bob's message later than ann's, so newest-first puts bob at position 1 and ann at
        // 2.
        Thread.sleep(5);
        send(bob, mine, "hi");
        MainActivity main = open("4");
        ListView list = (ListView) main.findViewById(R.id.list);
        // Three rows: the row at position 0 and one conversation each from ann and bob.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(bob, ((EMConversation) list.getAdapter().getItem(1)).getUserName());
        assertEquals(ann, ((EMConversation) list.getAdapter().getItem(2)).getUserName());
        // The message tab's badge is the one unread label shown.
        assertEquals(R.id.main_tab_unread_tv, shown(main.getWindow().getDecorView(), "2").getId());

        ((EditText) main.findViewById(R.id.query)).setText("ann");
        // Typing "ann" filters down to ann's conversation, two rows counting position 0; "x"
        // matches neither, leaving one; typing "ann" again shows the filter starts from the full
        // list, not the narrowed one.
        PeopleTest.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(ann, ((EMConversation) list.getAdapter().getItem(1)).getUserName());
        ((EditText) main.findViewById(R.id.query)).setText("x");
        PeopleTest.await(() -> list.getAdapter().getCount() == 1);
        ((EditText) main.findViewById(R.id.query)).setText("ann");
        PeopleTest.await(() -> list.getAdapter().getCount() == 2);

        // The system notifications entry opens NotifycationActivity.
        main.findViewById(R.id.system_notification).performClick();
        Intent notify = shadowOf(main).getNextStartedActivity();
        assertEquals(NotifycationActivity.class.getName(), notify.getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereAsksToSignInAgain() {
        // The conflict extra marks a sign-in made elsewhere; the message tab is selected before
        // the screen is recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("conflict", true)).setup();
        controller.get().tabHost.setCurrentTabByTag("4");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is made anew, as after a rotation, with the message tab open.
        MainActivity main = controller.recreate().get();
        // The new instance still has the flag; the latest dialog's positive button finishes the
        // new screen and starts AuthenticatorActivity.
        assertTrue(main.isConflict);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(AuthenticatorActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findOpensItsEntries() {
        // Tab "2" holds the friends entry and the product feedback entry; each click starts one
        // activity, read back in order.
        MainActivity main = open("2");
        main.findViewById(R.id.find_find_ll).performClick();
        assertEquals(FriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.product_ridicule_ll).performClick();
        assertEquals(ProductRidiculeListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userShowsTheProfileFromTheServerOpensItsEntriesAndSignsOut() throws Exception {
        final MainActivity main = open("5");
        // The name arrives from the server after opening, so the test waits for it; Wu has posted
        // nothing, hence the help count "0".
        PeopleTest.await(() -> "Wu".equals(text(main.getWindow().getDecorView(), R.id.user_name_tv)));
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.user_help_num_tv));

        // Pairs of a clickable view id and the activity class its click must start, checked in
        // this order.
        Object[][] entries = {{R.id.user_my_request_rl, HelpListActivity.class}, {R.id.user_my_help_rl, HelpListActivity.class},
                {R.id.title_right_img, EditUserActivity.class}, {R.id.user_my_friends_rl, FriendsActivity.class}};
        StringBuilder types = new StringBuilder();
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            // Both help list entries pass Wu's member id; their request types are appended in
            // table order, so "01" means my requests gives 0 and my helps gives 1.
            if (entry[1] == HelpListActivity.class) {
                assertEquals(RSUtils.getUserInfoData().getUser_id(), opened.getStringExtra("memberId"));
                types.append(opened.getIntExtra("requestType", -1));
            }
        }
        assertEquals("01", types.toString());

        // Set to 1 first so the final check shows signing out reset it to 0.
        LocationState.workStatus = 1;
        main.findViewById(R.id.sign_out_btn).performClick();
        // A dialog is shown while signing out; the screen then finishes and starts
        // AuthenticatorActivity.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        PeopleTest.await(() -> main.isFinishing());
        assertEquals(0, LocationState.workStatus);
        assertEquals(AuthenticatorActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
