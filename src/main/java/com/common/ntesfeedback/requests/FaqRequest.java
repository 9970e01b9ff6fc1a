/*
 * Builds the request for the auto-reply questions and float message and parses the reply into an
 * AutoReplyResponse. The overridden createRequest supplies the URL with the product id and an
 * optional referer, and createParser supplies AutoReplyParser to turn the body into a result.
 * createRequest reads the referer field, so setReferer has to be called before the request is
 * built for the referer to be sent. A body that deserializes into AutoReplyInfo is marked
 * successful and its raw text is stored under the "FAQ" key in UserPrefs; any other body yields
 * return code -6.
 */
package com.common.ntesfeedback.requests;

import android.text.TextUtils;

import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.document.AutoReplyInfo;
import com.common.ntesfeedback.json.JsonSerializer;
import com.common.ntesfeedback.response.AutoReplyResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.feedback.FeedbackResult;
import plugin.feedback.NetworkTask;
import plugin.feedback.RequestParams;
import plugin.feedback.ResponseParser;
import plugin.feedback.UserPrefs;

public class FaqRequest extends NetworkTask {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Optional; when null or empty, createRequest leaves the referer parameter out.
     */
    private String referer;

    class AutoReplyParser extends ResponseParser {
        static LedeIncementalChange $ledeIncementalChange;

        AutoReplyParser() {
        }

        @Override
        protected FeedbackResult parse(String payload) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -752165781, new Object[]{payload})) {
                return (FeedbackResult) ($ledeIncementalChange.accessDispatch(this, -752165781, new Object[]{payload}));
            }
            // deserialize returns null for an empty or unparsable payload, which sends this parse
            // into the -6 branch.
            AutoReplyInfo autoReplyInfo = JsonSerializer.getInstance().deserialize(payload, AutoReplyInfo.class);
            AutoReplyResponse autoReplyResponse = new AutoReplyResponse();
            if (autoReplyInfo != null) {
                autoReplyResponse.setRetcode(FeedbackResult.RET_CODE_SUCCESS);
                autoReplyResponse.setAutoReplyInfo(autoReplyInfo);
                // The write happens only after a successful parse, so text that failed to parse
                // never replaces the stored "FAQ" value.
                UserPrefs.obtain().putString("FAQ", payload);
            } else {
                autoReplyResponse.setRetcode(-6);
            }
            return autoReplyResponse;
        }
    }

    public void setReferer(String referer) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1242813764, new Object[]{referer})) {
            this.referer = referer;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1242813764, new Object[]{referer});
        }
    }

    @Override
    protected RequestParams createRequest() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1275819417, new Object[0])) {
            return (RequestParams) ($ledeIncementalChange.accessDispatch(this, -1275819417, new Object[0]));
        }
        FeedbackRequest request = new FeedbackRequest("http://service.feedback.example/admin/getAutoReplyQuestionsAndFloatMessage.do");
        request.setSendHeaders(true);
        request.setUseGet(true);
        // The product id goes under the FeedbackRequest constant name, while the poll and send
        // requests use the literal "product" name with getProduct().
        request.addUrlParam(FeedbackRequest.productIdAltParam, FeedbackManager.getInstance().getProductId());
        if (!TextUtils.isEmpty(this.referer)) {
            request.addUrlParam(FeedbackRequest.refererParam, this.referer);
        }
        return request;
    }

    @Override
    protected ResponseParser createParser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -391199122, new Object[0])) {
            return (ResponseParser) ($ledeIncementalChange.accessDispatch(this, -391199122, new Object[0]));
        }
        return new AutoReplyParser();
    }
}
