// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a message carrying a
// file. Sending "uploads" it: the remote url is the sender's file, which HttpFileManager copies on download.
package com.easemob.chat;

import android.net.Uri;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Cloneable {
    String fileName;
    String localUrl;
    String remoteUrl;

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void upload() {
        remoteUrl = Uri.fromFile(new File(localUrl)).toString();
    }

    @Override
    MessageBody copy() {
        try {
            FileMessageBody copy = (FileMessageBody) clone();
            copy.localUrl = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
