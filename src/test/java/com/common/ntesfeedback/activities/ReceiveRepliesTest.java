/*
 * Checks that once the host starts the feedback service, an agent reply queued on the stub server
 * is stored as a non-user message and an unread count reaches the host's callback. Each test
 * builds its own TestHost, and teardown stops the service before the host that owns it.
 */
package com.common.ntesfeedback.activities;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.document.FeedbackMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import plugin.feedback.FeedbackMessageDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Replies reach the plug-in by polling once the host starts the service (J7). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRepliesTest {
    private TestHost host;

    @Before
    public void setUp() {
        host = new TestHost();
    }

    @After
    public void tearDown() {
        host.service().stop();
        host.stop();
    }

    @Test
    public void agentReplyIsStoredAndUnreadCountReachesHost() {
        // The app is in front, and this user has sent a message before (the unread count is only
        // reported after a first sent message).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Making the host's own activity the top task through the shadowed ActivityManager is how
        // the test puts the app in front.
        task.topActivity = new ComponentName(host.app.getPackageName(), "host.MainActivity");
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        FeedbackManager.getInstance().setFirstMsgSet(true);
        // The reply is queued before the service starts, so the first poll can already find it;
        // the returned id is compared later with the stored message id.
        long replyId = host.server.reply("您好，问题已处理");

        List<Integer> counts = new ArrayList<Integer>();
        // counts::add collects each unread count the service reports, and await polls until one
        // arrives, so counts.get(0) is the first report.
        host.service().start(host.app, "alice", "session-1", counts::add);
        TestHost.await(() -> !counts.isEmpty());

        assertEquals(Integer.valueOf(1), counts.get(0));
        // The reply is expected as the first stored message, with the server id kept as text.
        FeedbackMessage stored = FeedbackMessageDatabase.getInstance().getMessages(null).get(0);
        assertEquals(String.valueOf(replyId), stored.getMsgId());
        assertEquals("您好，问题已处理", stored.getMessage());
        assertFalse(stored.getIsUser());
    }
}
