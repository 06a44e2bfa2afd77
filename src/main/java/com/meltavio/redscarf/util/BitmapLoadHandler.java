/*
 * Handler that delivers a bitmap decoded in the background to the thread that created it. The
 * no-argument constructor binds to that thread's Looper, and handleMessage passes msg.obj and the
 * stored path to the caller's callback.
 */
package com.meltavio.redscarf.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadHandler extends Handler {
  final BitmapLoader loader;
  final ImageLoadCallback callback;
  final String path;

  BitmapLoadHandler(BitmapLoader loader, ImageLoadCallback callback, String path)
  {
    super();
    this.loader = loader;
    this.callback = callback;
    this.path = path;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    callback.onImageLoaded((Bitmap) msg.obj, path);
  }
}
