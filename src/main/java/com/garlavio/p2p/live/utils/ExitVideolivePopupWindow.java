/*
 * Shows a full-screen, dimmed confirmation popup before leaving a video live session, with the
 * watcher count and two buttons. The caller's listener handles the exit button, while the popup
 * handles continue itself by dismissing.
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

public class ExitVideolivePopupWindow extends PopupWindow implements View.OnClickListener{

    private TextView tv_watch_num;
    private TextView tv_exit;
    private TextView tv_continue;

    public ExitVideolivePopupWindow(Context context,int watchnum,View.OnClickListener listener){
        super();
        final View mainView = LayoutInflater.from(context).inflate(R.layout.live_view_popwindow_exit_videolive,null);
        tv_watch_num = mainView.findViewById(R.id.tv_watch_num);
        tv_exit = mainView.findViewById(R.id.tv_exit);
        tv_continue = mainView.findViewById(R.id.tv_continue);
        // Only "有" is added in code before the number; any further wording must come from the
        // layout.
        tv_watch_num.setText("有"+watchnum);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
        setOutsideTouchable(true);
        setFocusable(true);
        // The semi-transparent black fills the whole screen as a dimming overlay. Being non-null,
        // it also lets outside touches and the back key dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        setBackgroundDrawable(dw);
        // The exit click goes straight to the caller. This popup does not dismiss itself on exit,
        // so the listener must do so if needed.
        tv_exit.setOnClickListener(listener);
        tv_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the continue button is routed here, so this check is the single path to dismissing.
        if(view.equals(tv_continue)){
            dismiss();
        }
    }
}
