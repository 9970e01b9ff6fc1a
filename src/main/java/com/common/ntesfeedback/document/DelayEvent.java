/*
 * Plain data holder for one event record with six fields, each read and written through a
 * getter/setter pair. Every accessor first checks the static $ledeIncementalChange hook: only when
 * it is non-null and its isNeedPatch accepts this instance, the method's fixed int id and the
 * argument array does the call go to accessDispatch. On that path the dispatcher's result replaces
 * the field read, or its call replaces the field write. Otherwise the accessor falls through to
 * the plain field. No method checks its input, so null strings and any int or long are stored as
 * given.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;

public class DelayEvent {
	private int code;
	private String data;
	private long length;
	private String stime;
	private String url;
	private int wifi;
	/**
	 * Static, so one hook is shared by every instance; while it stays null each accessor's
	 * condition short-circuits and only the field is touched.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	public int getCode()
	{
		// Dispatch passes this and an empty argument array; the Object result is cast to Number
		// and unboxed with intValue, so a null result throws NullPointerException here.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1208725853, new Object[]{}))
    	{
    		return ((Number)$ledeIncementalChange.accessDispatch(this, 1208725853, new Object[]{})).intValue();
    	}
    	else
    	{
			return code;
    	}
	}

	public String getData()
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1063987929, new Object[]{}))
    	{
    		return (String)$ledeIncementalChange.accessDispatch(this, 1063987929, new Object[]{});
    	}
    	else
    	{
			return data;
    	}
	}

	public long getLength()
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 861967447, new Object[]{}))
    	{
    		return ((Number)$ledeIncementalChange.accessDispatch(this, 861967447, new Object[]{})).longValue();
    	}
    	else
    	{
			return length;
    	}
	}

	public String getStime()
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -679415505, new Object[]{}))
    	{
    		return (String)$ledeIncementalChange.accessDispatch(this, -679415505, new Object[]{});
    	}
    	else
    	{
			return stime;
    	}
	}

	public String getUrl()
	{
		// The id passed here is the same number that getUrl uses in FeedbackMessage and
		// KeywordTip; only the instance passed first differs between those calls.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[]{}))
    	{
    		return (String)$ledeIncementalChange.accessDispatch(this, -561052064, new Object[]{});
    	}
    	else
    	{
			return url;
    	}
	}

	public int getWifi()
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 736091781, new Object[]{}))
    	{
    		return ((Number)$ledeIncementalChange.accessDispatch(this, 736091781, new Object[]{})).intValue();
    	}
    	else
    	{
			return wifi;
    	}
	}

	public void setCode(int code)
	{
		// The int is boxed into an Integer so it fits the Object[] argument array; when the call
		// is dispatched, the return skips the assignment and the code field keeps its old value.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 364818253, new Object[]{new Integer(code)}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, 364818253, new Object[]{new Integer(code)});
    		 return;
    	}
    	else
    	{
			this.code = code;
    	}
	}

	public void setData(String data)
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1115254973, new Object[]{data}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, 1115254973, new Object[]{data});
    		 return;
    	}
    	else
    	{
			this.data = data;
    	}
		
	}

	public void setLength(long length)
	{
		// Same pattern as setCode, but the long is boxed as Long, so a dispatcher reading this
		// argument gets a Long rather than an Integer.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -820518347, new Object[]{new Long(length)}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, -820518347, new Object[]{new Long(length)});
    		 return;
    	}
    	else
    	{
			this.length = length;
    	}		
	}

	public void setStime(String stime)
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -982136177, new Object[]{stime}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, -982136177, new Object[]{stime});
    		 return;
    	}
    	else
    	{
			this.stime = stime;
    	}		
	}

	public void setUrl(String url)
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
    		 return;
    	}
    	else
    	{
			this.url = url;
    	}		
	}

	public void setWifi(int wifi)
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -1401936091, new Object[]{new Integer(wifi)}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, -1401936091, new Object[]{new Integer(wifi)});
    		 return;
    	}
    	else
    	{
			this.wifi = wifi;
    	}		
	}
}
