/*
 * Binds a list of Category.Data.Categorys into rows that each show one category name and report
 * taps by position. The host keeps one row highlighted: setItemChecked records its position and
 * rebinds every row, and showViewHolder paints the row at that position in the checked colors. The
 * hidenthree flag picks between two color schemes, and firstBack receives the tapped position.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.classesification.Bean.Category;

import java.util.List;

public class FirstClassAdapter extends BaseRecyclerViewAdapter {
    /**
     * Position of the highlighted row; it starts at 0, so the first row is highlighted until
     * setItemChecked is called.
     */
    private int mItemChecked;
    /**
     * When true, rows use the app_price / des_firstbg scheme with white text instead of the
     * default scheme; it is read on each bind, so a change shows only after rows are rebound.
     */
    boolean hidenthree;
    int themeDefaultImage = R.drawable.icon_empty_pro;

    public int getThemeDefaultImage() {
        return themeDefaultImage;
    }

    public void setThemeDefaultImage(int themeDefaultImage) {
        this.themeDefaultImage = themeDefaultImage;
    }

    public void setHidenthree(boolean hidenthree) {
        this.hidenthree = hidenthree;
    }

    /**
     * Color resource id, not a color value, for the checked row's text in the default scheme; it
     * is resolved through getColor at bind time.
     */
    int checkColor = R.color.system_primary;

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
    }

    /**
     * Receives the tapped position; the click listener reads it only when a row is tapped, so it
     * must be set before any tap.
     */
    FirstClassAdapter.FirstBack firstBack;

    public FirstClassAdapter(List datas, Context cxt) {
        super(cxt, datas);
    }
    public void setDatas(List datas){
        super.setDatas(datas);
    }
    /**
     * 设置选中的position,并且刷新
     */
    public void setItemChecked(int position) {
        // notifyDataSetChanged rebinds all rows, so both the old and the new highlighted row are
        // repainted; moving from 2 to 5 redraws row 2 in plain colors and row 5 in checked colors.
        mItemChecked = position;
        notifyDataSetChanged();
    }
    /**
     * Returns the raw element from the base adapter's list; an index outside the list throws from
     * List.get.
     */
    public Object getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, final int position) {
         ViewHolder viewHodler = (ViewHolder) viewHolder;
        // Unchecked view of the base list; its elements must be Category.Data.Categorys, or
        // reading categoryName fails with a ClassCastException.
        final List<Category.Data.Categorys> alldate = getDatas();
        if (hidenthree) {
            if (position == mItemChecked) {
                viewHodler.name.setBackgroundColor(mContext.getResources().getColor(R.color.app_price));
                viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                viewHodler.name.setBackgroundColor(mContext.getResources().getColor(R.color.des_firstbg));
                viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.white));
            }

        } else {
            if (position == mItemChecked) {
                viewHodler.name.setBackgroundColor(mContext.getResources().getColor(R.color.app_background));
                viewHodler.name.setTextColor(mContext.getResources().getColor(checkColor));
            } else {
                // Opaque white, passed as a color value rather than a resource.
                viewHodler.name.setBackgroundColor(Color.WHITE);
                viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.textColor3));
            }
        }
        viewHodler.name.setText(alldate.get(position).categoryName);
        // position is captured at bind time, so the listener reports the index this row had when
        // it was last bound.
        viewHodler.itme_onclik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstBack.onItemClick(position);
            }

        });
    }

    public FirstBack getFirstBack() {
        return firstBack;
    }

    public void setFirstBack(FirstBack firstBack) {
        this.firstBack = firstBack;
    }

    public interface FirstBack {
        void onItemClick(int position);
    }
    @Override
    protected ViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView attaches the row itself.
        return new ViewHolder( LayoutInflater.from(mContext).inflate(R.layout.classesofocation_item_type_first, parent, false));
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        private TextView name;
        LinearLayout itme_onclik;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            itme_onclik = itemView.findViewById(R.id.itme_onclik);
        }
    }


}
