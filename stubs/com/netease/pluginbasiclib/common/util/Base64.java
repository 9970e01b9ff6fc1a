// Stand-in for the host library's Base64 encoder.
package com.netease.pluginbasiclib.common.util;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
