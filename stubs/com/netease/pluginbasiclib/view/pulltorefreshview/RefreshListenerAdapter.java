// Stand-in for the host library's pull-to-refresh listener (override what you need).
package com.netease.pluginbasiclib.view.pulltorefreshview;

public class RefreshListenerAdapter {
    /** Called when the user pulls the list down from its top and lets go. */
    public void onRefresh() {
    }
}
