/*
 * Feeds a ListView with shopping-cart products, drawing normal products first and failed products
 * after them from one combined list. Selection state is not held here but in the static list
 * SelectProductActivity.mSelected, which is shared with other screens and matched by mpId string.
 * Each row reads that list when it is bound, and a tap on the select icon adds to the front of it
 * or removes from it. After each change the adapter calls refreshRv on its listener. Tapping a
 * row's body opens the product detail page.
 */
package com.garlavio.p2p.live.anchor.shopcart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.live.anchor.shopbean.ShopCartNewBean;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Normal products followed by failed products; its indices are the ListView positions used by
     * getView and getData.
     */
    private List<ShopCartNewBean.ProductList> mData;
    private List<ShopCartNewBean.ProductList> mSuccess;
    private List<ShopCartNewBean.ProductList> mFailure;
    /**
     * Where this adapter's failed products start.
     */
    private int FAILURE_POSITION = 0;
    private refreshRvListener mListener;//Listener刷新RecyclerView

    public ShopCartAdapter(Context context, List<ShopCartNewBean.ProductList> list, List<ShopCartNewBean.ProductList> failureList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListener = null;
        // The listener is taken only when the Context itself implements refreshRvListener;
        // otherwise it stays null until setrefreshRvListener is called, and taps then notify no
        // one.
        if (mContext instanceof refreshRvListener) {
            mListener = (refreshRvListener) mContext;
        }
        // mData is a new list holding the elements of both inputs, so adding to or removing from
        // the caller's lists later does not change the rows shown.
        mData = new ArrayList<>();
        mData.addAll(list);
        mData.addAll(failureList);
        mSuccess = list;
        mFailure = failureList;
        // Example: 3 normal and 2 failed products give FAILURE_POSITION 3, so positions 0 to 2 are
        // normal rows and 3 to 4 are failed rows.
        FAILURE_POSITION = list.size();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated, then carried in the tag for
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_item_search_product, null);
            holder = new ViewHolder();
            holder.iv_select = convertView.findViewById(R.id.iv_product_select);
            holder.iv_show = convertView.findViewById(R.id.iv_product_show);
            holder.tv_null = convertView.findViewById(R.id.tv_product_null);
            holder.tv_detail = convertView.findViewById(R.id.tv_product_detail);
            holder.tv_price = convertView.findViewById(R.id.tv_product_price);
            holder.tv_recommend = convertView.findViewById(R.id.tv_product_recommend);
            holder.tv_desc = convertView.findViewById(R.id.tv_product_desc);
            holder.lay_shop = convertView.findViewById(R.id.lay_shop_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = holder;
        final ShopCartNewBean.ProductList bean = mData.get(position);
        // Text, colours, visibility and icons are set on every bind because a recycled row may
        // still show the previous item's state.
        holder.tv_recommend.setVisibility(View.GONE);
        holder.tv_price.setText(UiUtils.getMoneyDouble(bean.getPrice()));
        holder.tv_detail.setText(bean.getName());
        holder.tv_desc.setText(bean.getName());
        holder.tv_desc.setVisibility(View.INVISIBLE);
        boolean isContain = false;

        // Linear scan of the shared selection; the product's mpId is turned into a string to
        // compare with the stored mpId.
        int count = SelectProductActivity.mSelected.size();
        for (int i = 0; i < count; i++) {
            if (SelectProductActivity.mSelected.get(i).mpId.equals(bean.getMpId() + "")) {
                isContain = true;
                break;
            }
        }
        // Tapping the row body opens the product detail page, passing the mpId as sp_id.
        holder.lay_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putString("sp_id", bean.getMpId() + "");
                JumpUtils.ToActivity("productdetail", bd);
            }
        });
        holder.tv_null.setVisibility(View.GONE);
        // Positions below FAILURE_POSITION are normal products; the rest are failed ones and are
        // shown disabled with the invalid label.
        if (position < FAILURE_POSITION) {
            // A normal product with a stock of zero or less is shown as out of stock, greyed, with
            // the disabled select icon.
            if (bean.getStockNum() <= 0) {
                holder.tv_null.setVisibility(View.VISIBLE);
                holder.tv_null.setText(R.string.now_null);
                holder.iv_select.setImageResource(R.drawable.shoppingcart_icon_disabled);
                holder.iv_select.setClickable(false);
                holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.textColor9));
                holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.textColor9));
            } else {
                holder.tv_null.setVisibility(View.GONE);
                holder.iv_select.setClickable(true);
                holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color_produt));
                holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.textColor3));
                if (isContain) {
                    holder.iv_select.setImageResource(R.drawable.shoppingcart_icon_selected);
                } else {
                    holder.iv_select.setImageResource(R.drawable.shoppingcart_icon_unchecked);
                }
                // The selection is scanned again at tap time, since mSelected may have changed
                // after this row was bound.
                holder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isContain = false;
                        int key = -1;
                        int count = SelectProductActivity.mSelected.size();
                        for (int i = 0; i < count; i++) {
                            if (SelectProductActivity.mSelected.get(i).mpId.equals(bean.getMpId() + "")) {
                                key = i;
                                isContain = true;
                                break;
                            }
                        }

                        if (isContain) {
                            finalHolder.iv_select.setImageResource(R.drawable.shoppingcart_icon_unchecked);
                            if (key != -1) {
                                SelectProductActivity.mSelected.remove(key);
                            }
                            if (mListener != null) {
                                mListener.refreshRv();
                            }
                        } else {
                            finalHolder.iv_select.setImageResource(R.drawable.shoppingcart_icon_selected);
                            // New selections go to the front of the shared list, holding the
                            // picture URL and the mpId as a string.
                            SelectProductActivity.mSelected.add(0, new SelectedProduct(bean.getPicUrl(), bean.getMpId() + ""));
                            if (mListener != null) {
                                mListener.refreshRv();
                            }
                        }
                    }
                });
            }

        } else {
            holder.iv_select.setImageResource(R.drawable.shoppingcart_icon_disabled);
            holder.iv_select.setClickable(false);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText(R.string.invaild);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.textColor9));
            holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.textColor9));
        }
        GlideUtil.display(mContext, bean.getPicUrl()).into(holder.iv_show);
        return convertView;
    }

    class ViewHolder {
        TextView tv_recommend;
        TextView tv_detail;
        TextView tv_price;
        TextView tv_desc;
        ImageView iv_show, iv_select;
        TextView tv_null;
        LinearLayout lay_shop;
    }

    /**
     * Replaces any listener taken from the Context in the constructor.
     */
    public void setrefreshRvListener(refreshRvListener listener) {
        mListener = listener;
    }

    //从 mSelected 中移除与 delete 的 mpId 相同的商品
    public void deleteSelectedProduct(SelectedProduct delete) {
        // Only the first entry with a matching mpId is removed; when none matches nothing changes.
        // Row icons are not touched here.
        int count = SelectProductActivity.mSelected.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (delete.mpId.equals(SelectProductActivity.mSelected.get(i).mpId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            SelectProductActivity.mSelected.remove(index);
        }
    }

    public interface refreshRvListener {//自定义Listener接口
        void refreshRv();
    }

    /**
     * Returns the shared static list itself, not a copy, so changes made through it are seen by
     * every user of mSelected.
     */
    public List<SelectedProduct> getSelected() {
        return SelectProductActivity.mSelected != null ? SelectProductActivity.mSelected : null;
    }

    /**
     * Returns the internal combined list, whose indices match the ListView positions.
     */
    public List<ShopCartNewBean.ProductList> getData() {
        return mData;
    }
}
