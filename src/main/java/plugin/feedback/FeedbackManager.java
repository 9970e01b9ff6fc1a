/*
 * Holds one process-wide set of feedback objects. getInstance creates the instance lazily.
 * setContext supplies the Android Context and, when it is a different non-null object, rebuilds
 * the user preferences, app metadata and user info from it; the getters hand those objects back.
 * The user id is kept apart and init never touches it. Every method first offers the call to the
 * static patch hook, and when the hook claims it, returns the hook's result without running its
 * own body.
 */
package plugin.feedback;

import android.content.Context;

import com.common.ntesfeedback.document.AppConfig;
import com.common.ntesfeedback.document.UserInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * 反馈管理器.
 * 
 * 用户 <code>FeedbackManager</code> 管理所有与反馈SDK有关的对象.
 */
public class FeedbackManager {
	/**
	 * Static hook checked at the top of every method; while it is null, every method runs its own
	 * body.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	// 唯一实例.
	private static FeedbackManager instance = null;

	// 初始化状态.
	private static boolean initialized = false;
	
	/**
	 * Starts null and is written only by setContext, and only with a non-null value that differs
	 * by reference from the current one.
	 */
	private Context context = null;

	public static synchronized FeedbackManager getInstance() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1768754779, new Object[0])) {
            return (FeedbackManager) $ledeIncementalChange.accessDispatch(null, -1768754779, new Object[0]);
        }
		// Creates the single instance under the class lock. It has no context yet, so getUserPrefs and
		// getUserInfo return null until setContext receives a non-null context.
		if (instance == null) {
			instance = new FeedbackManager();
			initialized = true;
		}
		return instance;
	}
	/**
	 * Reads this.context, so callers must assign the field first. Each call replaces userPrefs and
	 * userInfo with new objects.
	 */
	private void init() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 524904184, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 524904184, new Object[0]);
            return;
        } 
		// Preferences are set up from the context before AppConfig reads metadata from it;
		// userInfo comes last and its load call takes no context.
		userPrefs = UserPrefs.obtain();
		userPrefs.init(context);
		AppConfig.initMetaData(context);
		
		userInfo = new UserInfo();
		userInfo.load();
	}
	/**
	 * Passing null or the same Context object again leaves every field as it is; a different
	 * Context object replaces the stored one and rebuilds prefs and user info.
	 */
	public void setContext(Context context) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 437666132, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 437666132, new Object[]{context});
            return;
        } 
		initialized = true;
		// 仅在传入新的 Context 时重新初始化
		if (context != null && this.context != context) {
			this.context = context;
			init();
		}
	}
	/**
	 * Stored as given, null included; init does not reset it, so it survives context changes.
	 */
	public void setUserId(String userId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -892772279, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, -892772279, new Object[]{userId});
            return;
        } 
		this.userId = userId;
	}
	public Context getContext() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -512593800, new Object[0])) {
            return (Context) $ledeIncementalChange.accessDispatch(this, -512593800, new Object[0]);
        }
		return context;
	}
	private UserPrefs userPrefs;
	/**
	 * Synchronized on the instance; returns null until a first non-null setContext has run init,
	 * then the object that init obtained most recently.
	 */
	public synchronized UserPrefs getUserPrefs() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -330512070, new Object[0])) {
            return (UserPrefs) $ledeIncementalChange.accessDispatch(this, -330512070, new Object[0]);
        }
		return userPrefs;
	}


	private UserInfo userInfo;

	/**
	 * Returns a fresh UserInfo after each context change, because init builds a new one each time
	 * rather than reloading the old one.
	 */
	public synchronized UserInfo getUserInfo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 594726970, new Object[0])) {
            return (UserInfo) $ledeIncementalChange.accessDispatch(this, 594726970, new Object[0]);
        }
		return userInfo;
	}
	private String userId;

	/**
	 * Returns null until setUserId has been called.
	 */
	public String getUserId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -930569675, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -930569675, new Object[0]);
        }
		return userId;
	}

}
