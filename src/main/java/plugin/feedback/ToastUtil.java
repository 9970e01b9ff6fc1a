/*
 * Shows short messages as toasts, choosing by the static useCustomView flag between the platform's
 * standard text toast and a toast that wraps a padded, white-text TextView. show always requests
 * the long duration. showToast maps its boolean to LENGTH_LONG or LENGTH_SHORT and routes to one
 * of the two paths. The custom path reuses a single TextView held through a weak reference across
 * calls. Every toast goes to Monitor.showToast instead of being shown directly.
 */
package plugin.feedback;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ntesfeedback.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

import java.lang.ref.WeakReference;

public class ToastUtil
{
    public static void show(Context context, String msg)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1439449074, new Object[]{context, msg}))
        {
            $ledeIncementalChange.accessDispatch(null, -1439449074, new Object[]{context, msg});
            return;
        }

        showToast(context, msg, true);
    }

    public static void showWithDuration(Context context, String msg, int duration)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1673218891, new Object[]{context, msg, duration}))
        {
            $ledeIncementalChange.accessDispatch(null, -1673218891, new Object[]{context, msg, duration});
            return;
        }

        // Any exception while building or showing the custom toast is swallowed, so that kind of
        // failure shows nothing and never reaches the caller.
        try
        {
            TextView textView = null;
            // The cached view is reused only while the weak reference still holds it. Otherwise a
            // new view is built with 15dp horizontal and 8dp vertical padding and a 30dp minimum
            // height, then cached.
            if (null != cachedView && null != cachedView.get())
            {
                textView = cachedView.get();
            } else
            {
                textView = new TextView(context);
                int v = Tools.getPixelByDip(context, 8);
                int h = Tools.getPixelByDip(context, 15);
                textView.setPadding(h, v, h, v);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setMinHeight(Tools.getPixelByDip(context, 30));
                textView.setText(msg);
                textView.setTextColor(context.getResources().getColor(R.color.mm_white));
                cachedView = new WeakReference<TextView>(textView);
            }
            Toast toast = new Toast(context);
            // The text is set again here because a reused view would still show the previous
            // message.
            textView.setText(msg);
            toast.setView(textView);
            toast.setDuration(duration);
            Monitor.showToast(toast);
        } catch (Exception e)
        {
        }
    }

    public static void showToast(Context context, String msg, boolean longTime)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1673202554, new Object[]{context, msg, longTime}))
        {
            $ledeIncementalChange.accessDispatch(null, -1673202554, new Object[]{context, msg, longTime});
            return;
        }

        int duration = 0;
        if (longTime)
        {
            duration = Toast.LENGTH_LONG;
        } else
        {
            duration = Toast.LENGTH_SHORT;
        }

        // useCustomView defaults to false, so the standard toast path runs unless some caller
        // turns the flag on.
        if (useCustomView)
        {
            ToastUtil.showWithDuration(context, msg, duration);
        } else
        {
            Monitor.showToast(Toast.makeText(context, msg, duration));
        }
    }

    /**
     * A weak reference lets the cached view, and the Context it was built with, be collected.
     * showWithDuration rebuilds the view when that has happened.
     */
    private static WeakReference<TextView> cachedView = null;

    public static boolean useCustomView = false;
    static LedeIncementalChange $ledeIncementalChange;
}
