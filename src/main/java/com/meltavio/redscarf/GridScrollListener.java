/*
 * Scroll listener that pauses the image resizer's work during a fling on devices older than
 * Honeycomb and resumes it on any other scroll state.
 */
package com.meltavio.redscarf;

import android.widget.AbsListView;

import com.meltavio.redscarf.hxlibcode.videoutil.Utils;

/** 设置滚动监听 */
class GridScrollListener implements AbsListView.OnScrollListener{
        final ImageGridAdapter owner;

        GridScrollListener(ImageGridAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // On Honeycomb and later, a fling leaves the pause flag as it was.
            if (scrollState == SCROLL_STATE_FLING) {
                if (!Utils.hasHoneycomb())
                    owner.imageResizer.setPauseWork(true);
            } else {
                owner.imageResizer.setPauseWork(false);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
