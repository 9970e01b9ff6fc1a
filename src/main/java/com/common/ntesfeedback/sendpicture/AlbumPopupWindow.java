/*
 * Builds a full-screen popup whose list shows albums through an AlbumAdapter, fades its content in
 * and shows itself below the anchor view, so creating it also displays it. A tap on a row passes
 * the row position and id to the listener registered through setOnItemClickListener and then
 * closes the popup.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.ntesfeedback.R;

import java.util.List;

/**
 * 相册弹出窗口
 * 
 */
public class AlbumPopupWindow extends PopupWindow {
    private BaseAdapter adapter;
    private OnAlbumItemClickListener listener;

    public AlbumPopupWindow(final Context context, View anchorView, View contentView,
        List<AlbumInfo> albumList) {
        super(contentView);
        adapter = new AlbumAdapter(context, albumList);
        ListView listView = (ListView) contentView.findViewById(R.id.image_album_lv);
        listView.setAdapter(adapter);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
        contentView.startAnimation(anim);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable is set so that touches outside the popup can dismiss it, together
        // with the outside-touchable flag below.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        // The window is shown from inside the constructor, before any caller has had a chance to
        // register a listener.
        showAsDropDown(anchorView);
        update();
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is notified first, and the popup is closed only after it returns.
                listener.onAlbumItemClick(position, id);
                dismiss();
            }
        });
    }

    public static interface OnAlbumItemClickListener {
        public void onAlbumItemClick(int position, long id);
    }

    public void setOnItemClickListener(OnAlbumItemClickListener listener) {
        this.listener = listener;
    }
}
