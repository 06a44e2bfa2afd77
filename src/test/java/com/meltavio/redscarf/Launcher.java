package com.meltavio.redscarf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * The start command's host (the device's part only, no app logic): starts the manifest's launcher
 * activity with the app's own Application class, keeps the main looper running, follows each
 * activity the app starts, destroys the finished ones and prints the texts on screen and the
 * toasts. A device's user input can be given as -Dinput="hint=text|label|...": each step types text
 * into the field with that hint, or taps the view showing that label, once the screen shows it and
 * has settled. It ends when the screen stays the same for five seconds. Not a test: the normal test
 * run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Flushes on every println, so each line appears as soon as it is printed, and always writes
     * UTF-8 whatever the platform's default encoding is.
     */
    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    @Test
    public void run() throws Exception {
        // A device: storage mounted, and a bound service is the real one, created on its first bind.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set before the launcher activity starts, so the first screen's binds already see it.
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        out.println("application: " + app.getClass().getName());
        Deque<String> input = new ArrayDeque<String>();
        String steps = System.getProperty("input", "");
        // An empty property would otherwise split into one empty step.
        if (!steps.isEmpty()) {
            // Escaped because split takes a regex, and a bare | would split between every
            // character.
            input.addAll(Arrays.asList(steps.split("\\|")));
        }
        List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
        stack.add(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        Activity activity = stack.get(0).get();
        String shown = texts(roots(activity));
        out.println(shown);
        int toasts = 0;
        long quietSince = System.currentTimeMillis();
        // Ends once five seconds pass with no new screen text, no new activity and no input step.
        // Toasts alone do not keep it running.
        while (System.currentTimeMillis() - quietSince < 5000) {
            // Each round advances the looper clock by 100 ms so delayed posts run. The sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Finished activities are destroyed; the one below the top comes back when the top goes.
            boolean topGone = false;
            // Walks from the top down, so removing index i leaves the lower indexes valid. Once
            // the top is gone, the one below it is already stopped and is only destroyed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean onTop = i == stack.size() - 1 && !topGone;
                    close(stack.remove(i), onTop);
                    topGone |= onTop;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // A new task empties the whole stack first. Only the first activity closed was on
                // screen.
                while ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
                    close(stack.remove(stack.size() - 1), !topGone);
                    topGone = true;
                }
                // The activity being covered is paused and stopped, unless it has already left the
                // screen.
                if (!stack.isEmpty() && !topGone) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(start(next));
            } else if (topGone && !stack.isEmpty()) {
                // With no new activity, the one now on top comes back to the screen.
                stack.get(stack.size() - 1).restart().resume();
            }
            if (stack.isEmpty()) {
                break;
            }
            // A new top activity: shown is cleared so its screen always prints, and the quiet
            // timer restarts.
            if (stack.get(stack.size() - 1).get() != activity) {
                activity = stack.get(stack.size() - 1).get();
                shown = null;
                quietSince = System.currentTimeMillis();
            }
            // Counting keeps each toast from printing twice. Two toasts in one round print only
            // the later text, once.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<View> roots = roots(activity);
            String screen = texts(roots);
            if (!screen.equals(shown)) {
                out.println(screen);
                shown = screen;
                quietSince = System.currentTimeMillis();
            }
            // The user acts on a screen that has settled and shows no progress dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean busy = dialog instanceof ProgressDialog && dialog.isShowing();
            // A step is taken only after more than a second without change. A step that matches no
            // view stays queued and is tried again each round.
            if (!input.isEmpty() && !busy && System.currentTimeMillis() - quietSince > 1000
                    && step(roots, input.peek())) {
                out.println("  > " + input.poll());
                quietSince = System.currentTimeMillis();
            }
        }
        if (!input.isEmpty()) {
            // The first step not taken. The steps after it were never tried.
            out.println("input not shown on screen: " + input.peek());
        }
    }

    /**
     * The intent must name a component. setup takes the activity through create, start and resume
     * until it is visible.
     */
    private ActivityController<? extends Activity> start(Intent intent) {
        out.println("== " + intent.getComponent().getShortClassName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys an activity, pausing and stopping it first when it was the one on screen. */
    private void close(ActivityController<? extends Activity> controller, boolean onTop) {
        if (onTop) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    private List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<View>();
        roots.add(activity.getWindow().getDecorView());
        // Only the latest dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private String texts(List<View> roots) {
        List<View> views = new ArrayList<View>();
        for (View root : roots) {
            collect(root, views);
        }
        StringBuilder sb = new StringBuilder();
        for (View view : views) {
            // Non-text views are skipped. Buttons are TextViews, so they print as <label>. An
            // EditText with hint Name and text Wu prints "  [Name: Wu]".
            if (!(view instanceof TextView)) {
                continue;
            }
            TextView text = (TextView) view;
            if (text instanceof EditText) {
                sb.append("  [").append(text.getHint()).append(": ").append(text.getText()).append("]\n");
            } else if (text.isClickable()) {
                sb.append("  <").append(text.getText()).append(">\n");
            } else if (text.getText().length() > 0) {
                sb.append("  ").append(text.getText()).append('\n');
            }
        }
        return sb.toString();
    }

    private void collect(View view, List<View> views) {
        // A hidden or gone view hides its whole subtree. Views are listed depth first, parents
        // before children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    /** Types into the field with the step's hint, or taps the view with its label. */
    private boolean step(List<View> roots, String step) {
        List<View> views = new ArrayList<View>();
        for (View root : roots) {
            collect(root, views);
        }
        // eq is 0 for a step starting with '=', which matches no view, so it stays queued. Only
        // the first '=' splits, so "Name=a=b" types "a=b" into the field with hint Name.
        int eq = step.indexOf('=');
        for (View view : views) {
            if (eq > 0 && view instanceof EditText
                    && step.substring(0, eq).equals(String.valueOf(((EditText) view).getHint()))) {
                ((EditText) view).setText(step.substring(eq + 1));
                return true;
            }
            // The first matching view in tree order wins.
            if (eq < 0 && view instanceof TextView && step.equals(((TextView) view).getText().toString())) {
                // Climbs to the nearest clickable ancestor, so a label inside a clickable row taps
                // the row. With none, the topmost view of the window is clicked.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return true;
            }
        }
        return false;
    }
}
