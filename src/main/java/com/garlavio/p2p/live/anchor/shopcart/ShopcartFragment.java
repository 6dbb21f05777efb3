/*
 * Shows the shopping-cart tab: once its activity exists it asks a ShopCartPresenterImpl to load
 * the cart. The presenter calls back into listSetData, which builds a ShopCartAdapter or shows the
 * empty layout. Selection state lives in the static SelectProductActivity.mSelected, so the
 * fragment only asks its adapter to rebind rows when that list may have changed elsewhere.
 * deleteSelectedProduct lets another screen unselect a product, updating its row icon and the
 * shared list.
 */
package com.garlavio.p2p.live.anchor.shopcart;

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
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.live.anchor.shopbean.ShopCartNewBean;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.List;

public class ShopcartFragment extends Fragment implements ShopCartView {

    private View mRootView;
    private ListView mLv;
    private ShopCartAdapter adapter;
    private LinearLayout lay_null;
    private ShopCartPresenter presenter;
    private List<ShopCartNewBean.ProductList> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.live_frag_shop_cart,container,false);
        initView();
        return mRootView;
    }

    private void initView() {
        mLv = mRootView.findViewById(R.id.lv_shop_cart);
        lay_null = mRootView.findViewById(R.id.lay_null_shopCart);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are found in onCreateView before this runs, and listSetData writes to them
        // when the response arrives.
        presenter=new ShopCartPresenterImpl(this);
        presenter.getShopCartProductList();
    }

    @Override
    public void listSetData(List<ShopCartNewBean.ProductList> baseShopBeanList, List<ShopCartNewBean.ProductList> failureList) {
        // The list is shown when either list has items; only when both are null or empty is the
        // empty layout shown.
        if((baseShopBeanList!=null && baseShopBeanList.size()>0)||(failureList!=null&&failureList.size()>0)){
            // A new adapter is made on each load, with its own boundary between normal and failed
            // items.
            adapter = new ShopCartAdapter(getActivity(), baseShopBeanList, failureList);
            mLv.setAdapter(adapter);
            mLv.setVisibility(View.VISIBLE);
            lay_null.setVisibility(View.GONE);
        }  else {
            mLv.setVisibility(View.GONE);
            lay_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinding on becoming visible lets rows pick up selection changes made to mSelected
        // while this tab was hidden.
        if(isVisibleToUser && adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void reFreshData() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelectedProduct(SelectedProduct delete) {
        // mData is taken from the adapter, so it holds normal then failed products in row order.
        if(adapter!=null){
            mData=adapter.getData();
        }
        if(mData!=null){
            int count=mData.size();
            int index=-1;
            for(int i=0;i<count;i++){
                // Matches the first row whose mpId, as a string, equals the deleted product's
                // mpId.
                if(delete.mpId.equals(""+mData.get(i).getMpId())){
                    index=i;
                    break;
                }
            }
            if(index!=-1&&mLv!=null){
                // The row's icon is set to unchecked directly, without a full rebind.
                View view=getViewByPosition(index,mLv);
                if(view!=null){
                    ImageView iv= view.findViewById(R.id.iv_product_select);
                    iv.setImageResource(R.drawable.shoppingcart_icon_unchecked);
                }
            }
            // The product is then removed from the shared selection.
            adapter.deleteSelectedProduct(delete);
        }
    }
    /**
     * Returns the on-screen child for a visible position; otherwise asks the adapter for a new row
     * view that is not attached to the list. Example: first visible position 10 with 6 children
     * makes 10 to 15 visible, so position 12 returns child 2.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = listView.getChildCount() + firstListItemPosition - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public void refresh(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
