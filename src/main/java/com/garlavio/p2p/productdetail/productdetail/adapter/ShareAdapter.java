/*
 * Grid adapter that shows a fixed set of six share targets and reports clicks by position. Each
 * row takes its icon and label from two parallel arrays indexed by the adapter position. The list
 * passed to the constructor goes to the base class; it supplies no icons or labels. A click calls
 * the SharCallBack set through setSharCallBack, which must be set before rows can be tapped.
 */
package com.garlavio.p2p.productdetail.productdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.produtdetail.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseRecyclerViewAdapter{
    Context mcontext;
    /**
     * shareIcons and shareNames are parallel: index i in each describes the same target, so any
     * edit must keep both in the same order and length.
     */
    private int[] shareIcons = {R.drawable.sns_weixin_icon, R.drawable.sns_qqfriends_icon,
            R.drawable.sns_sina_icon, R.drawable.sns_weixin_timeline_icon,
            R.drawable.sns_qzone_icon, R.drawable.short_message_nor};
    private static String[] shareNames = {
            "微信", "QQ", "微博", "朋友圈", "QQ空间", "短信"};
    ArrayList<String> lists;
    SharCallBack sharCallBack;
    public ShareAdapter(Activity mcontext, List lists) {
        super(mcontext, lists);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are not told apart by id.
        return 0;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ViewHodler viewHodler= (ViewHodler) holder;
        // position indexes the fixed arrays directly, so a position of 6 or more throws
        // ArrayIndexOutOfBoundsException; the item count must stay at six or fewer.
        viewHodler.share_icon.setImageResource(shareIcons[position]);
        viewHodler.share_title.setText(shareNames[position]);
        //分享项点击
        viewHodler.itme_onclik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharCallBack is not null-checked here; a click with no callback set throws
                // NullPointerException.
                sharCallBack.onItemClick(position);

            }
        });
    }



    public SharCallBack getSharCallBack() {
        return sharCallBack;
    }

    public void setSharCallBack(SharCallBack sharCallBack) {
        this.sharCallBack = sharCallBack;
    }

    @Override
    protected ViewHodler createViewHold(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent twice.
        return new ViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.produtdetail_share_item,parent,false));
    }
    public interface SharCallBack{
        void onItemClick(int position);
    }
    /**
     * Caches the row's clickable container, icon and title so showViewHolder does not look them up
     * on each bind.
     */
    class ViewHodler extends BaseRecyclerViewHolder{
        RelativeLayout itme_onclik;
        ImageView share_icon;
        TextView share_title;
        public ViewHodler(View itemView) {
            super(itemView);
            itme_onclik= itemView.findViewById(R.id.itme_onclik);
            share_icon=itemView.findViewById(R.id.share_icon);
            share_title=itemView.findViewById(R.id.share_title);
        }
    }
}
