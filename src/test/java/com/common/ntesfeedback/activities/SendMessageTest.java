/*
 * Drives the feedback screen's input box and send button against the stub feedback server, and
 * checks what the server receives and what the list row and database show. setUp opens the screen
 * through the host's UI bus and builds the activity from the intent that routing recorded. Helpers
 * find a message by its text: row asks the list adapter to build its view, and stored scans the
 * database. One test covers empty input, a good send, a failed send and a resend on tap; the other
 * covers a server answer that asks for a diagnosis report.
 */
package com.common.ntesfeedback.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.document.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import plugin.feedback.FeedbackMessageDatabase;
import plugin.feedback.UserPrefs;
import stub.server.FeedbackServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending from the screen's input to the feedback server (J5) and the diagnosis it may ask for (J12). */
@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    private TestHost host;
    private ServiceActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        host = new TestHost();
        host.uiBus.openUri("app://feedback?entrance=home", null);
        // Routing only records the started intent under Robolectric, so the activity is built by
        // hand from it.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        activity = Robolectric.buildActivity(ServiceActivity.class, started).setup().get();
        list = activity.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** The row of the screen's list showing that text, as the list builds it. */
    private View row(String text) {
        // The adapter is asked directly rather than the visible children, so off-screen rows are
        // found too; getView with null builds a fresh view each time, and items that are not
        // FeedbackMessage are skipped.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof FeedbackMessage && text.equals(((FeedbackMessage) item).getMessage())) {
                return adapter.getView(i, null, list);
            }
        }
        // Failing here keeps a missing row from turning into a null pointer inside a later
        // assertion.
        throw new AssertionError("no row " + text);
    }

    private static String timeText(View row) {
        return ((TextView) row.findViewById(R.id.text_time)).getText().toString();
    }

    private static FeedbackMessage stored(String text) {
        for (FeedbackMessage m : FeedbackMessageDatabase.getInstance().getMessages(null)) {
            if (text.equals(m.getMessage())) {
                return m;
            }
        }
        // Null while the message is not stored yet, which the await conditions rely on during a
        // send.
        return null;
    }

    @Test
    public void sendStoresServerIdAndFailedRowResendsOnTap() throws Exception {
        // Empty input shows the toast and nothing reaches the server.
        send("");
        assertEquals("还是说点什么吧", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.getReceived().isEmpty());

        send("hello");
        // Right after the click the row already shows the sending label, before the network call
        // finishes.
        assertEquals("正在发送", timeText(row("hello")));
        // Status 2 is what a good send leaves in the database; the null check comes first because
        // stored returns null until the row exists.
        TestHost.await(() -> stored("hello") != null && stored("hello").getSendStatus() == 2);
        FeedbackServer.Received got = host.server.getReceived().get(0);
        assertEquals("hello", got.getText());
        // The locally stored message id is the id the server assigned, as a string.
        assertEquals(String.valueOf(got.getId()), stored("hello").getMsgId());
        // Once sent, the row's time field shows the stored create time instead of the sending
        // label.
        assertEquals(stored("hello").getCreateTime(), timeText(row("hello")));

        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at the end of the try leaves
        // nothing listening there, so the next send cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // Points the server address preference, under the key spelled as the plug-in uses it, at
        // that closed port.
        UserPrefs.obtain().putString("sever_url", "http://127.0.0.1:" + closedPort);
        send("again");
        TestHost.await(() -> timeText(row("again")).equals("发送失败，点击重试"));
        // Status 1 is what a failed send leaves stored.
        assertEquals(1, stored("again").getSendStatus());

        // The real address is restored before the tap so the resend can succeed.
        UserPrefs.obtain().putString("sever_url", host.server.getUrl());
        // Tapping the failed row's text resends it: the server then holds two messages and the
        // stored id becomes the second one's.
        row("again").findViewById(R.id.text_content).performClick();
        TestHost.await(() -> host.server.getReceived().size() == 2 && stored("again").getSendStatus() == 2);
        assertEquals(String.valueOf(host.server.getReceived().get(1).getId()), stored("again").getMsgId());
    }

    @Test
    public void answerAskingForDiagnosisSendsTheTraceReport() {
        // Fixes the device id, account id and city so the report's header lines are known.
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        UserInfo user = plugin.feedback.FeedbackManager.getInstance().getUserInfo();
        user.setAcountId("acct-7");
        user.setCity("110000");
        user.save();
        // The stub's next answer asks for a diagnosis, so the client sends a second message, the
        // report, after the user's own.
        host.server.requestDiagnosis();

        send("my network is slow");
        TestHost.await(() -> host.server.getReceived().size() == 2);
        String report = host.server.getReceived().get(1).getText();
        // The report opens with the trace target and then the device, account and city lines in
        // that order, and ends with the unknown-host or network-error line.
        assertTrue(report, report.startsWith("tracert: diagnose-host.example\nDeviceId: device-9\n"
                + "AccountId: acct-7\nCityId: 110000\n"));
        assertTrue(report, report.endsWith("unknown host or network error\n"));
    }
}
