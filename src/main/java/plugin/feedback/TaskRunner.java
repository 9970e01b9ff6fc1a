/*
 * Runs doInBackground on an executor that the subclass supplies. Progress and the final result are
 * delivered on the main thread through one Handler bound to the main looper. A handler runs its
 * messages in the order they were posted, and that order fixes the order of the onProgressUpdate
 * and onPostExecute calls. The two callbacks do nothing by default beyond the patch check.
 */
package plugin.feedback;

import android.os.Handler;
import android.os.Looper;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A small AsyncTask: doInBackground runs on getExecutor(), each publishProgress reaches
 * onProgressUpdate on the main thread, and the finished result reaches onPostExecute there.
 */
public abstract class TaskRunner {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Bound to the main looper when the object is constructed, so the object can be built on any
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract Object doInBackground(Object[] params);

    protected abstract ThreadPoolExecutor getExecutor();

    protected void onProgressUpdate(Object[] values) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 986462160, new Object[]{values})) {
            $ledeIncementalChange.accessDispatch(this, 986462160, new Object[]{values});
        }
    }

    protected void onPostExecute(Object result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1922226670, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, 1922226670, new Object[]{result});
        }
    }

    /**
     * Meant to be called from the background thread. The values array is captured and passed
     * unchanged to onProgressUpdate later, on the main thread.
     */
    protected final void publishProgress(final String... values) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1656807772, new Object[]{values})) {
            $ledeIncementalChange.accessDispatch(this, 1656807772, new Object[]{values});
            return;
        }
        handler.post(new Runnable() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void run() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                    return;
                }
                onProgressUpdate(values);
            }
        });
    }

    public void execute(final String... params) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2142059997, new Object[]{params})) {
            $ledeIncementalChange.accessDispatch(this, -2142059997, new Object[]{params});
            return;
        }
        // getExecutor is asked on every execute, and calling execute twice runs doInBackground
        // twice.
        getExecutor().execute(new Runnable() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void run() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                    return;
                }
                // Runs on the executor's thread. An exception thrown here means onPostExecute is
                // never posted.
                final Object result = doInBackground(params);
                // Posted after every progress message, so the finished report comes last.
                handler.post(new Runnable() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void run() {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                            $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                            return;
                        }
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
