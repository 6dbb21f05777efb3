/*
 * Moves a cursor image under a row of tab labels as a ViewPager changes page, and highlights the
 * selected label. The caller must register MyOnPageChangeListener on the pager and a
 * MyOnClickListener on each tab label. The cursor's offset and last page are kept in shared fields
 * so each move starts from where the last one ended.
 */
package com.garlavio.p2p.productdetail.views;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.produtdetail.R;

import java.util.List;

public class UnderlineUtil {
    /**
     * Current horizontal offset of the cursor; 0 means not yet read from layout.
     */
    int bmpW=0;
    /**
     * Page the cursor last moved to; starts at 0.
     */
    int num;
    ViewPager  mPager;
    Activity mContext;
    ImageView mCursor;
    List<TextView> tvliList;
    /**
     * Holds a color resource id, not a color value, because it goes through getColor; setColor
     * expects a resource id as well.
     */
    int color_2= R.color.color_title;


    public UnderlineUtil(ViewPager mPager, Activity context, ImageView mCursor, List<TextView> tvliList){
        this.mPager=mPager;
        this.mContext=context;
        this.mCursor=mCursor;
        this.tvliList=tvliList;
    }

    public void  setColor(int color_object){
        color_2=color_object;
    }
    /**
     * Resets every label to textColor3 before the selected one is recoloured.
     */
    public void textColor(){
        for (int i = 0; i < tvliList.size(); i++) {
                tvliList.get(i).setTextColor(mContext.getResources().getColor(R.color.textColor3));

        }

    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            textColor();
            // Reads the cursor's left edge lazily, on the first page change, once layout has run.
            if(bmpW==0){
                bmpW= mCursor.getLeft();
            }
            int CoordinateX;
            // The move is a whole number of cursor widths. For example, with width 100, bmpW 20,
            // num 0 and position 2, CoordinateX is 20 + 100 * 2 = 220.
            if(num>position){
                CoordinateX =bmpW-(mCursor.getWidth()*(num-position));
            }else {
                CoordinateX=bmpW+(mCursor.getWidth()*(position-num));
            }
            Animation animation=new TranslateAnimation(bmpW, CoordinateX, 0, 0);
            tvliList.get(position).setTextColor(mContext.getResources().getColor(color_2));
            // fillAfter keeps the cursor at its end point after the 300 ms animation ends.
            animation.setFillAfter(true);
            animation.setDuration(300);
            mCursor.startAnimation(animation);
            // Stores the new page and offset so the next move starts from the cursor's current
            // place.
            num=position;
            bmpW=CoordinateX;
            Log.d("onPageSelected", "......" +  bmpW+"......"+CoordinateX);

        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Tapping a tab label selects page index, which in turn triggers onPageSelected.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

}
