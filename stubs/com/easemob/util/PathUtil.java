// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): where chat files of
// the logged-in user are kept (app files dir / chat / user / image).
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File userDir;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by the chat manager at login. */
    public void initDirs(Context context, String username) {
        userDir = new File(new File(context.getFilesDir(), "chat"), username);
    }

    public File getImagePath() {
        return dir("image");
    }

    private File dir(String name) {
        File dir = new File(userDir, name);
        dir.mkdirs();
        return dir;
    }
}
