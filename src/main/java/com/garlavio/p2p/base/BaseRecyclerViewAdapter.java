/*
 * Keeps the list behind a RecyclerView and leaves holder creation and binding to subclasses
 * through createViewHold and showViewHolder. The list is never null, so the item count works on an
 * empty or missing list.
 */
package com.garlavio.p2p.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a plain list; subclasses make and fill their own holders.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context mContext;
    /**
     * The listener is only stored here; subclasses decide when to call it.
     */
    protected OnItemClickListener mOnItemClickListener;
    /**
     * setDatas replaces this list whole. getDatas returns the same list object, so edits made to
     * it show only after a refresh.
     */
    private List datas;

    public BaseRecyclerViewAdapter(Context context, List datas) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.datas = datas == null ? new ArrayList() : datas;
    }

    public List getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas == null ? new ArrayList() : datas;
        // Every row is redrawn, since nothing tells which rows changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position);

    protected abstract BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHold(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        showViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object model);

        void onItemLongClick(View view, int position, Object model);
    }
}
