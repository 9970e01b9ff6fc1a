/*
 * Runs a repeating poll for new feedback replies on a handler and reports the results to
 * registered listeners. init must run first: it stores a weak context reference, fetches
 * FeedbackConfig and loads the first-message flag, and until then config and preferences are null.
 * Each poll builds a PollMessagesRequest from the newest stored server message. Its callback
 * schedules the next poll according to pollState, writes new messages to FeedbackMessageDatabase,
 * and passes either the messages or the unread count to the listeners. setPollState restarts the
 * cycle at once, while stopPolling clears every pending poll.
 */
package com.common.ntesfeedback.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.framework.FeedbackServiceImpl;
import com.common.ntesfeedback.requests.PollMessagesRequest;
import com.common.ntesfeedback.response.FeedbackGetMessageResponse;
import com.common.ntesfeedback.sendpicture.RefreshCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import plugin.feedback.FeedbackLog;
import plugin.feedback.FeedbackMessageDatabase;
import plugin.feedback.FeedbackResult;
import plugin.feedback.ResultCallback;

/**
 * 轮询服务器上的反馈消息，并通知已注册的监听器。
 */
public class FeedbackManager {
	private static FeedbackManager instance = new FeedbackManager();

	/**
	 * Loaded in init; setFirstMsgSet writes through it, so calling that before init dereferences
	 * null.
	 */
	SharedPreferences preferences;
	private static final String sp_key_mm_first_msg_set = "sp_key_mm_first_msg_set";
	private static Object lock = new Object();
	private FeedbackConfig config = null;
	private MessageCallback countListener = null;
	private MessageCallback messageListener = null;
	private RefreshCallback pictureSender = null;
	/**
	 * 0 makes the request callback schedule the next poll after fastScheduleMillis and 1 after
	 * slowScheduleMillis; any other value schedules none from there.
	 */
	private int pollState = 0;
	private HashMap<String, String> extras = null;

	private String extraKey = null;
	private String sessionToken = null;
	private String appKey = null;
	WeakReference<Context> contextRef;

	/**
	 * Unread counts reach listeners only while this is true. It is persisted under
	 * sp_key_mm_first_msg_set, so it survives restarts.
	 */
	private boolean firstMsgSet = false;

	private FeedbackManager() {

	}

	public static FeedbackManager getInstance() {
		return instance;
	}

