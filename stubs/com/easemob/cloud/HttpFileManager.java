// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): downloads a chat
// file from its remote url (file: or http:) to a local path, reporting progress in percent.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpFileManager {
    public HttpFileManager(Context context, String serverUrl) {
    }

    /** Headers are sent with an http request. On failure the partial file is deleted. */
    public void downloadFile(String remoteFilePath, String localFilePath, Map<String, String> headers,
                             CloudOperationCallback callback) {
        File target = new File(localFilePath);
        try {
            URLConnection connection = new URL(remoteFilePath).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            long total = connection.getContentLengthLong();
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            callback.onSuccess(localFilePath);
        } catch (IOException e) {
            target.delete();
            callback.onError(e.getMessage());
        }
    }
}
