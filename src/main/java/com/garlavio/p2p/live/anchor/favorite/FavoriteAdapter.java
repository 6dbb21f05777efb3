/*
 * List adapter for the anchor's favorite products; each row shows image, name, price and a
 * recommend toggle. The toggle state lives in the static SelectProductActivity.mSelected list, not
 * in the adapter. Each bind looks up the product's mpId there to choose the label. Each tap adds
 * the product at the front or removes it, then calls refreshRv on the listener. Products with a
 * managementState of 0 are shown as invalid with no toggle. Tapping any row opens the product
 * detail page.
 */
package com.garlavio.p2p.live.anchor.favorite;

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
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Taken from the context when that context implements refreshRvListener, and replaceable
     * through setrefreshRvListener. While it is null, taps still change the selection but notify
     * no one.
     */
    private refreshRvListener mListener;
    private LayoutInflater mInflater;
    /**
     * The caller's list, kept without copying, so getData returns the same rows the adapter shows.
     */
    private List<FavoriteBean.Product> mData;

    public FavoriteAdapter(Context context, List<FavoriteBean.Product> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListener = null;
        if(mContext instanceof refreshRvListener){
            mListener = (refreshRvListener) mContext;
        }
        this.mData = list;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.live_item_search_product, null);
            holder = new ViewHolder();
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
        final FavoriteBean.Product bean = mData.get(position);
        // A new listener is set on each bind and captures this row's bean, so a recycled row opens
        // its current product, not the previous one.
        holder.lay_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // Passes the mpId as text under sp_id; for example, 1024 becomes "1024".
                bd.putString("sp_id",""+bean.getMpId());
                JumpUtils.ToActivity("productdetail",bd);
            }
        });

        //初始状态
        convertView.findViewById(R.id.iv_product_select).setVisibility(View.GONE);
        // Resets views that a recycled row may still carry from an earlier product, before the
        // branches below set them again.
        holder.tv_null.setVisibility(View.GONE);
        holder.tv_desc.setVisibility(View.INVISIBLE);

        GlideUtil.display(mContext, bean.getPicUrl()).into(holder.iv_show);
        String format = mContext.getResources().getString(R.string.money);
        // The money format string receives the price already turned into text.
        String result = String.format(format,""+bean.getPrice());
        holder.tv_price.setText(result);

        // Falls back to the Chinese name when StringUtils.isEmpty reports the name empty.
        if(StringUtils.isEmpty(bean.getName())){
            holder.tv_detail.setText(bean.getChineseName());
        }else {
            holder.tv_detail.setText(bean.getName());
        }


        // Any non-zero managementState counts as an active product; 0 takes the invalid branch at
        // the end.
        if(!String.valueOf(bean.getManagementState()).equals(null) && bean.getManagementState() != 0){
            holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.textColor3));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color_produt));
            holder.tv_recommend.setVisibility(View.VISIBLE);

            //按钮的状态
            int count = SelectProductActivity.mSelected.size();
            boolean isContain = false;


            for(int i=0;i<count;i++){
                // Matching compares each selected mpId string with "" + getMpId(), so both sides
                // must use the same decimal text.
                if(SelectProductActivity.mSelected.get(i).mpId.equals(""+bean.getMpId())){
                    isContain = true;
                    break;
                }
            }

            if(isContain){
                holder.tv_recommend.setText(R.string.cancel_recommend);
                holder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.textColor3));
                holder.tv_recommend.setBackgroundResource(R.drawable.select_product_gray_bg);
            }else {
                holder.tv_recommend.setText(R.string.recommend_product);
                holder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.red2));
                holder.tv_recommend.setBackgroundResource(R.drawable.live_start_btn_bg);
            }

            // A stock of zero or less shows the sold-out label, but the toggle stays usable.
            if(bean.getStockNum() <=0){  //显示  ’售空‘
                holder.tv_null.setVisibility(View.VISIBLE);
                holder.tv_null.setText(R.string.now_null);
            }else {
                holder.tv_null.setVisibility(View.GONE);
            }

            // The click handler restyles this row through the captured holder right away, without
            // waiting for a list refresh.
            final ViewHolder finalHolder = holder;
            holder.tv_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches again at tap time instead of reusing the bind-time result, because
                    // mSelected may have changed since the row was bound.
                    boolean isContain = false;
                    int key = -1;
                    int count = SelectProductActivity.mSelected.size();
                    for(int i=0;i<count;i++){
                        if(SelectProductActivity.mSelected.get(i).mpId.equals(""+bean.getMpId())){
                            key = i;
                            isContain = true;
                            break;
                        }
                    }
                    // At 50 selected only removing is allowed.
                    if(count<50 || isContain){

                        if(isContain){
                            finalHolder.tv_recommend.setText(R.string.recommend_product);
                            finalHolder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.red2));
                            finalHolder.tv_recommend.setBackgroundResource(R.drawable.live_start_btn_bg);
                            // key is always set whenever isContain is true, so this guard never
                            // skips the removal.
                            if(key != -1){
                                SelectProductActivity.mSelected.remove(key);
                            }
                            if(mListener!=null){
                                mListener.refreshRv();
                            }

                        }else {
                            finalHolder.tv_recommend.setText(R.string.cancel_recommend);
                            finalHolder.tv_recommend.setTextColor(mContext.getResources().getColor(R.color.textColor3));
                            finalHolder.tv_recommend.setBackgroundResource(R.drawable.select_product_gray_bg);
                            // New picks go to index 0, so the most recent pick comes first in
                            // mSelected.
                            SelectProductActivity.mSelected.add(0,new SelectedProduct(bean.getPicUrl(),""+bean.getMpId()));
                            if(mListener!=null){
                                mListener.refreshRv();
                            }
                        }
                    }else{
                        ToastUtils.showShort(mContext.getString(R.string.recommned_maxnum));

                    }
                }
            });
        }else {   //商品失效
            // Invalid rows hide the toggle, so a product already in mSelected cannot be deselected
            // from this row.
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText(R.string.product_invalid);
            holder.tv_recommend.setVisibility(View.GONE);
            holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.textColor9));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.textColor9));
        }

        return convertView;
    }


    class ViewHolder {
        ImageView iv_show;
        TextView tv_null;
        TextView tv_detail;
        TextView tv_desc;
        TextView tv_price;
        TextView tv_recommend;
        LinearLayout lay_shop;
    }

    /**
     * Replaces any listener taken from the context in the constructor.
     */
    public void setrefreshRvListener(refreshRvListener listener){
        mListener = listener;
    }

    public interface refreshRvListener{
        void refreshRv();
    }

    /**
     * Returns the same list the adapter displays, so FavoriteFragment reads the current rows from
     * it.
     */
    public List<FavoriteBean.Product> getData(){
        return mData;
    }

}
