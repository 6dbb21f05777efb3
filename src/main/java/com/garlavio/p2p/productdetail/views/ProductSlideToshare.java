/*
 * Bottom share sheet built as a full-width popup that holds a three-column grid of share targets.
 * The constructor inflates the layout and sets size, focus, the bottom animation style and a
 * dimmed background. It then runs init, which finds the views, wires both close controls and fills
 * lists, and then bindEvent, which attaches a ShareAdapter over that list. That order matters,
 * because bindEvent uses share_gridview and lists, which init fills. Grid clicks arrive in
 * onItemClick, and the close controls dismiss the popup through onClick.
 */
package com.garlavio.p2p.productdetail.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.productdetail.productdetail.adapter.ShareAdapter;
import com.garlavio.p2p.produtdetail.R;
import com.garlavio.p2p.views.selectaddress.RequestAddressBean;
import com.garlavio.p2p.views.selectaddress.SeclectAddressPopupWindow;
import com.garlavio.p2p.views.selectaddress.selectAddressListener;

import java.util.ArrayList;

public class ProductSlideToshare extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, ShareAdapter.SharCallBack {
    Activity context;
    RecyclerView share_gridview;
    ImageView img_close;
    TextView text_idiss;
    private ShareAdapter shareAdapter;
    private View popupView;
    /**
     * Filled by init with five strings and handed to ShareAdapter; the grid's icons and labels
     * come from the adapter's own arrays, not from these strings.
     */
    final ArrayList<String> lists = new ArrayList<String>();

    public ProductSlideToshare(Activity context) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.produtdetail_share_layout, null);
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB 0xb0000000 is black at alpha 0xb0 (176 of 255), about 69 percent opaque, which dims
        // what lies behind the sheet.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        init();
        bindEvent(lists);
    }
private  void init(){
    share_gridview = popupView.findViewById(R.id.share_gridview);
    img_close = popupView.findViewById(R.id.img_close);
    img_close.setOnClickListener(this);
    text_idiss= popupView.findViewById(R.id.text_idiss);
    text_idiss.setOnClickListener(this);
    // Five image address strings, copied one by one into lists below.
    String[] imageUrls = new String[] {
            "http://img10.360buyimg.com/n1/jfs/t910/142/160555319/141007/57405505/550651efN146a6b23.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://img10.360buyimg.com/n1/jfs/t910/142/160555319/141007/57405505/550651efN146a6b23.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://img10.360buyimg.com/n1/jfs/t910/142/160555319/141007/57405505/550651efN146a6b23.jpg",
    };
    for (int i = 0; i < imageUrls.length; i++) {
        lists.add(imageUrls[i]);
    }
}
    private void bindEvent(ArrayList<String> lists) {
        // The guard skips adapter setup if inflation gave no view, leaving the grid empty.
        if (popupView != null) {
            shareAdapter = new ShareAdapter(context, lists);
            shareAdapter.setSharCallBack(this);
            share_gridview.setAdapter(shareAdapter);
            // Three columns, so six targets fill two rows.
            share_gridview.setLayoutManager(new GridLayoutManager(context,3));
            shareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.text_otheradress){
            choosecenter();
        }else if (v.getId()==R.id.img_close){
            // Both the close icon and text_idiss just dismiss the popup.
            this.dismiss();
        }else if (v.getId()==R.id.text_idiss){
            this.dismiss();
        }

    }
    /**
     * Dismisses this sheet first, then opens the address picker at the bottom centre, using
     * popupView only as the window token anchor.
     */
    private void choosecenter(){
        this.dismiss();
        SeclectAddressPopupWindow seclectAddressPopupWindow=new SeclectAddressPopupWindow(context);
        seclectAddressPopupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        seclectAddressPopupWindow.setSelectAddressListener(new selectAddressListener() {
            @Override
            public void getAddress(RequestAddressBean.Data province, RequestAddressBean.Data city, RequestAddressBean.Data district) {

            }
        });
    }
}
