/*
 * Holds one process-wide feedback configuration, filled once from the cywt.json asset when the
 * instance is first built. getInstance creates the object under a lock, and the constructor runs
 * loadConfig, which prefers the plugin bundle's assets and falls back to the given context's
 * assets. Parsed auto-reply entries become an AutoReplyInfo, and the config section sets product,
 * device type, help flag, product id and the two polling intervals that FeedbackManager reads.
 * Values that parsing does not reach keep their field defaults. User name, service phone, title
 * bar color and message type are set afterwards by callers.
 */
package com.common.ntesfeedback.activities;

import android.content.Context;

import com.common.ntesfeedback.document.AutoReply;
import com.common.ntesfeedback.document.AutoReplyInfo;
import com.common.ntesfeedback.framework.FeedbackServiceImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plugin.feedback.FeedbackLog;

public class FeedbackConfig {
	private String product = null;
	private String deviceType = "android";
	private Context context;
	private static FeedbackConfig instance = null;
	private String username = null;
	private String userId = null;
	private String productId = null;
	private int msgType = 0;
	/**
	 * Poll delays in milliseconds: 10 s after each poll while active, and 120 s while slow or in
	 * the background. Both are overwritten from schedule_fast and schedule_slow when parsing gets
	 * that far.
	 */
	public long fastScheduleMillis = 10000;
	public long slowScheduleMillis = 120000;
	private String serviceTel = "";
	private boolean needHelp = false;
	private int titleBarColor = 0;

	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static FeedbackConfig getInstance(Context context) {
		if (instance != null) {
			return instance;
		} else {
			synchronized (lock) {
				// The second null check under the lock stops two threads that both saw null from
				// building two instances.
				if (instance == null) {
					instance = new FeedbackConfig(context);
				}
			}
			return instance;
		}

	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public int getTitleBarColor() {
		return titleBarColor;
	}

	public void setTitleBarColor(int titleBarColor) {
		this.titleBarColor = titleBarColor;
	}

	private static Object lock = new Object();

	private FeedbackConfig(Context context) {
		this.context = context;
		loadConfig();
	}

	private FeedbackConfig() {

	}

	protected String getProduct() {
		return product;
	}

	private void setProduct(String product) {
		this.product = product;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	private void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getUserId() {
		return userId;
	}

	protected boolean isNeedHelp() {
		return needHelp;
	}

	private AutoReplyInfo autoReplyInfo = null;

	private void loadConfig() {
		InputStreamReader in = null;
		String cywtStr = null;
		JSONObject configObj = null;
		JSONObject rootObj = null;
		JSONArray autoReplyArr = null;
		try {
			// The plugin bundle's asset is tried first. If there is no bundle context or the open
			// fails, in stays null and the host context's asset is opened below.
			if (FeedbackServiceImpl.getInstance().getBundleContext() != null) {
				in = new InputStreamReader(FeedbackServiceImpl.getInstance()
						.getBundleContext().getAPKContext().getResources()
						.getAssets().open("cywt.json"));
			}
		} catch (IOException e) {
			FeedbackLog.error("msgId", "plugin assets error 1");
		}

		try {
			if (in == null) {
				in = new InputStreamReader(context.getResources().getAssets()
						.open("cywt.json"));
			}
			BufferedReader br = new BufferedReader(in);
			StringBuffer stringBuffer = new StringBuffer();
			String line = null;
			// Lines are joined without separators, which JSON parsing tolerates.
			while ((line = br.readLine()) != null) {
				stringBuffer.append(line);
			}
			br.close();
			cywtStr = stringBuffer.toString();
			rootObj = new JSONObject(cywtStr);
			autoReplyArr = rootObj.getJSONArray("autoreply");
			if (autoReplyInfo == null) {
				autoReplyInfo = new AutoReplyInfo();
			}
			AutoReply[] arr = new AutoReply[autoReplyArr.length()];
			for (int i = 0; i < autoReplyArr.length(); i++) {
				JSONObject jo = autoReplyArr.getJSONObject(i);
				AutoReply ar = new AutoReply();
				ar.setIndex(jo.getString("index"));
				ar.setQuestion(jo.getString("question"));
				ar.setReply(jo.getString("reply"));
				arr[i] = ar;
			}
			autoReplyInfo.setAutoreply(arr);

			// The config section is read only after every auto-reply entry has parsed. A missing
			// key aborts everything after it, and the error is only printed, so the instance stays
			// half-filled; for example, a missing schedule_slow leaves slowScheduleMillis at
			// 120000 while the earlier fields are already set.
			configObj = rootObj.getJSONObject("config");
			setDeviceType(configObj.getString("deviceType"));
			setProduct(configObj.getString("product"));
			needHelp = configObj.getBoolean("needHelp");
			setProductId(configObj.getString("productId"));

			fastScheduleMillis = configObj.getLong("schedule_fast");
			slowScheduleMillis = configObj.getLong("schedule_slow");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public AutoReplyInfo getAutoReplyInfo() {
		return autoReplyInfo;
	}

}
