/*
 * Supplies PointF values along a cubic Bézier curve for a property animator. The two inner control
 * points are picked at random once, in the constructor, so every animation using one instance
 * follows the same curve, while each new instance gets a different curve.
 */
package com.garlavio.p2p.live.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import java.util.Random;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF point1 = new PointF();
    private PointF point2 = new PointF();
    private Random random =new Random();

    public BezierEvaluator(int  mLayoutWidth,int  mLayoutHeight,int  SMALL_SIZE){
        //两个控制点
        point1.set(random.nextInt((mLayoutWidth - SMALL_SIZE) / 2), random.nextInt(SMALL_SIZE));
        // Random.nextInt throws on a bound of zero or less, so the width must exceed SMALL_SIZE,
        // the height must exceed SMALL_SIZE, and SMALL_SIZE must be positive.
        point2.set(random.nextInt((mLayoutWidth + SMALL_SIZE) / 2), random.nextInt(mLayoutHeight - SMALL_SIZE));
    }
    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        //贝塞尔算法，计算出在某时刻beginPoint与endPoint产生的新点
        float t = fraction;
        float toMinus = 1 - t;
        PointF point = new PointF();
        // This is the standard cubic form: t=0 gives startValue and t=1 gives endValue. A new
        // PointF is returned on each call.
        point.x = toMinus * toMinus * toMinus * startValue.x + 3 * toMinus * toMinus * t * point1.x + 3 * toMinus * t * t * point2.x + t * t * t * endValue.x;
        point.y = toMinus * toMinus * toMinus * startValue.y + 3 * toMinus * toMinus * t * point1.y + 3 * toMinus * t * t * point2.y + t * t * t * endValue.y;
        return point;
    }
}
