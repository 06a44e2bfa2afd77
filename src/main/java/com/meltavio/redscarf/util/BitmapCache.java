/*
 * Process-wide bitmap cache keyed by file path. getInstance builds it lazily under the class lock,
 * and every get and put goes straight to the underlying LRU cache.
 */
package com.meltavio.redscarf.util;

import android.graphics.Bitmap;

public class BitmapCache
{
  private static BitmapCache instance = null;
  private android.support.v4.util.LruCache<String, Bitmap> cache = null;

  private BitmapCache()
  {
    // Capacity is one eighth of the VM's maximum heap as a byte count. For example, a 64 MB heap
    // gives 8388608.
    cache = new BitmapLruCache(this,
        (int) (Runtime.getRuntime().maxMemory() / 8L));
  }

  public static synchronized BitmapCache getInstance()
  {
    if(instance == null)
    {
      instance = new BitmapCache();
    }
    return instance;
  }

  public Bitmap getBitmap(String filePath)
  {
    return cache.get(filePath);
  }

  public Bitmap putBitmap(String filePath, Bitmap bitmap)
  {
    return cache.put(filePath, bitmap);
  }
}
