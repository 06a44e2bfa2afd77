package com.meltavio.redscarf.util;

import android.graphics.Bitmap;

/**
 * BitmapCache's LRU store, sized in bytes like the maxMemory/8 limit it is given.
 */
class BitmapLruCache extends android.support.v4.util.LruCache<String, Bitmap> {
  final BitmapCache owner;

  BitmapLruCache(BitmapCache owner, int maxSize)
  {
    super(maxSize);
    this.owner = owner;
  }

  @Override
  protected int sizeOf(String key, Bitmap bitmap)
  {
    // Bytes of pixel data, e.g. a 100×100 ARGB_8888 bitmap has 400 row bytes × 100 rows = 40000.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }
}
