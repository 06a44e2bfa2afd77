package com.meltavio.redscarf.adapter;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the checkbox bounce of FileGridAdapter; the bounce needs no end action.
 */
class BounceAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Kept only as a back-reference; no callback is overridden.
     */
    final FileGridAdapter owner;

    BounceAnimatorListener(FileGridAdapter fileGridAdapter) {
        this.owner = fileGridAdapter;
    }
}
