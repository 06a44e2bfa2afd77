/*
 * Loads bitmaps asynchronously behind an in-memory LRU cache keyed by path, shared through one
 * eager instance. loadBitmap and loadThumbnail return a cached bitmap at once. On a miss they
 * return null and queue a LoadBitmapTask on a 20-thread pool. That task decodes the image, posts
 * it through a BitmapLoadHandler to the callback, and then stores it with putCachedBitmap.
 */
package com.meltavio.redscarf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {

  private static BitmapLoader instance = new BitmapLoader();

  private ExecutorService executor = Executors.newFixedThreadPool(20);

  private android.support.v4.util.LruCache<String, Bitmap> memoryCache;

  private BitmapLoader()
  {
    // The heap limit is taken in KB to match BitmapMemoryCache, which sizes entries in KB, and a
    // quarter of it goes to the cache. For example, a 256 MB heap is 262144 KB, giving 65536 KB.
    int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
    int cacheSize = maxSize / 4;
    memoryCache = new BitmapMemoryCache(this, cacheSize);
  }

  /**
   * Uses the smaller of the rounded width and height ratios, so one side may stay above its limit.
   * A zero limit keeps scale 1. Example: 4000x3000 into 1000x1000 gives ratios 4 and 3, so 3.
   */
  private int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) 
  {
    int inSampleSize = 1;
    if (maxWidth != 0 && maxHeight != 0) 
    {
      final int width = options.outWidth;
      final int height = options.outHeight;
      if (width > maxWidth || height > maxHeight) 
      {
        inSampleSize = Math.round((float) width / (float) maxWidth);
        final int heightRatio = Math.round((float) height / (float) maxHeight);
        if (inSampleSize >= heightRatio) 
        {
          inSampleSize = heightRatio;
        }
      }
    }
    return inSampleSize;
  }

  private Bitmap getCachedBitmap(String path)
  {
    return this.memoryCache.get(path);  
  }

  Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) 
  {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass fills only outWidth and outHeight without allocating pixels, so the sample
    // size can be chosen before the real decode.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  public static BitmapLoader getInstance()
  {
    return instance;
  }

  /**
   * Keeps the first bitmap stored for a path and skips null results.
   */
  final void putCachedBitmap(String path, Bitmap bitmap)
  {
    if(getCachedBitmap(path) == null && bitmap != null)
    {
      memoryCache.put(path, bitmap);
    }
  }

  public Bitmap loadThumbnail(Context context, int id, String path, Point limit, ImageLoadCallback callback)
  {
    Bitmap bitmap = this.getCachedBitmap(path);
    BitmapLoadHandler loaderHandler = new BitmapLoadHandler(this, callback, path);
    // On a hit the callback is never invoked, and the caller must use the returned bitmap
    // directly.
    if(bitmap == null) 
    {
      executor.execute(new LoadBitmapTask(this, path, limit, context, id, loaderHandler));
    }
    return bitmap;
  }

  public Bitmap loadBitmap(String path, Point limit, ImageLoadCallback callback)
  {
    Bitmap bitmap = this.getCachedBitmap(path);
    BitmapLoadHandler loaderHandler = new BitmapLoadHandler(this, callback, path);
    if(bitmap == null)
    {
      executor.execute(new LoadBitmapTask(this, path, limit, null, 0, loaderHandler));
    }
    return bitmap;
  }

  
}
