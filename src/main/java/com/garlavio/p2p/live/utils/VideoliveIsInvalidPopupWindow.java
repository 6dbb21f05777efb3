/*
 * Builds a full-screen popup over a translucent black backdrop. Its only wired control is the
 * confirm text, which runs the caller's listener. Whether the popup closes on confirm is left to
 * that listener.
 */
package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.live.R;

public class VideoliveIsInvalidPopupWindow extends PopupWindow {

	private TextView tv_confirm;
	
	public VideoliveIsInvalidPopupWindow(Context context,View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.live_view_popwindow_videolive_is_invalid, null);
		tv_confirm = view.findViewById(R.id.tv_confirm);
		
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
		setFocusable(true);
		// The literal is ARGB: alpha 0xb0 (176 of 255) over black gives a mostly opaque dark
		// backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		
		tv_confirm.setOnClickListener(listener);
	}

}
