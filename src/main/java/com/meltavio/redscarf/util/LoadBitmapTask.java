/*
 * Background job run on BitmapLoader's pool. It fetches a bitmap, sends it to the handler for
 * delivery on the requester's thread, then caches it.
 */
package com.meltavio.redscarf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

class LoadBitmapTask implements Runnable {
  final BitmapLoader loader;
  final String path;
  final Point size;
  final Context context;
  final int id;
  final Handler handler;

  LoadBitmapTask(BitmapLoader loader, String path, Point size, Context context, int id, Handler handler)
  {
    this.loader = loader;
    this.path = path;
    this.size = size;
    this.context = context;
    this.id = id;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    Bitmap bitmap;
    // Paths containing "thumbnails" read the MediaStore micro thumbnail for id, which needs a
    // non-null context. loadBitmap passes null, so such paths must come through loadThumbnail.
    if(path.contains("thumbnails")) 
    {
      bitmap = MediaStore.Images.Thumbnails.getThumbnail(
          context.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND,
          null);
    } else
    {
      // A null size gives zero limits, which keeps full resolution.
      bitmap = loader.decodeSampledBitmap(path, size == null ? 0 : size.x, size == null ? 0
          : size.y);
    }
    Message msg = handler.obtainMessage();
    msg.obj = bitmap;
    handler.sendMessage(msg);
    // Runs after sending, so a null bitmap still reaches the callback but is never cached.
    loader.putCachedBitmap(path, bitmap);
  }
}
