// Stand-in for the host library's string, Uri, stream and unit helpers.
package com.netease.pluginbasiclib.common.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;

public class Tools {

    /** The query parameters of the Uri, name to (first) value; empty when it has none. */
    public static HashMap<String, String> parseParams(Uri uri) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static int getPixelByDip(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getStackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** Full-width dots ('．') become '.'. */
    public static String filterChineseDot(String s) {
        return s == null ? null : s.replace('\uFF0E', '.');
    }

    /** The number, or 0 when the text is not one. */
    public static int strToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** One decimal ("9.0") when oneDecimal, else without a trailing ".0" ("9"). */
    public static String floatToStr(float f, boolean oneDecimal) {
        String s = String.format(Locale.US, "%.1f", f);
        return oneDecimal || !s.endsWith(".0") ? s : s.substring(0, s.length() - 2);
    }

    public static byte[] inputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
