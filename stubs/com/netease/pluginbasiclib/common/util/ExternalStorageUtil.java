// Stand-in for the host library's external storage helper.
package com.netease.pluginbasiclib.common.util;

import android.os.Environment;

public class ExternalStorageUtil {
    /** The external storage directory, ending in '/'. */
    public static String getExternalStorageDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return dir.endsWith("/") ? dir : dir + "/";
    }
}
