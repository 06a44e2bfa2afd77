/*
 * Once the grid is laid out, this sizes the thumbnail cells. It fits as many columns as thumbSize
 * plus thumbSpacing allows and gives the resulting width to the adapter as the thumbnail height.
 */
package com.meltavio.redscarf;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.meltavio.redscarf.hxlibcode.videoutil.Utils;

class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        final ImageGridAdapter owner;
        final GridView grid;

        GridColumnLayoutListener(ImageGridAdapter owner, GridView grid) {
            this.owner = owner;
            this.grid = grid;
        }

        @TargetApi(16)
        @Override
        public void onGlobalLayout() {
            int colCount = (int) Math.floor(grid.getWidth()
                    / (owner.thumbSize + owner.thumbSpacing));
            // For example, a 720 px grid with 100 px thumbnails and 20 px spacing gives 6 columns,
            // each 720/6 - 20 = 100 px. While the width is still 0 the count is 0, so the listener
            // stays registered until a real layout arrives.
            if (colCount > 0) {
                int colWidth = grid.getWidth() / colCount - owner.thumbSpacing;
                owner.gridAdapter.setThumbnailHeight(colWidth);
                if (Utils.hasJellyBean()) {
                    grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    grid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        }
    }
