/*
 * Keeps a tab strip in step with a ViewPager. Tapping a tab selects its page. Each page selection
 * greys every tab, highlights the selected one and slides an underline cursor toward it. The page
 * listener stores the last page in num and the cursor's last offset in bmpW, and starts each slide
 * from there. tvliList needs one TextView per page index.
 */
package com.garlavio.p2p.live.utils;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.live.R;

import java.util.List;

public class UnderlineUtil {
	ImageView mCursor;
	int num;
	ViewPager mPager;
	int bmpW = 0;
	Activity mContext;
	public UnderlineUtil(ViewPager pager, Activity mContext, ImageView mCursor, List<TextView> tvliList) {
		super();
		this.tvliList = tvliList;
		this.mPager = pager;
		this.mContext = mContext;
		this.mCursor = mCursor;
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			textColor();

			// bmpW is 0 before the first slide, so the cursor's left edge is taken as the starting
			// offset.
			if (bmpW == 0) {
				bmpW = mCursor.getLeft();

			}

			int toA = 0;
			// The cursor moves one cursor width per page passed; with width 100 and bmpW 0, going
			// from page 0 to 2 ends at 200.
			if (num > position) {
				// 向前翻页，下划线左移
				toA = bmpW - (num - position) * mCursor.getWidth();
			} else {
				// 向后翻页，下划线右移
				toA = bmpW + (position - num) * mCursor.getWidth();
			}

			Animation animation = new TranslateAnimation(bmpW, toA, 0, 0);
			tvliList.get(position).setTextColor(mContext.getResources().getColor(R.color.color_title));

			// setTextSize(float) uses sp units. textColor() resets only colours, so a tab keeps
			// size 15 once selected.
			tvliList.get(position).setTextSize(15);
			animation.setFillAfter(true);
			// True:图片停在动画结束位置
			animation.setDuration(300);
			mCursor.startAnimation(animation);
			num = position;
			bmpW = toA;
			Log.d("onPageSelected", "......"+bmpW+"......"+toA);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int index) {
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			// Selecting a different page triggers onPageSelected above; tapping the tab of the
			// current page does not.
			mPager.setCurrentItem(index);
		}
	}



	List<TextView> tvliList;

	public void textColor(){
		for(int i=0;i<tvliList.size();i++){
			tvliList.get(i).setTextColor(mContext.getResources().getColor(R.color.gray));
		}
	}
}
