/*
 * Traces loopback with TraceTask and waits until its listener gets the final report, then checks
 * the report's shape. The report has a header line naming the target, a CityId line and one hop
 * line holding the hop number, address and time, separated by double tabs.
 */
package plugin.feedback;

import com.common.ntesfeedback.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trace runs the system ping with a rising TTL (iputils-ping). */
@RunWith(RobolectricTestRunner.class)
public class TraceTaskTest {
    private TestHost host;

    @Before
    public void setUp() {
        host = new TestHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void traceToLoopbackEndsAtHopOneWithItsTime() {
        // The callbacks fill these lists, and the result is read only after await has seen it
        // non-empty.
        final List<String> progress = new ArrayList<String>();
        final List<String> result = new ArrayList<String>();
        new TraceTask(new TraceTask.TraceListener() {
            @Override
            public void onProgress(String partialReport) {
                progress.add(partialReport);
            }

            @Override
            public void onResult(String report) {
                result.add(report);
            }
        }).execute("127.0.0.1");
        TestHost.await(() -> !result.isEmpty());

        // Loopback is reached at hop one, so there is exactly one hop line and one progress
        // report, and the final report ends with that progress text.
        String report = result.get(0);
        assertTrue(report, report.startsWith("tracert: 127.0.0.1\n"));
        String hops = report.substring(report.indexOf("CityId: "));
        assertTrue(report, hops.matches("CityId: [^\n]*\n1\t\t127\\.0\\.0\\.1\t\t[0-9.]+ ms\n"));
        assertEquals(1, progress.size());
        assertTrue(report, report.endsWith(progress.get(0)));
    }
}
