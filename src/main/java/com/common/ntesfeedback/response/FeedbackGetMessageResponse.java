/*
 * Carries the feedback messages returned by a fetch as a FeedbackMessage array. Both accessors
 * consult the static $ledeIncementalChange hook first and touch msgList only when the hook is null
 * or isNeedPatch is false. The array is stored and handed back as the same reference.
 */
package com.common.ntesfeedback.response;

import com.common.ntesfeedback.document.FeedbackMessage;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.feedback.FeedbackResult;

public class FeedbackGetMessageResponse extends FeedbackResult {
    private FeedbackMessage[] msgList;

    public FeedbackMessage[] getMsgList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1884493226, new Object[0])) return (FeedbackMessage[])$ledeIncementalChange.accessDispatch(this, -1884493226, new Object[0]);
        else return msgList;
    }

    public void setMsgList(FeedbackMessage[] msgList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1735272238, new Object[]{ msgList })) $ledeIncementalChange.accessDispatch(this, -1735272238, new Object[]{ msgList });
        else this.msgList = msgList;
    }

    static LedeIncementalChange $ledeIncementalChange;
}
