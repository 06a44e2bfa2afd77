/*
 * Receives an upload's result together with the file that was sent.
 */
package com.meltavio.redscarf.net;

import com.velvovik.library.data.UploadResult;
import com.velvovik.library.data.FileData;

public interface UploadCallback {
    public void onUploaded(UploadResult result, FileData file);
}
