/*
 * Holds the auto-reply part of a feedback result as one AutoReplyInfo value, read and written
 * through a getter and a setter. Each accessor first checks the static $ledeIncementalChange hook.
 * It passes the call to accessDispatch when that hook is set and isNeedPatch agrees, and otherwise
 * reads or writes the field directly.
 */
package com.common.ntesfeedback.response;

import com.common.ntesfeedback.document.AutoReplyInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.feedback.FeedbackResult;

public class AutoReplyResponse extends FeedbackResult {
    AutoReplyInfo autoReplyInfo;

    public AutoReplyInfo getAutoReplyInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 443958934, new Object[0])) return (AutoReplyInfo)$ledeIncementalChange.accessDispatch(this, 443958934, new Object[0]);
        else return autoReplyInfo;
    }

    public void setAutoReplyInfo(AutoReplyInfo autoReplyInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1067165928, new Object[]{ autoReplyInfo })) $ledeIncementalChange.accessDispatch(this, 1067165928, new Object[]{ autoReplyInfo });
        else this.autoReplyInfo = autoReplyInfo;
    }

    static LedeIncementalChange $ledeIncementalChange;
}
