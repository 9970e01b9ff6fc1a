/*
 * Holds three strings, a keyword with its type and url, each read and written through a
 * getter/setter pair. Every accessor first checks the static $ledeIncementalChange hook with this
 * instance, a fixed id and the argument array. When isNeedPatch accepts, the getter returns the
 * dispatcher's result or the setter returns without writing. Otherwise the plain field is used,
 * with null stored as given.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;

public class KeywordTip {

	private String keyword;
	private String type;
	private String url;
	static LedeIncementalChange $ledeIncementalChange;
	public String getKeyword()
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 1957425958, new Object[]{}))
    	{
    		return (String)$ledeIncementalChange.accessDispatch(this, 1957425958, new Object[]{});
    	}
    	else
    	{
			return keyword;
    	}
	}

	public String getType()
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 333833545, new Object[]{}))
    	{
    		return (String)$ledeIncementalChange.accessDispatch(this, 333833545, new Object[]{});
    	}
    	else
    	{
			return type;
    	}
	}

	public String getUrl()
	{
		// The id matches getUrl in DelayEvent and FeedbackMessage; the instance passed first is
		// what differs between those calls.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[]{}))
    	{
    		return (String)$ledeIncementalChange.accessDispatch(this, -561052064, new Object[]{});
    	}
    	else
    	{
			return url;
    	}
	}

	public void setKeyword(String keyword)
	{
		// On the dispatch path the return skips the assignment, so keyword keeps its previous
		// value.
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, 668334712, new Object[]{keyword}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, 668334712, new Object[]{keyword});
    		 return;
    	}
    	else
    	{
			this.keyword = keyword;
    	}
	}

	public void setType(String type)
	{
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(this, -44694451, new Object[]{type}))
    	{
    		 $ledeIncementalChange.accessDispatch(this, -44694451, new Object[]{type});
    		 return;
    	}
    	else
    	{
			this.type = type;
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

}
