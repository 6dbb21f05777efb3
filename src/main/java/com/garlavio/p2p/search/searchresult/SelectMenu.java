/*
 * Shows a full-width popup menu with two text entries inflated from a layout, and forwards taps on
 * them to a registered listener as home or shop-cart events. The constructor makes this class the
 * click handler for both entries, so onClick tells them apart by comparing the view. Callers build
 * the menu, set a listener, then show it. Taps made before a listener is set are ignored.
 */
package com.garlavio.p2p.search.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.search.R;

public class SelectMenu extends PopupWindow implements View.OnClickListener {

    private ColorDrawable mColorDrawable;
    private Context mContext;
    private View mContentView;
    private clickSelectMenuListener mListener;
    private TextView tv_home;
    private TextView tv_shop_cart;

    public SelectMenu(Context context) {
        super(context);
        this.mContext = context;
        // The popup is sized by the width and height set below, not by a parent view.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_menu, null);
        tv_home = mContentView.findViewById(R.id.tv_home);
        tv_shop_cart = mContentView.findViewById(R.id.tv_shop_cart);
        tv_home.setOnClickListener(this);
        tv_shop_cart.setOnClickListener(this);

        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets the popup take key input and close when the user
        // taps outside it.
        this.setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss; it is fully
        // transparent, so nothing shows behind the menu.
        mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(mColorDrawable);
    }

    public void setClickSelectListener(clickSelectMenuListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two stored entries trigger callbacks; any other view is ignored.
        if (v.equals(tv_home)) {
            if (mListener != null)
                mListener.clickHome();
        } else if (v.equals(tv_shop_cart)) {
            if (mListener != null)
                mListener.clickShopCart();
        }
    }

    /**
     * Neither callback is followed by dismiss here, so the listener must close the popup if that
     * is wanted.
     */
    public interface clickSelectMenuListener {

        void clickHome();

        void clickShopCart();

    }
}
