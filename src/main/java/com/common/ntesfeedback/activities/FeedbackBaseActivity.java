/*
 * Base for the feedback screens: it keeps them in portrait and sends every setTitle call through a
 * title-bar setup that colours the status bar and the bar holding title_text. The colour comes
 * from FeedbackConfig when one is set, and from a default resource otherwise. Because title_text
 * is looked up on each call, setTitle must come after setContentView.
 */
package com.common.ntesfeedback.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;

public class FeedbackBaseActivity extends EVVILIXBaseActivity {
    private TextView titleTextView;
    private CharSequence title;
    private int titleColor = -1;

    /**
     * A bar colour of 0 counts as unset: the status bar then gets color_std_pm, and the bar
     * background keeps its layout colour.
     */
    private void initTitleView() {
        titleTextView = (TextView) findViewById(R.id.title_text);
        // A colour set through FeedbackService.setTitleBarColor wins over the default, on the status
        // bar and on the title bar that holds title_text.
        int barColor = FeedbackConfig.getInstance(this).getTitleBarColor();
        this.setStatusStyleColor(barColor != 0 ? barColor : getResources().getColor(R.color.color_std_pm));
        if (barColor != 0) {
            ((View) titleTextView.getParent()).setBackgroundColor(barColor);
        }
    }

    protected void lockPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, and again on each onStart.
        this.lockPortrait();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        this.lockPortrait();
        super.onStart();
    }

    protected void bindViews() {

    }

    protected void setListener() {

    }

    protected void init() {

    }

    @Override
    public void setTitle(int titleId) {
        this.initTitleView();
        this.title = this.getString(titleId);
        if (this.title != null) {
            this.titleTextView.setText(this.title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.initTitleView();
        this.title = title == null ? null : title.toString();
        if (title != null) {
            this.titleTextView.setText(title);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        this.initTitleView();
        this.titleColor = textColor;
        if (this.title != null) {
            this.titleTextView.setTextColor(titleColor);
        }
    }
}
