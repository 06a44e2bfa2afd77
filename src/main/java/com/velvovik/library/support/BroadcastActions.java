/*
 * Builds broadcast action strings by appending a fixed suffix to the application's package name,
 * and creates the upload Intent that carries a transfer task's id.
 */
package com.velvovik.library.support;

import android.content.Intent;

import com.velvovik.library.CustomApplication;

public class BroadcastActions {

    /**
     * Read once when the class is loaded, so the application instance must exist before any action
     * constant is first touched; for package a.b, openAction is a.b.open.
     */
    static final String packageName = CustomApplication.getInstance().getPackageName();

    /**
     * 打开文件
     */
    public static final String openAction = packageName + ".open";

    /**
     * 分享
     */
    public static final String shareAction = packageName + ".share";

    /**
     * 下载
     */
    public static final String downloadAction = packageName + ".download";

    /**
     * 上传
     */
    public static final String uploadAction = packageName + ".upload";

    /**
     * 查看版本
     */
    public static final String versionViewAction = packageName + ".version_view";

    /**
     * 图库
     */
    public static final String galleryAction = packageName + ".gallery";

    /**
     * 错误
     */
    public static final String errorAction = packageName + ".error";


    public final static Intent createUploadIntent(TransferTask item) {
        Intent intent = new Intent(uploadAction);
        intent.putExtra("extra.id", item.id);
        return intent;
    }

}
