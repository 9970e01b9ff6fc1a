package com.common.ntesfeedback.publicservice;

/**
 * Told by the poller how many replies from customer service are unread.
 */
public interface OnMessageListener {
    void onReceiveMsg(int count);
}
