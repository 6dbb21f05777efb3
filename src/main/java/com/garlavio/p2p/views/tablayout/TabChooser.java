package com.garlavio.p2p.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.R;

import java.util.List;

/**
 * Bottom tab bar: one tab (icon over title) per TabChooserBean, the current one selected. A tap
 * on another tab selects it and tells the listener; setCurrentItem selects without telling.
 */
public class TabChooser extends LinearLayout {
    private TabSelectListener listener;
    private int current;

    public TabChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabList(List<TabChooserBean> list) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            View tab = inflater.inflate(R.layout.views_item_tab, this, false);
            ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(list.get(i).imagesrc);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(list.get(i).tabcontent);
            // The click listener needs its own final copy of the loop index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already selected does nothing, so the listener hears only
                    // real changes.
                    if (position != current) {
                        setCurrentItem(position);
                        if (listener != null) {
                            listener.select(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 makes every tab take an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A new list keeps the selected index while it still fits, else selects the first tab; an
        // empty list leaves no tab at all.
        setCurrentItem(current < list.size() ? current : 0);
    }

    public void setCurrentItem(int position) {
        current = position;
        // An out-of-range position leaves every tab unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * The count mark on a tab: with onlyDot a plain mark while num > 0, else the number (99+ above
     * 99); nothing when num <= 0.
     */
    public void showDot(int position, boolean onlyDot, int num) {
        if (position >= getChildCount()) {
            return;
        }
        TextView dot = (TextView) getChildAt(position).findViewById(R.id.tv_tab_dot);
        dot.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // With onlyDot the text is emptied, so no number shows; e.g. num 150 shows "99+".
        dot.setText(onlyDot ? "" : num > 99 ? "99+" : String.valueOf(num));
    }
}
