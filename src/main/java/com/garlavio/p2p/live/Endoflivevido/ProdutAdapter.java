/*
 * Shows recommended products from a shared list in a RecyclerView, followed by one footer row that
 * displays the no_more string. getItemCount and getItemViewType together reserve position
 * list.size() for that footer, onCreateViewHolder inflates the product or footer layout by type,
 * and onBindViewHolder fills product rows from each entry's merchant product. Taps on a row or its
 * add button are passed, with the entry's mpId, to the PrdutAdapterBack held in prdutadapterback,
 * which the owner sets through setPrdutadapterback.
 */
package com.garlavio.p2p.live.Endoflivevido;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.List;

public class ProdutAdapter extends RecyclerView.Adapter {
    Context mcontext;
    List<RecommdProdutBean.Data.ListObj> list;
    /**
     * Receives row and add-button taps; both click handlers call it without a null check, so it
     * must be set before the list can be tapped.
     */
    public PrdutAdapterBack prdutadapterback;
    public ProdutAdapter(Context context, List<RecommdProdutBean.Data.ListObj> list){
        this.list =list;
        this.mcontext =context;
    }
    /**
     * Only the ordinals are used, as view-type ints: ITEM1 (0) for product rows and ITEM2 (1) for
     * the footer.
     */
    public enum ITEM_TYPE {
        ITEM1, ITEM2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.live_item_recommend_produt, parent, false));
        } else {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.not_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        if (holders instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holders;
            // Entries with no merchant product are not bound at all, so their recycled holder
            // keeps whatever it showed before and gets no new click listeners.
            if (list.get(position).getMerchantProduct() != null){
            GlideUtil.display(mcontext,list.get(position).getMerchantProduct().getPicUrl()).into(holder.img_produtimg);
            holder.txt_produttitle.setText(list.get(position).getMerchantProduct().getChineseName()+"");
            holder.txt_produtprice.setText("¥"+list.get(position).getMerchantProduct().getPrice());
            // The add button shows only when lackOfStock (sent as text) is non-null, non-empty and
            // not "0". Null, "" or "0" shows the out-of-stock label instead.
            if (!"0".equals(list.get(position).getMerchantProduct().getLackOfStock())&&(list.get(position).getMerchantProduct().getLackOfStock()!=null)&&(!"".equals(list.get(position).getMerchantProduct().getLackOfStock()))){
                holder.tv_product_null.setVisibility(View.GONE);
                holder.txt_addcar.setVisibility(View.VISIBLE);
            }else {
                holder.tv_product_null.setVisibility(View.VISIBLE);
                holder.txt_addcar.setVisibility(View.GONE);
            }
            holder.txt_addcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the entry's mpId and its Chinese name as the comment argument;
                    // position is the one captured when the row was bound.
                    prdutadapterback.addcar(list.get(position).getMpId(),list.get(position).getMerchantProduct().getChineseName()+"");
                }
            });
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prdutadapterback.openProductDetail(list.get(position).getMpId());
                }
            });}


        } else if (holders instanceof Item2ViewHolder) {
            Item2ViewHolder holder = (Item2ViewHolder) holders;
            holder.text.setText(R.string.no_more);
        }
    }

    public PrdutAdapterBack getPrdutadapterback() {
        return prdutadapterback;
    }

    public void setPrdutadapterback(PrdutAdapterBack prdutadapterback) {
        this.prdutadapterback = prdutadapterback;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 products: positions 0 to 2 map to ITEM1 and position 3, equal to
        // list.size(), maps to the footer type ITEM2.
        return position == list.size() ? ITEM_TYPE.ITEM2.ordinal() : ITEM_TYPE.ITEM1.ordinal();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields a count of 1 showing just
        // the no-more row.
        return list.size() +1;
    }
    public  class Item2ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        public Item2ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_produtimg;
        TextView txt_produttitle,txt_produtprice,txt_addcar,tv_product_null;
        View rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            img_produtimg=itemView.findViewById(R.id.img_produtimg);
            txt_produttitle=itemView.findViewById(R.id.txt_produttitle);
            txt_produtprice=itemView.findViewById(R.id.txt_produtprice);
            txt_addcar=itemView.findViewById(R.id.txt_addcar);
            rl_item=itemView.findViewById(R.id.rl_item);
            tv_product_null = itemView.findViewById(R.id.tv_product_null);
        }

    }

    /**
     * Implemented by the owner to handle the add button (mpId and product name) and row taps
     * (mpId).
     */
    public interface PrdutAdapterBack{
        void addcar(int mpid, String comment);
        void openProductDetail(int mpid);
    }
}
