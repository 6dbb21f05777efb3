package com.garlavio.p2p.views.impl;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.utils.BitmapUtils;

/**
 * Drags the view it is attached to by rewriting its left and bottom margins. This only takes
 * effect when the view sits in a FrameLayout.
 */
public class TouchListener implements View.OnTouchListener {
    // 上一次触摸点的坐标
    int lastX, lastY;
    // 记录按下时的毫秒数
    long time = 0;
    // 屏幕宽高与状态栏高度
    int screenWidth, statusHeight, screenHeight;
    // 本次触摸是否判定为点击
    boolean click;

    public TouchListener(Activity activity) {
        //声明屏幕的宽度和高度
        screenWidth = OdySysEnv.SCREEN_WIDTH;
        // The status bar height is taken once here. The screen size comes from OdySysEnv, so a
        // later rotation is not picked up.
        statusHeight = BitmapUtils.getStatusHeight(activity);
        screenHeight = OdySysEnv.SCREEN_HEIGHT;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();//记录下当前的按下按钮的时间
                // Until this gesture's UP decides, it may still be a click, so the view sees the
                // press.
                click = true;
                //获取坐标
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                // 计算手指的偏移量
                int dx = x - lastX;
                int dy = y - lastY;
                //底部边缘判断
                int bottom = 0;
                //触摸点靠近顶部（距状态栏不足两个控件高度）时
                if (lastY - statusHeight < v.getHeight() * 2) {
                    bottom = screenHeight - v.getHeight() * 2 - statusHeight;
                    //当整个屏幕的高度减去点击点的Y小于二分之一个按键控件高度
                } else if (screenHeight - lastY < v.getHeight() / 2) {
                    //此时设定底边距
                    bottom = 0;
                } else {
                    // Example: screenHeight 1920, lastY 1000, view height 100 gives a bottom
                    // margin of 870.
                    bottom = screenHeight - lastY - v.getHeight() / 2;//使控件垂直中心对准触摸点
                }
                //左侧边缘判断
                int left = 0;
                //触摸点的x加上控件宽度超出屏幕宽度时
                if (lastX + v.getWidth() > screenWidth) {
                    // This pins the right edge to the screen. The left margin turns negative if
                    // the view is wider than the screen.
                    left = screenWidth - v.getWidth();
                    //点击点的x小于控件宽度的二分之一
                } else if (lastX < v.getWidth() / 2) {
                    //贴住左边
                    left = 0;
                } else {
                    //使控件水平中心对准触摸点
                    left = lastX - v.getWidth() / 2;
                }
                // Moves of 5 pixels or less on both axes are ignored, so small jitter does not
                // move the view.
                if ((Math.abs(dx) > 5 || Math.abs(dy) > 5) && v.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) v.getLayoutParams());
                    //间距设置比应该控制边距更加容易（左侧间距和底边间距）其余都是0
                    params.setMargins(left, 0, 0, bottom);
                    v.setLayoutParams(params);
                }
                // The previous touch point is updated even when no move was applied, so deltas
                // never build up past the threshold.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A press shorter than 100 ms counts as a click.
                click = (System.currentTimeMillis() - time < 100);
                break;
        }
        // Returning false lets the view's own click handling run: for DOWN and MOVE always, and
        // for UP only when this gesture was a click.
        return !click;
    }
}
