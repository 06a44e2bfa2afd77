// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a video message with
// its thumbnail.
package com.easemob.chat;

import android.net.Uri;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        super(videoFile);
        this.localThumb = thumbPath;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    void upload() {
        super.upload();
        thumbnailUrl = localThumb == null ? null : Uri.fromFile(new File(localThumb)).toString();
    }
}
