/*
 * Binds ResultBean.ProductBean items into item_seckill cells that show a name, a current price, a
 * struck-through reference price, a rank badge and a picture. showViewHolder chooses which price
 * is current and which is struck through, numbers the first three positions, and forwards clicks
 * with position and bean to the base adapter's optional listener. MyRankAdapter reuses this
 * binding and then overrides the badge.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

public class RankAdapter extends BaseRecyclerViewAdapter {
    public RankAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        final RankViewHolder viewHolder = (RankViewHolder) holder;
        final ResultBean.ProductBean bean= (ResultBean.ProductBean) getDatas().get(position);
        viewHolder.tv_productname.setText(bean.name);
        // A non-empty promotionPrice becomes the current price and the regular price becomes the
        // struck one. For example, promotionPrice "79" and price "99" show 79 formatted by
        // UiUtils.getMoney, with ￥99 crossed out. An empty promotionPrice counts as no promotion.
        if(bean.promotionPrice!=null&&bean.promotionPrice.length()>0){
            viewHolder.tv_productcost.setText(UiUtils.getMoney(mContext,bean.promotionPrice));
            viewHolder.tv_productcost_old.setVisibility(View.VISIBLE);
            viewHolder.tv_productcost_old.setText("￥" + bean.price);
        }else{
            viewHolder.tv_productcost.setText(UiUtils.getMoney(mContext,bean.price));
            // Without a promotion, marketPrice is the struck figure. Only null hides it, so an
            // empty marketPrice still shows a bare ￥. Every path sets the old price's visibility,
            // so a recycled cell never keeps the state of its previous item.
            if(bean.marketPrice!=null){
                viewHolder.tv_productcost_old.setVisibility(View.VISIBLE);
                viewHolder.tv_productcost_old.setText("￥" + bean.marketPrice);
            }else{
                viewHolder.tv_productcost_old.setVisibility(View.GONE);
            }
        }
        viewHolder.tv_productcost_old.getPaint().setAntiAlias(true);
        viewHolder.tv_productcost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Only positions 0 to 2 get a badge, showing 1 to 3. Position 3 and later hide it, which
        // also clears a badge left on a recycled cell.
        if(position<3){
            viewHolder.tv_rank.setText(""+(position+1));
            viewHolder.tv_rank.setVisibility(View.VISIBLE);
        } else{
            viewHolder.tv_rank.setVisibility(View.GONE);
        }

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, bean);
                }
            }
        });
        GlideUtil.display(mContext, bean.picUrl).into(viewHolder.iv_product_pic);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Uses the item_seckill cell layout, which also provides the tv_rank badge view.
        RankViewHolder holder = new RankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_seckill, parent, false));
        return holder;
    }

    public static class RankViewHolder extends BaseRecyclerViewHolder {
        public ImageView iv_product_pic;
        public TextView tv_productname;
        public TextView tv_productcost;
        public TextView tv_productcost_old;
        public LinearLayout ll_item;
        public TextView tv_rank;
        public RankViewHolder(View view) {
            super(view);
            iv_product_pic = view.findViewById(R.id.iv_product_pic);
            tv_productname = view.findViewById(R.id.tv_productname);
            tv_productcost = view.findViewById(R.id.tv_productcost);
            tv_productcost_old = view.findViewById(R.id.tv_productcost_old);
            ll_item = view.findViewById(R.id.ll_item);
            tv_rank = view.findViewById(R.id.tv_rank);
        }
    }

}
