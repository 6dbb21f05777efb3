/*
 * Fragment that shows the anchor's favorite products in a list, or an empty layout when there are
 * none. It builds a FavoritePresenterImpl in onCreateView and asks it for the list once the
 * activity exists. The rows arrive through listSetData, which creates a new FavoriteAdapter each
 * time. deleteSelectedProduct and refresh are public entry points that redraw the rows after the
 * shared selection changes.
 */
package com.garlavio.p2p.live.anchor.favorite;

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
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.List;

public class FavoriteFragment extends Fragment implements FavoriteView{

    private View mRootView;
    private ListView mLv;
    private LinearLayout lay_null;
    private FavoriteAdapter adapter;
    private FavoritePresenter presenter;
    /**
     * Rows read back from the adapter in deleteSelectedProduct; this stays null until that method
     * runs while an adapter exists.
     */
    private List<FavoriteBean.Product> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.live_frag_favorite, container, false);

        initView();
        return mRootView;
    }

    private void initView() {
        mLv = mRootView.findViewById(R.id.lv_favorite);
        lay_null = mRootView.findViewById(R.id.lay_null_favorite);
        // The presenter is created here, so onActivityCreated, which runs after onCreateView,
        // finds it set.
        presenter = new FavoritePresenterImpl(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only after the view exists, because listSetData writes to mLv and
        // lay_null.
        presenter.getFavoriteProductList();
    }

    @Override
    public void listSetData(List<FavoriteBean.Product> baseShopBeanList) {
        if(baseShopBeanList != null && baseShopBeanList.size() >0){
            mLv.setVisibility(View.VISIBLE);
            lay_null.setVisibility(View.GONE);
            // Passing the activity lets FavoriteAdapter use it as its refreshRvListener when the
            // activity implements that interface.
            adapter = new FavoriteAdapter(getActivity(),baseShopBeanList);
            mLv.setAdapter(adapter);
        }else{
            lay_null.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the rows when the page becomes visible, so recommend labels reflect selections
        // made while it was hidden. Before the first load the adapter is null and nothing happens.
        if(isVisibleToUser && adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelectedProduct(SelectedProduct delete) {

        if (adapter != null) {
            mData = adapter.getData();
            adapter.notifyDataSetChanged();
        }

        if (mData != null) {
            int n = mData.size();
            int k = -1;
            for (int i = 0; i < n; i++) {
                // Compares the deleted product's mpId text with each row's mpId and stops at the
                // first match.
                if (delete.mpId.equals("" + mData.get(i).getMpId())) {
                    k = i;
                    break;
                }
            }

            if (k != -1) {

                if(mLv != null){
                    // Uses the row's on-screen view, or a newly built one when the row is off
                    // screen.
                    View view = getViewByPosition(k, mLv);
                    if (view != null) {
                        ImageView iv = view.findViewById(R.id.iv_product_select);
                        iv.setImageResource(R.drawable.shoppingcart_icon_unchecked);
                    }
                }

            }
        }
        // Runs even when no row matched, so the shared selection loses the product either way.
        SelectProductActivity.deleteFromSelected(delete);
    }

    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        // Example: with first visible position 5 and 4 children, positions 5 to 8 are on screen.
        // Position 7 maps to child 2, while position 9 is built fresh through the adapter.
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public void refresh(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

}
