package com.garlavio.p2p.views.slidepager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 功能描述：首页模拟轮播图（静态图）的adapter
 *
 */

public class RecommendBannerAdapter<T extends BaseRecyclerViewAdapter> extends RecyclingPagerAdapter {
    private Context context;
    private List<T> adapters;
    /**
     * Column count for the grid that is built on each page.
     */
    private int count;
    private boolean isInfiniteLoop;

    public RecommendBannerAdapter(Context context, List<T> adapters, int count) {
        this.context = context;
        this.adapters = adapters;
        this.count = count;
        isInfiniteLoop = false;
    }


    /**
     * In infinite-loop mode the pager reports Integer.MAX_VALUE pages, and positions wrap back
     * onto the adapters.
     */
    @Override
    public int getCount() {
        // Infinite loop; an empty list has no pages to loop over
        return isInfiniteLoop && !adapters.isEmpty() ? Integer.MAX_VALUE : adapters.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Example: with 3 adapters, position 7 maps to adapter 1.
        return isInfiniteLoop ? position % adapters.size() : position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // A new page is inflated on every call, and converView is ignored. Inflating with a null
        // parent means the root's layout params are dropped.
        View v = layoutInflater.inflate(R.layout.item_recommend, null);
        RecyclerView recycler_product = v.findViewById(R.id.recycler_product);
        recycler_product.setLayoutManager(new GridLayoutManager(context, count));
        // The modulo is applied even when looping is off. It is harmless there because position is
        // always less than the list's size, read now so a grown list maps its new pages.
        recycler_product.setAdapter(adapters.get(position % adapters.size()));
        return v;
    }


    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Notifies the pager so the page count switches between the real size and Integer.MAX_VALUE.
     */
    public void setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        notifyDataSetChanged();
    }

    class ProductViewHolder {
        /*在静态轮播图中展示产品的图案、产品名、价格*/
        public ImageView iv_product;
        public TextView tv_productname;
        public TextView tv_productcost;
    }
}
