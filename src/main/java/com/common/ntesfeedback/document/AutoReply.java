/*
 * Plain holder for one automatic reply entry, made of an index, a question and its reply, all kept
 * as strings. Each getter and setter first asks the shared static dispatcher whether to take the
 * call, and if it does, the dispatcher's result or action replaces the field access. The fields
 * are package-private, so code in this package can also read or assign them directly, which
 * bypasses the dispatcher.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AutoReply {
	static LedeIncementalChange $ledeIncementalChange;

	String index;
	String question;
	String reply;

	public String getIndex() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1782196573, new Object[]{})) {
			// The dispatcher's result is cast to String, so any other type it returns raises
			// ClassCastException here.
			return (String) $ledeIncementalChange.accessDispatch(this, 1782196573, new Object[]{});
		} else {
			return index;
		}
	}

	public String getQuestion() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -541890787, new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -541890787, new Object[]{});
		} else {
			return question;
		}
	}

	public String getReply() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 857669189, new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 857669189, new Object[]{});
		} else {
			return reply;
		}
	}

	public void setIndex(String index) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1981573087, new Object[]{index})) {
			$ledeIncementalChange.accessDispatch(this, -1981573087, new Object[]{index});
		} else {
			this.index = index;
		}
	}

	public void setQuestion(String question) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1583950087, new Object[]{question})) {
			$ledeIncementalChange.accessDispatch(this, -1583950087, new Object[]{question});
		} else {
			this.question = question;
		}
	}

	public void setReply(String reply) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -577150919, new Object[]{reply})) {
			$ledeIncementalChange.accessDispatch(this, -577150919, new Object[]{reply});
		} else {
			this.reply = reply;
		}
	}
}
