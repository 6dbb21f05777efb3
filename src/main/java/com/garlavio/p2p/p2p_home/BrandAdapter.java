/*
 * Shows a list of FuncBean.Data.AdSource entries as image-and-name cells inflated from
 * item_recycler_brand. The base adapter supplies the context, the data list and the optional
 * item-click listener. createViewHold builds the cells and showViewHolder fills them. Every item
 * in the list must be an AdSource, because binding casts each item without a check.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.List;

public class BrandAdapter extends BaseRecyclerViewAdapter {
    public BrandAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        final HotViewHolder viewHolder = (HotViewHolder) holder;
        // The untyped list is cast per item, so an entry of another type fails here, at bind time,
        // with a ClassCastException.
        final FuncBean.Data.AdSource bean = (FuncBean.Data.AdSource) getDatas().get(position);
        viewHolder.tv_productname.setText(bean.name);
        GlideUtil.display(mContext, bean.imageUrl).into(viewHolder.iv_product_pic);
        // Each bind sets a new listener that replaces the old one, so a recycled cell reports the
        // position and bean of the item it now shows. Nothing happens on a click while no listener
        // is set.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, bean);
                }
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the cell itself; parent
        // is passed only so the layout parameters of item_recycler_brand apply.
        HotViewHolder holder = new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_brand, parent, false));
        return holder;
    }

    /**
     * Looks up the image, name and clickable container once per inflated cell, so later binds
     * reuse the references instead of searching the view tree.
     */
    public static class HotViewHolder extends BaseRecyclerViewHolder {
        public ImageView iv_product_pic;
        public TextView tv_productname;
        public LinearLayout ll_item;

        public HotViewHolder(View view) {
            super(view);
            iv_product_pic = view.findViewById(R.id.iv_product_pic);
            tv_productname = view.findViewById(R.id.tv_productname);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }


}
