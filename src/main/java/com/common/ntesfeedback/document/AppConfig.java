/*
 * Holds process-wide feedback settings as static fields: fixed request constants, mode flags
 * settled once by the static initializer, and app metadata filled in by initMetaData. initMetaData
 * must run with a Context before appId, VERSION and channel hold real values. getUserAgent reads
 * VERSION, so a user agent built before that call carries the default "1.0". Every method first
 * asks the static dispatcher whether to take the call, and if it does, the dispatcher's result
 * replaces the method body.
 */
package com.common.ntesfeedback.document;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.FileInputStream;

import plugin.feedback.FeedbackLog;
import plugin.feedback.FeedbackManager;

/***
 * 应用级常量以及设置
 *
 */
public class AppConfig {
	/**
	 * When this is non-null and isNeedPatch returns true for a method's key and arguments, that
	 * method hands the call to accessDispatch and skips its own body; while null, every method
	 * runs its own code.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	// 测试环境
	public static final String URL_LOOkUP = "lookup-test.example";
	public static final String URL_TEST = "203.0.113.20";
	public static final String URL_CONFIRM = "203.0.113.10";

	// 线上环境
	public static final String URL_ONLINE = "online.example";

	// 是否在"线下环境"
	public static boolean fake = false;

	// 是否在在"测试环境"
	public static boolean test = false;

	// 是否是在打包模式
	public static boolean build = false;

	// 提测后，是否改成下单模式
	public static boolean order = false;

	public static final String API_PRODUCT = "4";
	public static final String POLL_PRODUCT = "movie_client";
	public static final String URS_PRODUCT = "movie_client";
	public static final String API_VER_INT = "12";

	public static final String OS_TYPE_ANDROID = "android";
	public static final String DEVICE_TYPE = "android";

	// 最大反馈字数
	public static final int MAX_DESC_LENGTH = 100;

	// 渠道
	public static String channel = "";
	// 域名地址
	public static String domain = "";
	// 应用版本号
	public static String VERSION = "1.0";
	// 第三方AppId
	public static String appId = "";

	/**
	 * 线下测试环境切换
	 */
	public static String IP_ONLINE = "";

	// 当前是否为线上环境
	public static boolean isCurrentOnline = true;

	/**
	 * 自定义UA请求头
	 */
	public static String getUserAgent() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -930569675, new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(null, -930569675, new Object[]{});
		} else {
			String userAgent = "";
			// Example: release "13", display "BUILD1", manufacturer "Foo", model "Bar" and a
			// 1080x2400 screen give "ACME(android 13 BUILD1;Foo Bar;1080*2400) 4/1.0" while
			// VERSION is still "1.0".
			userAgent += "ACME(android " + Build.VERSION.RELEASE + " " + Build.DISPLAY + ";";
			// An empty or unknown manufacturer is dropped, so the model follows the semicolon
			// directly.
			if (!Tools.isEmpty(Build.MANUFACTURER) && !Build.UNKNOWN.equals(Build.MANUFACTURER))
			{
				userAgent += Build.MANUFACTURER + " ";
			}
			userAgent += Build.MODEL + ";";
			// Needs FeedbackManager to already hold a Context; width and height are the current
			// display metrics in pixels, so they follow rotation.
			userAgent += FeedbackManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels + "*"
					+ FeedbackManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
			userAgent += ") " + API_PRODUCT + "/" + VERSION;

			return userAgent;
		}
	}

	/**
	 * 从本地hosts文件注入域名地址
	 */
	private static void setupHost(String... args) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -29195821, new Object[]{args})) {
			$ledeIncementalChange.accessDispatch(null, -29195821, new Object[]{args});
			return;
		} else {
			// The hosts file is read from external storage, and each requested slot in args is
			// overwritten in place, so callers read results back from their own array.
			String fileName = ExternalStorageUtil.getExternalStorageDir() + "lede_hosts.txt";
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(fileName);
				// Decodes with the platform default charset; trim removes only outer whitespace,
				// so with CRLF files every line except the last keeps a trailing carriage return.
				String hosts = new String(Tools.inputStreamToBytes(fis)).trim();
				String[] lines = hosts.split("\n");
				for (int index = 0; index < args.length; index++) {
					args[index] = lines[index].split(" ")[1];
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public static void initMetaData(Context context) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1346230530, new Object[]{context})) {
			$ledeIncementalChange.accessDispatch(null, 1346230530, new Object[]{context});
			return;
		} else {
			try {
				String packageName = context.getPackageName();
				// Any missing key makes get return null and toString throw, which the catch
				// swallows; fields are set in order appId, VERSION, channel, so a failure keeps
				// the earlier ones and leaves the later ones at their old values.
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				appId = ai.metaData.get("APPKEY").toString();
				VERSION = ai.metaData.get("VERSION").toString();
				String channelValue = ai.metaData.get("Channel").toString();
				// An empty Channel value falls back to the fixed default instead of leaving
				// channel empty.
				if (Tools.isEmpty(channelValue)) {
					channel = "acme";
				} else {
					channel = channelValue;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	static {
		// Runs once on first use of the class; test mode turns on order, marks the environment
		// offline and raises logging to level 3.
		if (test) {
			order = true;
			isCurrentOnline = false;
			FeedbackLog.logLevel = 3;
			// 当前域名
			String curDomain = FeedbackManager.getInstance().getUserPrefs().getServerUrl();
			// 如果没设置域名使用测试地址
			if (Tools.isEmpty(curDomain))
				curDomain = URL_TEST;

			// 如果能确定当前的是生产环境
			if (URL_CONFIRM.equals(curDomain) || URL_ONLINE.equals(curDomain)) {
				fake = false;
				isCurrentOnline = true;
			}
		} else {
			// Outside test mode the log level is 0 and isCurrentOnline keeps its default true.
			FeedbackLog.logLevel = 0;
		}
	}
	/**
	 * 第三方微信id
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * 第三方易信id
	 */
	public static final String YX_APP_ID = "YOUR_YX_APP_ID";

}
