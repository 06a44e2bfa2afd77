/*
 * Positions the filter indicator image once the filter list has been laid out. The listener
 * removes itself first, so it runs only once. It splits the layout height into four rows and
 * shifts the image down by filterIndex rows, both through its matrix and through a 1 ms translate
 * animation that keeps its end position.
 */
package com.meltavio.redscarf;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ImageOffsetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        final HelpFilterActivity activity;
        final LinearLayout layout;
        final ImageView imageView;

        ImageOffsetLayoutListener(HelpFilterActivity activity, LinearLayout layout, ImageView imageView) {
            this.activity = activity;
            this.layout = layout;
            this.imageView = imageView;
        }
        @Override
        public void onGlobalLayout() {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            activity.itemHeight = layout.getHeight() / 4;

            // For example, a 400 px layout gives 100 px rows, and filterIndex 2 gives a 200 px
            // offset.
            activity.offset = activity.filterIndex * activity.itemHeight;
            Matrix matrix = new Matrix();
            matrix.preTranslate(0, activity.offset);
            imageView.setImageMatrix(matrix);
            if (activity.offset != 0) {
                TranslateAnimation transAnimation = new TranslateAnimation(0, 0, 0, activity.offset);
                transAnimation.setFillAfter(true);
                transAnimation.setDuration(1);
                imageView.startAnimation(transAnimation);
            }
        }
    }
