/*
 * Renders FuncBean.Data.AdSource entries as image-and-title cells from item_recyclerview_hot, with
 * the same binding as BrandAdapter and ClassAdapter. The base adapter owns the context, the list
 * and the optional listener. Here the cells are only created and filled, and each click is handed
 * on with its position and bean.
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

public class HotAdapter extends BaseRecyclerViewAdapter {
    public HotAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        final HotViewHolder viewHolder = (HotViewHolder) holder;
        // A non-AdSource item in the list fails on this cast with a ClassCastException when that
        // row is bound.
        final FuncBean.Data.AdSource bean = (FuncBean.Data.AdSource) getDatas().get(position);
        viewHolder.tv_productname.setText(bean.name);
        GlideUtil.display(mContext, bean.imageUrl).into(viewHolder.iv_product_pic);
        // Every bind replaces the cell's listener, so a reused cell reports the item bound last,
        // not the one it held before.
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
        // The cell is not attached here (attachToRoot false), because RecyclerView adds it; parent
        // still sets the layout parameters.
        HotViewHolder holder = new HotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_hot, parent, false));
        return holder;
    }

    /**
     * Holds the cell's view references, looked up once when the cell is inflated.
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
