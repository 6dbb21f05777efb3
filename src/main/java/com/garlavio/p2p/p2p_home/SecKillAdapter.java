/*
 * Shows flash-sale products, which are SecKillBean.MerchantProductVO entries, in item_seckill
 * cells with a name, a promotion price, a struck-through original price and a picture. It works
 * directly on RecyclerView.Adapter over the caller's own list object. Clicks reach the ItemClick
 * set through setItemClick only as a position, so the caller reads the product from its own list.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

public class SecKillAdapter extends RecyclerView.Adapter<SecKillAdapter.SkillViewHolder> {
    private Context context;
    private List<SecKillBean.MerchantProductVO> skillList;
    /**
     * Public and also set by setItemClick; while it is null, tapping a cell has no effect.
     */
    public ItemClick click;

    public SecKillAdapter(List<SecKillBean.MerchantProductVO> skillList, Context context) {
        this.skillList = skillList;
        this.context = context;
    }

    @Override
    public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkillViewHolder holder = new SkillViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SkillViewHolder holder, final int position) {
        holder.tv_productname.setText(skillList.get(position).name);
        // Unlike RankAdapter, the current price is always the promotion price and the original
        // price is always shown. Both are doubles, so a price that is never set shows as 0 instead
        // of being hidden.
        holder.tv_productcost.setText(UiUtils.getMoney(context,skillList.get(position).promotionPrice));
        holder.tv_productcost_old.getPaint().setAntiAlias(true);
        holder.tv_productcost_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_productcost_old.setText("￥" + UiUtils.getDoubleForDouble(skillList.get(position).originalPrice));
        GlideUtil.display(context, skillList.get(position).picUrl).into(holder.iv_product_pic);
        // The listener set on each bind captures that bind's position and replaces the previous
        // listener of the recycled cell.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null; an empty list shows nothing.
        return skillList.size();
    }


    class SkillViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_product_pic;
        public TextView tv_productname;
        public TextView tv_productcost;
        public TextView tv_productcost_old;
        public LinearLayout ll_item;

        public SkillViewHolder(View view) {
            super(view);
            iv_product_pic = view.findViewById(R.id.iv_product_pic);
            tv_productname = view.findViewById(R.id.tv_productname);
            tv_productcost = view.findViewById(R.id.tv_productcost);
            tv_productcost_old = view.findViewById(R.id.tv_productcost_old);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }

    public interface ItemClick {
        void click(int position);
    }

    public void setItemClick(ItemClick click) {
        this.click = click;
    }

}
