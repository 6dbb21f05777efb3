/*
 * Extends RankAdapter for lists of RankBean items, so that the badge always shows the item's own
 * rank instead of numbering only the first three positions.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garlavio.p2p.base.BaseRecyclerViewHolder;

import java.util.List;

public class MyRankAdapter extends RankAdapter {

    public MyRankAdapter(Context context, List datas) {
        super(context, datas);
    }

    /**
     * Every item must be a RankBean, which is cast here after the parent's ResultBean.ProductBean
     * cast. For example, an item at position 5 with rank 12 shows a visible "12", where the parent
     * alone would hide the badge. An unset rank shows "0".
     */
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The parent binds first, so its position badge gives way to the item's own rank.
        super.showViewHolder(holder, position);
        ((RankViewHolder) holder).tv_rank.setText(""+((RankBean)getDatas().get(position)).rank);
        ((RankViewHolder) holder).tv_rank.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
