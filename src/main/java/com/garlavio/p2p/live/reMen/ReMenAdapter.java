/*
 * Renders the list as one row per entry plus a single trailing footer row. An empty list yields no
 * rows at all, not even the footer. Otherwise position mData.size() is the footer, whose text
 * reads loading or no more according to setLoadMoreStatus. setDatas replaces and addData appends
 * the entries, and both redraw the whole list. Taps on the cover area and the anchor area report
 * their position to listeners the owner registers.
 */
package com.garlavio.p2p.live.reMen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.views.CircleImageView;
import com.garlavio.p2p.views.CusConvenientBanner;

import java.util.ArrayList;
import java.util.List;

public class ReMenAdapter extends RecyclerView.Adapter {


    private final float LUNBO_IMG_RATE = 0.5466667f;

    /**
     * Footer text state; it starts true, so the footer reads as loading until
     * setLoadMoreStatus(false) is called.
     */
    private boolean isLoading = true;

    private Context context;

    public ReMenAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter's own list: callers' entries are copied in with addAll, so later changes to the
     * caller's list object do not show here.
     */
    private List<ReMenDetailBean.Data.ListObj> mData = new ArrayList<>();

    public void setDatas(List<ReMenDetailBean.Data.ListObj> datas){
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<ReMenDetailBean.Data.ListObj> datas) {
        mData.addAll(datas);
        // Redraws everything rather than only the new range, which also redraws the footer that
        // moved down.
        notifyDataSetChanged();
    }

    /**
     * Ordinals are what getItemViewType returns: ITEM2 is 1 for entry rows and ITEM3 is 2 for the
     * footer.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3,
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        // Only ITEM2 gets the entry layout; every other type, the footer included, gets the
        // not_loading layout.
        if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.live_item_video_remen_no_lunbo, parent, false));
        } else {
            return new Item3ViewHolder(mLayoutInflater.inflate(R.layout.not_loading, parent, false));
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Item1ViewHolder) {
        } else if (holder instanceof Item2ViewHolder) {
            final Item2ViewHolder holder1 = (Item2ViewHolder) holder;
            if(mData == null){
                holder1.ll_have_data.setVisibility(View.GONE);
                holder1.ll_no_data.setVisibility(View.VISIBLE);
            }else{
                holder1.ll_have_data.setVisibility(View.VISIBLE);
                holder1.ll_no_data.setVisibility(View.GONE);
                // position is a valid index into mData here because the footer sits after every
                // entry, so positions 0 to size-1 are entry rows.
                ReMenDetailBean.Data.ListObj videoInfoData = mData.get(position);

                if (!StringUtils.isEmpty(videoInfoData.anchorPicture)) {
                    GlideUtil.display(context,videoInfoData.anchorPicture).into(holder1.civ_photo);
                } else {
                    // Glide.clear cancels any load still pending for this recycled view, so an
                    // earlier row's picture cannot replace the default avatar set next.
                    Glide.clear(holder1.civ_photo);
                    holder1.civ_photo.setImageResource(R.drawable.default_user);
                }

                if (!StringUtils.isEmpty(videoInfoData.anchorName)) {
                    holder1.tv_name.setText(videoInfoData.anchorName);
                    holder1.tv_name.setVisibility(View.VISIBLE);
                } else {
                    // With no anchorName the row shows the value OdyApplication holds under
                    // "loginPhone", and it hides the name only when that is empty too.
                    if (!StringUtils.isEmpty(OdyApplication.getValueByKey("loginPhone", null))) {
                        holder1.tv_name.setText(OdyApplication.getValueByKey("loginPhone", null));
                        holder1.tv_name.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tv_name.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils.isEmpty(videoInfoData.location)) {
                    holder1.tv_address.setText(videoInfoData.location);
                } else {
                    holder1.tv_address.setText(context.getString(R.string.find_me));
                }

                // Count and suffix are joined; for example, 25 viewers show as "25" followed by
                // the text12 string.
                holder1.tv_number.setText(videoInfoData.viewersCount + context.getString(R.string.text12));

                // Status values other than 0 and 1 change neither label, so a recycled row keeps
                // the labels of the entry it showed before.
                if (videoInfoData.status == 0) {//直播
                    holder1.tv_status2.setVisibility(View.VISIBLE);
                    holder1.tv_status.setVisibility(View.GONE);
                } else if (videoInfoData.status == 1) {//录播
                    holder1.tv_status2.setVisibility(View.GONE);
                    holder1.tv_status.setVisibility(View.VISIBLE);
                }

                if (!StringUtils.isEmpty(videoInfoData.coverUrl)) {
                    GlideUtil.display(context,videoInfoData.coverUrl).into(holder1.iv_big_photo);
                } else {
                    // Cleared with no placeholder, so an empty coverUrl leaves the cover blank
                    // rather than showing a recycled row's image.
                    Glide.clear(holder1.iv_big_photo);
                }

                if (!StringUtils.isEmpty(videoInfoData.title)) {
                    holder1.tv_other_info.setText(videoInfoData.title);
                    holder1.rl_other_info.setVisibility(View.VISIBLE);
                } else {
                    holder1.rl_other_info.setVisibility(View.GONE);
                }

                // Positions are stored as tags at bind time and read back on click, so a click
                // reports the position from the last bind.
                holder1.rl_big_photo.setTag(position);
                holder1.rl_to_homepage.setTag(position);

                // A new listener is set on every bind; while no outer listener is registered, the
                // click does nothing.
                holder1.rl_big_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) holder1.rl_big_photo.getTag();
                        if (bigImageItemClickListener != null) {
                            bigImageItemClickListener.onBigImageItemClick(v, pos);
                        }
                    }
                });
                holder1.rl_to_homepage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) holder1.rl_to_homepage.getTag();
                        if (onPhotoItemClickListener != null) {
                            onPhotoItemClickListener.onPhotoItemClick(v, pos);
                        }
                    }
                });

                // Only the last entry, index size-1, hides its divider; with 3 entries that is
                // position 2.
                if (position == mData.size() - 1) {
                    holder1.v_divide_line.setVisibility(View.GONE);
                } else {
                    holder1.v_divide_line.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof Item3ViewHolder) {
            // The flag picks the footer text: true gives thisloading and false gives no_more.
            if (isLoading) {
                ((Item3ViewHolder) holder).text.setText(context.getString(R.string.thisloading));
            } else {
                ((Item3ViewHolder) holder).text.setText(context.getString(R.string.no_more));
            }

        }

    }

    public void setLoadMoreStatus(boolean isLoading) {
        // Redraws every row even though only the footer text depends on this flag.
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, positions 0 to 2 are ITEM2 and position 3 is the ITEM3 footer.
        if (position == mData.size()) {
            return ITEM_TYPE.ITEM3.ordinal();
        } else {
            return ITEM_TYPE.ITEM2.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, so the footer appears only once at least one entry exists;
        // 3 entries give 4 rows.
        if(mData.size()==0){
            return 0;
        }
        return mData.size() + 1;
    }

    /**
     * Entry count without the footer, unlike getItemCount.
     */
    public int getDataSize(){
        return mData.size();
    }

