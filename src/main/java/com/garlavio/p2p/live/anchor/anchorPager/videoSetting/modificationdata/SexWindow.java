/*
 * Popup for choosing a sex. init inflates the layout and sets its size, focus, animation and a
 * dark translucent background. The constructor then sends the man, woman and cancel labels to one
 * click handler. Choices go to the registered SexChooseBack, which is left to dismiss the window,
 * while cancel dismisses it directly. A touch handler on the root closes the popup when a release
 * lands above the man option.
 */
package com.garlavio.p2p.live.anchor.anchorPager.videoSetting.modificationdata;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.live.R;

/**
 * 选择性别
 */
public class SexWindow extends PopupWindow implements View.OnClickListener {

    View mMenuView;
    TextView tv_sex_man,tv_sex_woman,tv_sex_cancle;
    /**
     * Null until setCallBack is called, and taps on man or woman are ignored while it is null.
     */
    SexChooseBack mCallBack;

    private void init(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mMenuView = inflater.inflate(R.layout.live_layout_sex_popupwindow, null);
        // 设置View
        setContentView(mMenuView);  
        // 设置弹出窗体的宽  
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        // 设置弹出窗体的高  
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置弹出窗体动画效果  
        setAnimationStyle(R.style.AnimBottom);  
        // 实例化一个ColorDrawable颜色为半透明  
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景  
        setBackgroundDrawable(dw); 
	}
	
	public SexWindow(Context context) {
		super(context);
		// init must run first, because the lookups below read mMenuView, which init assigns.
		init(context);
		tv_sex_man = mMenuView.findViewById(R.id.tv_sex_man);
		tv_sex_woman = mMenuView.findViewById(R.id.tv_sex_woman);
		tv_sex_cancle = mMenuView.findViewById(R.id.tv_sex_cancle);
		
		tv_sex_man.setOnClickListener(this);
		tv_sex_woman.setOnClickListener(this);
		tv_sex_cancle.setOnClickListener(this);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured from the option's parent, and it marks the lower edge of the
				// blank area above the choices.
				int height = mMenuView.findViewById(R.id.tv_sex_man).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					// For example, if the option's top is 300 px, a release at y 120 closes the
					// window and a release at y 350 does not.
					if(y<height){
						SexWindow.this.dismiss();
					}
				}				
				// Consumes every touch that reaches the root view, whether or not the popup
				// closes.
				return true;
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		// Compared with equals against the exact label instances looked up in the constructor.
		if(v.equals(tv_sex_man)){
			if(mCallBack!=null){
				mCallBack.chooseMan();
			}
		}
		if(v.equals(tv_sex_woman)){
			if(mCallBack!=null){
				mCallBack.chooseWoman();
			}
		}
		if(v.equals(tv_sex_cancle)){
			dismiss();
		
		}
	}
	
	public interface SexChooseBack{
		void chooseMan();
		void chooseWoman();
	}
	
	public void setCallBack(SexChooseBack callBack){
		mCallBack = callBack;
	}

}
