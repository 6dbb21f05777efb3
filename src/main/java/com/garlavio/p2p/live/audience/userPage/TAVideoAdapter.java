/*
 * Fills a list of video rows, each with an image and address text, from one ReMenBean data object
 * whose videoInfo list sets the row count.
 */
package com.garlavio.p2p.live.audience.userPage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseAdapter;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.reMen.ReMenBean;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;

import java.util.List;

public class TAVideoAdapter extends BaseAdapter {
    /**
     * Null until setDatas is called. Until then getCount reports 0, so getView never runs on an
     * empty adapter.
     */
    private ReMenBean.reMenData reMenData;

    public void setDatas(ReMenBean.reMenData data) {
        reMenData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their views are cached in a ViewHolder tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_ta_video, null);
            holder.iv_video_image = convertView.findViewById(R.id.iv_video_image);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<ReMenBean.reMenData.VideoInfo> videoInfo = reMenData.videoInfo;
        if (videoInfo != null) {
            // The image and address are only set when present, so a recycled row with an empty
            // value keeps the previous row's image or text.
            if (!StringUtils.isEmpty(videoInfo.get(position).bigImage)){
                GlideUtil.display(parent.getContext(), videoInfo.get(position).bigImage).into(holder.iv_video_image);
            }
            if (!StringUtils.isEmpty(videoInfo.get(position).videoStatus)) ;
            if (!StringUtils.isEmpty(videoInfo.get(position).address)){
                holder.tv_content.setText(videoInfo.get(position).address);
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Both the bean and its list must be non-null for rows to appear; a bean with a null
        // videoInfo shows no rows.
        return reMenData != null && reMenData.videoInfo != null ? reMenData.videoInfo.size() : 0;
    }


    public class ViewHolder {
        private TextView tv_video_status;
        private TextView tv_content;
        private ImageView iv_video_image;
    }


}
