/*
 * Starts a route trace to the given host. When the trace finishes, the final report is sent to the
 * server as a feedback message written by the user, while intermediate reports go only to the
 * debug log. The context is captured for the send request made in onResult, so it must stay usable
 * until the trace ends. The result of the send is only logged.
 */
package plugin.feedback;

import android.content.Context;

import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.requests.SendFeedbackRequest;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Traces the route to a host and sends the finished report to the server as a feedback message.
 * The report is not added to the stored conversation.
 */
public class DiagnoseLauncher {
    static LedeIncementalChange $ledeIncementalChange;

    public static void startDiagnosis(final Context context, String host) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1680290844, new Object[]{context, host})) {
            $ledeIncementalChange.accessDispatch(null, 1680290844, new Object[]{context, host});
            return;
        }
        TraceTask task = new TraceTask(new TraceTask.TraceListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onProgress(String partialReport) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2019997373, new Object[]{partialReport})) {
                    $ledeIncementalChange.accessDispatch(this, 2019997373, new Object[]{partialReport});
                    return;
                }
                // Written only when FeedbackLog.logLevel is 3 or more, so at the default level of
                // 0 the progress is dropped.
                FeedbackLog.d("DiagnoseLauncher", partialReport);
            }

            @Override
            public void onResult(String result) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -808252307, new Object[]{result})) {
                    $ledeIncementalChange.accessDispatch(this, -808252307, new Object[]{result});
                    return;
                }
                FeedbackMessage msg = new FeedbackMessage();
                // The id is the current time in milliseconds, written as decimal text.
                msg.setMsgId("" + System.currentTimeMillis());
                msg.setMessage(result);
                // Marked as a user message, not a server reply.
                msg.setIsUser(true);
                new SendFeedbackRequest(context, msg).execute(new ResultCallback() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onRequestComplete(FeedbackResult res) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -200284421, new Object[]{res})) {
                            $ledeIncementalChange.accessDispatch(this, -200284421, new Object[]{res});
                            return;
                        }
                        // The response is only logged at debug level; a failed send is neither
                        // retried nor shown to anyone.
                        FeedbackLog.d("DiagnoseLauncher", "report sent: " + res.isSuccess());
                    }
                });
            }
        });
        task.execute(host);
    }
}
