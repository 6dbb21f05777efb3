/*
 * Binds product search results to list rows and lets the user toggle each product in or out of the
 * recommendation selection kept in SelectProductActivity.mSelected, a static list shared with that
 * activity. Each bind sets the recommend button's look by scanning mSelected for the product's
 * mpId. Each click rescans the list, updates mSelected and then reports the change through the
 * optional clickRecommendListener. The selection is capped at 50 entries, and once full only
 * removal goes through.
 */
package com.garlavio.p2p.live.anchor.search;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SearchProductBean;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    /**
     * Optional; when it is null, clicks still update mSelected and the button, but no one is
     * notified.
     */
    private clickRecommendListener mListener;

    private Activity mContext;
    /**
     * Held by reference rather than copied, and getData returns this same list.
     */
    private List<SearchProductBean.ProductList> mData;
    private Intent mIntent;
    private LayoutInflater mInflater;

    public SearchAdapter(Activity context, List<SearchProductBean.ProductList> list) {
        this.mContext = context;
        this.mData = list;
        mInflater = LayoutInflater.from(mContext);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_item_search_product, null);
            holder = new ViewHolder();
            holder.iv_select =  convertView.findViewById(R.id.iv_product_select);
            holder.iv_show_product = convertView.findViewById(R.id.iv_product_show);
            holder.tv_null = convertView.findViewById(R.id.tv_product_null);
            holder.tv_title = convertView.findViewById(R.id.tv_product_detail);
            holder.tv_desc = convertView.findViewById(R.id.tv_product_desc);
            holder.tv_price = convertView.findViewById(R.id.tv_product_price);
            holder.tv_recommend = convertView.findViewById(R.id.tv_product_recommend);
            // The holder is stored on the view so a recycled row can skip the findViewById lookups
            // in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every bind resets visibility and colours instead of relying on the
        // inflated defaults; in search results the select icon is always hidden and the
        // description space is kept but invisible.
        holder.iv_select.setVisibility(View.GONE);
        holder.tv_desc.setVisibility(View.INVISIBLE);

        final SearchProductBean.ProductList bean = mData.get(position);
        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.textColor3));
        holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color_produt));
        holder.tv_recommend.setVisibility(View.VISIBLE);
        //是否被推荐
        boolean isContain = false;
        // mpId in mSelected is compared as a String, so the bean's id is turned into text by
        // concatenation; a match means the product is already recommended.
        int count = SelectProductActivity.mSelected.size();
        for (int i = 0; i < count; i++) {
            if (SelectProductActivity.mSelected.get(i).mpId.equals("" + bean.getMpId())) {
                isContain = true;
                break;
            }
        }
        if (isContain) {
            holder.tv_recommend.setText(R.string.cancel_recommend);
            holder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.textColor3));
            holder.tv_recommend.setBackgroundResource(R.drawable.select_product_gray_bg);
        } else {
            holder.tv_recommend.setText(R.string.recommend_product);
            holder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.red2));
            holder.tv_recommend.setBackgroundResource(R.drawable.live_start_btn_bg);
        }
        //是否已抢光
        if (bean.getStockNum() <= 0) {
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText(R.string.now_null);
        } else {
            holder.tv_null.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the one from the row's previous item;
        // it captures this row's bean and holder.
        holder.tv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescans instead of reusing the bind-time result, because mSelected may have
                // changed since the row was drawn, for example through a click on another row.
                boolean isContain = false;
                int count = SelectProductActivity.mSelected.size();
                int key = -1;
                for (int i = 0; i < count; i++) {
                    if (SelectProductActivity.mSelected.get(i).mpId.equals("" + bean.getMpId())) {
                        isContain = true;
                        key = i;
                        break;
                    }
                }
                // At 50 selected only removing is allowed.
                if(count< 50 || isContain){
                    if (isContain) {
                        holder.tv_recommend.setText(R.string.recommend_product);
                        holder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.red2));
                        holder.tv_recommend.setBackgroundResource(R.drawable.live_start_btn_bg);
                        if(key != -1) {
                            SelectProductActivity.mSelected.remove(key);
                        }
                        //删除推荐的商品
                        if (mListener != null) {
                            // The listener gets a new SelectedProduct with the same picture and
                            // id, not the instance just removed from mSelected.
                            SelectedProduct select = new SelectedProduct(bean.getPicUrl(),"" + bean.getMpId());
                            mListener.deleteRecommend(select);
                        }
                    } else {
                        holder.tv_recommend.setText(R.string.cancel_recommend);
                        holder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.textColor3));
                        holder.tv_recommend.setBackgroundResource(R.drawable.select_product_gray_bg);
                        // New picks are inserted at index 0, so mSelected keeps the newest first.
                        SelectProductActivity.mSelected.add(0,new SelectedProduct(bean.getPicUrl(),"" + bean.getMpId()));
                        //添加推荐的商品
                        if (mListener != null) {
                            SelectedProduct select = new SelectedProduct(bean.getPicUrl(),"" + bean.getMpId());
                            mListener.addRecommend(select);
                        }
                    }
                }else{
                    ToastUtils.showShort(mContext.getString(R.string.recommned_maxnum));
                }
            }
        });
        GlideUtil.display(mContext, bean.getPicUrl()).into(holder.iv_show_product);
        holder.tv_title.setText(bean.getName());
        String format = mContext.getResources().getString(R.string.money);
        // The price is turned into text before formatting, so the money format string receives a
        // String argument.
        String result = String.format(format, bean.getPrice() + "");
        holder.tv_price.setText(result);

        return convertView;
    }

    public void setRecommendListener(clickRecommendListener listener){
        this.mListener = listener;
    }

    /**
     * Both callbacks run after mSelected and the button have already been updated.
     */
    public interface clickRecommendListener {
        void addRecommend(SelectedProduct product);
        void deleteRecommend(SelectedProduct product);
    }

    class ViewHolder {
        ImageView iv_select, iv_show_product;
        TextView tv_title, tv_desc, tv_price, tv_null, tv_recommend;

    }

    /**
     * The same list the adapter draws from.
     */
    public List<SearchProductBean.ProductList> getData() {
        return mData;
    }
}
