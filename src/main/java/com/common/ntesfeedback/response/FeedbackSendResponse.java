/*
 * Holds the outcome of sending one feedback message: a result code, the id assigned to the
 * message, and a flag for whether network diagnosis is wanted. Every getter and setter checks the
 * static $ledeIncementalChange hook before touching its field. When that hook is non-null and
 * reports a patch for the method, accessDispatch runs in place of the plain read or write.
 */
package com.common.ntesfeedback.response;

import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.feedback.FeedbackResult;

/**
 * 发送留言Response
 */
public class FeedbackSendResponse extends FeedbackResult {
    /**
     * Stays null until setMsgId is called, so getMsgId can return null.
     */
    String msgId = null;

    public String getCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -95550346, new Object[0])) return (String)$ledeIncementalChange.accessDispatch(this, -95550346, new Object[0]);
        else return code;
    }

    public String getMsgId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1521896435, new Object[0])) return (String)$ledeIncementalChange.accessDispatch(this, 1521896435, new Object[0]);
        else return msgId;
    }

    public boolean isNeedNetDiagno() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 805172596, new Object[0])) return (boolean)$ledeIncementalChange.accessDispatch(this, 805172596, new Object[0]);
        else return needNetDiagno;
    }

    public void setCode(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -470693184, new Object[]{ code })) $ledeIncementalChange.accessDispatch(this, -470693184, new Object[]{ code });
        else this.code = code;
    }

    public void setMsgId(String msgId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1460942773, new Object[]{ msgId })) $ledeIncementalChange.accessDispatch(this, -1460942773, new Object[]{ msgId });
        else this.msgId = msgId;
    }

    public void setNeedNetDiagno(boolean needNetDiagno) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1483031396, new Object[]{ needNetDiagno })) $ledeIncementalChange.accessDispatch(this, -1483031396, new Object[]{ needNetDiagno });
        else this.needNetDiagno = needNetDiagno;
    }

    /**
     * Declared in this class, so getCode and setCode read and write this field; it starts as null.
     */
    String code = null;

    /**
     * Defaults to false until setNeedNetDiagno is called.
     */
    boolean needNetDiagno;

    static LedeIncementalChange $ledeIncementalChange;
}
