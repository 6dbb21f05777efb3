/*
 * Feeds a RecyclerView with followed live videos plus one trailing footer row. mData is replaced
 * by setDatas or extended by addData. Whenever the list is non-empty, getItemCount and
 * getItemViewType add a footer at index mData.size(). onBindViewHolder then fills either a video
 * row or the footer, whose text follows the isLoading flag set through setLoadMoreStatus. Taps on
 * a row's two click areas are passed, with the row position, to whichever listener was registered;
 * with no listener set, a tap does nothing.
 */
package com.garlavio.p2p.live.attention;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.utils.CircleImageView;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds only video items; the footer has no entry here, so any adapter position equal to
     * mData.size() is the footer.
     */
    private List<AttentionVideoListBean.Data.ListObj> mData = new ArrayList<>();
    /**
     * Starts true, so the footer shows its loading text until setLoadMoreStatus(false) is called.
     */
    private boolean isLoading = true;
    private OnItemClickListener listener;
    private OnPhotoItemClickListener onPhotoItemClickListener;

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    interface OnPhotoItemClickListener {
        void onPhotoItemClick(View view, int position);
    }

    /**
     * Only the ordinals are used, as view type ids: ITEM1 (0) for a video row and ITEM2 (1) for
     * the footer.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }
    public AttentionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list with the given items and redraws every row; the caller's list is
     * only read during the call.
     */
    public void setDatas(List<AttentionVideoListBean.Data.ListObj> listObj) {
        mData.clear();
        mData.addAll(listObj);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the existing items and redraws all rows, not just the inserted
     * range.
     */
    public void addData(List<AttentionVideoListBean.Data.ListObj> listObj) {
        mData.addAll(listObj);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {//正常布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_video_attention, parent, false);
            holder = new ViewHolder(v);
        } else {//加载布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_loading, parent, false);
            holder = new ViewHolder2(v);
        }
        return holder;
    }

    /**
     * Redraws all rows so that the footer is rebound with the new text.
     */
    public void setLoadMoreStatus(boolean isLoading) {
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One past the last video is the footer, e.g. position 10 when there are 10 videos.
        if (position == mData.size()) {
            return ITEM_TYPE.ITEM2.ordinal();
        } else {
            return ITEM_TYPE.ITEM1.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder holder1 = (ViewHolder) holder;
            final AttentionVideoListBean.Data.ListObj videoInfoData = mData.get(position);
            // A picture address is loaded through GlideUtil. Otherwise any pending Glide load into
            // this reused view is cleared first, so it cannot later replace the default image.
            if (!StringUtils.isEmpty(videoInfoData.anchorPicture)) {
                GlideUtil.display(context,videoInfoData.anchorPicture).into( holder1.civ_photo);
            } else {
                Glide.clear(holder1.civ_photo);
                holder1.civ_photo.setImageResource(R.drawable.default_user);
            }
            if (!StringUtils.isEmpty(videoInfoData.anchorName)) {
                holder1.tv_name.setText(videoInfoData.anchorName);
                holder1.tv_name.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(videoInfoData.location)) {
                holder1.tv_address.setText(videoInfoData.location);
            } else {
                holder1.tv_address.setText("猜猜我在哪");
            }
            // The viewer count gets 人 appended, e.g. 25 becomes "25人".
            holder1.tv_number.setText(videoInfoData.viewersCount + "人");
            // Status 0 shows the tv_status2 badge and status 1 shows the tv_status badge.
            if (videoInfoData.status == 0 ){
                holder1.tv_status2.setVisibility(View.VISIBLE);
                holder1.tv_status.setVisibility(View.GONE);
            } else if (videoInfoData.status == 1) {
                holder1.tv_status2.setVisibility(View.GONE);
                holder1.tv_status.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(videoInfoData.coverUrl)) {
                GlideUtil.display(context,videoInfoData.coverUrl).into( holder1.iv_big_photo);

            } else {
                GlideUtil.display(context, "res:///" + R.drawable.default_user).into( holder1.iv_big_photo);
            }
            // An empty title hides the whole info block rather than showing a blank line.
            if (!StringUtils.isEmpty(videoInfoData.title)) {
                holder1.tv_other_info.setText(videoInfoData.title);
                holder1.rl_other_info.setVisibility(View.VISIBLE);
            } else {
                holder1.rl_other_info.setVisibility(View.GONE);
            }
            // The last video row gets no divider, since only the footer follows it.
            if (position == mData.size() - 1) {
                holder1.v_divide_line.setVisibility(View.GONE);
            } else {
                holder1.v_divide_line.setVisibility(View.VISIBLE);
            }
            // Each click area also carries its position as a tag. The listeners below use the
            // position captured at bind time, which stays current because every data change here
            // redraws all rows.
            holder1.rl_photo.setTag(position);
            holder1.rl_to_homepage.setTag(position);
            // rl_photo reports to the OnItemClickListener and rl_to_homepage to the
            // OnPhotoItemClickListener, which is not the pairing the names suggest.
            holder1.rl_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemClick(view, position);
                }
            });
            holder1.rl_to_homepage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPhotoItemClickListener != null) onPhotoItemClickListener.onPhotoItemClick(view, position);
                }
            });
        } else if (holder instanceof ViewHolder2) {
            // The footer reads "正在加载" while isLoading is true and "没有更多" after
            // setLoadMoreStatus(false).
            if (isLoading) {
                ((ViewHolder2) holder).text.setText("正在加载");
            } else {
                ((ViewHolder2) holder).text.setText("没有更多");
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gets no footer; otherwise there is one extra row, e.g. 20 videos give 21
        // rows.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    /**
     * Indexes mData directly, so only video positions 0 to mData.size() - 1 are valid; the footer
     * position throws.
     */
    public AttentionVideoListBean.Data.ListObj getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
        this.onPhotoItemClickListener = onPhotoItemClickListener;
    }

    /**
     * Looks up each view of a video row once, when the holder is created, so binding only sets
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView civ_photo;
        public TextView tv_name;
        public TextView tv_address;
        public TextView tv_number;
        public ImageView iv_big_photo;
        public TextView tv_status;
        private ImageView iv_address_logo;
        public TextView tv_other_info;
        public View v_divide_line;
        private RelativeLayout rl_other_info;
        private RelativeLayout rl_to_homepage;
        private RelativeLayout rl_photo;
        private TextView tv_status2;
        public ViewHolder(View itemView) {
            super(itemView);
            civ_photo = itemView.findViewById(R.id.civ_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_big_photo = itemView.findViewById(R.id.iv_big_photo);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_other_info = itemView.findViewById(R.id.tv_other_info);
            v_divide_line = itemView.findViewById(R.id.v_divide_line);
            rl_other_info = itemView.findViewById(R.id.rl_other_info);
            iv_address_logo = itemView.findViewById(R.id.iv_address_logo);
            rl_to_homepage = itemView.findViewById(R.id.rl_to_homepage);
            rl_photo = itemView.findViewById(R.id.rl_photo);
            tv_status2 = itemView.findViewById(R.id.tv_status2);
        }
    }

    /**
     * Holds the footer's single text view.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView text;

        public ViewHolder2(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
