/*
 * Consumes touch events, reports scale or drag state, and notifies a listener.
 */
package com.garlavio.p2p.views.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	boolean isDragging();

	void setOnGestureListener(OnGestureListener listener);

}
