/*
 * Adapter of recommended products: it binds each ShopRecommendBean.ProductBean into a cell built
 * from item_seckill, which shows name, price and picture and hides the old price and rank.
 * showProduct holds the binding so LoveGuessAdapter can reuse it for its own product type.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

/**
 * One page of the recommend pager: its products side by side.
 */
public class RecommendAdapter extends BaseRecyclerViewAdapter {

    public RecommendAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ShopRecommendBean.ProductBean bean = (ShopRecommendBean.ProductBean) getDatas().get(position);
        showProduct(holder, position, bean, bean.name, bean.price, bean.picUrl);
    }

    /**
     * Shows a product in its cell; a tap reports the product as the model.
     */
    protected void showProduct(BaseRecyclerViewHolder holder, final int position, final Object bean, String name, String price, String picUrl) {
        // The cast holds because createViewHold here builds every cell as a RankViewHolder; a
        // subclass must keep that for its product cells.
        final RankAdapter.RankViewHolder viewHolder = (RankAdapter.RankViewHolder) holder;
        viewHolder.tv_productname.setText(name);
        viewHolder.tv_productcost.setText(UiUtils.getMoney(mContext, price));
        viewHolder.tv_productcost_old.setVisibility(View.GONE);
        viewHolder.tv_rank.setVisibility(View.GONE);
        GlideUtil.display(mContext, picUrl).into(viewHolder.iv_product_pic);
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position and bean are those of the last bind, captured when the listener was
                    // set; nothing is reported if no listener is set.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, bean);
                }
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new RankAdapter.RankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_seckill, parent, false));
    }
}
