// Stand-in for the host library's base Activity of plug-in screens.
package com.netease.pluginbasiclib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

public class EVVILIXBaseActivity extends Activity {

    /** Colours the status bar with the given colour value (not a resource id). */
    public void setStatusStyleColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    public AlertDialog showAlertDialog(CharSequence title, CharSequence message,
                                       CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                                       CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /** The patch SDK's way to reach superclass methods; this base has none to offer. */
    public Object _access$super(Object target, int methodId, Object[] args) {
        return null;
    }
}
