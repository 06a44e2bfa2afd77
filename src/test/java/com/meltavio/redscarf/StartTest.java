/*
 * Drives the app's start through Robolectric activities against a local replacement server started
 * before each test, moving from screen to screen by reading the intent an activity started and
 * building the next activity from it. The helpers are public and static so other test classes
 * reuse them: next waits for a started activity, open builds it, type fills a field, newPhone
 * hands out numbers and register runs the sign-up form. The test's steps depend on their order,
 * since the login uses the phone and password registered just before it.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.meltavio.redscarf.authenticator.AuthenticatorActivity;
import com.meltavio.redscarf.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The start: splash, guide on the first run, sign-in, and registering or logging in reaches the
 * main page, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Counter behind newPhone; being static it keeps counting across tests in the same run, so
     * each call gives a number not handed out before.
     */
    static int phones;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port; the port it returns goes into the client's base
        // URL so every request in the test reaches that local server.
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the UI thread, and lets background work go on, until the activity starts another. */
    public static Class<?> next(Activity from) throws Exception {
        // At most 400 rounds, so it gives up after about 4 s of real sleeping plus 20 s of looper
        // time and returns null, which a caller's assertEquals reports as a mismatch.
        for (int i = 0; i < 400; i++) {
            // idleFor also advances the looper clock, so posts delayed by up to 50 ms per round
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Peeking leaves the intent queued, so open can still take it afterwards.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null) {
                return Class.forName(intent.getComponent().getClassName());
            }
            // The real sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(10);
        }
        return null;
    }

    public static <T extends Activity> T open(Class<T> type, Activity from) {
        // Takes the intent the previous activity started, so the new activity gets its extras; a
        // second call for the same start gets a later intent or null.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String newPhone() {
        // The first call gives "13700000001", the third "13700000003".
        return "1370000" + String.format("%04d", ++phones);
    }

    /** Registers a new member on the sign-in screen and returns the activity it started. */
    public static Class<?> register(AuthenticatorActivity login, String phone, String password) throws Exception {
        type(login, R.id.account_edit, phone);
        login.findViewById(R.id.get_auth_code_btn).performClick();
        EditText code = (EditText) login.findViewById(R.id.auth_code_edit);
        // Waits until the app fills the code field after the code request; if it never does, the
        // form is sent with an empty code.
        for (int i = 0; i < 400 && code.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        type(login, R.id.password_edit, password);
        type(login, R.id.nickname_edit, "Ann");
        login.findViewById(R.id.register_btn).performClick();
        return next(login);
    }

    @Test
    public void firstRunGoesThroughGuideToSignInAndRegisterOrLoginReachesMain() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(AppGuideActivity.class, next(splash));
        AppGuideActivity guide = open(AppGuideActivity.class, splash);
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertEquals(AuthenticatorActivity.class, next(guide));

        String phone = newPhone();
        AuthenticatorActivity login = open(AuthenticatorActivity.class, guide);
        assertEquals(MainActivity.class, register(login, phone, "secret"));
        // Removes the MainActivity intent that next only peeked, so it no longer sits in login's
        // queue.
        shadowOf(login).getNextStartedActivity();

        // The account signed in before had another nickname.
        RedScarfApplication.currentUserNick = "Bob";
        login = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        type(login, R.id.account_edit, phone);
        type(login, R.id.password_edit, "secret");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class, next(login));
        // Logging in replaced "Bob" with the nickname registered above.
        assertEquals("Ann", RedScarfApplication.currentUserNick);

        // A later start skips the guide and signs in with the stored account.
        splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class, next(splash));
    }
}
