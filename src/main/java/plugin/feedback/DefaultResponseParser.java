/*
 * Default parser that ignores the response text and returns a fresh FeedbackResult, unless the
 * static hook is set and claims this call, in which case the hook's result is returned.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;

public class DefaultResponseParser extends ResponseParser {

    static LedeIncementalChange $ledeIncementalChange;

    @Override
    protected FeedbackResult parse(String response) {

        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -752165781, new Object[]{response})) {
            return (FeedbackResult) $ledeIncementalChange.accessDispatch(this, -752165781, new Object[]{response});
        }
        return new FeedbackResult();

    }

}
