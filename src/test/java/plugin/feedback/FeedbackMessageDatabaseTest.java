/*
 * Checks FeedbackMessageDatabase inside a fresh TestHost: newest-first pages of twenty, the count
 * of new messages after the latest-read id, and upsert by message id. msg gives each message a
 * creation time that grows with its number, so time order and id order agree.
 */
package plugin.feedback;

import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.document.FeedbackMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackMessageDatabaseTest {
    private TestHost host;
    private FeedbackMessageDatabase db;

    @Before
    public void setUp() {
        host = new TestHost();
        db = FeedbackMessageDatabase.getInstance();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The second splits into minutes and seconds: 25 gives minute 00 and second 25, 75 gives 01
     * and 15. Values stay well-formed up to 3599.
     */
    private static FeedbackMessage msg(String id, int second, boolean user, String text) {
        FeedbackMessage m = new FeedbackMessage();
        m.setMsgId(id);
        m.setCreateTime(String.format("2024-05-01 10:%02d:%02d", second / 60, second % 60));
        m.setIsUser(user);
        m.setMessage(text);
        m.setSendStatus(2);
        return m;
    }

    private static List<String> ids(List<FeedbackMessage> list) {
        List<String> out = new ArrayList<String>();
        for (FeedbackMessage m : list) out.add(m.getMsgId());
        return out;
    }

    @Test
    public void pagesOfTwentyGoBackFromTheFirstShown() {
        for (int i = 1; i <= 25; i++) {
            db.upsertMessage(msg("" + i, i, false, "m" + i));
        }
        // getMessages(null) gives the first page, the twenty newest (25 down to 6). Passing the
        // last shown message, 6, gives the older ones, 5 down to 1.
        List<FeedbackMessage> first = new ArrayList<FeedbackMessage>(db.getMessages(null));
        assertEquals(20, first.size());
        assertEquals("25", first.get(0).getMsgId());
        assertEquals("6", first.get(19).getMsgId());
        // the newest stored id becomes the latest one read
        assertEquals("25", db.getLatestMsgId());

        assertEquals(List.of("5", "4", "3", "2", "1"), ids(db.getMessages(first.get(19))));
    }

    @Test
    public void newMessagesAreCountedAfterTheLatestIdAsNumbers() {
        // After the latest-read id becomes 10, only 11 and 100 count: 101 is the user's own and 9
        // is older. Compared as text, "9" would also rank above "10", giving three instead of two.
        db.upsertMessage(msg("9", 1, false, "old reply"));
        db.upsertMessage(msg("10", 2, false, "latest read"));
        db.upsertMessage(msg("11", 3, false, "new reply"));
        db.upsertMessage(msg("100", 4, false, "newer reply"));
        db.upsertMessage(msg("101", 5, true, "user's own"));
        // nothing read yet: every row counts
        assertEquals(5, db.countNewUserMessages());

        db.replaceLatestMsgId("10");
        // An empty id leaves the stored latest id, 10, in place.
        db.replaceLatestMsgId("");
        assertEquals("10", db.getLatestMsgId());
        assertEquals(2, db.countNewUserMessages());
    }

    @Test
    public void upsertReplacesTheRowWithTheSameId() {
        // Both calls return 1: the first inserts the row and the second replaces it by the same
        // id. One row remains, with the new text and status and isUser still true.
        FeedbackMessage m = msg("7", 1, true, "sending");
        m.setSendStatus(0);
        assertEquals(1, db.upsertMessage(m));
        m.setMessage("sent");
        m.setSendStatus(2);
        assertEquals(1, db.upsertMessage(m));

        List<FeedbackMessage> rows = db.getMessages(null);
        assertEquals(1, rows.size());
        assertEquals("sent", rows.get(0).getMessage());
        assertEquals(2, rows.get(0).getSendStatus());
        assertTrue(rows.get(0).getIsUser());
    }
}
