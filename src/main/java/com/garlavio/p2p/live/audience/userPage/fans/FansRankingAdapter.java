/*
 * A hand-written RecyclerView adapter that renders the ranking with three row layouts chosen
 * purely by position: 0, 1 to 3, and 4 onward. setDatas copies entries into the adapter's own list
 * and refreshes. getItemViewType maps a position to an ITEM_TYPE ordinal, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder branches on the holder class. Rows
 * from position 4 show the position itself as the rank text, and the last row hides its divider.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FansRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: later changes to the caller's list don't alter it, though the entry
     * objects are shared.
     */
    private List<FansRankingBean.DataBean> mData = new ArrayList<>();
    private Context context;


    //第一条记录的样式
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder looks up its views once per inflated row so binding avoids repeated
         * findViewById calls.
         */
        CircleImageView civ_photo;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_number;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            civ_photo = itemView.findViewById(R.id.civ_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_fans_number = itemView.findViewById(R.id.tv_fans_number);

        }
    }

    //第2到4条记录的样式

    public static class Item2ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Rank number view used here only for a medal background; its text is not set in
         * onBindViewHolder.
         */
        TextView tv_ranking_num;
        CircleImageView civ_photo;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_number;


        public Item2ViewHolder(View itemView) {
            super(itemView);
            tv_ranking_num = itemView.findViewById(R.id.tv_ranking_num);
            civ_photo = itemView.findViewById(R.id.civ_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_fans_number = itemView.findViewById(R.id.tv_fans_number);


        }
    }


    //从第五条开始的排行榜布局样式
    public static class Item3ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ranking_num;
        CircleImageView civ_photo;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_number;
        /**
         * Hidden on the final row, shown on all others.
         */
        View v_divide_line;

        public Item3ViewHolder(View itemView) {
            super(itemView);
            tv_ranking_num = itemView.findViewById(R.id.tv_ranking_num);
            civ_photo = itemView.findViewById(R.id.civ_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_fans_number = itemView.findViewById(R.id.tv_fans_number);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            v_divide_line = itemView.findViewById(R.id.v_divide_line);
        }
    }

    /**
     * getItemViewType and onCreateViewHolder compare against these ordinals, 0, 1 and 2, so
     * reordering the constants swaps layouts.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3
    }

    //构造函数
    public FansRankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears then copies, so repeated calls replace rather than append; notifyDataSetChanged
     * rebinds every visible row.
     */
    public void setDatas(List<FansRankingBean.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        FansRankingAdapter.this.notifyDataSetChanged();

    }


    private FansRankingAdapter.OnBigImageItemClickListener bigImageItemClickListener;

    /**
     * 为了获取到recyclerView某个条目的点击事件
     */
    interface OnBigImageItemClickListener {
        public void onBigImageItemClick(View v, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        // Any view type other than ITEM1 or ITEM2 falls through to the ITEM3 layout.
        return viewType == ITEM_TYPE.ITEM1.ordinal() ? new FansRankingAdapter.Item1ViewHolder(mLayoutInflater.inflate(R.layout.live_item_fans_ranking_1, parent, false)) :
                (viewType == ITEM_TYPE.ITEM2.ordinal() ? new FansRankingAdapter.Item2ViewHolder(mLayoutInflater.inflate(R.layout.live_item_fans_ranking_2, parent, false)) :
                        new FansRankingAdapter.Item3ViewHolder(mLayoutInflater.inflate(R.layout.live_item_fans_ranking_3, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder class matches the type getItemViewType gave this position, so the casts below
        // hold.
        if (holder instanceof Item1ViewHolder) {//第一条记录的布局

            // Avatar is requested only for a non-empty URL, with default_user shown while it
            // loads.
            if (!TextUtils.isEmpty(mData.get(position).headPicUrl)) {
                GlideUtil.display(context, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(((Item1ViewHolder) holder).civ_photo);
            }
            ((Item1ViewHolder) holder).tv_name.setText(mData.get(position).nickname);
            ((Item1ViewHolder) holder).tv_fans_number.setText(mData.get(position).point + "");


        } else if (holder instanceof Item2ViewHolder) {//第二，第三，第四条记录的布局
            // Positions 1, 2 and 3 each get their own medal background; ITEM2 only covers these
            // three positions.
            if (position == 1) {
                ((Item2ViewHolder) holder).tv_ranking_num.setBackgroundResource(R.drawable.fanslist_top1);
            } else if (position == 2) {
                ((Item2ViewHolder) holder).tv_ranking_num.setBackgroundResource(R.drawable.fanslist_top2);
            } else if (position == 3) {
                ((Item2ViewHolder) holder).tv_ranking_num.setBackgroundResource(R.drawable.fanslist_top3);
            }


            if (!TextUtils.isEmpty(mData.get(position).headPicUrl)) {
                GlideUtil.display(context, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(((Item2ViewHolder) holder).civ_photo);
            }
            ((Item2ViewHolder) holder).tv_name.setText(mData.get(position).nickname);
            ((Item2ViewHolder) holder).tv_fans_number.setText(mData.get(position).point + "");


        } else {//第五条之后记录的布局
            ((Item3ViewHolder) holder).tv_ranking_num.setText(position + "");
            ((Item3ViewHolder) holder).tv_name.setText(mData.get(position).nickname);
            ((Item3ViewHolder) holder).tv_fans_number.setText(mData.get(position).point + "");

            if (!TextUtils.isEmpty(mData.get(position).headPicUrl)) {
                GlideUtil.display(context, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(((Item3ViewHolder) holder).civ_photo);
            }

            // Both branches set visibility because a recycled holder may carry the state of a row
            // bound earlier.
            if (position == mData.size() - 1) {
                ((Item3ViewHolder) holder).v_divide_line.setVisibility(View.GONE);
            } else {
                ((Item3ViewHolder) holder).v_divide_line.setVisibility(View.VISIBLE);
            }

        }

    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 gives ITEM1 (0), position 2 gives ITEM2 (1), and position 7 gives ITEM3 (2).
        return position == 0 ? FansRankingAdapter.ITEM_TYPE.ITEM1.ordinal() : (position > 0 && position < 4 ? FansRankingAdapter.ITEM_TYPE.ITEM2.ordinal() : FansRankingAdapter.ITEM_TYPE.ITEM3.ordinal());


    }

    @Override
    public int getItemCount() {
        // mData is initialized at declaration, so in practice this returns its size.
        return null == mData ? 0 : mData.size();
    }


    /**
     * No bounds check: an out-of-range position throws IndexOutOfBoundsException.
     */
    public FansRankingBean.DataBean getItem(int position) {
        return mData.get(position);
    }

    public void setOnBigImageItemClickListener(FansRankingAdapter.OnBigImageItemClickListener bigImageItemClickListener) {
        this.bigImageItemClickListener = bigImageItemClickListener;
    }


}
