package com.meltavio.redscarf.hxlibcode.videoutil;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.meltavio.redscarf.util.BitmapCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a video's first frame, cut to the thumbnail size, into a grid cell in the background;
 * the loads wait while the work is paused.
 */
public class ImageResizer {
	/**
	 * Two worker threads, so at most two frames decode at once and the rest wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Object pauseLock = new Object();
	private boolean pauseWork;
	/**
	 * Zero or less keeps the whole frame without cutting it.
	 */
	private int imageSize;

	public void setImageSize(int size) {
		imageSize = size;
	}

	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			pauseWork = pause;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * A cell that is bound to another video before the frame is ready keeps its new picture.
	 */
	public void loadImage(final String path, final ImageView imageView) {
		Bitmap cached = BitmapCache.getInstance().getBitmap(path);
		// The tag is set before the cache check, so a load still pending for this cell's old path
		// finds the change and does not overwrite it.
		imageView.setTag(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Read now, so a later setImageSize leaves loads that are already queued unchanged.
		final int size = imageSize;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					// A loop, because wait can return spuriously and the work may be paused again
					// before this thread runs.
					while (pauseWork) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							// An interrupted load is dropped without touching the cache or the
							// cell.
							return;
						}
					}
				}
				// Decoded outside the lock, so setPauseWork and the other worker are not held up
				// by it.
				Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
				// An unreadable video gives null; the cell keeps whatever it already shows.
				if (frame == null) {
					return;
				}
				final Bitmap thumb = size > 0 ? ThumbnailUtils.extractThumbnail(frame, size, size) : frame;
				// Cached even if the cell has moved on, so binding that video again shows it at
				// once.
				BitmapCache.getInstance().putBitmap(path, thumb);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread, because the cell may have been rebound
						// while the frame was decoding.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(thumb);
						}
					}
				});
			}
		});
	}
}
