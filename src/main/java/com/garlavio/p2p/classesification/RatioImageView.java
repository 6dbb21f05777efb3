/*
 * Shows a picture that is made as tall as it is wide.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture as tall as it is wide.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec too makes the height follow the width; for an
        // exact width of 300 pixels, the height is also 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
