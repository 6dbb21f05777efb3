/*
 * Shows a full-width bottom popup listing recommended products, with a close button. The
 * constructor inflates the layout, sets the size, focus and animation, then lets init find the
 * views before bindEvent attaches a ProdutAdapter that reports back through this class.
 * openProductDetail opens the detail screen. addShopCard posts one unit to the cart and, only on
 * reply code "0", calls addGoods, whose reply then triggers the toast in addShopCarCode.
 */
package com.garlavio.p2p.live.Endoflivevido;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom popup that lists recommended products for a finished live video. Tapping a product opens
 * its detail page. The close button dismisses this popup.
 */
public class VideoPlayePopupWindow extends PopupWindow implements View.OnClickListener, ProdutAdapter.PrdutAdapterBack {
    private View popupView;
    Activity context;
    RecyclerView produt_list;
    ImageView img_close;
    String videoId;
    EndVidoPresenter endvidop;
    List<RecommdProdutBean.Data.ListObj> list;
    /**
     * init must run before bindEvent, because bindEvent uses produt_list, which init looks up.
     */
    public VideoPlayePopupWindow(Activity context, List<RecommdProdutBean.Data.ListObj> list, String id) {
        super(context);
        this.context = context;
        this.list=list;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; the width and
        // height come from the next two calls instead.
        popupView = inflater.inflate(R.layout.live_window_videoplaye, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Makes the popup take input focus so it can receive key events such as back.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        videoId = id;
        init();
        bindEvent(list);
    }
    private void init() {
        produt_list = popupView.findViewById(R.id.produt_list);
        img_close = popupView.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
    }

    private void bindEvent(List<RecommdProdutBean.Data.ListObj> list) {
        if (popupView != null) {
            produt_list.setLayoutManager(new LinearLayoutManager(context));
            ProdutAdapter produtadapter = new ProdutAdapter(context,list);
            // The callback is set before the adapter is attached, so item taps reach
            // openProductDetail and addcar on this popup.
            produtadapter.setPrdutadapterback(this);
            produt_list.setLayoutManager(new LinearLayoutManager(context));
            produt_list.setAdapter(produtadapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            dismiss();
        }
    }

    @Override
    public void addcar(int mpId, String goodsName) {

    }

    public void addShopCard(final String mpId, final String chatRoomId, final String vlId) {
        Map<String, String> params = new HashMap<>();
        params.put("mpId", mpId);
        // The quantity is fixed at "1"; each call adds exactly one unit.
        params.put("num", "1");
        OkHttpManager.postAsyn(Constants.ADD_SHOPPING, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            // Left empty, so a failed post neither shows the toast nor calls addGoods.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseRequestBean baseRequestBean) {
                // once the item is in the cart, report it to the live room
                if ("0".equals(baseRequestBean.code)) {
                    addGoods(mpId,chatRoomId,vlId);
                }
            }
        }, params);
    }

    /**
     * Any reply, whatever its code, reaches addShopCarCode and shows the success toast; onError
     * does nothing.
     */
    public void addGoods(String mpId, String chatRoomId, String vlId) {
        Map<String, String> params = new HashMap<>();
        params.put("mpId",mpId );
        params.put("vlId",vlId);
        params.put("chatRoomId",chatRoomId);
        OkHttpManager.postAsyn(Constants.ADDGOODS, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseRequestBean baseRequestBean) {
                addShopCarCode();
            }
        }, params);
    }
    public void addShopCarCode(){
        ToastUtils.showShort("成功加入");
    }

    @Override
    public void openProductDetail(int mpId) {
        // The product id goes under "sp_id" to the "productdetail" route; the receiving screen
        // must read the same key.
        Bundle bd = new Bundle();
        bd.putInt("sp_id",mpId);
        JumpUtils.ToActivity("productdetail",bd);
    }
}
