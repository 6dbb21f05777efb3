/*
 * Shows search history as a list whose first row is a header with a clear action and whose other
 * rows are past searches, each stored as text, optionally followed by '#' and a count. mData holds
 * one extra entry at index 0 for the header, so entry i of the supplied list appears at position i
 * + 1. A header click calls setHistoryListener.clear, and an entry click calls search with the
 * stored string. The constructor and setData rebuild mData by the same rule.
 */
package com.garlavio.p2p.live.anchor.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private setHistoryListener mListener;

    private Context mContext;
    private List<String> mData;
    private boolean mIsClear;
    private LayoutInflater mInflater;

    public SearchHistoryAdapter(Context context, List<String> list) {
        this.mContext = context;
        // The adapter keeps its own list, so the caller's list never gains the index-0 entry.
        mData = new ArrayList<>();
        mData.add(0, "");
        //清空标记
        int n = list.size();
        for(int i=0;i<n;i++){
            if(StringUtils.isEmpty(list.get(i))){
                mIsClear = true;
            }else{
                mIsClear = false;
            }
        }

        if (!mIsClear) {
            mData.addAll(list);
        }
        mInflater = LayoutInflater.from(mContext);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.live_item_search_history, parent, false);
            holder = new ViewHolder();
            holder.tv_name =  convertView.findViewById(R.id.tv_search_history_name);
            holder.tv_clear =  convertView.findViewById(R.id.tv_search_history_clear);
            holder.lay_search =  convertView.findViewById(R.id.lay_search_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is the header: it makes tv_clear clickable and the row not clickable, and the
        // else branch reverses both so a recycled row fits its new role.
        if (position == 0) {
            holder.tv_name.setText(R.string.last_search);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.textColor9));
            holder.tv_clear.setText(R.string.clear);
            holder.tv_clear.setTextColor(mContext.getResources().getColor(R.color.textColor3));
            holder.tv_clear.setClickable(true);
            holder.tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空历史
                    if (mListener != null) {
                        mListener.clear();
                    }
                }
            });
            holder.lay_search.setClickable(false);
        } else {

            // Splits at the first '#': "shoes#12" shows "shoes" with count "12", and "shoes" alone
            // shows count "0".
            String pre = new String(mData.get(position));
            String next = new String(mData.get(position));
            if (mData.get(position).contains("#")) {
                pre = pre.substring(0, pre.indexOf("#"));
                next = next.substring(next.indexOf("#") + 1);
            } else {
                next = "0";
            }
            holder.tv_name.setText(pre);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.textColor3));
            String format = mContext.getResources().getString(R.string.how_num);
            String result = String.format(format, next);
            holder.tv_clear.setText(result);
            holder.tv_clear.setTextColor(mContext.getResources().getColor(R.color.textColor9));
            holder.tv_clear.setClickable(false);
            holder.lay_search.setClickable(true);
            holder.lay_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //搜索历史
                    if (mListener != null) {
                        // Passes the full stored string, including any '#' part, not the trimmed
                        // name.
                        mListener.search(mData.get(position));
                    }
                }
            });
        }


        return convertView;
    }
    /**
     * Same rebuild as the constructor, followed by a redraw; when data is empty, mIsClear keeps
     * the value from the previous call.
     */
    public void setData(List<String> data) {

        mData.clear();
        mData.add(0, "");
        //清空标记
        int n = data.size();
        for(int i=0;i<n;i++){
            if(StringUtils.isEmpty(data.get(i))){
                mIsClear = true;
            }else{
                mIsClear = false;
            }
        }

        if (!mIsClear) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSearchHistoryListener(setHistoryListener listener){
        this.mListener = listener;
    }

    class ViewHolder {
        TextView tv_name, tv_clear;
        LinearLayout lay_search;

    }

}
