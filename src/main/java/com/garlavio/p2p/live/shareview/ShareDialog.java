/*
 * Shows a title-only prompt dialog whose confirm button just dismisses it. Building the dialog
 * also stops PlayerService, so playback stops as soon as the dialog is constructed, whether or not
 * it is ever shown.
 */
package com.garlavio.p2p.live.shareview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.PlayerService;

public class ShareDialog extends Dialog{
	public String screenwidth;
	public String screenheight;
	View mView;
	private void init(){
		// requestWindowFeature only works before content is set, which is why init runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	public ShareDialog(Context context, String titleName) {
		super(context);
		init();
		mView = LayoutInflater.from(context).inflate(R.layout.live_warm_prompt, null);
		setContentView(mView);
		TextView titleMessage = mView.findViewById(R.id.tv_live_dialog_title);
		TextView tv_live_dialog_confirm = mView.findViewById(R.id.tv_live_dialog_confirm);
		titleMessage.setText(titleName);
		tv_live_dialog_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// This runs in the constructor, not in show, so even an unshown dialog stops the service.
		Intent intent = new Intent(getContext(), PlayerService.class);
		intent.setAction("small");//退出
		getContext().stopService(intent);
	}
}
