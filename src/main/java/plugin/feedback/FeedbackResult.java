/*
 * Carries the outcome of one feedback operation: a return code, an optional description, an
 * exception and a data size. Producers fill these through the setters, and callers read them back
 * through the getters. Success means the code is exactly 200; the negative constants name failure
 * kinds that can be stored with setRetcode. Every method first offers the call to the static patch
 * hook, boxing primitive arguments into an Object array and unboxing primitive results through
 * Number or Boolean.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

/**
 * 应用反馈执行结果.
 */
public class FeedbackResult {
	/**
	 * Static hook shared by all instances; while it is null, every method runs its own body.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/** 请求成功. */
	public static final int RET_CODE_SUCCESS = 200;
	/** 网络错误. */
	public static final int ERR_CODE_NET = -1;
	/** 用户取消. */
	public static final int ERR_CODE_USER_CANCEL = -2;
	/** 解析错误. */
	public static final int ERR_CODE_JSON_PARSE = -3;
	/** 解析错误. */
	public static final int ERR_CODE_GEO_PARSE = -4;
	/** 返回数据错误. */
	public static final int ERR_CODE_SERVER = -5;
	/** 网络超时. */
	public static final int ERR_CODE_TIMEOUT = -6;
	
	/** json解析错误提示. */
	public static final String ERR_TEXT_JSON_PARSE = "解析数据失败";

	/** 异常. */
	private Exception exception;
	/** 返回码. */
	private int retcode = -1;
	/** 数据量. */
	private long size = 0;
	/** 返回的错误信息. */
	protected String retdesc = "";
	
	/**
	 * 获取调试信息.
	 * 
	 * @return 带括号的错误信息，没有错误信息时为空串.
	 */
	public String getDebugInfo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 112247022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 112247022, new Object[0]);
        }
		// Reads the description through getRetdesc rather than the field, so a patched getter also
		// affects this output; for example, "server busy" becomes "(server busy)".
		if (!Tools.isEmpty(getRetdesc())) {
			return "(" + getRetdesc() + ")";
		} else {
			return "";
		}
	}
	/**
	 * Null unless setException has been called.
	 */
	public Exception getException() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1697513130, new Object[0])) {
            return (Exception) $ledeIncementalChange.accessDispatch(this, -1697513130, new Object[0]);
        }
		return exception;
	}
	public int getRetcode() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2082782638, new Object[0])) {
            // The hook hands back an Object, so it is cast to Number and converted with intValue,
            // which accepts any numeric box.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2082782638, new Object[0])).intValue();
        }
		// Defaults to -1, the same value as ERR_CODE_NET, so a result whose code is never set
		// reads as a network error.
		return retcode;
	}
	public String getRetdesc() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 489363965, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 489363965, new Object[0]);
        }
		return retdesc;
	}
	public long getSize() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1371293326, new Object[0])) {
            // Same unboxing route as getRetcode, with longValue so large sizes are not truncated
            // to int.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1371293326, new Object[0])).longValue();
        }
		// Defaults to 0 until setSize is called.
		return size;
	}
	/**
	 * 判断应用反馈执行操作是否成功.
	 * 
	 * @return true, 如果执行成功.
	 */
	public boolean isSuccess() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1615439748, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1615439748, new Object[0])).booleanValue();
        }
		// Only an exact match with 200 counts, so 201 and every negative error code return false,
		// as does the default -1.
		return retcode == RET_CODE_SUCCESS;
	}
	public void setException(Exception exception) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1173867250, new Object[]{exception})) {
            $ledeIncementalChange.accessDispatch(this, 1173867250, new Object[]{exception});
            return;
        } 
		this.exception = exception;
	}
	public void setRetcode(int retcode) {
		// The int is boxed into an Integer because the hook only accepts an Object array of
		// arguments.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769030032, new Object[]{new Integer(retcode)})) {
            $ledeIncementalChange.accessDispatch(this, 769030032, new Object[]{new Integer(retcode)});
            return;
        } 
		this.retcode = retcode;
	}
	public void setRetdesc(String retdesc) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1891914111, new Object[]{retdesc})) {
            $ledeIncementalChange.accessDispatch(this, -1891914111, new Object[]{retdesc});
            return;
        } 
		// No check is made, so null or an empty string may be stored; getDebugInfo decides how
		// either is shown.
		this.retdesc = retdesc;
	}
	public void setSize(long size) {
		// The long is boxed into a Long for the hook's Object array, the same way setRetcode boxes
		// its int.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1988603258, new Object[]{new Long(size)})) {
            $ledeIncementalChange.accessDispatch(this, 1988603258, new Object[]{new Long(size)});
            return;
        } 
		this.size = size;
	}
}