	private void loadPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		firstMsgSet = preferences.getBoolean(sp_key_mm_first_msg_set, false);
	}

	/**
	 * Message code 1 is the only poll trigger. Each scheduling call removes pending code-1
	 * messages first, so repeated scheduling does not stack polls.
	 */
	private Handler pollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				pollMessages();
			}
		}
	};

	private void pollMessages() {
		Context context;
		if (contextRef == null) {
			context = null;
		} else {
			context = contextRef.get();
		}
		// With no live context, or with the app in the background, no request is sent; the check
		// is retried after slowScheduleMillis regardless of pollState.
		if (context == null || isAppInForeground(context) == false) {
			pollHandler.removeMessages(1);
			pollHandler.sendEmptyMessageDelayed(1, config.slowScheduleMillis);
			return;
		}
		FeedbackMessage latestMsg = getLatestServerMessage();
		PollMessagesRequest request;
		if (latestMsg != null) {
			request = new PollMessagesRequest(latestMsg.getMsgId());
		} else {
			request = new PollMessagesRequest();
		}

		// The next poll is scheduled before the result is inspected, so a failed request still
		// keeps the cycle going in states 0 and 1.
		request.execute(new ResultCallback() {

			@Override
			public void onRequestComplete(FeedbackResult result) {
				if (pollState == 0) {
					pollHandler.removeMessages(1);
					pollHandler.sendEmptyMessageDelayed(1,
							config.fastScheduleMillis);
				} else if (pollState == 1) {
					pollHandler.removeMessages(1);
					pollHandler.sendEmptyMessageDelayed(1,
							config.slowScheduleMillis);
				}

				if (result.isSuccess()) {
					FeedbackGetMessageResponse response;
					List<FeedbackMessage> list = null;
					int length = 0;
					// A success whose description equals this fixed text carries no list and
					// counts as no new messages; length stays 0.
					if (result.getRetdesc().equals("没有反馈的消息")) {
						// 没有新消息
					} else {
						response = (FeedbackGetMessageResponse) result;
						if (response.getMsgList() != null
								&& response.getMsgList().length > 0) {
							list = Arrays.asList(response.getMsgList());
							FeedbackMessageDatabase.getInstance()
									.upsertMessages(list);
							length = response.getMsgList().length;
						}
					}
					// The count is read after the upsert, so it includes messages just stored.
					int count = FeedbackMessageDatabase.getInstance()
							.countNewUserMessages();
					FeedbackLog.debug("count","unread msg count :" + count);
					// When new messages arrived and a message listener is set, the unread count is
					// reported as 0. Otherwise the database count goes out. Both paths report only
					// while isFirstMsgSet is true.
					if (messageListener != null && length > 0) {
						messageListener.onMessagesReceived(list);
						if (countListener != null && isFirstMsgSet()) {
							countListener.onUnreadCountChanged(0);
						}
						if (FeedbackServiceImpl.getInstance()
								.getOnMessageListener() != null
								&& isFirstMsgSet()) {
							FeedbackServiceImpl.getInstance()
									.getOnMessageListener().onReceiveMsg(0);
						}
					} else {
						if (countListener != null && isFirstMsgSet()) {
							countListener.onUnreadCountChanged(count);
						}
						if (FeedbackServiceImpl.getInstance()
								.getOnMessageListener() != null
								&& isFirstMsgSet()) {
							FeedbackServiceImpl.getInstance()
									.getOnMessageListener().onReceiveMsg(count);
						}
					}
				}
			}
		});
	}

	private FeedbackMessage getLatestServerMessage() {
		ArrayList<FeedbackMessage> fromDb = FeedbackMessageDatabase
				.getInstance().loadLatestMessages();
		if (fromDb == null) {
			return null;
		}
		// Sorts ascending by createTime, using case-insensitive string comparison.
		Collections.sort(fromDb, new Comparator() {
			public int compareByCreateTime(FeedbackMessage feedbackMessage,
					FeedbackMessage feedbackMessage2) {
				return feedbackMessage.getCreateTime().compareToIgnoreCase(
						feedbackMessage2.getCreateTime());
			}

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByCreateTime((FeedbackMessage) lhs,
						(FeedbackMessage) rhs);
			}
		});
		// Walks from newest to oldest and returns the first message that is neither from the user
		// nor an auto-response; for example, sorted [server B, user C, auto D] yields B. If none
		// qualifies it returns null, and the poll then asks without a message id.
		for (int i = fromDb.size() - 1; i >= 0; i--) {
			FeedbackMessage fromUs = fromDb.get(i);
			if (!fromUs.getIsUser() && fromUs.isAutoResponse == false) {
				return fromUs;
			}
		}
		return null;
	}

	/**
	 * Returns the singleton for chaining; config must already have been set by init.
	 */
	public FeedbackManager setUsername(String username) {
		config.setUsername(username);
		return instance;
	}

	/**
	 * Cancels any pending poll and posts one immediately, so a state change takes effect without
	 * waiting out the old delay.
	 */
	public void setPollState(int state) {
		pollState = state;
		pollHandler.removeMessages(1);
		pollHandler.sendEmptyMessage(1);
	}

	protected void setMessageListener(MessageCallback feedbackMessageListener) {
		this.messageListener = feedbackMessageListener;
	}

	/**
	 * Later calls are ignored once a context is stored, even if that context has since been
	 * collected.
	 */
	public void init(Context context) {
		if (contextRef == null) {
			contextRef = new WeakReference<Context>(context);
			plugin.feedback.FeedbackManager.getInstance().setContext(context);
			config = FeedbackConfig.getInstance(context);
			loadPreferences(context);
		}

	}

	protected MessageCallback getMessageListener() {
		return messageListener;
	}

	public void setPictureSender(RefreshCallback pictureSender) {
		this.pictureSender = pictureSender;
	}

	public void setFirstMsgSet(boolean value) {
		this.firstMsgSet = value;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(sp_key_mm_first_msg_set, value);
		editor.commit();
	}

	public boolean isFirstMsgSet() {
		return this.firstMsgSet;
	}

	/**
	 * 只设置轮询状态，不立即触发轮询。
	 * 
	 * @param state
	 */
	public void setPollStateOnly(int state) {
		this.pollState = state;
	}

	public void setSessionKey(String key) {
		plugin.feedback.FeedbackManager.getInstance().setUserId(key);

	}

	/**
	 * Compares the package of the top activity in the most recent running task with this app's
	 * package; an empty task list or any exception counts as background.
	 */
	public boolean isAppInForeground(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(10);
			if (runningTasks == null || runningTasks.isEmpty()) {
				return false;
			}
			String topPkg = runningTasks.get(0).topActivity.getPackageName();
			if (context.getPackageName().equals(topPkg)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public FeedbackConfig getConfig() {
		return config;
	}

	public RefreshCallback getPictureSender() {
		return pictureSender;
	}

	/**
	 * setPictureSender must have been called first.
	 */
	public void sendPendingPictures() {
		pictureSender.onRefresh();
	}

	public void stopPolling() {
		// 2: stopped, so a poll still in flight schedules no next one.
		setPollStateOnly(2);
		// Removes every pending message and callback on the handler, not only poll triggers.
		pollHandler.removeCallbacksAndMessages(null);
	}

	public String getUsername() {
		return config.getUsername() == null ? "username" : config.getUsername();
	}

	public String getUserId() {
		return plugin.feedback.FeedbackManager.getInstance().getUserId();
	}

	public String getProduct() {
		return config.getProduct();
	}

	public String getProductId() {
		return config.getProductId();
	}

	public String getAppKey() {
		return appKey;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public String getSessionKey() {
		return plugin.feedback.FeedbackManager.getInstance().getUserId();
	}

	public boolean isNeedHelp() {
		return config.isNeedHelp();
	}
}
