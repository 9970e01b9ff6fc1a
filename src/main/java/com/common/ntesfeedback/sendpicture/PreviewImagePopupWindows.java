/*
 * Shows a full-screen popup that pages through the current picture bitmaps and offers a send
 * button. The constructor copies PictureCompressor.bitmaps, builds one page view per bitmap in
 * addPage, gives those views to MyPageAdapter, and shows the popup at the bottom of parent through
 * Monitor. Pressing send calls Monitor.dismissPopupWindow for this popup and then the caller's
 * SendListener. The set of pages is fixed at construction, and patched methods are routed to the
 * static $ledeIncementalChange hook.
 */
package com.common.ntesfeedback.sendpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.view.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中图片预览popWindow
 */
public class PreviewImagePopupWindows extends PopupWindow {
	static LedeIncementalChange $ledeIncementalChange;

	public static interface SendListener {
		void onSendClicked();
	}
	private ScrollViewPager pager;
	private Button sendButton;
	private MyPageAdapter adapter;
	private Context context;
	/**
	 * Stays null when there are no bitmaps, which gives the adapter a count of zero.
	 */
	private ArrayList<View> pageViews=null;
	/**
	 * A separate list holding the same Bitmap objects that PictureCompressor.bitmaps held at
	 * construction; later changes to that list do not reach this popup.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	public List<String> selectedPaths = new ArrayList<String>();
	
	/**
	 * view is the popup content and must contain a ScrollViewPager with id viewpager and a Button
	 * with id preview_send_btn, since both are cast and used without null checks.
	 */
	public PreviewImagePopupWindows(final Context context, View parent, View view , final SendListener listener) {
		super(view);
		this.context = context;
		//设置动画效果
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		for (int i = 0; i < PictureCompressor.bitmaps.size(); i++) {
			bitmaps.add(PictureCompressor.bitmaps.get(i));
		}
		pager=(ScrollViewPager) view.findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageListener);		
		sendButton=(Button) view.findViewById(R.id.preview_send_btn);
		sendButton.setOnClickListener(new View.OnClickListener() {
			static LedeIncementalChange $ledeIncementalChange;
			
			@Override
			@TransformedDCSDK
			public void onClick(View v) {
				// If Monitor.onViewClick returns true, neither the patch hook nor the listener
				// runs; every branch ends with Monitor.onViewClickEnd.
				if (Monitor.onViewClick(v)) {
					Monitor.onViewClickEnd(null);
				} else if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{ v })) {
					$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{ v });
					Monitor.onViewClickEnd(null);
				} else {
					Monitor.dismissPopupWindow(PreviewImagePopupWindows.this);
					listener.onSendClicked();
					Monitor.onViewClickEnd(null);
				}
			}
		});
		// 添加各个页面
		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}
		//初始化适配器
		adapter = new MyPageAdapter(pageViews);
		// All pages are added before the adapter is built, because MyPageAdapter fixes its count
		// from the list size in its constructor.
		pager.setAdapter(adapter);
		//显示第一页
		pager.setCurrentItem(0);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		Monitor.showAtLocation(this, parent, Gravity.BOTTOM, 0, 0);
		this.update();
	}


	class MyPageAdapter extends PagerAdapter {
		static LedeIncementalChange $ledeIncementalChange;

		//当前页面个数
		private int count=0;
		
		//视图集合
		private ArrayList<View> views;
		
		/**
		 * count is taken once here, so views added to the list afterwards are not seen by the
		 * pager.
		 */
		public MyPageAdapter(ArrayList<View> views) {
			this.views = views;
			count=(views == null ? 0 : views.size());
		}

		/**
		 * Routes each of the three method ids used by this class's overrides to the PagerAdapter
		 * implementation; any other id returns null.
		 */
		public Object _access$super(Object target, int methodHash, Object[] args) {
			if (methodHash == 50642664) return new Integer(super.getItemPosition(args[0]));
			else if (methodHash == -930493631) {
				super.destroyItem((View) args[0], ((Number) args[1]).intValue(), args[2]);
				return null;
			}
			else if (methodHash == 1412292157) return super.instantiateItem((View) args[0], ((Number) args[1]).intValue());
			else return null;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes from the pager the same view that instantiateItem added for this position.
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -930493631, new Object[]{ container, new Integer(position), object })) $ledeIncementalChange.accessDispatch(this, -930493631, new Object[]{ container, new Integer(position), object });
			else ((ScrollViewPager)container).removeView(views.get(position%count));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) return ((Number)$ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
			else return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager that every item has moved, so all pages are recreated
			// whenever the adapter reports a data change.
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 50642664, new Object[]{ object })) return ((Number)$ledeIncementalChange.accessDispatch(this, 50642664, new Object[]{ object })).intValue();
			else return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1412292157, new Object[]{ container, new Integer(position) })) return (Object)$ledeIncementalChange.accessDispatch(this, 1412292157, new Object[]{ container, new Integer(position) });
			else {
				// The view is inserted at index 0 of the container. Any exception from addView,
				// such as the view already having a parent, is swallowed, and the view is still
				// returned as the page key.
				try {
					((ScrollViewPager)container).addView(views.get(position%count), 0);
				} catch (Exception e) {
				}
				return views.get(position%count);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The identity comparison works because instantiateItem returns the page view itself
			// as the key object.
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1636463821, new Object[]{ view, object })) return (boolean)$ledeIncementalChange.accessDispatch(this, -1636463821, new Object[]{ view, object });
			else return (view == object );
		}
	}


	private ViewPager.OnPageChangeListener pageListener=new ViewPager.OnPageChangeListener() {
		static LedeIncementalChange $ledeIncementalChange;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			
		}
	};
	
	/**
	 * A null bitmap becomes a black page with centred text saying the picture was deleted, so page
	 * positions still line up with the bitmaps list. Otherwise the bitmap fills a black ImageView.
	 */
	private void addPage(Bitmap bm) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1582422599, new Object[]{ bm })) $ledeIncementalChange.accessDispatch(this, 1582422599, new Object[]{ bm });
		else {
			if(pageViews == null) {
				pageViews = new ArrayList<View>();
			}
			if(bm == null) {
				TextView textView = new TextView(context);
				textView.setBackgroundColor(Color.BLACK);
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				textView.setText("图片已被删除");
				textView.setTextColor(context.getResources().getColorStateList(R.color.mm_white_text));
				textView.setGravity(Gravity.CENTER);
				pageViews.add(textView);
			} else {
				ImageView img = new ImageView(context);
				img.setBackgroundColor(Color.BLACK);
				img.setImageBitmap(bm);
				img.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				pageViews.add(img);
			}
		}
	}
}
