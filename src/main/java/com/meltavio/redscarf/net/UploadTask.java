/*
 * Runnable that uploads one file through ApiClient on whatever thread runs it, then passes the
 * result and the file to the callback.
 */
package com.meltavio.redscarf.net;

import android.content.Context;
import android.util.Log;

import com.velvovik.library.RequestListener;
import com.velvovik.library.data.UploadResult;
import com.velvovik.library.data.FileData;
import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.util.DialogUtils;

public class UploadTask implements Runnable {

    private Context context;
    private FileData file;
    private UploadCallback callback;

    public UploadTask(Context context, FileData file) {
        this.file = file;
        this.context = context;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.e("uploadRunner", "path:" + file.getPath());
        // The context doubles as the request listener, so it must implement RequestListener or
        // this cast throws.
        UploadResult result = ApiClient.getInstance().uploadFile(context, DialogUtils.formatPath(file.getPath()), file.getName(), (RequestListener) context);
        // setCallback must be called before run, because callback is used directly here.
        callback.onUploaded(result, file);
    }

}
