/*
 * Holds one chat message as a bean of text, id, type, image and status properties, annotated for
 * Jackson so that the in-memory Bitmap is left out of JSON. Every getter and setter first consults
 * the static $ledeIncementalChange hook with the instance (or nothing, for reads), a fixed int id
 * and the argument array. When isNeedPatch accepts, the getter returns the dispatcher's result and
 * the setter returns without writing the field. The send state follows the SENDING, SEND_FAILED
 * and SEND_SUCCESS constants and starts at SEND_SUCCESS. Several fields are public, so callers can
 * read or write them directly and bypass the accessors together with the hook.
 */
package com.common.ntesfeedback.document;

import android.graphics.Bitmap;

import com.netease.lede.patchbase.LedeIncementalChange;

import org.codehaus.jackson.annotate.JsonIgnore;

public class FeedbackMessage {

	/**
	 * Static and null by default, so until it is assigned every accessor below just reads or
	 * writes its field.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * Public, so direct reads and writes skip the check that getAutoResponseQuestions and
	 * setAutoResponseQuestions make.
	 */
	public AutoReply[] autoResponseQuestions;
	private String createTime;
	/**
	 * Jackson skips this property, so JSON carries imageUrl but never the Bitmap; an image set
	 * here exists only on this object in memory.
	 */
	@JsonIgnore
	private Bitmap image;
	private String imageUrl;
	/**
	 * Its accessors are named getIsUser and setIsUser, so the bean property Jackson derives from
	 * them is isUser, not user.
	 */
	private boolean isUser;
	private String message;
	private String msgId;
	private String msgType;
	
	/**
	 * Starts at SEND_SUCCESS (2), so a message that is never given a status reads as sent
	 * successfully, including one built from JSON without that property.
	 */
	private int sendStatus = SEND_SUCCESS;
	
	
	
	/**
	 * The three states are 0, 1 and 2; nothing in this class restricts sendStatus to these values.
	 */
	public static final int SENDING = 0;
	public static final int SEND_FAILED = 1;
	public static final int SEND_SUCCESS = 2;
	
	/**
	 * Public and null until set; direct writes bypass setTargetMessageId and its hook check.
	 */
	public String targetMessageId = null;
	
	private String title;
	
	/**
	 * Protected rather than private, so subclasses and classes in this package can change url
	 * without going through setUrl.
	 */
	protected String url;
	
	private String username;

	/**
	 * Public flag whose getter is isAutoResponse() but whose setter is setAutoResponse, so the
	 * getter and setter pair up under the name autoResponse while the public field keeps the name
	 * isAutoResponse.
	 */
	public boolean isAutoResponse = false;
	
	public boolean isSendPic = false;
	public boolean isReSend = false;
	
