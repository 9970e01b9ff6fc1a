/*
 * Sends a text feedback message with every field, including the message text, placed in the URL
 * parameters of the send endpoint. The account id is the manager's username, or "u-" plus the
 * device IMEI when no real username is set. Any extra key/value pairs held by FeedbackManager are
 * appended as well. SendResponseParser handles the reply.
 */
package com.common.ntesfeedback.requests;

import android.content.Context;

import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.Map;

import plugin.feedback.DeviceInfo;
import plugin.feedback.NetworkTask;
import plugin.feedback.RequestParams;
import plugin.feedback.ResponseParser;
import plugin.feedback.SendResponseParser;

public class SendFeedbackRequest extends NetworkTask {
    static LedeIncementalChange $ledeIncementalChange;
    private Context context;
    private FeedbackMessage feedbackMessage;

    public SendFeedbackRequest(Context ctx, FeedbackMessage msg) {
        this.feedbackMessage = msg;
        this.context = ctx;
    }

    @Override
    protected RequestParams createRequest() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1275819417, new Object[0])) {
            return (RequestParams) ($ledeIncementalChange.accessDispatch(this, -1275819417, new Object[0]));
        }
        FeedbackRequest params = new FeedbackRequest("http://service.feedback.example/service/sendFeedback.do");
        params.addUrlParam("product", FeedbackManager.getInstance().getProduct());
        params.addUrlParam("deviceType", "android");
        // msgId is sent only when the message has a non-empty target message id.
        if (Tools.isNotEmpty(this.feedbackMessage.getTargetMessageId())) {
            params.addUrlParam("msgId", this.feedbackMessage.getTargetMessageId());
        }
        String userName = FeedbackManager.getInstance().getUsername();
        // A username equal to the literal "username" is treated as no username: getUsername()
        // returning "username" gives accountId "u-" followed by the value from getImei.
        if (Tools.isEmpty(userName) || userName.equals("username")) {
            params.addUrlParam("accountId", "u-" + DeviceInfo.getInstance().getImei(this.context));
        } else {
            params.addUrlParam("accountId", FeedbackManager.getInstance().getUsername());
        }
        if (FeedbackManager.getInstance().getExtras() != null) {
            // The extras are added before message, title and diagnostic; a null extras map skips
            // this step.
            for (Map.Entry<String, String> item : FeedbackManager.getInstance().getExtras().entrySet()) {
                params.addUrlParam(item.getKey(), item.getValue());
            }
        }
        params.addUrlParam("message", this.feedbackMessage.getMessage());
        // The title carries the same text as the message.
        params.addUrlParam("title", this.feedbackMessage.getMessage());
        params.addUrlParam("diagnostic", "1");
        return params;
    }

    @Override
    protected ResponseParser createParser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -391199122, new Object[0])) {
            return (ResponseParser) ($ledeIncementalChange.accessDispatch(this, -391199122, new Object[0]));
        }
        return new SendResponseParser();
    }
}
