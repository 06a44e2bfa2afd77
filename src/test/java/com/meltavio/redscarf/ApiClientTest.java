package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.meltavio.redscarf.data.AcademyListData;
import com.meltavio.redscarf.data.AuthCodeData;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.data.MemberListData;
import com.meltavio.redscarf.data.RidiculeListData;
import com.meltavio.redscarf.server.ReplacementServer;
import com.meltavio.redscarf.util.HelpPageMode;
import com.velvovik.library.AppConfig;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.DataResponse;
import com.velvovik.library.data.UploadResult;
import com.velvovik.library.support.NetConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * ApiClient against the replacement server: a call's reply reaches the listener parsed, and the
 * sign, token and error rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ApiClient client = ApiClient.getInstance();

    /** Records what one request hands its listener. */
    static class Listener implements RequestListener {
        int started, ended, type = -2, status;
        Object data;

        public void onRequestStart(int requestType) {
            started++;
        }

        public void onReceivedData(int requestType, Object data, int status) {
            this.type = requestType;
            this.data = data;
            this.status = status;
        }

        public void onRequestEnd(int requestType) {
            ended++;
        }

        /** Lets the UI thread run until the reply arrived. */
        Listener await() throws InterruptedException {
            for (int i = 0; i < 500 && ended == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, ended);
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
    }

    AuthCodeData authCode(String phone) throws Exception {
        Listener code = new Listener();
        client.getAuthCode(context, code, phone);
        return (AuthCodeData) code.await().data;
    }

    /** Registers a new member through an auth code and returns the signed-in member. */
    MemberData register(String nickname) throws Exception {
        // Other test classes may share the server, so the number is one no other test makes.
        String phone = "138" + System.nanoTime();
        AuthCodeData code = authCode(phone);
        Listener registered = new Listener();
        client.register(context, registered, phone, "secret", nickname, code.getAuthCode(), code.getUniqid());
        return (MemberData) registered.await().data;
    }

    /** Replaces the stored access token with one the server does not know, as a lost session leaves it. */
    public static void staleToken() {
        RuntimeEnvironment.getApplication().getSharedPreferences("api_client", 0).edit().putString("token", "stale").commit();
    }

    @Test
    public void memberInfoReachesTheListenerParsed() throws Exception {
        MemberData asker = register("Ann");
        assertEquals(200, asker.getCode());
        MemberData friend = register("Bob");
        Listener added = new Listener();
        client.addFriend(context, asker.getUser_id(), added);
        assertEquals(200, ((DataResponse) added.await().data).getCode());

        Listener info = new Listener();
        client.getMemberInfo(context, asker.getUser_id(), info);
        info.await();
        assertEquals(14, info.type);
        assertEquals(1, info.started);
        MemberData member = (MemberData) info.data;
        assertEquals(200, member.getCode());
        assertEquals("Ann", member.getUser_nick());
        assertEquals(1, member.getRelative());
        assertEquals(1, member.getFriendsNum());
        assertEquals(friend.getUser_id(), ApiClient.getCurrentMember().getUser_id());
        assertEquals(friend.getUser_id(), AppConfig.loadAccountId(context));
    }

    static Bundle reply(String json) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", 200);
        bundle.putString("response", json);
        return bundle;
    }

    @Test
    public void repliesParseWhatTheyHold() {
        assertEquals(0, AcademyListData.fromBundle(reply("{\"count\":\"0\"}")).getAcademies().size());
        assertEquals(0, MemberListData.fromBundleWithTag(reply("{}"), "tag").getMembers().size());
        RidiculeListData feedback = RidiculeListData.parseFromBundle(reply("{\"list\":[{\"content\":\"hi\"}]}"));
        assertEquals("hi", feedback.getRidiculeList().get(0).getContent());
        MemberData rated = MemberData.create(reply("{\"member_info\":{\"rate_count\":2,\"rate_total\":9}}"));
        assertEquals(4.5, rated.getRating(), 0);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        MemberData member = register("Dee");
        String oldToken = client.getToken();
        staleToken();

        Listener info = new Listener();
        client.getMemberInfo(context, member.getUser_id(), info);
        assertEquals(200, ((MemberData) info.await().data).getCode());
        assertNotEquals(oldToken, client.getToken());

        // The tasks retry on their own, from the error code their reply parses.
        staleToken();
        Listener help = new Listener();
        client.submitHelpInfo(HelpPageMode.CREATE.ordinal(), help, "1", "", "Lost key", "", "");
        assertEquals("Lost key", ((HelpInfo) help.await().data).getContent());
    }

    @Test
    public void afterLogoutARejectedRequestRestartsNothing() throws Exception {
        register("Gus");
        Listener logout = new Listener();
        client.logout(context, logout);
        assertEquals(200, ((DataResponse) logout.await().data).getCode());
        assertEquals(40102, client.getHelpInfoList(context, 0, 1, 1000, "asc", 0).getErrorCode());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theServersErrorReachesTheCaller() throws Exception {
        AuthCodeData code = authCode("13900000000");
        Listener registered = new Listener();
        client.register(context, registered, "13900000000", "secret", "Eve", code.getAuthCode(), "forged");
        MemberData reply = (MemberData) registered.await().data;
        assertEquals(2, registered.type);
        assertEquals(40004, reply.getErrorCode());
        assertEquals("auth code is wrong", reply.getErrorMsg());
    }

    @Test
    public void anUploadedFileIsKeptUnderTheUrlItGets() throws Exception {
        register("Fay");
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        UploadResult result = client.uploadFile(context, file.getPath(), "photo.jpg", null);
        assertEquals(200, result.getCode());
        Bundle download = NetConnection.sendRequest(result.getUrl(), "GET", null, null);
        assertEquals("\u0001\u0002\u0003", download.getString("response"));
    }

    @Test
    public void anUnreachableServerGivesStatusOne() throws Exception {
        ApiClient.baseUrl = "http://127.0.0.1:9";
        Listener logout = new Listener();
        client.logout(context, logout);
        logout.await();
        assertEquals(1, logout.status);
        assertNull(logout.data);
    }
}
