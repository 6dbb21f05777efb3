/*
 * Renders the current session's fans list as four row kinds chosen by position: row 0 is a header,
 * rows 1 to 3 carry medal badges, later rows show their number, and one footer row follows the
 * data. setDatas copies the caller's list into the adapter's own list and refreshes everything.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all key off positions in that list, and
 * its size fixes where the footer sits. Each holder finds its child views once, so binding only
 * sets text and images.
 */
package com.garlavio.p2p.live.audience.live.fans2.thisVideolive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本场直播粉丝榜
 */

public class VideoliveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean showLoad=false;
    /**
     * This list belongs to the adapter; callers' lists are copied in, so later changes to those
     * lists do not show until setDatas is called again.
     */
    private List<VideoliveBean.Data> mData = new ArrayList<>();
    private Context context;

    /**
     * Clearing first makes a repeated call replace the rows rather than append to them; the full
     * refresh rebinds every row, including the footer.
     */
    public void setDatas(List<VideoliveBean.Data> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public VideoliveAdapter(Context context) {
        this.context=context;
    }

    /**
     * Only the ordinals serve as view type ids: ITEM1 is 0, ITEM2 1, ITEM3 2 and ITEM4 3.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3,
        ITEM4
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {//top
            return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.live_item_fans_ranking_1, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.live_item_fans_ranking_2, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM3.ordinal()) {
            return new Item3ViewHolder(mLayoutInflater.inflate(R.layout.live_item_fans_ranking_3, parent, false));
        } else  {
            // Any type other than the first three falls through to the footer layout.
            return new Item4ViewHolder(mLayoutInflater.inflate(R.layout.not_loading, parent, false));
        }

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Item1ViewHolder) {
            // The header row reads the same fields as the other rows, so any Data object placed
            // first, such as an anchor record, fills it.
            GlideUtil.display(context, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(((Item1ViewHolder) holder).civ_photo);
            ((Item1ViewHolder) holder).tv_name.setText(mData.get(position).nickname);
            ((Item1ViewHolder) holder).tv_fans_number.setText(mData.get(position).point+"");
        } else if (holder instanceof Item2ViewHolder) {
            // Positions 1, 2 and 3 map to the three top badges; Item2 rows only occur at these
            // positions, so every Item2 row gets a badge.
            if (position == 1) {
                ((Item2ViewHolder) holder).tv_ranking_num.setBackgroundResource(R.drawable.fanslist_top1);
            } else if (position == 2) {
                ((Item2ViewHolder) holder).tv_ranking_num.setBackgroundResource(R.drawable.fanslist_top2);
            } else if (position == 3){
                ((Item2ViewHolder) holder).tv_ranking_num.setBackgroundResource(R.drawable.fanslist_top3);
            }
            GlideUtil.display(context, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(((Item2ViewHolder) holder).civ_photo);
            ((Item2ViewHolder) holder).tv_name.setText(mData.get(position).nickname);
            ((Item2ViewHolder) holder).tv_fans_number.setText(mData.get(position).point+"");
        } else if (holder instanceof Item3ViewHolder) {
            ((Item3ViewHolder) holder).tv_ranking_num.setText(position+"");
            GlideUtil.display(context, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(((Item3ViewHolder) holder).civ_photo);
            ((Item3ViewHolder) holder).tv_name.setText(mData.get(position).nickname);
            ((Item3ViewHolder) holder).tv_fans_number.setText(mData.get(position).point+"");
        } else if (holder instanceof Item4ViewHolder) {
                ((Item4ViewHolder) holder).text.setText(R.string.scroll_bottom);
                ((Item4ViewHolder) holder).text.setTextColor(context.getResources().getColor(R.color.textColor3));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so the footer test wins over the badge range: with 3 rows,
        // position 3 equals mData.size() and becomes the footer, not a badge row.
        if (position == 0) {
            return ITEM_TYPE.ITEM1.ordinal();
        } else if(position==mData.size()){
            return ITEM_TYPE.ITEM4.ordinal();
        }else if (position > 0 && position < 4) {
            return ITEM_TYPE.ITEM2.ordinal();
        } else  {
            // Rows from position 4 on show their position as the rank text; because row 0 is the
            // header, position 4 is the fourth fan below it and is labelled 4.
            return ITEM_TYPE.ITEM3.ordinal();
        }

    }


    @Override
    public int getItemCount() {
        // One extra row is counted for the footer, and an empty list gives 0, so the footer never
        // shows on its own. For 5 rows the count is 6 and the footer is at position 5.
        return mData != null && mData.size() != 0 ? mData.size()+1 : 0;
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView civ_photo;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_number;

        /**
         * Child views are looked up once per inflated row, so binding does not search the view
         * tree again.
         */
        public Item1ViewHolder(View itemView) {
            super(itemView);
            civ_photo= itemView.findViewById(R.id.civ_photo);
            tv_name= itemView.findViewById(R.id.tv_name);
            iv_sex= itemView.findViewById(R.id.iv_sex);
            tv_fans_number= itemView.findViewById(R.id.tv_fans_number);
        }
    }

    public static class Item2ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_ranking_num;
        CircleImageView civ_photo;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_number;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            tv_ranking_num= itemView.findViewById(R.id.tv_ranking_num);
            civ_photo= itemView.findViewById(R.id.civ_photo);
            tv_name= itemView.findViewById(R.id.tv_name);
            iv_sex= itemView.findViewById(R.id.iv_sex);
            tv_fans_number= itemView.findViewById(R.id.tv_fans_number);
        }
    }
    public static class Item3ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_ranking_num;
        CircleImageView civ_photo;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_number;
        View v_divide_line;
        public Item3ViewHolder(View itemView) {
            super(itemView);
            tv_ranking_num= itemView.findViewById(R.id.tv_ranking_num);
            civ_photo= itemView.findViewById(R.id.civ_photo);
            tv_name= itemView.findViewById(R.id.tv_name);
            iv_sex= itemView.findViewById(R.id.iv_sex);
            tv_fans_number= itemView.findViewById(R.id.tv_fans_number);
        }
    }

    /**
     * This holder is non-static, unlike the others, so it keeps a reference to the adapter.
     */
    public  class Item4ViewHolder extends RecyclerView.ViewHolder{
        private TextView text;
        private LinearLayout loading_view;
        public Item4ViewHolder(View itemView) {
            super(itemView);
            text= itemView.findViewById(R.id.text);
            loading_view = itemView.findViewById(R.id.loading_view);
        }
    }
    /**
     * Indexes the adapter's own list, so position 0 is the header record; the position must be
     * below the data size, because the footer position has no record.
     */
    public VideoliveBean.Data getItem(int position){
        return mData.get(position);
    }


    private VideoliveAdapter.OnBigImageItemClickListener bigImageItemClickListener;
    interface OnBigImageItemClickListener {
        void onBigImageItemClick(View v, int pos);
    }
    public void setOnBigImageItemClickListener(VideoliveAdapter.OnBigImageItemClickListener bigImageItemClickListener) {
        this.bigImageItemClickListener = bigImageItemClickListener;
    }
    public void setShow(boolean isShow) {
        this.showLoad=isShow;
    }
}
