package com.velvovik.library.views;

import android.content.Context;

/**
 * Picasso transformation for avatars: a round crop.
 */
public class AvatarTransformation extends RoundTransformation {
    /**
     * The key is this class's name, so its results are cached apart from AvatarTransform's.
     */
    public AvatarTransformation(Context context) {
        super(context);
    }
}
