/*
 * Hosts a floating-like effect: each addImageView call adds one randomly chosen image near the
 * bottom centre. The image drifts along a random Bézier curve to the top while it fades out and
 * doubles in size, and it is removed when the animation ends. The path is computed from the width
 * and height supplied through the setters, not from the view's measured size. So setResId and both
 * size setters must be called first.
 */
package com.garlavio.p2p.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LikeFrameLayout extends FrameLayout{
    private int mLayoutWidth;
    private int  mLayoutHeight;
    //图片资源（多个图片集合）
    private List<Integer> mResId=new ArrayList<>();
    private Interpolator[] interpolators={new LinearInterpolator(),new AccelerateDecelerateInterpolator(),new DecelerateInterpolator()
            ,new BounceInterpolator(),new AccelerateInterpolator(),new OvershootInterpolator()};
    private Random random=new Random();

    public LikeFrameLayout(Context context) {
        super(context);
    }

    public LikeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The list is kept as given and indexed randomly in addImageView. An empty list makes
     * nextInt(0) throw there.
     */
    public void setResId(List<Integer> mResId){
        this.mResId=mResId;
    }

    /**
     * The height must be above 70 for BezierEvaluator and above 64 for the start point, or the
     * animation setup throws or misplaces the image.
     */
    public void setmLayoutHeight(int  mLayoutHeight) {
        this.mLayoutHeight = mLayoutHeight;
    }

    /**
     * The width must exceed 70 for the evaluator's random bounds and 64 for the end point's random
     * x.
     */
    public void setmLayoutWidth(int  mLayoutWidth) {
        this.mLayoutWidth = mLayoutWidth;
    }

    private Bitmap  getBitmapFromDrawable(){
        Bitmap   bitmap=Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        canvas.drawARGB(255,random.nextInt(255),random.nextInt(255),random.nextInt(255));
        return bitmap;
    }
    public void addImageView(){
        //创建一个imageView添加到FrameLayout中
        final ImageView imageView=new ImageView(getContext());
        //设置图片资源
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),mResId.get(random.nextInt(mResId.size())));
        // Each call decodes a fresh bitmap, so rapid calls decode repeatedly.
        imageView.setImageBitmap(bitmap);
        //imageView大小自适应
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(imageView,params);
        //1.alpha透明度(0-1),2.Y轴位移过程,3.x轴左右位移，4.放大倍数（1-2倍）
        ObjectAnimator alpha= ObjectAnimator.ofFloat(imageView,ALPHA,1f,0f);
        ObjectAnimator scaleX= ObjectAnimator.ofFloat(imageView,SCALE_X,1f,2.0f);
        ObjectAnimator scaleY= ObjectAnimator.ofFloat(imageView,SCALE_Y,1f,2.0f);
        // The start is bottom centre with integer division. For example, width 1080 and height
        // 1920 start at (508, 1856). The end has a random x in [0, width-64) and a random y in [0,
        // 64), so each image ends near the top. Each call builds its own evaluator, so curves
        // differ per image.
        ValueAnimator valueAnimator=ObjectAnimator.ofObject(new BezierEvaluator(mLayoutWidth,mLayoutHeight,70),new PointF(((mLayoutWidth-64)/2), mLayoutHeight-64),new PointF(random.nextInt(mLayoutWidth-64),random.nextInt(64)));
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is written straight to X and Y, placing the view's top-left
                // corner on the curve.
                PointF pointF=(PointF)valueAnimator.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
            }
        });
        valueAnimator.setRepeatCount(1);
        //为动画集合设置加速插值器
        AnimatorSet animatorSet=new AnimatorSet();
        // AnimatorSet.setDuration overrides every child's duration, so all four animations last
        // the same five seconds.
        animatorSet.setDuration(5000);
        // The set's interpolator is applied to every child, so motion, fade and scale all speed up
        // together.
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(alpha,valueAnimator,scaleX,scaleY);
        animatorSet.setTarget(imageView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view at the end keeps finished images from piling up in the layout.
                removeView(imageView);
            }
        });
        animatorSet.start();  //开始动画
    }
}
