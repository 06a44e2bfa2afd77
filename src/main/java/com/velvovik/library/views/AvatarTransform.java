package com.velvovik.library.views;

import android.content.Context;

/**
 * Picasso transformation for avatars: a round crop.
 */
public class AvatarTransform extends RoundTransformation {
    /**
     * The key is this class's name, so its results are cached apart from AvatarTransformation's.
     */
    public AvatarTransform(Context context) {
        super(context);
    }
}
