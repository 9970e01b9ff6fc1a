/*
 * Groups the auto replies for one response with its ifOnline, result and floatMessage values, each
 * reached through a getter and setter. Each accessor first asks the shared static dispatcher
 * whether to take the call, and if so uses its result or action instead of the field. setAutoreply
 * stores the caller's array itself without copying, so later changes to its elements show through
 * getAutoreply.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AutoReplyInfo {
	static LedeIncementalChange $ledeIncementalChange;

	AutoReply[] autoreply;
	/**
	 * Starts at -1, which is the value seen until setIfOnline or a direct assignment in this
	 * package changes it.
	 */
	int ifOnline = -1;
	String result;
	String floatMessage;

	public AutoReply[] getAutoreply() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 371790297, new Object[]{})) {
			return (AutoReply[]) $ledeIncementalChange.accessDispatch(this, 371790297, new Object[]{});
		} else {
			return autoreply;
		}
	}

	public String getFloatMessage() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1443320088, new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1443320088, new Object[]{});
		} else {
			return floatMessage;
		}
	}

	public int getIfOnline() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 986141888, new Object[]{})) {
			// The dispatcher's answer is unboxed through Number.intValue, so any numeric type is
			// accepted and narrowed to int, while a null answer throws NullPointerException.
			return ((Number) $ledeIncementalChange.accessDispatch(this, 986141888, new Object[]{})).intValue();
		} else {
			return ifOnline;
		}
	}

	public String getResult() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1319370182, new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1319370182, new Object[]{});
		} else {
			return result;
		}
	}

	public void setAutoreply(AutoReply[] autoreply) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -498265699, new Object[]{autoreply})) {
			$ledeIncementalChange.accessDispatch(this, -498265699, new Object[]{autoreply});
		} else {
			this.autoreply = autoreply;
		}
	}

	public void setFloatMessage(String floatMessage) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -75413922, new Object[]{floatMessage})) {
			$ledeIncementalChange.accessDispatch(this, -75413922, new Object[]{floatMessage});
		} else {
			this.floatMessage = floatMessage;
		}
	}

	public void setIfOnline(int ifOnline) {
		// The int argument is boxed into the argument array before the dispatcher sees it.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1325785526, new Object[]{ifOnline})) {
			$ledeIncementalChange.accessDispatch(this, -1325785526, new Object[]{ifOnline});
		} else {
			this.ifOnline = ifOnline;
		}
	}

	public void setResult(String result) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 629516400, new Object[]{result})) {
			$ledeIncementalChange.accessDispatch(this, 629516400, new Object[]{result});
		} else {
			this.result = result;
		}
	}
}
