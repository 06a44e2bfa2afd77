/*
 * LRU cache for BitmapLoader. Each entry costs its pixel bytes divided by 1024, so maxSize must
 * also be given in KB.
 */
package com.meltavio.redscarf.util;

import android.graphics.Bitmap;

class BitmapMemoryCache extends android.support.v4.util.LruCache<String, Bitmap> {

  final BitmapLoader owner;

  BitmapMemoryCache(BitmapLoader owner, int maxSize)
  {
    super(maxSize);
    this.owner = owner;
  }

  // 以KB为单位计算
  protected int sizeOfBitmap(String key, Bitmap bitmap) 
  {
    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
  }

  @Override
  protected int sizeOf(String key, Bitmap bitmap) 
  {
    return sizeOfBitmap(key, bitmap);
  }
}
