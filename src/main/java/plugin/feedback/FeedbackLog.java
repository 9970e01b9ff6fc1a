/*
 * Filters log calls by the static logLevel before passing them to android.util.Log; both error
 * methods skip the filter. debug and info only forward to d and i. print takes its tag from the
 * caller's class. Each method first checks the static $ledeIncementalChange patch hook.
 */
package plugin.feedback;

import android.util.Log;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Log output through android.util.Log. A message is written when its level is at most logLevel:
 * 0 errors only, 1 warnings, 2 info, 3 debug.
 */
public class FeedbackLog {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Public and mutable. The default of 0 lets only error output through; setting it to 2 shows
     * info, warnings and errors, but not debug.
     */
    public static int logLevel = 0;

    public static void d(String tag, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2132283007, new Object[]{tag, msg})) {
            $ledeIncementalChange.accessDispatch(null, 2132283007, new Object[]{tag, msg});
            return;
        }
        // Debug output needs level 3, the highest. For example, at level 2 this call writes
        // nothing.
        if (logLevel >= 3) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1755854482, new Object[]{tag, msg})) {
            $ledeIncementalChange.accessDispatch(null, -1755854482, new Object[]{tag, msg});
            return;
        }
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1043916164, new Object[]{tag, msg})) {
            $ledeIncementalChange.accessDispatch(null, 1043916164, new Object[]{tag, msg});
            return;
        }
        // Info needs level 2 or more.
        if (logLevel >= 2) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -245243703, new Object[]{tag, msg})) {
            $ledeIncementalChange.accessDispatch(null, -245243703, new Object[]{tag, msg});
            return;
        }
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1038395743, new Object[]{tag, msg})) {
            $ledeIncementalChange.accessDispatch(null, -1038395743, new Object[]{tag, msg});
            return;
        }
        // Warnings need level 1 or more.
        if (logLevel >= 1) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1251175459, new Object[]{tag, msg})) {
            $ledeIncementalChange.accessDispatch(null, 1251175459, new Object[]{tag, msg});
            return;
        }
        // Written at every logLevel. String.valueOf turns a null message into the text "null"
        // before it reaches Log.e.
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 46697394, new Object[]{tag, msg, tr})) {
            $ledeIncementalChange.accessDispatch(null, 46697394, new Object[]{tag, msg, tr});
            return;
        }
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Debug output tagged with the caller's class name.
     */
    public static void print(Object caller, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2124294490, new Object[]{caller, msg})) {
            $ledeIncementalChange.accessDispatch(null, 2124294490, new Object[]{caller, msg});
            return;
        }
        // A null caller throws NullPointerException. The message goes through d, so it appears
        // only at logLevel 3.
        d(caller.getClass().getSimpleName(), String.valueOf(msg));
    }
}
