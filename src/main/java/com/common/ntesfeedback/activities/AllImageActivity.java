/*
 * Lets the user pick feedback pictures from the device's media store in a grid, filter them by
 * album through a popup, preview the selection and send it. Each onResume reloads albums through
 * MediaStoreHelper, then builds a new grid adapter over gridPictures and rewires the title and
 * bottom buttons, so loadAlbums must run before initGridView. The selection lives in the static
 * PictureCompressor.paths, which confirmSelection and the preview button read; it is cleared on
 * back and on destroy. Previews are decoded on a worker thread and come back through handler as
 * message 1.
 */
package com.common.ntesfeedback.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.sendpicture.AlbumInfo;
import com.common.ntesfeedback.sendpicture.AlbumPopupWindow;
import com.common.ntesfeedback.sendpicture.ImageGridAdapter;
import com.common.ntesfeedback.sendpicture.MediaStoreHelper;
import com.common.ntesfeedback.sendpicture.PictureCompressor;
import com.common.ntesfeedback.sendpicture.PictureInfo;
import com.common.ntesfeedback.sendpicture.PreviewImagePopupWindows;
import com.netease.lede.bytecode.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

import plugin.feedback.FeedbackLog;
import plugin.feedback.ToastUtil;

public class AllImageActivity extends FeedbackBaseActivity implements
        AlbumPopupWindow.OnAlbumItemClickListener {
    private GridView gridView;
    private List<AlbumInfo> albumList;
    AlbumPopupWindow albumPopup;
    PreviewImagePopupWindows previewPopup;

    private ImageGridAdapter adapter;
    private Button sendButton, previewButton, rightButton;

    private Button albumButton;

    private LinearLayout backLayout;

    /**
     * Created as a field, so it is bound to the main thread's looper. Message 0 shows the
     * nine-picture limit toast, and message 1 carries the decoded bitmaps from loadBitmaps. The
     * same handler is passed to ImageGridAdapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.show(AllImageActivity.this, "最多选择9张图片");
                    break;
                case 1:
                    // PictureCompressor.bitmaps is refilled here from the worker's decodes, and the
                    // preview built from it, rather than on the worker thread.
                    PictureCompressor.bitmaps.clear();
                    PictureCompressor.bitmaps.addAll((List<Bitmap>) msg.obj);
                    View contentView = View.inflate(AllImageActivity.this, R.layout.activity_image_preview, null);
                    // The preview popup is anchored on gridView, and its send action goes to the
                    // same confirmSelection as sendButton.
                    previewPopup = new PreviewImagePopupWindows(AllImageActivity.this, gridView, contentView, new PreviewImagePopupWindows.SendListener() {
                        @Override
                        public void onSendClicked() {
                            confirmSelection();
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_image);
    }

    @Override
    protected void onDestroy() {
        // PictureCompressor.paths is static and outlives this activity, so without this clear the
        // next opening would start with this session's selection.
        PictureCompressor.paths.clear();
        if (previewPopup != null) {
            Monitor.dismissPopupWindow(previewPopup);
        }
        super.onDestroy();
    }

    private void loadAlbums() {

        rightButton = ((Button) findViewById(R.id.btn_right));
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        rightButton.setVisibility(View.VISIBLE);

        MediaStoreHelper.getInstance().init(getApplicationContext());
        // Holds the album count from before the reload; if the count changed,
        // selectedAlbumPosition may now point at another album, so the code falls back to all
        // pictures.
        int oldAlbumNum = 0;
        if (albumList != null) {
            oldAlbumNum = albumList.size();
            albumList.clear();
        }
        MediaStoreHelper.getInstance().removeMissingPaths();

        albumList = MediaStoreHelper.getInstance().getAlbums(true);

        // keep showing the chosen album while the album list is unchanged
        if (hasSelectedAlbum && selectedAlbumPosition >= 0 && selectedAlbumPosition < albumList.size() && oldAlbumNum == albumList.size()) {
            if (gridPictures != null) {
                gridPictures.clear();
            }
            // add(0, …) reverses the album's order: pictures [a, b, c] appear in the grid as [c,
            // b, a].
            for (int i = 0; i < albumList.get(selectedAlbumPosition).pictures.size(); i++) {
                gridPictures.add(0, albumList.get(selectedAlbumPosition).pictures.get(i));
            }
            rightButton.setText(albumList.get(selectedAlbumPosition).albumName);
        } else {
            if (gridPictures != null) {
                gridPictures.clear();
            }

            // gridPictures gets a new list here, which is why initGridView builds a fresh adapter
            // after every loadAlbums.
            gridPictures = MediaStoreHelper.getInstance().getPictures(true);
            rightButton.setText("所有图片");

        }

        if (gridPictures.size() <= 0) {
            Monitor.showToast(Toast.makeText(this, R.string.no_pic, Toast.LENGTH_SHORT));
        }
    }

    /**
     * Album switches clear and refill this list in place, then call notifyDataSetChanged, instead
     * of building a new adapter.
     */
    private List<PictureInfo> gridPictures;

    /**
     * Runs on every onResume after loadAlbums, which must come first because it sets rightButton,
     * backLayout and gridPictures.
     */
    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new ImageGridAdapter(AllImageActivity.this, gridPictures,
                handler);

        gridView.setAdapter(adapter);

        // Keeps the send label in step with the selection: 0 shows the plain send text, and 3
        // shows the send text followed by "(3)".
        adapter.setOnSelectionCountListener(new ImageGridAdapter.OnSelectionCountListener() {
            @Override
            public void onSelectionCountChanged(int count) {
                if (count <= 0) {
                    sendButton.setText(R.string.send);
                } else {
                    sendButton.setText(getString(R.string.send) + "(" + count + ")");
                }
            }
        });

        // A tap only asks the adapter to redraw; any change to the selection is made outside this
        // listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });

        initTitleBar();
    }

    private void initTitleBar() {

        albumButton = rightButton;
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is inflated over the current albumList on each tap, and its item
                // clicks come back to onAlbumItemClick.
                View contentView = View.inflate(AllImageActivity.this, R.layout.image_album_popup, null);
                albumPopup = new AlbumPopupWindow(AllImageActivity.this, albumButton, contentView, albumList);
                albumPopup.setOnItemClickListener(AllImageActivity.this);
            }
        });

        // Goes through FeedbackBaseActivity.setTitle, which also applies the configured title-bar
        // colour.
        setTitle("图片");

        initTitleView();
    }

    public void initTitleView() {

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadAlbums();
        this.initGridView();


        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmSelection();
            }
        });

        previewButton = (Button) findViewById(R.id.preview_btn);
        previewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty selection skips the preview, so loadBitmaps is only started from here
                // with at least one path.
                if (PictureCompressor.paths.size() != 0) {
                    loadBitmaps();
                }
            }
        });
    }

    private void confirmSelection() {
        // An empty selection shows a toast and keeps the screen open; otherwise the send starts
        // and the activity finishes.
        if (PictureCompressor.paths.size() <= 0) {
            Monitor.showToast(Toast.makeText(this, R.string.choose_one_pic, Toast.LENGTH_SHORT));
        } else {
            FeedbackLog.d("ImageGridActivity", "Bimp.previewList.size():"
                    + PictureCompressor.paths.size());
            // The send runs before finish, because the onDestroy that follows clears
            // PictureCompressor.paths.
            FeedbackManager.getInstance().sendPendingPictures();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back discards the selection, unlike confirmSelection, which leaves the paths in
            // place for the send.
            PictureCompressor.paths.clear();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kept across onResume so loadAlbums can show the chosen album again; -1 means no album has
     * been chosen.
     */
    private boolean hasSelectedAlbum = false;
    private int selectedAlbumPosition = -1;

    @Override
    public void onAlbumItemClick(int itemPosition, long itemId) {

        FeedbackLog.d("DropDownListenser", "itemPosition:" + itemPosition + "-itemId-" + itemId);
        FeedbackLog.d("DropDownListenser", "imageDataList:" + albumList.get(itemPosition).pictures.size());
        selectedAlbumPosition = itemPosition;
        hasSelectedAlbum = true;

        // itemPosition indexes the albumList from the latest loadAlbums, the same list the popup
        // was built with.
        gridPictures.clear();
        for (int i = 0; i < albumList.get(itemPosition).pictures.size(); i++) {
            gridPictures.add(0, albumList.get(itemPosition).pictures.get(i));
        }
        adapter.notifyDataSetChanged();
        albumButton.setText(albumList.get(itemPosition).albumName);
    }

    public void loadBitmaps() {
        // Decodes a copy of the selected paths in order on a worker thread, into a list of its
        // own, so bitmaps.get(i) matches paths.get(i) even when the preview is tapped again or the
        // selection is cleared meanwhile.
        final List<String> paths = new ArrayList<String>(PictureCompressor.paths);
        new Thread(new Runnable() {
            public void run() {
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                // The list's size doubles as the next index: with two paths it decodes paths[0],
                // then paths[1], then stops. An empty copy sends an empty list.
                while (bitmaps.size() != paths.size()) {
                    Bitmap bm = PictureCompressor
                            .loadSampledBitmap(paths.get(bitmaps.size()));
                    bitmaps.add(bm);
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = bitmaps;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the album popup is dismissed here; the preview popup stays until onDestroy.
        if (albumPopup != null) {
            Monitor.dismissPopupWindow(albumPopup);
        }
    }
}
