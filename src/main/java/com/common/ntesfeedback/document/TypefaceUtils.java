/*
 * Static helpers that apply a Typeface to TextViews and load one font from the app's assets, gated
 * by the isCustomFont switch. The switch is set once when the class loads, from the device SDK
 * version, and changeFont and both setFont overloads do nothing while it is false. Each method
 * first offers its call to the static $ledeIncementalChange hook with a null receiver, since the
 * methods are static, and returns early when isNeedPatch accepts.
 */
package com.common.ntesfeedback.document;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

import plugin.feedback.DeviceInfo;

public class TypefaceUtils {
	/** 数字字体 */
	public static final String FONT_DIGITAL = "digital-7.ttf";
	/** 正文字体 */
	public static final String FONT_NORMAL = "font.ttf";
	/** Book Antiqua 字体 */
	public static final String FONT_NUMBER = "Book Antiqua.ttf";
	
	/** 是否启用自定义字体 */
	public static boolean isCustomFont = false;

	/**
	 * Shared hook for the static methods; the static block after it runs once at class load, so
	 * isCustomFont reflects the SDK version read then unless other code reassigns the public flag.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	static {
		// 版本号大于 8 才启用自定义字体
		if(Tools.strToInt(DeviceInfo.getInstance().getSdkVersion())>Build.VERSION_CODES.FROYO)
			isCustomFont=true;
	}

	/**
	 * Walks the tree depth first, setting the typeface on each TextView child and recursing into
	 * each nested ViewGroup. For example, a group holding a TextView and a layout with two
	 * TextViews gets three setTypeface calls. A null typeface still walks the tree but changes
	 * nothing, and each recursive call rechecks the hook.
	 */
	public static void changeFont(ViewGroup viewgroup, Typeface typeface) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(null, -1482349055, new Object[]{viewgroup,typeface}))
    	{
    		 $ledeIncementalChange.accessDispatch(null, -1482349055, new Object[]{viewgroup,typeface});
    		 return;
    	}
		if (isCustomFont) { 
			int count = viewgroup.getChildCount();
			View v;
			for (int i = 0; i < count; i++) {
				v = viewgroup.getChildAt(i);
				if (v instanceof TextView && typeface != null) {
					((TextView) v).setTypeface(typeface);
				} else if (v instanceof ViewGroup) {
					changeFont((ViewGroup) v, typeface);
				}
			}
		}
	}

	/**
	 * Only FONT_NUMBER is loaded, from the asset of that exact name; the other two constants, any
	 * other name or null return null. Each call creates a new Typeface, and a load exception also
	 * yields null.
	 */
	public static Typeface getFont(Context context, String typefaceName) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(null, 845615548, new Object[]{context,typefaceName}))
    	{
    		return (Typeface)$ledeIncementalChange.accessDispatch(null, 845615548, new Object[]{context,typefaceName});
    	}
		Typeface tf = null;
		if (FONT_NUMBER.equals(typefaceName)) {
			AssetManager mgr = context.getAssets();
			try {
				tf = Typeface.createFromAsset(mgr, typefaceName);
			} catch (Exception e) {
				// 加载失败时返回 null
			}
		}

		return tf;
	}

	/**
	 * 启用自定义字体时为 TextView 设置字体
	 */
	public static void setFont(TextView view, Typeface typeface) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(null, -667331686, new Object[]{view,typeface}))
    	{
    		 $ledeIncementalChange.accessDispatch(null, -667331686, new Object[]{view,typeface});
    		 return;
    	}
		if (isCustomFont && view != null && typeface != null)
			view.setTypeface(typeface);
	}

	/**
	 * Same guard as the two-argument overload, but passes style flags such as Typeface.BOLD
	 * through to TextView.setTypeface(Typeface, int).
	 */
	public static void setFont(TextView view, Typeface typeface, int style) {
		if((null != $ledeIncementalChange) && $ledeIncementalChange.isNeedPatch(null, 787583657, new Object[]{view,typeface,new Integer(style)}))
    	{
    		 $ledeIncementalChange.accessDispatch(null, 787583657, new Object[]{view,typeface,new Integer(style)});
    		 return;
    	}
		if (isCustomFont && view != null && typeface != null)
			view.setTypeface(typeface, style);
	}
}
