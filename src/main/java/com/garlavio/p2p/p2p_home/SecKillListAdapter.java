/*
 * Fills a ListView where each row is one flash-sale promotion, with that promotion's
 * merchantProducts in a horizontal RecyclerView driven by SecKillAdapter. getView reuses row views
 * through a ViewHolder kept in the view tag, then rebinds everything for the row: a fresh inner
 * adapter, the status area and the click handlers. Tapping a product opens the productdetail page
 * with its mpId as sp_id, and tapping the more text hands the row index to the JumpUrlListener set
 * by setJumpListener. A status of 4 shows a countdown, and any other status shows its status text.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.countdown.CountDownView;

import java.util.List;

public class SecKillListAdapter extends BaseAdapter {

    public Context context;

    /**
     * May be null, in which case getCount reports no rows and the ListView asks for none.
     */
    public List<SecKillBean.PromotionPMVO> list;

    public interface JumpUrlListener {
        void jumpUrl(int index);
    }

    /**
     * Null until setJumpListener is called, and taps on the more text are ignored while it is
     * null.
     */
    public JumpUrlListener listener;

    public SecKillListAdapter(Context context, List<SecKillBean.PromotionPMVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seckilllist, null);
            holder = new ViewHolder();
            holder.recycle_view_seckill = convertView.findViewById(R.id.recycle_view_seckill);
            holder.ll_sectime = convertView.findViewById(R.id.ll_sectime);
            holder.tv_seckill = convertView.findViewById(R.id.tv_seckill);
            holder.tv_seckillmore = convertView.findViewById(R.id.tv_seckillmore);
            holder.down_view = convertView.findViewById(R.id.down_view);

            holder.tv_seccontent = convertView.findViewById(R.id.tv_seccontent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SecKillBean.PromotionPMVO bean = list.get(position);
        //recycleview
        final SecKillAdapter killAdapter = new SecKillAdapter(bean.merchantProducts, context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recycle_view_seckill.setLayoutManager(linearLayoutManager);
        killAdapter.setItemClick(new SecKillAdapter.ItemClick() {
            @Override
            public void click(int position) {
                //商品详情
                Bundle bundle = new Bundle();
                // Here position is the product's index inside bean.merchantProducts, not the row
                // index it shadows, and the empty-string concatenation turns mpId into the String
                // the bundle needs.
                bundle.putString("sp_id", "" + bean.merchantProducts.get(position).mpId);
                JumpUtils.ToActivity("productdetail", bundle);
            }
        });
        holder.recycle_view_seckill.setAdapter(killAdapter);
        // Every status but 4 (running) shows its status text, so a recycled view keeps nothing of
        // the last row.
        if (bean.status != 4) {//预热中
            holder.ll_sectime.setVisibility(View.GONE);
            holder.tv_seccontent.setVisibility(View.VISIBLE);
            holder.tv_seccontent.setText(bean.statusStr);
        } else {//进行中
            holder.ll_sectime.setVisibility(View.VISIBLE);
            holder.tv_seccontent.setVisibility(View.GONE);
            holder.down_view.setVisibility(View.VISIBLE);
            // The countdown length is endTime minus the bean's sysTime, not the device clock, so
            // endTime 5000 and sysTime 2000 give 3000.
            holder.down_view.setCountTime(bean.endTime - bean.sysTime);
        }

        // The listener field is read when the tap happens, so a listener set after this row was
        // bound still receives it, and position here is the row index.
        holder.tv_seckillmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.jumpUrl(position);
                }
            }
        });
        return convertView;
    }

    public void setJumpListener(JumpUrlListener listener) {
        this.listener = listener;
    }


    public class ViewHolder {
        public RecyclerView recycle_view_seckill;
        public RelativeLayout ll_sectime;
        public TextView tv_seckill;
        public TextView tv_seckillmore;
        public TextView tv_seccontent;//秒杀状态
        public CountDownView down_view;//倒计时控件
    }
}
