package com.meltavio.redscarf.net;

import com.velvovik.library.data.BaseData;
import com.velvovik.library.data.FileData;

/**
 * Completion hook for UploadTask, called on the thread that ran the task.
 */
public interface UploadCallback {
    public void onUploaded(BaseData result, FileData file);
}
