/*
 * Shows the chosen products as a row of images, and a tap on any image removes it. The adapter
 * keeps its own copy of the list it is given. A caller that later changes its source list must
 * push it again with addDatas. Removals by tap change only that copy and are then reported through
 * RvDeleteRefreshListener with the removed product.
 */
package com.garlavio.p2p.live.anchor.select;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewSelectedAdapter extends RecyclerView.Adapter<RecyclerViewSelectedAdapter.MyViewHolder> {

	/**
	 * Private copy filled in the constructor; removals and inserts here never touch the caller's
	 * list.
	 */
	private List<SelectedProduct> mData;
	private Context mContext;
	public LayoutInflater mInflater;
	private RvDeleteRefreshListener mListener;

	/**
	 * Called only from the position overload of deleteData, after the item is already gone from
	 * this adapter.
	 */
	public interface RvDeleteRefreshListener {
		void rvDeleteRefresh(SelectedProduct p);
	}

	public RecyclerViewSelectedAdapter(Context context, List<SelectedProduct> mSelected) {
		this.mContext = context;
		this.mData = new ArrayList<>();
		mData.addAll(mSelected);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = mInflater.inflate(R.layout.live_item_recycleview, null);
		MyViewHolder myViewHolder = new MyViewHolder(inflate);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		holder.lay_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the holder's adapter position rather than the bound or laid-out one, since
				// removals shift positions before the next layout; a removed item has none.
				int pos = holder.getAdapterPosition();
				if (pos != RecyclerView.NO_POSITION) {
					deleteData(pos);
				}
			}
		});
		GlideUtil.display(mContext, mData.get(position).url).into(holder.iv_product);
	}

	/**
	 * Removes by position, notifies the view of that one slot, then tells the listener if one is
	 * set; pos must be within 0..size-1 or List.get throws.
	 */
	public void deleteData(int pos) {
		SelectedProduct p = mData.get(pos);
		mData.remove(pos);
		notifyItemRemoved(pos);
		if (mListener != null) {
			mListener.rvDeleteRefresh(p);
		}
	}

	/**
	 * Removes the first item whose mpId equals the given one and ignores unknown products; unlike
	 * the position overload, the listener is not told.
	 */
	public void deleteData(SelectedProduct delete) {

		int index = findProduct(delete);
		if (index != -1) {
			mData.remove(index);
			notifyItemRemoved(index);
		}

	}

	public void addDatas(List<SelectedProduct> mSelected) {
		mData.clear();
		mData.addAll(mSelected);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		if (mData != null) {
			mData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Puts a non-null product at the front, shifting each earlier item one slot right; null is
	 * ignored.
	 */
	public void addSingelDatas(SelectedProduct selected) {
		if (selected != null) {
			mData.add(0, selected);
			notifyItemInserted(0);
		}
	}

	/**
	 * Linear scan that returns the first index with an equal mpId, or -1; stored items need a
	 * non-null mpId.
	 */
	private int findProduct(SelectedProduct p) {
		int count = mData.size();
		for (int i = 0; i < count; i++) {
			if (mData.get(i).mpId.equals(p.mpId)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		public MyViewHolder(View itemView) {
			super(itemView);
			iv_clear = itemView.findViewById(R.id.iv_rv_clear);
			iv_product = itemView.findViewById(R.id.iv_rv_product);
			lay_item = itemView.findViewById(R.id.lay_rv_item);
		}

		public ImageView iv_clear;
		public ImageView iv_product;
		public FrameLayout lay_item;
	}

	public void setRvDeleteRefreshListener(RvDeleteRefreshListener l) {
		this.mListener = l;
	}

	/**
	 * Returns the internal list itself, so changes made through it bypass the notify calls.
	 */
	public List<SelectedProduct> getData() {
		return mData;
	}
}
