/*
 * Implements FeedbackService as one eagerly created instance that forwards its work to the
 * FeedbackManager singleton. Either init or the first start call obtains and initialises the
 * manager. Until then, setServiceTel, setTitleBarColor and stop are ignored. start sets the
 * username, session key and listener and then sets poll state 1, and stop calls stopPolling. The
 * bundle context and the message listener are held here so that other code can read them through
 * the getters.
 */
package com.common.ntesfeedback.framework;

import android.content.Context;

import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.common.ntesfeedback.publicservice.OnMessageListener;
import com.netease.lede.patchbase.LedeIncementalChange;

import org.osgi.framework.BundleContext;

import plugin.feedback.DeviceInfo;

public class FeedbackServiceImpl implements FeedbackService {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Created when the class loads, so getInstance returns this same object unless a dispatch
     * supplies another one.
     */
    private static FeedbackServiceImpl instance = new FeedbackServiceImpl();

    BundleContext context;

    /**
     * Stays null until init or start runs; the setters and stop check for that.
     */
    FeedbackManager feedBackManager;

    /**
     * Assigned only by start, so getOnMessageListener returns null before the first start call.
     */
    OnMessageListener onMessageListener;

    private FeedbackServiceImpl() {

    }

    public static FeedbackServiceImpl getInstance() {
        // When $ledeIncementalChange is set and isNeedPatch accepts this method's numeric key,
        // accessDispatch supplies the result instead. Every method here follows the same pattern.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1588838564, new Object[0])) {
            return (FeedbackServiceImpl) $ledeIncementalChange.accessDispatch(null, 1588838564, new Object[0]);
        }
        return instance;
    }

    public BundleContext getBundleContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1399732215, new Object[0])) {
            return (BundleContext) $ledeIncementalChange.accessDispatch(this, -1399732215, new Object[0]);
        }
        return context;
    }

    public OnMessageListener getOnMessageListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 453486565, new Object[0])) {
            return (OnMessageListener) $ledeIncementalChange.accessDispatch(this, 453486565, new Object[0]);
        }
        return onMessageListener;
    }

    @Override
    public void init(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, new Object[]{context});
        } else {
            feedBackManager = FeedbackManager.getInstance();
            feedBackManager.init(context);
        }
    }

    @Override
    public void setBundleContext(BundleContext context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -877641245, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, -877641245, new Object[]{context});
        } else {
            this.context = context;
        }
    }

    @Override
    public void setServiceTel(String number) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1326646343, new Object[]{number})) {
            $ledeIncementalChange.accessDispatch(this, -1326646343, new Object[]{number});
        } else {
            // The number is dropped if neither init nor start has run yet, because the config
            // belongs to the manager.
            if (feedBackManager != null) {
                feedBackManager.getConfig().setServiceTel(number);
            }
        }
    }

    @Override
    public void setTitleBarColor(int color) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2076011818, new Object[]{color})) {
            $ledeIncementalChange.accessDispatch(this, -2076011818, new Object[]{color});
        } else {
            if (feedBackManager != null) {
                feedBackManager.getConfig().setTitleBarColor(color);
            }
        }
    }

    @Override
    public void start(Context context, String username, String sessionKey, OnMessageListener onMessageListener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 831343285, new Object[]{context, username, sessionKey, onMessageListener})) {
            $ledeIncementalChange.accessDispatch(this, 831343285, new Object[]{context, username, sessionKey, onMessageListener});
        } else {
            // Lets start work even when init was never called, by initialising the manager from
            // the caller's context.
            if (feedBackManager == null) {
                feedBackManager = FeedbackManager.getInstance();
                feedBackManager.init(context);
            }
            // A value that is null, blank, or exactly "username" after trimming is replaced with a
            // device-based name. For example, "  username " becomes "u-" followed by the IMEI from
            // DeviceInfo. Any other value is passed on untrimmed.
            if (username == null || username.trim().equals("") || username.trim().equals("username")) {
                feedBackManager.setUsername("u-" + DeviceInfo.getInstance().getImei(context));
            } else {
                feedBackManager.setUsername(username);
            }
            // This replaces any listener from an earlier start call.
            this.onMessageListener = onMessageListener;
            feedBackManager.setSessionKey(sessionKey);
            // Poll state 1 is set last, after the username and session key are in place.
            feedBackManager.setPollState(1);
        }
    }

    @Override
    public void stop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1713617801, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1713617801, new Object[0]);
        } else {
            if (feedBackManager != null) {
                // Does nothing when the manager was never created.
                feedBackManager.stopPolling();
            }
        }
    }
}
