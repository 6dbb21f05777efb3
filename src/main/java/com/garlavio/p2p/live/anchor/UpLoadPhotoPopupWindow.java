/*
 * Popup that offers camera, gallery or cancel for a photo upload. The constructor inflates its
 * layout, sends taps on all four views to one click handler, and sets its size, focus and a
 * translucent background. Callers register a listener through setUpLoadPhotoListener, and camera
 * and gallery taps are forwarded to it. Cancel and the backdrop view close the popup.
 */
package com.garlavio.p2p.live.anchor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.live.R;

public class UpLoadPhotoPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mContentView;

    private View click;
    private TextView tv_camera;
    private TextView tv_photo_select;
    private TextView tv_cancel;

    private ColorDrawable mColorDrawable;

    /**
     * May stay null, in which case onClick ignores camera and gallery taps instead of failing.
     */
    private uploadPhotoListener mListener;

    public UpLoadPhotoPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // Inflated with a null parent, so the popup's size comes from the setWidth and setHeight
        // calls below.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.live_select_photo_popup_lay,null);
        tv_camera = mContentView.findViewById(R.id.tv_camera);
        tv_photo_select = mContentView.findViewById(R.id.tv_select_photo);
        tv_cancel = mContentView.findViewById(R.id.tv_cancel);
        click = mContentView.findViewById(R.id.clickView);
        tv_camera.setOnClickListener(this);
        tv_photo_select.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        click.setOnClickListener(this);

        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as back, and outside-touchable lets touches
        // beyond its bounds reach it to close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_anim_style);
        // An alpha of 0x20 out of 0xFF, about 12% opaque black, gives the popup a faint dark tint.
        mColorDrawable = new ColorDrawable(0x20000000);
        setBackgroundDrawable(mColorDrawable);
    }

    @Override
    public void onClick(View v) {
        // Camera and gallery taps do not dismiss the popup, so the listener must call dismiss if
        // the popup should close.
        if(v.getId() == R.id.clickView){
            dismiss();
        }
        if(v.getId() == R.id.tv_camera && this.mListener != null){
            this.mListener.clickCamera();
        }
        if(v.getId() == R.id.tv_select_photo && this.mListener != null){
            this.mListener.clickPhotoSelect();
        }
        if(v.getId() == R.id.tv_cancel){
            dismiss();
        }
    }

    /**
     * 上传头像相关listener
     */
    public interface uploadPhotoListener{
        public void clickCamera();
        public void clickPhotoSelect();
    }

    public void setUpLoadPhotoListener(uploadPhotoListener listener){
        this.mListener = listener;
    }
}
