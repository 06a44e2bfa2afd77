// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): file transfer
// progress (percent) and outcome.
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String msg);

    void onProgress(int progress);
}