	public boolean isAutoResponse() {
		// The dispatcher's result is cast to Boolean and unboxed, so a null result throws
		// NullPointerException instead of returning false.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1447456997, new Object[]{})) {
			return ((Boolean)$ledeIncementalChange.accessDispatch(this, 1447456997, new Object[]{})).booleanValue();
		}
		return isAutoResponse;
	}

	public boolean isReSend() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 390192176, new Object[]{})) {
			return ((Boolean)$ledeIncementalChange.accessDispatch(this, 390192176, new Object[]{})).booleanValue();
		}
		return isReSend;
	}

	public boolean isSendPic() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 2041560291, new Object[]{})) {
			return ((Boolean)$ledeIncementalChange.accessDispatch(this, 2041560291, new Object[]{})).booleanValue();
		}
		return isSendPic;
	}

	public AutoReply[] getAutoResponseQuestions() {
		// Returns the array reference held by this message, not a copy, so changing its elements
		// changes this message's questions.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -938256293, new Object[]{})) {
			return (AutoReply[])$ledeIncementalChange.accessDispatch(this, -938256293, new Object[]{});
		}
		return autoResponseQuestions;
	}

	public String getCreateTime() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, 376315514, new Object[]{});
		}
		return createTime;
	}

	public Bitmap getImage() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 2110293130, new Object[]{})) {
			// Returns whatever setImage stored; because the field is ignored by Jackson, a
			// deserialized message returns null here until setImage is called.
			return (Bitmap)$ledeIncementalChange.accessDispatch(this, 2110293130, new Object[]{});
		}
		return image;
	}

	public String getImageUrl() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1976404399, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1976404399, new Object[]{});
		}
		return imageUrl;
	}

	public boolean getIsUser() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -1358695914, new Object[]{})) {
			return ((Boolean)$ledeIncementalChange.accessDispatch(this, -1358695914, new Object[]{})).booleanValue();
		}
		return isUser;
	}

	public String getMessage() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -926732344, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, -926732344, new Object[]{});
		}
		return message;
	}

	public String getMsgId() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1521896435, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1521896435, new Object[]{});
		}
		return msgId;
	}
	public String getMsgType() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 252488180, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, 252488180, new Object[]{});
		}
		return msgType;
	}
	public int getSendStatus(){
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 2082322954, new Object[]{})) {
			// Same Number cast and intValue unboxing as the other int getters; compare the result
			// against SENDING, SEND_FAILED and SEND_SUCCESS.
			return ((Number)$ledeIncementalChange.accessDispatch(this, 2082322954, new Object[]{})).intValue();
		}
		return sendStatus;
	}
	public String getTargetMessageId() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -2127336674, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, -2127336674, new Object[]{});
		}
		return targetMessageId;
	}

	public String getTitle() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, -1255768169, new Object[]{});
		}
		return title;
	}
	public String getUrl() {
		// Uses the same id as getUrl in DelayEvent and KeywordTip; only the receiver passed first
		// tells the calls apart.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, -561052064, new Object[]{});
		}
		return url;
	}

	public String getUsername() {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1496485933, new Object[]{})) {
			return (String)$ledeIncementalChange.accessDispatch(this, 1496485933, new Object[]{});
		}
		return username;
	}

	public void setAutoResponse(boolean isAutoResponse) {
		// The flag is boxed with new Boolean so it fits the Object[] argument array; on the
		// dispatch path the return leaves isAutoResponse unchanged.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 237241819, new Object[]{new Boolean(isAutoResponse)})) {
			$ledeIncementalChange.accessDispatch(this, 237241819, new Object[]{new Boolean(isAutoResponse)});
			return;
		}
		this.isAutoResponse = isAutoResponse;
	}

	public void setAutoResponseQuestions(AutoReply[] autoResponseQuestions) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 79096155, new Object[]{autoResponseQuestions})) {
			$ledeIncementalChange.accessDispatch(this, 79096155, new Object[]{autoResponseQuestions});
			return;
		}
		this.autoResponseQuestions = autoResponseQuestions;
	}

	public void setCreateTime(String createTime) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
			$ledeIncementalChange.accessDispatch(this, 775895100, new Object[]{createTime});
			return;
		}
		this.createTime = createTime;
	}

	public void setImage(Bitmap image) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 31097870, new Object[]{image})) {
			$ledeIncementalChange.accessDispatch(this, 31097870, new Object[]{image});
			return;
		}
		this.image = image;
	}

	public void setImageUrl(String imageUrl) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -826210649, new Object[]{imageUrl})) {
			$ledeIncementalChange.accessDispatch(this, -826210649, new Object[]{imageUrl});
			return;
		}
		this.imageUrl = imageUrl;
	}

	public void setIsUser(boolean isUser) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -941590922, new Object[]{new Boolean(isUser)})) {
			$ledeIncementalChange.accessDispatch(this, -941590922, new Object[]{new Boolean(isUser)});
			return;
		}
		this.isUser = isUser;
	}

	public void setMessage(String message) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1453740566, new Object[]{message})) {
			$ledeIncementalChange.accessDispatch(this, 1453740566, new Object[]{message});
			return;
		}
		this.message = message;
	}

	public void setMsgId(String msgId) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -1460942773, new Object[]{msgId})) {
			$ledeIncementalChange.accessDispatch(this, -1460942773, new Object[]{msgId});
			return;
		}
		this.msgId = msgId;
	}
	public void setMsgType(String msgType) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -645128854, new Object[]{msgType})) {
			$ledeIncementalChange.accessDispatch(this, -645128854, new Object[]{msgType});
			return;
		}
		this.msgType = msgType;
	}

	public void setReSend(boolean isReSend) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -1790871056, new Object[]{new Boolean(isReSend)})) {
			$ledeIncementalChange.accessDispatch(this, -1790871056, new Object[]{new Boolean(isReSend)});
			return;
		}
		this.isReSend = isReSend;
	}

	public void setSendPic(boolean isSendPic) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -2132464371, new Object[]{new Boolean(isSendPic)})) {
			$ledeIncementalChange.accessDispatch(this, -2132464371, new Object[]{new Boolean(isSendPic)});
			return;
		}
		this.isSendPic = isSendPic;
	}
	
	/**
	 * Accepts any int: setSendStatus(5) stores 5, which matches none of the three constants.
	 */
	public void setSendStatus(int status){
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1047565632, new Object[]{new Integer(status)})) {
			$ledeIncementalChange.accessDispatch(this, 1047565632, new Object[]{new Integer(status)});
			return;
		}
		this.sendStatus = status;
	}
	public void setTargetMessageId(String targetMessageId) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1600245120, new Object[]{targetMessageId})) {
			$ledeIncementalChange.accessDispatch(this, 1600245120, new Object[]{targetMessageId});
			return;
		}
		this.targetMessageId = targetMessageId;
	}

	public void setTitle(String title) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
			$ledeIncementalChange.accessDispatch(this, -1669199577, new Object[]{title});
			return;
		}
		this.title = title;
	}
	public void setUrl(String url) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
			$ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
			return;
		}
		this.url = url;
	}

	public void setUsername(String username) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1476186089, new Object[]{username})) {
			$ledeIncementalChange.accessDispatch(this, 1476186089, new Object[]{username});
			return;
		}
		this.username = username;
	}

}
