/*
 * Guess-you-like adapter built on RecommendAdapter's product cells. It keeps a growing product
 * list and, once a foot view is added, reports one extra position after the last product for it. A
 * grid caller registers through ChangeGridLayoutManagerSpance to learn the product count and
 * whether a footer is present, and is told again when the footer arrives.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garlavio.p2p.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * "Guess you like" grid: pages are appended to the same list, and a footer row may close it.
 */
public class LoveGuessAdapter extends RecommendAdapter {
    /**
     * Cells use type 0, so 1 marks the footer.
     */
    private static final int TYPE_FOOT = 1;
    private View footView;
    private ChangeGridLayoutManagerSpance changeGridLayoutManager;

    public LoveGuessAdapter(Context context, List<LoveBean.ProductBean> datas) {
        super(context, datas);
    }

    @SuppressWarnings("unchecked")
    public void addItemLast(List<LoveBean.ProductBean> items) {
        // Appends to the shared list without raising a change event itself; the grid shows the new
        // items on the next notify.
        getDatas().addAll(items);
    }

    public void addFootView(View view) {
        footView = view;
        if (changeGridLayoutManager != null) {
            changeGridLayoutManager.change(getDatas().size(), false, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Hands the caller the row count and whether a header or footer stands beside the cells,
     * so that it can make them span the whole row.
     */
    public void setChangeGridLayoutManager(ChangeGridLayoutManagerSpance change) {
        changeGridLayoutManager = change;
        change.change(getDatas().size(), false, footView != null);
    }

    @Override
    public int getItemCount() {
        // Example: 20 products and a footer give 21, with the footer at position 20.
        return getDatas().size() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return footView != null && position == getDatas().size() ? TYPE_FOOT : 0;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOT) {
            return;
        }
        LoveBean.ProductBean bean = (LoveBean.ProductBean) getDatas().get(position);
        showProduct(holder, position, bean, bean.name, bean.price, bean.picUrl);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            // A view may have only one parent, and Android throws when adding one that already has
            // a parent, so the footer is first detached from any earlier holder.
            if (footView.getParent() != null) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            return new BaseRecyclerViewHolder(footView);
        }
        return super.createViewHold(parent, viewType);
    }

    public interface ChangeGridLayoutManagerSpance {
        void change(int size, boolean isAddHead, boolean isAddFoot);
    }
}
