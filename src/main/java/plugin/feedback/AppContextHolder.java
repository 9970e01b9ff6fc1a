/*
 * Holds one context in an eagerly created process-wide instance. Code that has a context stores it
 * with setContext, and later code reads it with getContext, which returns null until the first
 * set. Each set replaces the previous context.
 */
package plugin.feedback;

import android.content.Context;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Keeps the plug-in's application context for code that has none at hand.
 */
public class AppContextHolder {
    /**
     * Patch hook that each method checks first.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private static AppContextHolder instance = new AppContextHolder();

    private Context context;

    public static AppContextHolder getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -707187701, new Object[0])) {
            return (AppContextHolder) $ledeIncementalChange.accessDispatch(null, -707187701, new Object[0]);
        }
        return instance;
    }

    public void setContext(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 437666132, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 437666132, new Object[]{context});
            return;
        }
        this.context = context;
    }

    public Context getContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -512593800, new Object[0])) {
            return (Context) $ledeIncementalChange.accessDispatch(this, -512593800, new Object[0]);
        }
        return context;
    }
}
