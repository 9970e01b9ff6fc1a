package plugin.feedback;

import com.common.ntesfeedback.response.FeedbackSendResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class SendResponseParser extends ResponseParser {

    static LedeIncementalChange $ledeIncementalChange;

    @Override
    protected FeedbackResult parse(String response) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -752165781, new Object[]{response})) {
            return (FeedbackResult) $ledeIncementalChange.accessDispatch(this, -752165781, new Object[]{response});
        }

        FeedbackSendResponse res = new FeedbackSendResponse();

        // Success looks like "1|id" or "1|id|flag", and the msg id is the part after "1|". For
        // "1|42|1" the id is "42" and net diagnosis is on. Anything else gives retcode -3 with
        // the whole response as code.
        if (response.startsWith("1|") && response.length() > 2) {

            String[] parts = response.split("\\|");

            // split drops trailing empty parts, so "1||" yields one element and sets neither code
            // nor retcode.
            if (parts.length >= 2) {
                res.setCode("1");
                res.setRetcode(FeedbackResult.RET_CODE_SUCCESS);
                res.setMsgId(parts[1]);
            }

            if (parts.length >= 3) {
                res.setNeedNetDiagno("1".equals(parts[2]));
            }

        } else {
            res.setRetcode(FeedbackResult.ERR_CODE_JSON_PARSE);
            res.setCode(response);
        }
        return res;
    }
}
