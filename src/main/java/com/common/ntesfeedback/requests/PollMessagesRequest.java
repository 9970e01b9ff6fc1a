/*
 * Fetches a page of feedback messages for the current product, optionally narrowed by a message
 * id, and parses the reply. createRequest puts product, pageSize, pageNo and msgId into the query
 * string of the poll URL. PollResponseParser maps the body to a FeedbackResult. The server may
 * answer with a bare status prefix instead of JSON: "0" means there are no messages and counts as
 * success, "-1" and "-2" stay JSON-parse errors with a text description, and any other body is
 * deserialized into FeedbackGetMessageResponse.
 */
package com.common.ntesfeedback.requests;

import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.json.JsonSerializer;
import com.common.ntesfeedback.response.FeedbackGetMessageResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.feedback.FeedbackLog;
import plugin.feedback.FeedbackResult;
import plugin.feedback.NetworkTask;
import plugin.feedback.RequestParams;
import plugin.feedback.ResponseParser;

public class PollMessagesRequest extends NetworkTask {
    static LedeIncementalChange $ledeIncementalChange;
    String msgId = null;
    /**
     * Sent as pageNo=1 and pageSize=50 unless code in the same package changes these
     * package-private fields.
     */
    int pageNo = 1;
    int pageSize = 50;

    class PollResponseParser extends ResponseParser {
        static LedeIncementalChange $ledeIncementalChange;

        PollResponseParser() {
        }

        @Override
        protected FeedbackResult parse(String payload) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -752165781, new Object[]{payload})) {
                return (FeedbackResult) ($ledeIncementalChange.accessDispatch(this, -752165781, new Object[]{payload}));
            }
            FeedbackLog.debug("json", payload);
            FeedbackResult result = new FeedbackResult();
            // Starting from the parse error code lets the "-1" and "-2" branches, which only set a
            // description, report failure.
            result.setRetcode(FeedbackResult.ERR_CODE_JSON_PARSE);
            // startsWith is used, so any body beginning with "0" counts as the empty case; a JSON
            // object or array starts with "{" or "[" and falls through to the last branch.
            if (payload.startsWith("0")) {
                result.setRetcode(FeedbackResult.RET_CODE_SUCCESS);
                result.setRetdesc("没有反馈的消息");
            } else if (payload.startsWith("-1")) {
                result.setRetdesc("参数错误");
            } else if (payload.startsWith("-2")) {
                result.setRetdesc("产品不存在");
            } else {
                // The assignment to a FeedbackResult variable means FeedbackGetMessageResponse is
                // a subclass; null here means the JSON was empty or could not be parsed.
                result = JsonSerializer.getInstance().deserialize(payload, FeedbackGetMessageResponse.class);
                if (result == null) {
                    result = new FeedbackResult();
                    result.setRetcode(FeedbackResult.ERR_CODE_JSON_PARSE);
                } else {
                    // Forcing success overwrites any retcode that was read from the JSON.
                    result.setRetcode(FeedbackResult.RET_CODE_SUCCESS);
                }
            }
            return result;
        }
    }

    public PollMessagesRequest() {
    }

    public PollMessagesRequest(String msgId) {
        this.msgId = msgId;
        FeedbackLog.info("msgID", "request msgs");
    }

    @Override
    protected RequestParams createRequest() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1275819417, new Object[0])) {
            return (RequestParams) ($ledeIncementalChange.accessDispatch(this, -1275819417, new Object[0]));
        }
        FeedbackRequest params = new FeedbackRequest("http://service.feedback.example/service/pollFeedback.do");
        params.addUrlParam("product", FeedbackManager.getInstance().getProduct());
        params.addUrlParam("pageSize", String.valueOf(this.pageSize));
        params.addUrlParam("pageNo", String.valueOf(this.pageNo));
        // With the no-argument constructor msgId stays null, so the query carries no msgId.
        if (this.msgId != null) {
            params.addUrlParam("msgId", this.msgId);
        }
        return params;
    }

    @Override
    protected ResponseParser createParser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -391199122, new Object[0])) {
            return (ResponseParser) ($ledeIncementalChange.accessDispatch(this, -391199122, new Object[0]));
        }
        return new PollResponseParser();
    }
}
