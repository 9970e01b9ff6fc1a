/*
 * Receives poll results: a list of newly delivered messages, or the current unread count.
 */
package com.common.ntesfeedback.activities;

import com.common.ntesfeedback.document.FeedbackMessage;

import java.util.List;

public interface MessageCallback {
    public void onUnreadCountChanged(int count);
    public void onMessagesReceived(List<FeedbackMessage> list);
}
