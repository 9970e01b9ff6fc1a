// Stand-in for the monitoring SDK: click and dialog hooks record nothing here, and the show/dismiss
// calls make the Android call they name.
package com.netease.lede.bytecode.monitor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class Monitor {
    /** Whether the SDK consumes the click: never. */
    public static boolean onViewClick(View view) {
        return false;
    }

    public static void onViewClickEnd(View view) {
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
    }

    public static void onDialogClickEnd(DialogInterface dialog, int which) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow popup, View anchor) {
        popup.showAsDropDown(anchor);
    }

    public static void dismissPopupWindow(PopupWindow popup) {
        popup.dismiss();
    }

    public static void showAlertDialogBuilder(AlertDialog dialog) {
        dialog.show();
    }
}
