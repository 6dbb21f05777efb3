/*
 * Transparent, full-width dropdown with two entries, home and shopping cart. The constructor
 * inflates the layout, wires both entries to this class's onClick and sets the popup's size and
 * touch behaviour. onClick finds the tapped entry and forwards it to the listener registered
 * through setClickSelectListener.
 */
package com.garlavio.p2p.productdetail.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.produtdetail.R;

/**
 * Dropdown menu
 */
public class SelectMenu extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mContentView;

    private ColorDrawable mColorDrawable;

    private TextView tv_home;
    private TextView tv_shop_cart;

    private clickSelectMenuListener mListener;


    public SelectMenu(Context context){
        super(context);
        mContext = context;

        // Inflated with a null root, so width and height come from the setWidth and setHeight
        // calls below.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.produtdetail_popup_select_menu,null);

        tv_home = mContentView.findViewById(R.id.tv_home);
        tv_shop_cart = mContentView.findViewById(R.id.tv_shop_cart);

        tv_home.setOnClickListener(this);
        tv_shop_cart.setOnClickListener(this);

        setContentView(mContentView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);


        setFocusable(true);
        // Focusable together with outside-touchable lets a tap outside the menu dismiss it.
        setOutsideTouchable(true);

        // A transparent background drawable is set, so the popup draws no fill of its own behind
        // the layout.
        mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(mColorDrawable);
    }


    public void setClickSelectListener(clickSelectMenuListener listener){
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the two cached TextViews; any other view
        // does nothing.
        if(v.equals(tv_home)){
            // With no listener set, taps are ignored instead of throwing.
            if(mListener!=null)
                mListener.clickHome();
        }
        else if(v.equals(tv_shop_cart)){
            if(mListener!=null)
                mListener.clickShopCart();
        }

    }


    /**
     * Dropdown menu click listener
     */
    public interface clickSelectMenuListener{
        void clickHome();
        void clickShopCart();
    }
}
