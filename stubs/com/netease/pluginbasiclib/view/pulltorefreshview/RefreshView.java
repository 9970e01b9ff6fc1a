// Stand-in for the host library's pull-to-refresh container: it holds the list (its first child).
// Dragging down while the list is at its top moves the list with the finger; letting go after at
// least PULL_DIP dp calls the listener's onRefresh and keeps the list lowered until finishRefresh.
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class RefreshView extends FrameLayout {
    public static final int PULL_DIP = 60;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshListenerAdapter listener;
    private float downY;
    private boolean pulling;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** This container offers no pull-up loading; the flag is only kept. */
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        View child = getChildAt(0);
        if (child != null) {
            child.setTranslationY(0);
        }
    }

    private boolean childAtTop() {
        View child = getChildAt(0);
        return child != null && !child.canScrollVertically(-1);
    }

    private float pullThreshold() {
        return PULL_DIP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && childAtTop()) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh) {
            return false;
        }
        View child = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = childAtTop();
                return pulling;
            case MotionEvent.ACTION_MOVE:
                if (pulling && child != null) {
                    child.setTranslationY(Math.max(0, dy) / 2);
                }
                return pulling;
            case MotionEvent.ACTION_UP:
                boolean refresh = pulling && dy >= pullThreshold();
                pulling = false;
                if (child != null) {
                    child.setTranslationY(refresh ? pullThreshold() / 2 : 0);
                }
                if (refresh && listener != null) {
                    listener.onRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                finishRefresh();
                return true;
        }
        return pulling;
    }
}
