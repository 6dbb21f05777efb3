/*
 * Builds a pop-up menu from a list of MenuPopBean rows: the constructor inflates one row per item
 * into ll_menu_list, wires each tap, then sets up the window. A tap dismisses the window before
 * calling the listener with the row's index. The listener may be set after construction, because
 * each tap reads the field at click time. An empty list gives an empty menu.
 */
package com.garlavio.p2p.views.basepopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.R;

import java.util.List;

/**
 * Drop-down menu: one row (icon and text) per MenuPopBean; a tap closes the menu and reports the
 * row's position.
 */
public class SelectMenu extends PopupWindow {
    private clickSelectMenuListener listener;

    public SelectMenu(Context context, List<MenuPopBean> list) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.views_popup_menu, null);
        LinearLayout container = content.findViewById(R.id.ll_menu_list);
        for (int i = 0; i < list.size(); i++) {
            View row = inflater.inflate(R.layout.views_item_menu, container, false);
            ((ImageView) row.findViewById(R.id.iv_menu_icon)).setImageResource(list.get(i).picRes);
            ((TextView) row.findViewById(R.id.tv_menu_content)).setText(list.get(i).content);
            // The index is copied into a final local, so each row's listener keeps its own
            // position rather than the loop counter.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.click(position);
                    }
                }
            });
            container.addView(row);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets a touch outside
        // the menu or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setClickSelectListener(clickSelectMenuListener listener) {
        this.listener = listener;
    }

    public interface clickSelectMenuListener {
        void click(int position);
    }
}
