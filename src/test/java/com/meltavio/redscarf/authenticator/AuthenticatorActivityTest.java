/*
 * Each test starts its own local replacement server and a fresh sign-in activity, then checks the
 * message shown and which activity, if any, was started. idle runs the main looper for a fixed
 * stretch of real time so background requests can finish and post their results. The tests mix
 * clicks with direct ApiClient calls and borrow StartTest's helpers to type, register and follow
 * started activities.
 */
package com.meltavio.redscarf.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Environment;
import android.os.Looper;

import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.ApiClientTest;
import com.meltavio.redscarf.MainActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.StartTest;
import com.meltavio.redscarf.WelcomeActivity;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.RSUtils;
import com.velvovik.library.AppConfig;
import com.meltavio.redscarf.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in's refusals: empty fields, a wrong password or an unknown account keep the user on the
 * screen with the message, and a stored account that chat refuses at the start leads back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorActivityTest {

    /**
     * Rebuilt before every test, so no state on the screen carries over.
     */
    AuthenticatorActivity login;

    @Before
    public void setUp() throws Exception {
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
    }

    /**
     * A fixed wait of about one second rather than a condition; results arriving later are not
     * seen by the assertions that follow.
     */
    void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        StartTest.type(login, R.id.account_edit, "13700009999");
        login.findViewById(R.id.login_btn).performClick();
        // One idle is enough here: the refusal comes from the click itself, with no request to
        // wait for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.account_or_password_empty), ShadowToast.getTextOfLatestToast());
        StartTest.type(login, R.id.password_edit, "secret");
        login.findViewById(R.id.register_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.register_info_empty), ShadowToast.getTextOfLatestToast());
        // Waiting longer and still counting two toasts shows that neither click produced a further
        // message from a request.
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aChatAccountThatCannotBeMadeEndsTheRequest() throws Exception {
        // The dialog is checked right after the call, before the looper runs, and again once the
        // failure toast has appeared.
        ApiClient.getInstance().registerChat(login, login, "no name", "secret", "Ann");
        assertTrue(login.loadingDialog.isShowing());
        idle();
        assertEquals(login.getString(R.string.registration_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.loadingDialog.isShowing());
    }

    @Test
    public void aStoredAccountWhoseChatLoginFailsGoesBackToSignIn() throws Exception {
        // These flags, the account and the stored member together make up what the splash finds on
        // a later start.
        AppConfig.saveConfirmFlag(login, "is_guide_shown", true);
        AppConfig.saveConfirmFlag(login, "is_finish_per_info", true);
        AccountManager.get(login).addAccountExplicitly(new Account("13700008888", "com.meltavio.redscraf"), "secret", null);
        MemberData member = new MemberData();
        // A member id with no chat account behind it, so the chat login at the start fails.
        member.setUser_id("no-chat-account");
        RSUtils.setUserInfoData(login, member);

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(AuthenticatorActivity.class, StartTest.next(splash));
        assertEquals(true, splash.isFinishing());
        // The toast joins the app's fixed prefix with the error text the chat login returned.
        assertEquals("登录失败user not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionThatCannotBeRenewedLeadsBackToSignIn() throws Exception {
        assertEquals(MainActivity.class, StartTest.register(login, StartTest.newPhone(), "secret"));
        // Removes the MainActivity intent so the next check sees only the one started after the
        // failed renewal.
        shadowOf(login).getNextStartedActivity();
        AppConfig.saveConfirmFlag(login, "is_guide_shown", true);
        // With the access token stale and the refresh token replaced, the member request has to
        // renew the session and that renewal fails.
        ApiClientTest.staleToken();
        login.getSharedPreferences("api_client", 0).edit().putString("refresh_token", "expired").commit();
        ApiClient.getInstance().getMemberInfo(login, "10001", null);
        assertEquals(WelcomeActivity.class, StartTest.next(login));
        WelcomeActivity splash = StartTest.open(WelcomeActivity.class, login);
        assertEquals(AuthenticatorActivity.class, StartTest.next(splash));
    }
}
