/*
 * LinearLayout that passes each size change, with the new and old width and height, to one
 * optional OnResizeListener.
 */
package com.common.ntesfeedback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听键盘收起、弹起对应父布局尺寸变化的类
 */
public class KeyboardListenLayout extends LinearLayout {
    public interface OnResizeListener{
    	public void onResize(int w ,int h , int old_w , int old_h);
    }
    private OnResizeListener resizeListener;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass runs first, so the layout has finished its own size handling before the
        // listener sees the change.
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    /**
     * Each call replaces the previous listener, and passing null stops notifications.
     */
    public void setOnResizeListener(OnResizeListener onResizeListener) {
        resizeListener = onResizeListener;
    }
    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
