// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): result callback.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
