/*
 * Shows a list of purchased products, or an empty-state layout when there are none.
 * onActivityCreated builds a PurchasedPresenterImpl, which fetches the list and calls back
 * listSetData; that method installs a new FavoriteAdapter each time. deleteSelectedProduct finds
 * the row of a removed product by mpId and resets its check icon. It then drops the product from
 * the selection held by SelectProductActivity.
 */
package com.garlavio.p2p.live.anchor.purchased;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.favorite.FavoriteAdapter;
import com.garlavio.p2p.live.anchor.favorite.FavoriteBean;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.List;

public class PurchasedFragment extends Fragment implements PurchasedView {

    private View mRootView;
    private ListView mLv;
    private LinearLayout lay_null;
    private FavoriteAdapter adapter;
    private List<FavoriteBean.Product> mData;
    private PurchasedPresenter presenter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in initView here, so mLv and lay_null exist before onActivityCreated
        // starts the fetch whose callback writes to them.
        mRootView = inflater.inflate(R.layout.live_frag_purchased, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        mLv = mRootView.findViewById(R.id.lv_purchase);
        lay_null = mRootView.findViewById(R.id.lay_null_purchased);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter keeps this fragment as its view and reports back through listSetData or
        // showToast once the async request finishes.
        presenter = new PurchasedPresenterImpl(this);
        presenter.getPurchasedProductList();
    }

    @Override
    public void listSetData(List<FavoriteBean.Product> baseShopBeanList) {
        // Each non-empty result replaces the adapter outright. A null or empty list hides the list
        // and shows lay_null, but keeps any earlier adapter.
        if (baseShopBeanList!= null && baseShopBeanList.size() >0){
            adapter = new FavoriteAdapter(getActivity(), baseShopBeanList);
            mLv.setAdapter(adapter);
            mLv.setVisibility(View.VISIBLE);
            lay_null.setVisibility(View.GONE);
        }else{
            mLv.setVisibility(View.GONE);
            lay_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the rows when the page becomes visible to the user. Before the first result
        // arrives the adapter is null and nothing happens.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reFreshData(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelectedProduct(SelectedProduct delete) {

        if (adapter != null) {
            // mData is only refreshed while an adapter exists; before the first result it stays
            // null and the row search is skipped.
            mData = adapter.getData();
            adapter.notifyDataSetChanged();
        }
        if (mData != null) {
            int n = mData.size();
            int k = -1;
            for (int i = 0; i < n; i++) {
                // mpId on the selected product is a string, so the product's id is turned into
                // text before comparing; the first match wins.
                if (delete.mpId.equals(mData.get(i).getMpId() + "")) {
                    k = i;
                    break;
                }
            }
            if (k != -1 && mLv != null) {
                View view = getViewByPosition(k, mLv);
                if (view != null) {

                    ImageView iv = view.findViewById(R.id.iv_product_select);
                    iv.setImageResource(R.drawable.shoppingcart_icon_unchecked);
                }
            }
        }
        // The product leaves the shared selection whether or not a matching row was found.
        SelectProductActivity.deleteFromSelected(delete);
    }


    public View getViewByPosition(int pos, ListView listView) {
        // Example: first visible position 10 with 4 children gives a last position of 13, so
        // position 12 maps to child 2. Position 15 falls outside and gets a fresh row view from
        // the adapter rather than one the list is showing.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }

    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