    public ReMenDetailBean.Data.ListObj getItem(int position) {
        // Valid only for 0 to getDataSize()-1; the footer position is out of range.
        return mData.get(position);
    }

    public  static class Item1ViewHolder extends RecyclerView.ViewHolder {
        public CusConvenientBanner ccb_lunbo;
        public Item1ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Item2ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView civ_photo;
        public TextView tv_name;
        public TextView tv_address;
        public TextView tv_number;
        public ImageView iv_big_photo;
        public TextView tv_status;
        public TextView tv_other_info;
        public RelativeLayout rl_other_info;
        public ImageView iv_address_logo;
        private RelativeLayout rl_to_homepage;
        private View v_divide_line;
        private LinearLayout ll_have_data;
        private LinearLayout ll_no_data;
        private RelativeLayout rl_big_photo;
        private TextView tv_status2;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            civ_photo = itemView.findViewById(R.id.civ_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_big_photo = itemView.findViewById(R.id.iv_big_photo);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_other_info = itemView.findViewById(R.id.tv_other_info);
            rl_other_info = itemView.findViewById(R.id.rl_other_info);
            iv_address_logo = itemView.findViewById(R.id.iv_address_logo);
            rl_to_homepage = itemView.findViewById(R.id.rl_to_homepage);
            v_divide_line = itemView.findViewById(R.id.v_divide_line);
            ll_have_data = itemView.findViewById(R.id.ll_have_data);
            ll_no_data = itemView.findViewById(R.id.ll_no_data);
            rl_big_photo = itemView.findViewById(R.id.rl_big_photo);
            tv_status2 = itemView.findViewById(R.id.tv_status2);
        }
    }

    public class Item3ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public Item3ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Stays null until the owner sets it, and while null, taps on the anchor area are ignored.
     */
    private OnPhotoItemClickListener onPhotoItemClickListener;

    interface OnPhotoItemClickListener {
        void onPhotoItemClick(View view, int position);
    }

    /**
     * Same rule for taps on the cover area.
     */
    private OnBigImageItemClickListener bigImageItemClickListener;
    interface OnBigImageItemClickListener {
        void onBigImageItemClick(View view, int position);
    }

    public void setOnBigImageItemClickListener(OnBigImageItemClickListener bigImageItemClickListener){
        this.bigImageItemClickListener = bigImageItemClickListener;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
        this.onPhotoItemClickListener = onPhotoItemClickListener;
    }
}
