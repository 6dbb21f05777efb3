/*
 * Builds a full-screen bottom panel of broadcaster options for a KSYStreamer: a beauty-filter
 * toggle, an effects entry that only shows a toast, and a camera flip. The beauty state is stored
 * under the "meiyan" key through OdyApplication. The constructor reads that key to paint the
 * initial icon and text colour, and the beauty listener flips it and applies the matching filter.
 * Every option dismisses the popup after acting, as do taps above the panel and clicks on lay_all.
 */
package com.garlavio.p2p.live.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.recordlib.service.core.KSYStreamer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.ToastUtils;

public class AnchorSpecificPopupWindow extends PopupWindow{

    private LinearLayout ll_meiyan;
    private LinearLayout ll_dongxiao;
    private LinearLayout ll_fanzhuan;
    private TextView tv_meiyan,tv_dongxiao;
    private ImageView iv_meiyan,iv_dongxiao;
    private Context context;
    /**
     * The streamer is supplied by the caller and used directly for the filter and the camera
     * switch.
     */
    private KSYStreamer mStreamer;
    private RelativeLayout lay_all;

    public AnchorSpecificPopupWindow(Context context, KSYStreamer streamer){
        super();
        this.context = context;
        this.mStreamer = streamer;
        final View mainView = LayoutInflater.from(context).inflate(R.layout.live_view_popwindow_anchor_specific,null);
        ll_meiyan = mainView.findViewById(R.id.ll_meiyan);
        ll_dongxiao = mainView.findViewById(R.id.ll_dongxiao);
        ll_fanzhuan = mainView.findViewById(R.id.ll_fanzhuan);
        iv_meiyan = mainView.findViewById(R.id.iv_meiyan);
        iv_dongxiao = mainView.findViewById(R.id.iv_dongxiao);
        tv_meiyan = mainView.findViewById(R.id.tv_meiyan);
        tv_dongxiao = mainView.findViewById(R.id.tv_dongxiao);
        lay_all = mainView.findViewById(R.id.lay_meiyan_all);
        setContentView(mainView);
        // Matching the whole screen lets the touch listener below see taps above the panel as well
        // as on it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background drawable lets outside touches and the back key dismiss the popup.
        // A transparent colour keeps it invisible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        ll_meiyan.setOnClickListener(new MeiyanListener());
        ll_dongxiao.setOnClickListener(new DongxiaoListener());
        ll_fanzhuan.setOnClickListener(new FanzhuanListener());
        mainView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses only on ACTION_UP whose y lies above the top of popup_anima, i.e. a
                // tap in the empty area above the panel. Returning true consumes every touch on
                // the root view, including ones below that line.
                int height = mainView.findViewById(R.id.popup_anima).getTop();
                int y=(int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        lay_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sets the initial look from the stored flag, so the panel shows the state saved by an
        // earlier toggle.
        if (OdyApplication.getValueByKey("meiyan", false)) {
            tv_meiyan.setTextColor(context.getResources().getColor(R.color.text_bg3));
            iv_meiyan.setImageResource(R.drawable.h5_meiyan_s);
        } else {
            tv_meiyan.setTextColor(context.getResources().getColor(R.color.white));
            iv_meiyan.setImageResource(R.drawable.h5_meiyan_n);
        }
    }

    /**美颜效果*/
    class MeiyanListener implements View.OnClickListener {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (OdyApplication.getValueByKey("meiyan", false)) {
                tv_meiyan.setTextColor(context.getResources().getColor(R.color.text_bg3));
                iv_meiyan.setImageResource(R.drawable.h5_meiyan_s);
            } else {
                tv_meiyan.setTextColor(context.getResources().getColor(R.color.white));
                iv_meiyan.setImageResource(R.drawable.h5_meiyan_n);
            }
            // Toggles on the stored value: when it is false, the flag is set to true, the streamer
            // gets filter value 19 and the highlighted look is applied. Otherwise the flag is
            // cleared and 0 is passed. The stored flag and the streamer are changed together, so
            // they stay in step only while this listener is the one changing them.
            if(!OdyApplication.getValueByKey("meiyan",false)){//如果没有美颜要求下，则直接开启美颜
                OdyApplication.putValueByKey("meiyan", true);
                iv_meiyan.setImageResource(R.drawable.h5_meiyan_s);
                tv_meiyan.setTextColor(context.getResources().getColor(R.color.text_bg3));
                //美颜处理
                mStreamer.setBeautyFilter(19);
                dismiss();
            }else{
                OdyApplication.putValueByKey("meiyan", false);
                mStreamer.setBeautyFilter(0);//美颜处理
                iv_meiyan.setImageResource(R.drawable.h5_meiyan_n);
                tv_meiyan.setTextColor(context.getResources().getColor(R.color.white));
                dismiss();
            }
        }
    }

    /**动效*/
    class DongxiaoListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The effects option performs no streamer action; it only shows the text26 message and
            // closes.
            ToastUtils.showShort(context.getResources().getString(R.string.text26));
            dismiss();
        }
    }

     /**翻转*/
    class FanzhuanListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Switches between the streamer's cameras, then closes the panel.
            mStreamer.switchCamera();
            dismiss();
        }
    }
}
