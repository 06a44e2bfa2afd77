package com.velvovik.library.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads images from URLs or local paths into views at one fixed size through Picasso; a screen
 * pauses its fetchers while it is in the background and cancels them when it is destroyed.
 */
public class ImageFetcher {
    private final int imageSize;
    private Picasso picasso;
    private int loadingImage;

    public ImageFetcher(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    /** Binds the fetcher to the loader; Picasso keeps its own disk cache, not the named folder. */
    public void init(Context context, String cacheDirName) {
        // init must run before loadImage, exitTaskEarly or destroy. Until then picasso is null.
        picasso = Picasso.with(context);
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    /** A path without a scheme is a local file; skipMemoryCache loads it afresh. */
    public void loadImage(String url, ImageView imageView, boolean skipMemoryCache) {
        // For example, "/storage/a.jpg" has no scheme and loads as a file. An http or content uri
        // goes to Picasso as it is.
        RequestCreator request = Uri.parse(url).getScheme() == null ? picasso.load(new File(url)) : picasso.load(url);
        // 0 means no placeholder was set.
        if (loadingImage != 0) {
            request.placeholder(loadingImage);
        }
        if (skipMemoryCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE);
        }
        // The image is resized to a square and center-cropped, so non-square images lose their
        // edges. tag(this) is what pause, resume and cancel act on.
        request.resize(imageSize, imageSize).centerCrop().tag(this).into(imageView);
    }

    /** True holds back the loads of this fetcher, false lets them go on. */
    public void exitTaskEarly(boolean exit) {
        if (exit) {
            picasso.pauseTag(this);
        } else {
            picasso.resumeTag(this);
        }
    }

    public void destroy() {
        picasso.cancelTag(this);
    }
}
