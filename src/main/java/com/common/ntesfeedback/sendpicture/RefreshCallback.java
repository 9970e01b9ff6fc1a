/*
 * Callback holding the work to run when a view is shown again.
 */
package com.common.ntesfeedback.sendpicture;

/**
 * 重新显示View需要执行的动作
 */
public interface RefreshCallback {
    public void onRefresh();
}
