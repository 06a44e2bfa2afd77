/*
 * Builds dialogs, empty views and drawables in code, and formats distances and paths for display.
 * createEmptyLayout hands off to createEmptyView, so both attach a hidden view that callers reveal
 * when a list is empty. downloadFile is the one asynchronous helper: it streams on a new thread
 * and posts every listener call through a main-looper Handler, so the listener may touch views.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velvovik.library.util.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Dialogs, placeholder views and small formatting helpers shared by the screens.
 */
public class DialogUtils {

    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touches outside never close it, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * An image over a line of text, shown when a list is empty. It starts hidden and is added on
     * top of the activity's content, or of parent when one is given.
     */
    public static LinearLayout createEmptyView(Context context, ViewGroup parent, int imageRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Hidden until the caller has an empty list to show, since at MATCH_PARENT it would
        // otherwise sit over the content.
        layout.setVisibility(View.GONE);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a parent the context must be an Activity, or the cast below throws
        // ClassCastException.
        if (parent != null) {
            parent.addView(layout, params);
        } else {
            ((Activity) context).addContentView(layout, params);
        }
        return layout;
    }

    /**
     * The empty view of a fragment, added to its root view.
     */
    public static LinearLayout createEmptyLayout(Context context, View rootView, int imageRes, String text) {
        // A null context falls back to the root view's own, and rootView must be a ViewGroup for
        // the cast to succeed.
        return createEmptyView(context != null ? context : rootView.getContext(), (ViewGroup) rootView,
                imageRes, text);
    }

    /**
     * A rounded frame: fillColor inside, the strokeColorRes colour on its edge, and the
     * pressedColorRes colour inside while pressed.
     */
    public static Drawable createBorderDrawable(Context context, int radius, int fillColor, int strokeWidth,
                                                int strokeColorRes, int pressedColorRes) {
        // strokeColorRes and pressedColorRes are resource ids resolved here, while fillColor is
        // already a colour value, so these int parameters take different kinds of value.
        int strokeColor = context.getResources().getColor(strokeColorRes);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(fillColor);
        normal.setStroke(strokeWidth, strokeColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius);
        pressed.setColor(context.getResources().getColor(pressedColorRes));
        pressed.setStroke(strokeWidth, strokeColor);
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state goes first because a StateListDrawable picks the first state set that
        // matches, and the empty set matches everything; in the other order the pressed look would
        // never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    /**
     * Gives a grid inside a scrolling page the height of all its rows.
     */
    public static void adjustHeight(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        if (adapter == null) {
            return;
        }
        // Clamped to at least 1 so a zero or negative column count cannot stall or reverse the
        // loop's step.
        int columns = Math.max(1, grid.getNumColumns());
        int height = 0;
        // Measures only the first item of each row and takes it as that row's height; for example,
        // 7 items in 3 columns measures items 0, 3 and 6, giving three rows.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, grid);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight() + grid.getVerticalSpacing();
        }
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        // Padding is added once, on top of the rows and their spacing, so the grid is tall enough
        // to need no scrolling of its own.
        params.height = height + grid.getPaddingTop() + grid.getPaddingBottom();
        grid.setLayoutParams(params);
    }

    /**
     * The distance between two points, as "850m" or "1.2km".
     */
    public static String formatDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        // Below 1000 m the metres are truncated, not rounded, so 850.9 gives "850m". From 1000 m
        // on it shows one decimal of kilometres, so 1234 m gives "1.2km", with the default
        // locale's decimal mark.
        if (results[0] < 1000) {
            return (int) results[0] + "m";
        }
        return String.format("%.1fkm", results[0] / 1000);
    }

    /**
     * A local path as a plain file path, without a "file://" scheme.
     */
    public static String formatPath(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    /**
     * Downloads url into path on a thread of its own, resuming at start bytes; the listener hears
     * the progress in percent and the end on the main thread.
     */
    public static void downloadFile(final String url, final String path, final long start,
                                    final DownloadListener listener) {
        // Created on the calling thread but bound to the main looper, so every post runs on the UI
        // thread whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (start > 0) {
                        // Asks the server for the file from byte start onward; for example,
                        // "bytes=4096-" resumes after 4096 bytes already on disk.
                        connection.setRequestProperty("Range", "bytes=" + start + "-");
                    }
                    // The content length then counts only the remaining bytes, so start is added
                    // back to get the whole size used for the percentage.
                    long total = start + connection.getContentLength();
                    File file = new File(path);
                    // Creates missing parent folders before the file stream is opened.
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    // Appends when resuming, so the earlier bytes stay and the new ones follow
                    // them; a fresh download truncates the file.
                    OutputStream out = new FileOutputStream(file, start > 0);
                    byte[] buffer = new byte[8192];
                    long done = start;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent of the whole file, counting resumed bytes: start 500, total 1000
                        // and 250 bytes read give 750 * 100 / 1000 = 75. The multiplication is
                        // done in long, and a non-positive total reports 0 instead of dividing by
                        // zero.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // One post per buffer read, so the listener may hear the same percent
                        // several times.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    // Posted only after the loop has written every byte and closed the streams, so
                    // the file is finished when onComplete runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                } catch (Exception e) {
                    // Any exception while connecting, reading or writing ends in onFailed, and
                    // bytes already written stay in the file.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
