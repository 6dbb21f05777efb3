/*
 * Shows one avatar per entry of mData, loading headPicUrl through GlideUtil with default_user as
 * the placeholder, and reports taps to an optional listener. setDatas replaces the whole list and
 * redraws every row. The listener is read when a tap happens, so it can be set or changed after
 * binding.
 */
package com.garlavio.p2p.live.audience.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a live's top fans.
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.Holder> {
    private final Context mContext;
    private List<FansBean.Data> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public FansAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<FansBean.Data> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        mData = data == null ? new ArrayList<FansBean.Data>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.live_item_fans_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Each bind loads the picture of the entry at this position into the holder's image.
        GlideUtil.display(mContext, mData.get(position).headPicUrl).placeholder(R.drawable.default_user).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // still matches after items move. It can be RecyclerView.NO_POSITION (-1) if
                    // the holder is no longer in the adapter.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;

        Holder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_fans_photo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
