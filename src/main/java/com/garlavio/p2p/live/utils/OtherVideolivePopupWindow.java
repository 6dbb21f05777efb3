/*
 * Asks whether to leave the current video. Exit reports the stored position to the EndVideo
 * callback and then closes; continue only closes. The position from the constructor is returned
 * unchanged. setEndVideo must be called before exit is tapped.
 */
package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.live.R;

public class OtherVideolivePopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView tv_exit;
    private TextView tv_continue;

    private int position;

    public OtherVideolivePopupWindow(final Context context, int  position) {
        super();
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainView = inflater.inflate(R.layout.live_view_popwindow_other_videolive, null);
        tv_exit = mainView.findViewById(R.id.tv_exitvideo);
        tv_continue = mainView.findViewById(R.id.tv_continuevideo);

        tv_exit.setOnClickListener(this);
        tv_continue.setOnClickListener(this);
        this.position = position;
        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // With focus and the background set below, Back closes the popup. The ARGB background
        // 0xB0000000 is black at alpha 176 of 255.
        this.setFocusable(true);
        // 半透明背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    @Override
    public void onClick(View view) {
        if (view.equals(tv_exit)) {
            // This runs before dismiss, and endVideo is dereferenced directly, so the callback
            // must already be registered.
            endVideo.endVideo(position);

            dismiss();
        }
        if (view.equals(tv_continue)) {
            dismiss();
        }
    }

    EndVideo endVideo;
    public EndVideo getEndVideo() {
        return endVideo;
    }

    public void setEndVideo(EndVideo endVideo) {
        this.endVideo = endVideo;
    }

    /**
     * 获取退出直播的接口回调
     */
    public interface EndVideo{
        void endVideo(int position);

    }

}
