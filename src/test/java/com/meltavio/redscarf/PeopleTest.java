package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.redscarf.data.AuthCodeData;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.data.MemberListData;
import com.meltavio.redscarf.server.ReplacementServer;
import com.meltavio.redscarf.util.LocationState;
import com.meltavio.redscarf.util.RSUtils;
import com.velvovik.library.support.NetConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
    }

    static List<NameValuePair> fields(String... pairs) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return list;
    }

    /** Registers a new member with an avatar; the session is then theirs. */
    static MemberData signUp(String nickname) {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient api = ApiClient.getInstance();
        String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        AuthCodeData code = (AuthCodeData) api.request(app, 1, "POST", "/auth/code", fields("phone", phone), null);
        MemberData member = (MemberData) api.request(app, 2, "POST", "/auth/register", fields("phone", phone,
                "password", "pw", "nickname", nickname, "code", code.getAuthCode(), "uniqid", code.getUniqid()), null);
        new UpdateProfileTask(api, null, null, null, null, null, null, null,
                new ByteArrayInputStream(new byte[] {1}), app).uploadProfile();
        return member;
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static List<MemberData> friendsOf(String memberId) {
        return ((MemberListData) ApiClient.getInstance().request(RuntimeEnvironment.getApplication(), 13,
                "GET", "/friend/list", fields("member_id", memberId), null)).getMembers();
    }

    static int drawableOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAMemberAddsAndRemovesThemAsAFriendAndListsFriends() throws Exception {
        final MemberData other = signUp("Lin");
        final MemberData me = signUp("Wu");
        final UserActivity user = Robolectric.buildActivity(UserActivity.class,
                new Intent(app, UserActivity.class).putExtra("memberId", other.getUser_id())).setup().get();
        await(() -> "Lin".equals(((TextView) user.findViewById(R.id.user_name_tv)).getText().toString()));
        assertEquals(R.drawable.add_friend, drawableOf(user, R.id.user_add_friend_img));

        user.findViewById(R.id.user_add_friend_img).performClick();
        await(() -> drawableOf(user, R.id.user_add_friend_img) == R.drawable.release_friend);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.friends_listview);
        await(() -> list.getAdapter().getCount() == 1);
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.member_name_tv);
        assertEquals("Lin", name.getText().toString());
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.getUser_id(), chat.getStringExtra("userId"));

        user.findViewById(R.id.user_add_friend_img).performClick();
        await(() -> drawableOf(user, R.id.user_add_friend_img) == R.drawable.add_friend);
        assertTrue(friendsOf(me.getUser_id()).isEmpty());
    }

    @Test
    public void aMemberWhoseInfoFailsToLoadOpensNeitherFriendNorChat() throws Exception {
        signUp("Lone");
        UserActivity user = Robolectric.buildActivity(UserActivity.class,
                new Intent(app, UserActivity.class).putExtra("memberId", "99999")).setup().get();
        await(() -> "no such member".equals(ShadowToast.getTextOfLatestToast()));
        user.findViewById(R.id.user_add_friend_img).performClick();
        user.findViewById(R.id.user_chat_img).performClick();
        assertNull(shadowOf(user).getNextStartedActivity());
    }

    @Test
    public void anAvatarIsSentAgainAfterATokenRefreshAndAFailedUploadGivesNoReply() throws Exception {
        signUp("Pic");
        ApiClientTest.staleToken();
        MemberData updated = new UpdateProfileTask(ApiClient.getInstance(), null, null, null, null, null, null, null,
                new ByteArrayInputStream(new byte[] {1, 2, 3}), app).uploadProfile();
        assertEquals(200, updated.getCode());
        assertEquals("\u0001\u0002\u0003", NetConnection.sendRequest(updated.getAvatar(), "GET", null, null).getString("response"));

        ApiClient.baseUrl = "http://127.0.0.1:9";
        assertNull(new UpdateProfileTask(ApiClient.getInstance(), null, null, null, null, null, null, null,
                new ByteArrayInputStream(new byte[] {1}), app).uploadProfile());
    }

    @Test
    public void editsNicknameGenderAndAvatarAndTheUserTabShowsThem() throws Exception {
        signUp("Old");
        LocationState.location = null;
        ServiceController<LocationServer> location = serve(LocationServer.class);
        ServiceController<com.meltavio.redscarf.net.CompareServer> compare =
                serve(com.meltavio.redscarf.net.CompareServer.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag("5");
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.title_right_img).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class, forResult.intent).setup().get();

        ((TextView) edit.findViewById(R.id.edit_nickname_edit)).setText("New");
        edit.findViewById(R.id.edit_gender_tv).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.gender_female).performClick();
        assertEquals("女", ((TextView) edit.findViewById(R.id.edit_gender_tv)).getText().toString());
        File picture = new File(app.getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {1, 2, 3});
        out.close();
        edit.findViewById(R.id.edit_avatar_img).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        String oldAvatar = RSUtils.getUserInfoData().getAvatar();
        edit.findViewById(R.id.edit_save_btn).performClick();
        await(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("New", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals(R.drawable.female, drawableOf(main, R.id.user_sex_img));
        assertFalse(oldAvatar.equals(RSUtils.getUserInfoData().getAvatar()));
        location.destroy();
        compare.destroy();
    }

    /** The system's part of bindService: creates the service and hands its binder on. */
    <T extends android.app.Service> ServiceController<T> serve(Class<T> service) {
        Intent intent = new Intent(app, service);
        ServiceController<T> controller = Robolectric.buildService(service, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, service), controller.get().onBind(intent));
        return controller;
    }

    @Test
    public void anEmptyNicknameKeepsTheNicknameAsTheTaskLeavesItOut() throws Exception {
        MemberData me = signUp("Keep");
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        ((TextView) edit.findViewById(R.id.edit_nickname_edit)).setText("");
        edit.findViewById(R.id.edit_save_btn).performClick();
        await(edit::isFinishing);
        assertEquals("Keep", RSUtils.getUserInfoData().getUser_nick());
        assertEquals("Keep", ApiClient.getCurrentMember().getUser_nick());
    }

    @Test
    public void setsTheUserState() throws Exception {
        MemberData me = signUp("State");
        LocationState.workStatus = 0;
        UserStateActivity state = Robolectric.buildActivity(UserStateActivity.class,
                new Intent(app, UserStateActivity.class).putExtra("userState", 0)).setup().get();
        assertTrue(state.findViewById(R.id.state_free_tv).isSelected());
        state.findViewById(R.id.state_busy_tv).performClick();
        await(state::isFinishing);
        assertEquals(1, LocationState.workStatus);
        MemberData saved = (MemberData) ApiClient.getInstance().request(app, 14, "GET", "/user",
                fields("member_id", me.getUser_id()), null);
        assertEquals(1, saved.getUser_state());
        signUp("Next");
        assertEquals(0, LocationState.workStatus);
    }

    @Test
    public void showsTheProtocolWithItsProgressDialog() throws Exception {
        android.app.Activity signIn = Robolectric.buildActivity(
                com.meltavio.redscarf.authenticator.AuthenticatorActivity.class).setup().get();
        signIn.findViewById(R.id.protocol_tv).performClick();
        UserProtocalActivity protocol = Robolectric.buildActivity(UserProtocalActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        WebView web = (WebView) protocol.findViewById(R.id.protocol_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/user_protocol.html", url);
        assertTrue(app.getAssets().open("user_protocol.html").read() > 0);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(protocol.progressDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(protocol.progressDialog.isShowing());
    }

    @Test
    public void theLocationServiceUploadsTheSetPosition() throws Exception {
        final MemberData friend = signUp("Near");
        final MemberData me = signUp("Here");
        ApiClient.getInstance().request(app, 15, "POST", "/friend/add", fields("member_id", friend.getUser_id()), null);
        System.setProperty("redscarf.location", "31.23,121.47");
        ServiceController<LocationServer> service = Robolectric.buildService(LocationServer.class).create();
        await(() -> friendsOf(friend.getUser_id()).get(0).getLatitude() == 31.23);
        assertEquals(121.47, friendsOf(friend.getUser_id()).get(0).getLongitude(), 0);
        assertEquals(31.23, LocationState.location.getLatitude(), 0);
        service.destroy();
        System.clearProperty("redscarf.location");
    }
}
