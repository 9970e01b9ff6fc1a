/*
 * Stores and reads string and int values in the app's default SharedPreferences through one shared
 * instance. init must run first: it records the Context on the shared instance and opens the
 * preferences. Every read or write then calls ensurePrefs, which reopens the preferences from that
 * context if the static prefs field is still null. Without an opened preferences handle, reads
 * return an empty string and writes are dropped. Each method first checks the static
 * $ledeIncementalChange hook and, when it reports a patch for that method, forwards the call to
 * accessDispatch instead of running its own body.
 */
package plugin.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.lede.patchbase.LedeIncementalChange;

@SuppressLint("NewApi")
public class PrefsStore
{
    public static PrefsStore getInstance()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 564703965, new Object[]{}))
        {
            return (PrefsStore) $ledeIncementalChange.accessDispatch(null, 564703965, new Object[]{});
        }

        return instance;
    }

    public void init(Context ctx)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 437666132, new Object[]{ctx}))
        {
            $ledeIncementalChange.accessDispatch(this, 437666132, new Object[]{ctx});
            return;
        }

        // The context is stored on the shared instance, not necessarily on this one. prefs is
        // static, so opening it here serves every PrefsStore and subclass instance.
        instance.context = ctx;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public String getString(String key)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1170030264, new Object[]{key}))
        {
            return (String) $ledeIncementalChange.accessDispatch(this, -1170030264, new Object[]{key});
        }

        // An empty string, not null, comes back both for a missing key and when no preferences are
        // available.
        String value = "";
        ensurePrefs();
        if (null != prefs)
        {
            value = prefs.getString(key, "");
        }
        return value;
    }

    public void putInt(String key, int value)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -768578443, new Object[]{key, value}))
        {
            $ledeIncementalChange.accessDispatch(this, -768578443, new Object[]{key, value});
            return;
        }

        ensurePrefs();
        if (null != prefs)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            // useApply is true on API 9 and above, where apply writes asynchronously; older
            // versions fall back to the synchronous commit.
            if (useApply)
            {
                editor.apply();
            } else
            {
                editor.commit();
            }
        }
    }

    public void putString(String key, String value)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -497220968, new Object[]{key, value}))
        {
            $ledeIncementalChange.accessDispatch(this, -497220968, new Object[]{key, value});
            return;
        }

        ensurePrefs();
        if (null != prefs)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            if (useApply)
            {
                editor.apply();
            } else
            {
                editor.commit();
            }
        }
    }

    /**
     * Lazily opens the preferences from this instance's own context. It does nothing when prefs is
     * already open or this instance has no context, which leaves prefs null for callers to check.
     */
    protected void ensurePrefs()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 556774159, new Object[]{}))
        {
            $ledeIncementalChange.accessDispatch(this, 556774159, new Object[]{});
            return;
        }

        if (null == prefs && null != context)
        {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance's own body never returns null.
     */
    protected static PrefsStore instance = new PrefsStore();

    protected boolean useApply = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;

    protected Context context = null;

    /**
     * Static, so all instances, including UserPrefs, share one preferences handle once any of them
     * opens it.
     */
    protected static SharedPreferences prefs;
    static LedeIncementalChange $ledeIncementalChange;
}
