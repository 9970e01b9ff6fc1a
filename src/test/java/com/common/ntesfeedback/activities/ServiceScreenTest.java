/*
 * Opens the feedback screen with history, FAQ and duty status fed through the stub server, the
 * preferences or the database, and checks what the list and header show and what taps do. setUp
 * pauses the Choreographer and registers a router after the plug-in's that accepts every address
 * and records it in opened, so tests can assert which addresses were followed. Package-private
 * static helpers store sent messages, open the screen through the UI bus and reach the
 * FeedbackAdapter behind the list's header wrapper; row scrolls a position into view before
 * returning its child.
 */
package com.common.ntesfeedback.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.document.TypefaceUtils;
import com.netease.evvilix.publicservice.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import plugin.feedback.FeedbackAdapter;
import plugin.feedback.FeedbackMessageDatabase;
import plugin.feedback.UserPrefs;

import static com.common.ntesfeedback.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreenTest {
    private TestHost host;
    /**
     * Every address the extra router received, in order; tests compare it with the addresses they
     * expect.
     */
    private final List<String> opened = new ArrayList<String>();

    @Before
    public void setUp() {
        host = new TestHost();
        // frames only as the clock is moved (see await): the screen's smoothScrollToPosition
        // re-posts itself on every frame, and with frames advancing the clock idle() never returns
        ShadowChoreographer.setPaused(true);
        // the host's router for every other address, after the plug-in's own
        host.uiBus.register(new UIRouter() {
            // The Uri overload forwards to the String one, so both kinds of call end up recorded.
            public boolean openUri(Uri uri, Bundle params) { return openUri(uri.toString(), params); }
            public boolean openUri(String uri, Bundle params) { opened.add(uri); return true; }
            public boolean verifyUri(Uri uri) { return true; }
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    static void store(String id, String time, boolean user, String text) {
        FeedbackMessage m = new FeedbackMessage();
        m.setMsgId(id);
        m.setCreateTime(time);
        m.setIsUser(user);
        m.setMessage(text);
        // Status 2 marks the message as sent, the same value a good send leaves in the database.
        m.setSendStatus(2);
        FeedbackMessageDatabase.getInstance().upsertMessage(m);
    }

    private ServiceActivity open() {
        return open(host);
    }

    static ServiceActivity open(TestHost host) {
        // As in SendMessageTest, routing records an intent and the activity is built from it;
        // setup takes it through create, start and resume.
        host.uiBus.openUri("app://feedback?entrance=home", null);
        return Robolectric.buildActivity(ServiceActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
    }

    static FeedbackAdapter adapter(ServiceActivity a) {
        ListView list = a.findViewById(R.id.list);
        // The list wraps the plug-in's adapter in a HeaderViewListAdapter, so positions used with
        // adapter and item count data rows only, not header views.
        return (FeedbackAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static FeedbackMessage item(ServiceActivity a, int i) {
        return (FeedbackMessage) adapter(a).getItem(i);
    }

    /** The row as the list shows it, scrolled into view. */
    private static View row(ServiceActivity a, int i) {
        ListView list = a.findViewById(R.id.list);
        // setSelection only asks for a layout; idling the main looper lets it run so the child
        // exists. The child index is position minus first visible position, e.g. position 30 with
        // 28 first visible is child 2.
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static int indexOf(ServiceActivity a, String text) {
        for (int i = 0; i < adapter(a).getCount(); i++) {
            if (text.equals(item(a, i).getMessage())) return i;
        }
        throw new AssertionError(text);
    }

    private static int autoRow(ServiceActivity a) {
        for (int i = 0; i < adapter(a).getCount(); i++) {
            // Only an auto-response item that carries a question list counts, so other
            // auto-response items are passed over.
            if (item(a, i).isAutoResponse() && item(a, i).getAutoResponseQuestions() != null) return i;
        }
        throw new AssertionError("no auto-reply row");
    }

    /** The texts of the question rows of the auto-reply row, as shown. */
    private static List<TextView> questions(ServiceActivity a) {
        // Only TextView children of the content layout are kept, in layout order, so list indexes
        // follow the on-screen question order.
        ViewGroup content = row(a, autoRow(a)).findViewById(R.id.layout_content);
        List<TextView> out = new ArrayList<TextView>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) out.add((TextView) content.getChildAt(i));
        }
        return out;
    }

    private static List<String> texts(List<TextView> views) {
        List<String> out = new ArrayList<String>();
        for (TextView v : views) out.add(v.getText().toString());
        return out;
    }

    @Test
    public void screenShowsHistoryFaqAndDutyStatusThenFaqAnswersAndHelp() {
        // Stored out of time order; the assertion below expects first, second, third, so the
        // screen orders by create time rather than by insertion.
        store("3", "2024-05-01 10:00:03", false, "third");
        store("1", "2024-05-01 10:00:01", true, "first");
        store("2", "2024-05-01 10:00:02", false, "second");
        host.server.addQuestion("Q1", "A1");
        host.server.addQuestion("Q2", "A2");
        // Offline with a float message: the header should show the sleeping icon and that message.
        host.server.setOnline(false);
        host.server.setFloatMessage("off till nine");
        ServiceActivity a = open();
        // Four items: the three stored messages plus the FAQ auto-reply row.
        await(() -> adapter(a).getCount() == 4);

        List<String> stored = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            if (!item(a, i).isAutoResponse()) stored.add(item(a, i).getMessage());
        }
        assertEquals(List.of("first", "second", "third"), stored);
        // The two FAQ questions, followed by the trailing more-help row.
        assertEquals(List.of("Q1", "Q2", "更多"), texts(questions(a)));
        ImageView status = a.findViewById(R.id.worker_status_image);
        // getCreatedFromResId tells which drawable resource the image was set from.
        assertEquals(R.drawable.icon_worker_sleepping, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals("off till nine", ((TextView) a.findViewById(R.id.worker_desc_tv)).getText().toString());

        // J4: a question adds its reply; "更多" opens the help page through the host's UI bus
        questions(a).get(1).performClick();
        FeedbackMessage last = item(a, adapter(a).getCount() - 1);
        assertEquals("A2", last.getMessage());
        assertTrue(last.isAutoResponse());
        // The more-help row sends a help-page address through the UI bus, which the extra router
        // records.
        questions(a).get(2).performClick();
        assertEquals(List.of("http://feedback.example/t/help/centerviewforh5"), opened);
    }

    @Test
    public void dutyStatusFollowsServerAndItsFloatMessage() {
        host.server.setOnline(true);
        host.server.setFloatMessage("on duty");
        ServiceActivity a = open();
        // One item: with no history only the FAQ row is shown.
        await(() -> adapter(a).getCount() == 1);
        ImageView status = a.findViewById(R.id.worker_status_image);
        assertEquals(R.drawable.icon_worker_working, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals("on duty", ((TextView) a.findViewById(R.id.worker_desc_tv)).getText().toString());

        // off duty with no float message: the sleeping icon, and no on-duty text beside it
        host.server.setOnline(false);
        host.server.setFloatMessage(null);
        // A new screen is opened so the stub's changed state is loaded when it is created.
        ServiceActivity off = open();
        await(() -> adapter(off).getCount() == 1);
        status = off.findViewById(R.id.worker_status_image);
        assertEquals(R.drawable.icon_worker_sleepping, shadowOf(status.getDrawable()).getCreatedFromResId());
        // Empty text rather than the earlier on-duty text shows the label is cleared, not left
        // over.
        assertEquals("", ((TextView) off.findViewById(R.id.worker_desc_tv)).getText().toString());
    }

    @Test
    public void serverDownShowsBundledThenCachedFaq() {
        // With the server stopped and nothing cached, the screen shows the FAQ bundled with the
        // plug-in, five question rows in all.
        host.server.stop();
        ServiceActivity bundled = open();
        await(() -> adapter(bundled).getCount() == 1);
        assertEquals("如何修改账号密码？", texts(questions(bundled)).get(0));
        assertEquals(5, questions(bundled).size());

        // A cached FAQ under this preference key is used instead of the bundled one when the
        // server is down; its one question plus the more-help row gives two rows.
        UserPrefs.obtain().putString("FAQ",
                "{\"autoreply\":[{\"index\":\"1\",\"question\":\"cached\",\"reply\":\"r\"}],\"ifOnline\":1}");
        ServiceActivity cached = open();
        await(() -> adapter(cached).getCount() == 1);
        assertEquals(List.of("cached", "更多"), texts(questions(cached)));
    }

    @Test
    public void pullDownLoadsTwentyOlderRows() {
        // 45 messages, m10 to m54, whose seconds equal their numbers, so time order matches
        // numeric order.
        for (int i = 10; i < 55; i++) {
            store("" + i, "2024-05-01 10:00:" + i, false, "m" + i);
        }
        ServiceActivity a = open();
        // The first load shows the newest 20 messages plus the FAQ row, 21 items.
        await(() -> adapter(a).getCount() == 21);
        ListView list = a.findViewById(R.id.list);
        // The pull is made with the list at its top.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        View refresh = a.findViewById(R.id.refreshview);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to 100 and 300, then up, each event 50 ms after the last, pulls
        // the refresh view down.
        float[] ys = {10, 100, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
        // 600 ms of idle time lets the refresh and the load that follows it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Twenty older rows are added, 21 + 20 = 41; of the 40 messages now shown the oldest is
        // m15 (54 - 39) and the newest m54, so m10 to m14 stay unloaded.
        assertEquals(41, adapter(a).getCount());
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 41; i++) {
            if (!item(a, i).isAutoResponse()) shown.add(item(a, i).getMessage());
        }
        assertEquals("m15", shown.get(0));
        assertEquals("m54", shown.get(39));
    }

    @Test
    public void replyLinksOpenTheirExactUrlsAndPictureOpensPopup() throws Exception {
        // One reply holds an HTML anchor and the other a bare address; each must become one
        // clickable span that opens exactly its address.
        store("1", "2024-05-01 10:00:01", false, "see <a href=\"https://help.example/faq?id=7\">this page</a> please");
        store("2", "2024-05-01 10:00:02", false, "go to http://shop.example/item/aj now");
        File png = File.createTempFile("pic", ".png");
        png.deleteOnExit();
        // A real 40 by 30 PNG on disk serves as the picture message's image path, so a thumbnail
        // can be decoded.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackMessage pic = new FeedbackMessage();
        pic.setMsgId("3");
        pic.setCreateTime("2024-05-01 10:00:03");
        pic.setMessage("图片");
        pic.setImageUrl(png.getAbsolutePath());
        pic.setSendStatus(2);
        FeedbackMessageDatabase.getInstance().upsertMessage(pic);
        ServiceActivity a = open();
        await(() -> adapter(a).getCount() == 4);

        for (String m : new String[]{"see <a href=\"https://help.example/faq?id=7\">this page</a> please", "go to http://shop.example/item/aj now"}) {
            TextView content = row(a, indexOf(a, m)).findViewById(R.id.text_content);
            Spanned text = (Spanned) content.getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            // Exactly one span per message, so neither the anchor's words nor the words after the
            // bare address become extra links.
            assertEquals(1, spans.length);
            spans[0].onClick(content);
        }
        assertEquals(List.of("https://help.example/faq?id=7", "http://shop.example/item/aj"), opened);

        ImageView thumb = row(a, indexOf(a, "图片")).findViewById(R.id.status_icon);
        // The thumbnail gets its click listener only once the picture has loaded, so the test
        // waits for it before tapping.
        await(() -> thumb.hasOnClickListeners());
        // No popup before the tap, so the one found afterwards comes from the tap.
        assertNull(shadowOf(host.app).getLatestPopupWindow());
        thumb.performClick();
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        // a bare URL tapped on a device below API 20 opens the URL alone, not the words after it
        ListView list = a.findViewById(R.id.list);
        int bare = indexOf(a, "go to http://shop.example/item/aj now");
        // SDK_INT is forced to 19 to take the older-device path, and the finally block puts it
        // back so later code runs at the normal level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            adapter(a).getView(bare, null, list).findViewById(R.id.text_content).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The third recorded address is the bare address alone, without the word that follows it.
        assertEquals("http://shop.example/item/aj", opened.get(2));

        // a row reused for another message before its picture arrives takes none of that picture
        File otherPng = File.createTempFile("other", ".png");
        otherPng.deleteOnExit();
        FeedbackMessage other = new FeedbackMessage();
        other.setImageUrl(otherPng.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(otherPng)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        other.setMessage("图片");
        // The new message with a picture comes first, then the existing bare-address message.
        ArrayList<FeedbackMessage> rows = new ArrayList<FeedbackMessage>(List.of(other, item(a, bare)));
        FeedbackAdapter fresh = new FeedbackAdapter(rows, a, a);
        // Row 0's view is built and at once reused for row 1, before its picture load can finish;
        // a separate view for row 0 is then awaited until its listener is set, and the reused view
        // must not have picked up a listener from the picture load it started as row 0.
        View reused = fresh.getView(0, null, list);
        fresh.getView(1, reused, list);
        View shown = fresh.getView(0, null, list);
        await(() -> shown.findViewById(R.id.status_icon).hasOnClickListeners());
        assertFalse(reused.findViewById(R.id.status_icon).hasOnClickListeners());
    }

    @Test
    public void faqStillShownWhenAStoredTimeCannotBeRead() {
        // A create time that cannot be parsed must not stop the FAQ row: two items, the message
        // and the FAQ row.
        store("1", "yesterday", true, "hello");
        ServiceActivity a = open();
        await(() -> adapter(a).getCount() == 2);
        assertTrue(item(a, autoRow(a)).isAutoResponse());
    }

    @Test
    public void numberFontComesFromAssets() {
        // The number font is found among the assets, while asking for the digital one returns
        // null.
        assertNotNull(TypefaceUtils.getFont(host.app, TypefaceUtils.FONT_NUMBER));
        assertNull(TypefaceUtils.getFont(host.app, TypefaceUtils.FONT_DIGITAL));
    }
}
