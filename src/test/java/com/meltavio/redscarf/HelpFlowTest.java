/*
 * Drives the help features end to end against ReplacementServer and the chat SDK: publishing with
 * a scope and pictures, the asker's list, offering help, selecting helpers into a group chat,
 * solving with ratings, reporting and the home filter. Helpers create members through the server
 * API (signUp, signIn), create or load helps with HelpTask, and open screens and wait on them with
 * await, which idles the main looper while polling. The phones map, filled by signUp, is what lets
 * signIn log a member back in later, so a member must be created by signUp before signIn is called
 * for them. Multi-member tests switch the signed-in account by calling signUp or signIn in the
 * order the flow needs.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.meltavio.redscarf.adapter.CommentAdapter;
import com.meltavio.redscarf.data.AuthCodeData;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.server.ReplacementServer;
import com.meltavio.redscarf.util.HelpPageMode;
import com.meltavio.redscarf.util.MemberRequestType;
import com.velvovik.library.data.FileData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The help flow: publish, scope and pictures, my asks, helpers and their group chat, solve,
 * report and the home filter, against the replacement server and the chat replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFlowTest {
    /**
     * Callback for chat logins that ignores success, errors and progress; callers do not wait for
     * the login to finish.
     */
    static final EMCallBack NO_CALLBACK = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };
    /**
     * Maps each member's user id to the phone number they registered with, because login is by
     * phone.
     */
    final Map<String, String> phones = new HashMap<String, String>();
    Application app;
    ApiClient api;

    /**
     * Each test starts a replacement server and points ApiClient at the port that start returns,
     * then initialises the chat SDK.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = ApiClient.getInstance();
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
        EMChat.getInstance().init(app);
    }

    /** A new member with an avatar and a chat account, signed in to both. */
    MemberData signUp(String nickname) throws Exception {
        // Derives an 11-digit number from the clock: for example, nanoTime 123456789012 gives
        // 123456789012 % 1000000000 = 456789012, so the phone is 15456789012. The range is
        // 15000000000 to 15999999999.
        String phone = String.valueOf(15000000000L + System.nanoTime() % 1000000000L);
        // The auth code response supplies both the code and the uniqid that registration must send
        // back.
        AuthCodeData code = (AuthCodeData) api.request(app, 1, "POST", "/auth/code", fields("phone", phone), null);
        api.request(app, 2, "POST", "/auth/register", fields("phone", phone, "password", "pw",
                "nickname", nickname, "code", code.getAuthCode(), "uniqid", code.getUniqid()), null);
        // Uploading a one-byte avatar stream returns the member record whose user id is used as
        // the chat account name.
        MemberData member = new UpdateProfileTask(api, null, null, null, null, null, null, null,
                new ByteArrayInputStream(new byte[] {1}), app).uploadProfile();
        // Stored before signIn, which looks the phone up by user id.
        phones.put(member.getUser_id(), phone);
        EMChatManager.getInstance().createAccountOnServer(member.getUser_id(), "pw");
        signIn(member);
        return member;
    }

    void signIn(MemberData member) {
        // Signs in to the API by phone and to chat by user id, both with the password "pw" that
        // signUp uses.
        api.request(app, 2, "POST", "/auth/login", fields("phone", phones.get(member.getUser_id()), "password", "pw"), null);
        EMChatManager.getInstance().login(member.getUser_id(), "pw", NO_CALLBACK);
    }

    /**
     * Pairs alternate name and value: fields("phone", "1", "password", "pw") gives [phone=1,
     * password=pw]. An odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    static List<NameValuePair> fields(String... pairs) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return list;
    }

    /**
     * Polls the condition every 10 ms for up to 10 seconds and fails with "timed out" past that.
     * Each turn idles the main looper, so results that background work posts back can run before
     * the next check.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Creates a help in CREATE mode for the signed-in member, with "1" and the content as the only
     * non-empty arguments.
     */
    HelpInfo createHelp(String content) {
        return new HelpTask(api, null, HelpPageMode.CREATE.ordinal(), "1", "", "", content, "").runWithRetry(null);
    }

    /**
     * Fetches a help in DETAILS mode by id, to read what the server has stored.
     */
    HelpInfo loadHelp(String helpId) {
        return new HelpTask(api, null, HelpPageMode.DETAILS.ordinal(), "", "", "", "", helpId).runWithRetry(null);
    }

    /** The signed-in member offers help with a remark on the help page. */
    void joinAsHelper(String helpId) throws Exception {
        // Waits until the offer shows up as one member and the offer area is hidden, so it expects
        // the help to have no helpers yet.
        final HelpInfoActivity info = openHelp(helpId);
        ((TextView) info.findViewById(R.id.help_offer_remark_edit)).setText("I can");
        info.findViewById(R.id.help_offer_btn).performClick();
        await(() -> info.members.size() == 1);
        assertEquals(View.GONE, info.findViewById(R.id.help_offer_ll).getVisibility());
    }

    /**
     * Returns only once both the help and its member list have loaded.
     */
    HelpInfoActivity openHelp(String helpId) throws Exception {
        final HelpInfoActivity activity = Robolectric.buildActivity(HelpInfoActivity.class,
                new Intent(app, HelpInfoActivity.class).putExtra("helpId", helpId)).setup().get();
        await(() -> activity.helpInfo != null && activity.helpInfo.getMembers() != null);
        return activity;
    }

    /**
     * Builds a fresh row from the member adapter instead of reading a laid-out child, so it works
     * without waiting for layout.
     */
    static View row(HelpInfoActivity activity, int position) {
        return activity.memberAdapter.getView(position, null, activity.memberGrid);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pictures on the device, as the media store lists them. */
    public static class Media extends ContentProvider {
        /**
         * Static list of file paths that query reports as device pictures; tests fill it before
         * registering the provider.
         */
        static final List<String> pictures = new ArrayList<String>();

        /**
         * Thumbnail queries get an empty cursor with the expected columns. Any other query gets
         * one row per picture, with ids 1, 2, 3 taken from the growing row count and the file name
         * as display name.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            if (uri.getPath().contains("thumbnails")) {
                return new MatrixCursor(new String[] {"image_id", "_data"});
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "_id", "_display_name"});
            for (String path : pictures) {
                cursor.addRow(new Object[] {path, cursor.getCount() + 1, new File(path).getName()});
            }
            return cursor;
        }

        /**
         * Returning true reports the provider as created successfully.
         */
        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Clicks the view showing the text, such as a button on the action bar. */
    static void click(Activity activity, int textRes) {
        // Takes the first view whose text matches the string resource; with no match, get(0)
        // throws IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textRes), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Writes the file name's bytes as its content into the cache directory, so each picture is a
     * small, distinct file.
     */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes());
        out.close();
        return file;
    }

    @Test
    public void publishesTextTwoPicturesAndARangeAndListsItInMyAsks() throws Exception {
        MemberData asker = signUp("Ann");
        ActivityController<PublishedIssuesActivity> publishing = Robolectric.buildActivity(PublishedIssuesActivity.class).setup();
        final PublishedIssuesActivity publish = publishing.get();

        // The scope screen is opened for a result with the current scope as an extra; choosing row
        // 2 finishes it, and its result intent is handed back to the publish screen by hand.
        publish.findViewById(R.id.release_scope_ll).performClick();
        ShadowActivity.IntentForResult forScope = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals("全校", forScope.intent.getStringExtra("scope"));
        ReleaseScopeActivity scope = Robolectric.buildActivity(ReleaseScopeActivity.class, forScope.intent).setup().get();
        shadowOf((ListView) scope.findViewById(R.id.listview)).performItemClick(2);
        assertTrue(scope.isFinishing());
        shadowOf(publish).receiveResult(forScope.intent, Activity.RESULT_OK, shadowOf(scope).getResultIntent());
        assertEquals("女生", text(publish, R.id.release_scope_txt));

        // Three pictures are listed before the provider is registered under the "media" authority,
        // so the album screen's queries reach Media.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            Media.pictures.add(picture(name).getPath());
        }
        Robolectric.setupContentProvider(Media.class, "media");
        final LocalAlbumActivity albums = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        await(() -> albums.gridView.getAdapter() != null);
        // The first album holds all three pictures; its thumbnail screen checks positions 0 and 2,
        // so a.jpg and c.jpg are picked.
        shadowOf(albums.gridView).performItemClick(0);
        Intent folder = shadowOf(albums).getNextStartedActivity();
        assertEquals(3, ((ArrayList<?>) folder.getSerializableExtra("data")).size());
        ImageThumbListActivity thumbs = Robolectric.buildActivity(ImageThumbListActivity.class, folder).setup().get();
        GridView grid = (GridView) thumbs.findViewById(R.id.thumb_gridview);
        for (int i : new int[] {0, 2}) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.child_checkbox).performClick();
        }
        click(thumbs, R.string.help_confirm);
        Intent picked = shadowOf(thumbs).getNextStartedActivity();
        assertEquals(2, picked.getParcelableArrayListExtra("selectPhoto").size());

        // The picked photos return through newIntent on the existing publish activity, and the
        // wait lasts until scopeId splits on commas into two entries, one for each picture.
        publishing.newIntent(picked);
        await(() -> publish.scopeId != null && publish.scopeId.split(",").length == 2);
        ((TextView) publish.findViewById(R.id.question_content_edit)).setText("Where is room 101?");
        click(publish, R.string.submit);
        await(publish::isFinishing);
        assertEquals("提交问题成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Where is room 101?", HelpInfoDao.getInstance().getHelpInfosAfter(0).get(0).getContent());

        // The asker's own list is loaded by member id and request type MEMBER_ASKS.
        Activity asks = Robolectric.buildActivity(HelpListActivity.class, new Intent(app, HelpListActivity.class)
                .putExtra("requestType", MemberRequestType.MEMBER_ASKS.ordinal())
                .putExtra("memberId", asker.getUser_id())).setup().get();
        // The list view is the first child of the pull-to-refresh container.
        final ListAdapter list = ((ListView) ((ViewGroup) asks.findViewById(R.id.pull_refresh_listview)).getChildAt(0)).getAdapter();
        await(() -> list.getCount() > 1);
        HelpInfo help = (HelpInfo) list.getItem(1);// after the list's header row
        assertEquals("Where is room 101?", help.getContent());
        // Scope row 2, chosen above, is expected to be stored as range 3.
        assertEquals(3, help.getRange());
        assertEquals(2, help.getImageUrls().size());
    }

    @Test
    public void publishingWithoutContentShowsTheMessage() throws Exception {
        // Submitting with an empty description must toast the message and keep the screen open.
        signUp("Amy");
        PublishedIssuesActivity publish = Robolectric.buildActivity(PublishedIssuesActivity.class).setup().get();
        click(publish, R.string.submit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeUploadedIsMarkedAsAnError() throws Exception {
        // Port 9 on localhost makes the picture upload fail, so the wait lasts until submit is
        // enabled again and the photo's status is "error". No upload succeeds, so scopeId stays
        // empty.
        ApiClient.baseUrl = "http://127.0.0.1:9";
        ActivityController<PublishedIssuesActivity> publishing = Robolectric.buildActivity(PublishedIssuesActivity.class).setup();
        final PublishedIssuesActivity publish = publishing.get();
        FileData file = new FileData();
        file.setLocalPath(picture("d.jpg").getPath());
        file.setFilename("d.jpg");
        ArrayList<FileData> picked = new ArrayList<FileData>();
        picked.add(file);
        publishing.newIntent(new Intent().putParcelableArrayListExtra("selectPhoto", picked));
        await(() -> publish.submitButton.isEnabled() && "error".equals(publish.photoFiles.get(0).getStatus()));
        GridView grid = (GridView) publish.findViewById(R.id.public_img_gridview);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.upload_file_error_ll).getVisibility());
        assertEquals("", publish.scopeId);

        // The error cell recycled for a picture without an error hides the error.
        FileData next = new FileData();
        next.setLocalPath(picture("e.jpg").getPath());
        publish.photoFiles.add(next);
        // Passing the error cell as convertView checks that a reused row resets the error area for
        // a photo with no error status.
        cell = grid.getAdapter().getView(1, cell, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.upload_file_error_ll).getVisibility());
    }

    @Test
    public void aCameraPictureIsPublishedWithTheHelp() throws Exception {
        // The camera is chosen from the dialog, and the test creates an empty file at the
        // EXTRA_OUTPUT path itself before answering, because the result carries no data intent.
        signUp("Cam");
        final PublishedIssuesActivity publish = Robolectric.buildActivity(PublishedIssuesActivity.class).setup().get();
        publish.findViewById(R.id.public_camera_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_camera_tv).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(publish).getNextStartedActivityForResult();
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        new FileOutputStream(photo).close();
        shadowOf(publish).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // A path containing "/file/" in scopeId shows that the captured photo was uploaded.
        await(() -> publish.scopeId != null && publish.scopeId.contains("/file/"));

        // A camera app may answer with an empty intent as well.
        shadowOf(publish).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // The second capture result, with an empty intent, must add a second photo and a second
        // uploaded entry.
        await(() -> publish.photoFiles.size() == 2 && publish.scopeId.split(",").length == 2);
    }

    @Test
    public void aFailedSubmitClosesItsDialog() throws Exception {
        // The API address is broken only after sign-up, so submit shows its dialog, the request
        // fails, the dialog closes and the screen stays open.
        signUp("Sam");
        PublishedIssuesActivity publish = Robolectric.buildActivity(PublishedIssuesActivity.class).setup().get();
        ((TextView) publish.findViewById(R.id.question_content_edit)).setText("Lost a key");
        ApiClient.baseUrl = "http://127.0.0.1:9";
        click(publish, R.string.submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theAskerSeesHelpersMakesTheGroupAndAddsAndRemovesAHelper() throws Exception {
        // Ann creates the help, Bob signs up and offers help, then Ann signs back in to view the
        // helpers.
        MemberData asker = signUp("Ann");
        String helpId = createHelp("Carry a box").getHelpId();
        final MemberData helper = signUp("Bob");
        joinAsHelper(helpId);
        signIn(asker);

        final HelpInfoActivity info = openHelp(helpId);
        assertEquals(1, info.members.size());
        assertEquals("1人响应了求助", text(info, R.id.help_unselect_tv));
        assertEquals(View.GONE, info.findViewById(R.id.help_offer_ll).getVisibility());
        View bob = row(info, 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.help_people_name_tv)).getText().toString());
        assertEquals("I can", ((TextView) bob.findViewById(R.id.help_people_remark_tv)).getText().toString());

        // Selecting Bob must create a chat group containing him, store its id on the help on the
        // server, and mark his row as selected.
        bob.findViewById(R.id.help_people_select_btn).performClick();
        await(() -> info.groupId != null && EMGroupManager.getInstance().getGroup(info.groupId) != null
                && EMGroupManager.getInstance().getGroup(info.groupId).getMembers().contains(helper.getUser_id())
                && info.members.get(0).isSelect());
        assertEquals(info.groupId, loadHelp(helpId).getGroupId());
        assertEquals("解决中", text(info, R.id.help_item_state_tv));
        // The chat button opens ChatActivity as a group chat, type 2, for the help's group id.
        info.findViewById(R.id.help_chat_btn).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(info.groupId, chat.getStringExtra("groupId"));

        // Clicking select again on the selected helper deselects him, removes him from the group
        // and returns the state label to its earlier text.
        row(info, 0).findViewById(R.id.help_people_select_btn).performClick();
        await(() -> !EMGroupManager.getInstance().getGroup(info.groupId).getMembers().contains(helper.getUser_id())
                && !info.members.get(0).isSelect());
        assertEquals("求助中", text(info, R.id.help_item_state_tv));
    }

    @Test
    public void solvingWithARatingClosesTheHelpAndDisbandsItsGroup() throws Exception {
        // Bob is selected first, so a group exists and its id is kept for the check after solving.
        MemberData asker = signUp("Ann");
        String helpId = createHelp("Fix a bike").getHelpId();
        MemberData helper = signUp("Bob");
        joinAsHelper(helpId);
        signIn(asker);
        final HelpInfoActivity info = openHelp(helpId);
        row(info, 0).findViewById(R.id.help_people_select_btn).performClick();
        await(() -> info.members.get(0).isSelect() && info.group != null);
        final String groupId = info.groupId;

        click(info, R.string.help_more);
        // The close action in the more popup opens the solve screen for a result, while the action
        // bar keeps its custom view's background.
        info.morePopup.getContentView().findViewById(R.id.help_subitem_close_btn).performClick();
        ShadowActivity.IntentForResult forSolve = shadowOf(info).getNextStartedActivityForResult();
        assertNotNull(info.getSupportActionBar().getCustomView().getBackground());// the copied title keeps its colour
        final HelpSolveActivity solve = Robolectric.buildActivity(HelpSolveActivity.class, forSolve.intent).setup().get();
        ListView ratings = (ListView) solve.findViewById(R.id.listview);
        ((RatingBar) ratings.getAdapter().getView(0, null, ratings).findViewById(R.id.comment_item_rb)).setRating(4);
        solve.findViewById(R.id.solve_submit_btn).performClick();
        await(solve::isFinishing);
        await(() -> EMGroupManager.getInstance().getGroup(groupId) == null);

        // The solve result is handed back to the help screen by hand, which then shows the solved
        // state.
        shadowOf(info).receiveResult(forSolve.intent, Activity.RESULT_OK, shadowOf(solve).getResultIntent());
        await(() -> "已解决".equals(text(info, R.id.help_item_state_tv)));
        HelpInfo solved = loadHelp(helpId);
        assertEquals(4, (int) solved.getMembers().get(0).getMark());
        assertEquals(helper.getUser_id(), solved.getMembers().get(0).getUser_id());

        // Opening the solve screen again with the same intent must fail with the server's "this
        // help is closed" toast and keep the screen open.
        HelpSolveActivity again = Robolectric.buildActivity(HelpSolveActivity.class, forSolve.intent).setup().get();
        again.findViewById(R.id.solve_submit_btn).performClick();
        await(() -> "this help is closed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aRecycledRatingRowShowsTheStarsOfItsOwnMember() throws Exception {
        // Two helpers give two rows; rating row 0 and then reusing its view for row 1 must show 0
        // stars. The adapter must still report 4 for member 0.
        List<MemberData> helpers = new ArrayList<MemberData>();
        helpers.add(new MemberData());
        helpers.add(new MemberData());
        CommentAdapter adapter = new CommentAdapter(app, helpers);
        View row = adapter.getView(0, null, null);
        ((RatingBar) row.findViewById(R.id.comment_item_rb)).setRating(4);
        row = adapter.getView(1, row, null);
        assertEquals(0, ((RatingBar) row.findViewById(R.id.comment_item_rb)).getRating(), 0);
        assertEquals(4, adapter.getRatings()[0]);
    }

    @Test
    public void anotherMemberReportsAHelp() throws Exception {
        // Eve is signed in last and did not create the help, so the popup hides the close action
        // while the report action still succeeds.
        signUp("Ann");
        String helpId = createHelp("Lend a pen").getHelpId();
        signUp("Eve");
        final HelpInfoActivity info = openHelp(helpId);
        click(info, R.string.help_more);
        View popup = info.morePopup.getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.help_subitem_close_btn).getVisibility());
        popup.findViewById(R.id.help_subitem_report_btn).performClick();
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFilterReturnsTheChosenRowAfterAPause() {
        // Clicking child 3 does not finish the filter at once; after 400 ms on the main looper it
        // finishes with filter 4 in its result.
        HelpFilterActivity filter = Robolectric.buildActivity(HelpFilterActivity.class,
                new Intent(app, HelpFilterActivity.class).putExtra("curr_filter", 0)).setup().get();
        ViewGroup rows = (ViewGroup) filter.findViewById(R.id.filter_items_ll);
        rows.getChildAt(3).performClick();
        assertFalse(filter.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(filter.isFinishing());
        assertEquals(4, shadowOf(filter).getResultIntent().getIntExtra("filter", 0));
    }
}
