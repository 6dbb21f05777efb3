/*
 * Lists the anchor's products in a RecyclerView with a trailing footer row, and lets one product
 * at a time be marked as shown. The footer and view-type scheme match ProdutAdapter: position
 * list.size() is the footer. The int showedPos records the last row whose wall button was tapped;
 * each bind compares it with the row's position to pick the button style, and a tap updates it,
 * rebinds every row through notifyDataSetChanged, then hands the entry to
 * ProdutToanchorAdapterBack. Row taps pass the entry's mpId to openProductDetail.
 */
package com.garlavio.p2p.live.Endoflivevido;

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

import java.util.List;

public class ProdutToanchorAdapter extends RecyclerView.Adapter {
    Context mcontext;
    List<RecommdProdutBean.Data.ListObj> list;
    /**
     * Callback for the wall button and row taps; the click handlers call it unchecked, so
     * setProduttanchorAdapter must run before the list is tapped.
     */
    private ProdutToanchorAdapterBack produttanchorAdapter;
    /**
     * Adapter position of the row styled as shown; -1 starts with no row matching any position.
     * Nothing in this class sets it back to -1.
     */
    private int showedPos = -1;
    public ProdutToanchorAdapter(Context context, List<RecommdProdutBean.Data.ListObj> list){
        this.list =list;
        this.mcontext =context;
    }
    public enum ITEM_TYPE {
        ITEM1, ITEM2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.live_item_recommend_produttoanchor, parent, false));
        } else {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.not_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        if (holders instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holders;
            if (list.get(position).getMerchantProduct() != null){
                // TextUtils.isEmpty covers both null and empty, so no image request is made for a
                // missing URL.
                if(!TextUtils.isEmpty(list.get(position).getMerchantProduct().getPicUrl())){
                    GlideUtil.display(mcontext,list.get(position).getMerchantProduct().getPicUrl()).into(holder.img_produtimg);
                }
            holder.txt_produttitle.setText(list.get(position).getMerchantProduct().getChineseName()+"");
            holder.txt_produtprice.setText("¥"+list.get(position).getMerchantProduct().getPrice());
            // Same stock test as ProdutAdapter: a lackOfStock of null, empty or "0" counts as out
            // of stock and takes the else branch.
            if (!"0".equals(list.get(position).getMerchantProduct().getLackOfStock())&&(list.get(position).getMerchantProduct().getLackOfStock()!=null)&&(!"".equals(list.get(position).getMerchantProduct().getLackOfStock()))){

                // In stock but with managementState 0: the label shows its fixed text and the wall
                // button is hidden, so that row's button cannot be tapped.
                if (list.get(position).getMerchantProduct().managementState == 0){
                    holder.tv_product_null.setVisibility(View.VISIBLE);
                    holder.tv_product_null.setText("已失效");
                    holder.txt_addcar.setVisibility(View.GONE);
                } else{
                    holder.txt_addcar.setVisibility(View.VISIBLE);
                    holder.tv_product_null.setVisibility(View.GONE);
                }
            }else {
                // Out of stock still leaves the wall button visible, next to the now_null label.
                holder.tv_product_null.setVisibility(View.VISIBLE);
                holder.tv_product_null.setText(R.string.now_null);
                holder.txt_addcar.setVisibility(View.VISIBLE);
            }

                // Colour follows managementState alone, whatever the stock: 0 greys both title and
                // price with textColor9, any other value uses textColor3 and red2.
                if (list.get(position).getMerchantProduct().managementState == 0){
                    holder.txt_produttitle.setTextColor(mcontext.getResources().getColor(R.color.textColor9));
                    holder.txt_produtprice.setTextColor(mcontext.getResources().getColor(R.color.textColor9));
                }else {
                    holder.txt_produttitle.setTextColor(mcontext.getResources().getColor(R.color.textColor3));
                    holder.txt_produtprice.setTextColor(mcontext.getResources().getColor(R.color.red2));
                }

                // Colours, background and text are reset in both branches so recycled holders do
                // not keep the "shown" style.
                if (showedPos == position) {
                    holder.txt_addcar.setBackgroundResource(R.drawable.shape_cirrec_grey_20radius);
                    holder.txt_addcar.setTextColor(mcontext.getResources().getColor(R.color.textColor9));
                    holder.txt_addcar.setText("取消上墙");
                }else {
                    holder.txt_addcar.setBackgroundResource(R.drawable.live_start_btn_bg);
                    holder.txt_addcar.setTextColor(mcontext.getResources().getColor(R.color.red2));
                    holder.txt_addcar.setText(R.string.anchor_room_pin);
                }
            holder.txt_addcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with showedPos at 1, tapping row 3 sets it to 3 and
                    // notifyDataSetChanged rebinds all rows, so row 1 goes back to the normal
                    // style and row 3 takes the grey one before the callback runs.
                    showedPos = position;
                    notifyDataSetChanged();
                    produttanchorAdapter.commentShow(list.get(position));
                }
            });
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    produttanchorAdapter.openProductDetail(list.get(position).getMpId());
                }
            });}


        } else if (holders instanceof Item2ViewHolder) {
            Item2ViewHolder holder = (Item2ViewHolder) holders;
            holder.text.setText(R.string.no_more);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position list.size(); for example, a 2-item list gives rows 0 and 1
        // as products and 2 as the footer.
        return position == list.size() ? ITEM_TYPE.ITEM2.ordinal() : ITEM_TYPE.ITEM1.ordinal();
    }

    public ProdutToanchorAdapterBack getProduttanchorAdapter() {
        return produttanchorAdapter;
    }

    public void setProduttanchorAdapter(ProdutToanchorAdapterBack produttanchorAdapter) {
        this.produttanchorAdapter = produttanchorAdapter;
    }

    @Override
    public int getItemCount() {
        // Counts the footer, so even an empty list yields one row.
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
        TextView txt_produttitle, txt_produtprice, tv_product_null;
        View rl_item;
        TextView txt_addcar;//上墙按钮
        public ViewHolder(View itemView) {
            super(itemView);
            img_produtimg=itemView.findViewById(R.id.img_produtimg);
            txt_produttitle=itemView.findViewById(R.id.txt_produttitle);
            txt_produtprice=itemView.findViewById(R.id.txt_produtprice);
            tv_product_null=itemView.findViewById(R.id.tv_product_null);
            rl_item=itemView.findViewById(R.id.rl_item);
            txt_addcar=itemView.findViewById(R.id.txt_addcar);

        }

    }

    /**
     * commentShow receives the whole list entry, unlike openProductDetail, which only takes its
     * mpId.
     */
    public interface ProdutToanchorAdapterBack{
        void commentShow(RecommdProdutBean.Data.ListObj listObj);
        void openProductDetail(int mpid);
    }
}
