/*
 * Robolectric tests of sending pictures from the feedback chat. Pictures are written as PNG files
 * in a temporary folder and recorded through a small ContentProvider registered under the media
 * authority. The tests drive the chat screen, the picture picker and the album popup, then check
 * what the feedback server receives. They also test the helpers that group albums and scale
 * pictures. PictureCompressor.paths, a static list, holds the chosen paths across screens, so the
 * tests read and set it directly.
 */
package com.common.ntesfeedback.activities;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.sendpicture.AlbumInfo;
import com.common.ntesfeedback.sendpicture.MediaStoreHelper;
import com.common.ntesfeedback.sendpicture.PictureCompressor;
import com.common.ntesfeedback.sendpicture.PictureInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.FeedbackServer;

import static com.common.ntesfeedback.activities.ServiceScreenTest.adapter;
import static com.common.ntesfeedback.TestHost.await;
import static com.common.ntesfeedback.activities.ServiceScreenTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds a new TestHost, so the server, the service registry and the static picture
 * selection start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    /** The device's media store: the picture rows inserted, as the system's provider keeps them. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows kept in insertion order; a row's position plus one is its _ID.
         */
        final List<ContentValues> rows = new ArrayList<ContentValues>();
        /**
         * Every cursor that query returns, kept so a test can check that the code closed each one.
         */
        final List<Cursor> handedOut = new ArrayList<Cursor>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Only the columns the caller asked for are filled, each read from the row by name; a
            // column the row lacks comes out as null.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Only the external images URI returns rows. Any other URI, such as a thumbnails
            // query, gets an empty cursor with the requested columns.
            if (uri.equals(Media.EXTERNAL_CONTENT_URI)) {
                for (ContentValues row : rows) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                    cursor.addRow(values);
                }
            }
            handedOut.add(cursor);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first insert gets _ID 1 and the second gets 2, and the returned URI ends in the
            // same number.
            values.put(Media._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestHost host;
    private File dir;
    private MediaProvider media;

    @Before
    public void setUp() {
        host = new TestHost();
        // With the Choreographer paused, frames run only as the looper clock moves, which await
        // does 20 ms at a time.
        ShadowChoreographer.setPaused(true);
        // Registered under the authority "media", the one that MediaStore URIs use, so the app's
        // ContentResolver reaches this provider.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        dir = tmp.getRoot();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Saves a PNG in the album's folder and adds it to the media store; returns its path. */
    private String picture(String album, int n, int width, int height, boolean recent) throws IOException {
        // The file name is the album plus the number, for example "Camera3.png", so each picture
        // in a test gets its own file.
        File f = new File(dir, album + n + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (!recent) {
            // A picture that is not recent gets a modification time one hour in the past, so only
            // recent pictures count as just saved.
            f.setLastModified(System.currentTimeMillis() - 3600 * 1000);
        }
        ContentValues v = new ContentValues();
        v.put(Media.DATA, f.getAbsolutePath());
        // The bucket id is the album name's hashCode as text, so all pictures of one album share a
        // bucket.
        v.put(Media.BUCKET_ID, "" + album.hashCode());
        v.put(Media.BUCKET_DISPLAY_NAME, album);
        host.app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        return f.getAbsolutePath();
    }

    private static void tapCell(GridView grid, int position) {
        // Builds a new cell view from the adapter and clicks its content view, without the grid
        // needing a layout pass.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.content).performClick();
    }

    private static void chooseAlbum(AllImageActivity picker, String name) {
        // The right title button opens the album popup; the album list is read from the latest
        // popup window shown.
        picker.findViewById(R.id.btn_right).performClick();
        ListView albums = shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.image_album_lv);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            if (name.equals(((AlbumInfo) albums.getAdapter().getItem(i)).albumName)) {
                // Clicks every album whose name matches.
                albums.performItemClick(null, i, i);
            }
        }
    }

    private static int positionOf(GridView grid, String path) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (path.equals(((PictureInfo) grid.getAdapter().getItem(i)).imagePath)) return i;
        }
        // A path that is not in the grid fails the test, with the path as the message.
        throw new AssertionError(path);
    }

    /** The paths whose cells show the check mark. */
    private static Set<String> marked(GridView grid) {
        Set<String> out = new HashSet<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Reads the check mark from a newly built cell view, so it reflects the adapter's
            // current state.
            if (grid.getAdapter().getView(i, null, grid).findViewById(R.id.isselected).getVisibility() == View.VISIBLE) {
                out.add(((PictureInfo) grid.getAdapter().getItem(i)).imagePath);
            }
        }
        return out;
    }

    @Test
    public void pickerLimitsToNineAndSendsTheChosenPictures() throws IOException {
        // Ten old pictures in one album: one more than the limit of nine.
        for (int i = 0; i < 10; i++) {
            picture("Camera", i, 30, 20, false);
        }
        ServiceActivity service = ServiceScreenTest.open(host);
        service.findViewById(R.id.send_picture_tv).performClick();
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(AllImageActivity.class.getName(), started.getComponent().getClassName());
        AllImageActivity picker = Robolectric.buildActivity(AllImageActivity.class, started).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        Button send = picker.findViewById(R.id.send_btn);
        assertEquals(10, grid.getAdapter().getCount());

        // The first nine taps fill the selection, and the send button shows the count.
        for (int i = 0; i < 9; i++) tapCell(grid, i);
        assertEquals("发送(9)", send.getText().toString());
        // The tenth tap is refused, and a toast says so.
        tapCell(grid, 9);
        await(() -> "最多选择9张图片".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping cells 2 to 8 unpicks seven of the nine, which leaves cells 0 and 1 and drops the
        // count to 2.
        for (int i = 2; i < 9; i++) tapCell(grid, i);
        assertEquals("发送(2)", send.getText().toString());

        // the album holds other PictureInfo objects: the two chosen are marked there, a tap unpicks
        List<String> chosen = new ArrayList<String>(PictureCompressor.paths);
        // The grid now shows the Camera album's own PictureInfo objects, so the check marks must
        // come from the shared path list.
        chooseAlbum(picker, "Camera");
        assertEquals(new HashSet<String>(chosen), marked(grid));
        // Unpicking the first picture leaves only the second in the static list. The next tap
        // picks it again, at the end of the list.
        tapCell(grid, positionOf(grid, chosen.get(0)));
        assertEquals(List.of(chosen.get(1)), PictureCompressor.paths);
        assertEquals("发送(1)", send.getText().toString());
        tapCell(grid, positionOf(grid, chosen.get(0)));
        chooseAlbum(picker, "所有图片");
        assertEquals(new HashSet<String>(chosen), marked(grid));

        // Sending closes the picker, and the chat screen then sends both pictures.
        send.performClick();
        assertTrue(picker.isFinishing());
        // Waits until two picture rows in the chat list have send status 2.
        await(() -> {
            int sent = 0;
            for (int i = 0; i < adapter(service).getCount(); i++) {
                if (item(service, i).isSendPic() && item(service, i).getSendStatus() == 2) sent++;
            }
            return sent == 2;
        });
        Set<String> serverIds = new HashSet<String>();
        for (FeedbackServer.Received r : host.server.getReceived()) {
            assertTrue(r.hasPicture());
            serverIds.add("" + r.getId());
        }
        Set<String> rowIds = new HashSet<String>();
        for (int i = 0; i < adapter(service).getCount(); i++) {
            FeedbackMessage m = item(service, i);
            if (m.isSendPic()) rowIds.add(m.getMsgId());
        }
        assertEquals(2, host.server.getReceived().size());
        assertEquals(2, serverIds.size());
        // Each sent picture row takes the id that the server returned for it, and the two ids
        // differ.
        assertEquals(serverIds, rowIds);
    }

    @Test
    public void pictureSavedSecondsAgoIsOfferedFirst() throws IOException {
        // One picture an hour old, in Camera, and one saved just now, in Screenshots.
        picture("Camera", 1, 30, 20, false);
        picture("Screenshots", 2, 30, 20, true);
        ServiceActivity service = ServiceScreenTest.open(host);
        service.findViewById(R.id.send_picture_tv).performClick();

        // Because a recent picture exists, tapping send shows a dialog that previews it instead of
        // opening the picker.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertNotNull(((ImageView) dialog.findViewById(R.id.last_save_iv)).getDrawable());
        assertNull(shadowOf(service).getNextStartedActivity());
        // The positive button sends that picture directly, without the picker.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> host.server.getReceived().size() == 1);
        assertTrue(host.server.getReceived().get(0).hasPicture());
    }

    @Test
    public void albumsGroupPicturesAndMarkTheSelectedOnes() throws IOException {
        picture("A", 1, 10, 10, false);
        picture("A", 2, 10, 10, false);
        String b = picture("B", 1, 10, 10, false);
        // One path to a real file and one to a file that was never created.
        PictureCompressor.paths.add(b);
        PictureCompressor.paths.add(new File(dir, "deleted.png").getAbsolutePath());

        MediaStoreHelper helper = MediaStoreHelper.getInstance();
        helper.init(host.app);
        // Drops the path whose file is missing and keeps b.
        helper.removeMissingPaths();
        assertEquals(List.of(b), PictureCompressor.paths);

        Map<String, AlbumInfo> albums = new HashMap<String, AlbumInfo>();
        for (AlbumInfo a : helper.getAlbums(true)) albums.put(a.albumName, a);
        // One album per bucket name plus one that holds every picture: 2 + 1 = 3 keys.
        assertEquals(Set.of("A", "B", "所有图片"), albums.keySet());
        assertEquals(2, albums.get("A").count);
        assertEquals(2, albums.get("A").pictures.size());
        assertEquals(1, albums.get("B").count);
        assertEquals(3, albums.get("所有图片").count);
        assertEquals(3, albums.get("所有图片").pictures.size());
        for (PictureInfo p : albums.get("所有图片").pictures) {
            // The assertion message is the path; only b is marked as selected.
            assertEquals(p.imagePath, b.equals(p.imagePath), p.selected);
        }
        // the media and thumbnail cursors of each load are closed
        assertEquals(2, media.handedOut.size());
        for (Cursor c : media.handedOut) assertTrue(c.isClosed());
    }

    @Test
    public void compressedPicturesStayWithinAThousandPixels() throws IOException {
        // A 2500 × 1200 bitmap comes back 625 wide, a quarter of 2500; half, 1250, would still be
        // over 1000.
        Bitmap small = PictureCompressor.compressBitmap(Bitmap.createBitmap(2500, 1200, Bitmap.Config.ARGB_8888));
        assertTrue(small.getWidth() <= 1000 && small.getHeight() <= 1000);
        assertEquals(625, small.getWidth());

        // A 900 × 2100 file loads 525 high, again a quarter; after one halving it would be 1050,
        // still over 1000.
        Bitmap sampled = PictureCompressor.loadSampledBitmap(picture("Big", 1, 900, 2100, false));
        assertTrue(sampled.getWidth() <= 1000 && sampled.getHeight() <= 1000);
        assertEquals(525, sampled.getHeight());
        // A path with no file returns null instead of throwing.
        assertNull(PictureCompressor.loadSampledBitmap(new File(dir, "none.png").getPath()));
    }
}
