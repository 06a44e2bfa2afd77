// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a picture message.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
