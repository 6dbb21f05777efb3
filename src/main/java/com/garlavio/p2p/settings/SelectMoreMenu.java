/*
 * Shows a full-width popup whose whole container acts as a single button, and passes its tap to a
 * listener as a home event. The constructor inflates the layout, makes this class the container's
 * click handler, then sets size, focus, outside-touch dismissal and a transparent background.
 */
package com.garlavio.p2p.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garlavio.p2p.myhomepager.R;

public class SelectMoreMenu extends PopupWindow implements View.OnClickListener {

    private ColorDrawable mColorDrawable;
    private Context mContext;
    private View mContentView;
    private clickSelectMenuListener mListener;
    private LinearLayout lay_home;

    public SelectMoreMenu(Context context) {
        super(context);
        this.mContext = context;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.setting_popup_select_more_menu, null);
        lay_home = mContentView.findViewById(R.id.popup_contianer);

        lay_home.setOnClickListener(this);

        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        setOutsideTouchable(true);
        // Outside taps only dismiss a popup when a background is set, and the transparent drawable
        // adds nothing visible.
        mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(mColorDrawable);
    }

    public void setClickSelectListener(clickSelectMenuListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The container is the only wired view. With no listener, a tap does nothing and the popup
        // stays open.
        if (v.equals(lay_home)) {
            if (mListener != null)
                mListener.clickHome();
        }
    }

    /**
     * Callback for the single container tap; the popup is not dismissed before it runs.
     */
    public interface clickSelectMenuListener {

        void clickHome();

    }
}
