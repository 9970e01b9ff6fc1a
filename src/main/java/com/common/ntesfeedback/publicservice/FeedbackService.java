/*
 * Lists what a host can call on the plug-in: init and configuration setters, then start with a
 * user, a session key and an unread-count listener, and finally stop.
 */
package com.common.ntesfeedback.publicservice;

import android.content.Context;

import org.osgi.framework.BundleContext;

/**
 * The service this plug-in registers for its host.
 */
public interface FeedbackService {
    void init(Context context);

    void setBundleContext(BundleContext context);

    void setServiceTel(String number);

    void setTitleBarColor(int color);

    void start(Context context, String username, String sessionKey, OnMessageListener onMessageListener);

    void stop();
}
