/*
 * Grid adapter for the products an anchor has chosen to recommend, followed by one extra cell for
 * adding more. It keeps its own copy of the SelectedProduct list. setData, addData and removeData
 * change that copy and then refresh the grid. getmpIds joins the mpId of each held product with
 * commas.
 */
package com.garlavio.p2p.live.anchor.cover;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GvAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Selected products in display order; the add cell is not stored here.
     */
    private List<SelectedProduct> mData;

    public GvAdapter(Activity context, List<SelectedProduct> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // a copy: the caller's list may be the shared selection, which is cleared elsewhere
        this.mData = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        // One more than the product count, for the trailing add cell. For example, 3 products give
        // 4 cells: positions 0 to 2 are products and position 3 is the add cell.
        return mData.size() + 1;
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
        if (convertView == null) {
            // Rows are inflated without a parent. The holder tag lets a recycled view skip the
            // findViewById lookups.
            convertView = mInflater.inflate(R.layout.live_item_selectd_product_gridview, null);
            holder = new ViewHolder();
            holder.iv_show = convertView.findViewById(R.id.iv_rv_product);
            holder.iv_clear = convertView.findViewById(R.id.iv_rv_clear);
            holder.lay_rv = convertView.findViewById(R.id.lay_rv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last position is the add cell; the clear icon is hidden and the add image and word
        // are shown.
        if (position == mData.size()) {
            holder.iv_clear.setVisibility(View.GONE);
            holder.iv_show.setImageResource(R.drawable.startlive_addproducts);
            ((TextView) convertView.findViewById(R.id.tv_rv_word)).setText(R.string.anchor_add_product);
        } else {
            holder.iv_clear.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.tv_rv_word)).setText(R.string.anchor_clear);
            SelectedProduct bean = mData.get(position);
            // Loads the product's image URL into the recycled ImageView, replacing whatever it
            // last showed, including the add-cell drawable.
            GlideUtil.display(mContext, bean.url).into(holder.iv_show);

        }

        return convertView;
    }

    public void setData(List<SelectedProduct> list) {
        // Clears and refills the held copy instead of adopting the caller's list, so later changes
        // to that list don't reach the grid.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void removeData(SelectedProduct bean) {
        // Removes the first element equal to bean. A bean that isn't held leaves the list
        // unchanged, but the grid still refreshes.
        mData.remove(bean);
        notifyDataSetChanged();
    }

    public List<SelectedProduct> getData(){
        // Returns the internal list itself, so changes made through it bypass
        // notifyDataSetChanged.
        return mData;
    }

    public void addData(SelectedProduct data) {
        // Appends at the end, just before the add cell.
        mData.add(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv_show;
        RelativeLayout lay_rv;
        ImageView iv_clear;
    }

    /**
     * For example, mpIds "11", "12" and "13" give "11,12,13"; an empty list gives an empty string.
     */
    public String getmpIds(){
        int n = mData.size();
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<n;i++){
            builder.append(mData.get(i).mpId);
            // Adds a comma only between items, never after the last one.
            if(i != n-1){
                builder.append(",");
            }
        }

        return builder.toString();
    }
}
