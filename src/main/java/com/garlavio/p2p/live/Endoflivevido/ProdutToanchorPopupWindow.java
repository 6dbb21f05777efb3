/*
 * Builds a focusable full-width popup that hosts ProdutToanchorAdapter over the list it was given.
 * The constructor must inflate and set popupView first, since init looks up the list and close
 * button in it and bindEvent then attaches the adapter to that list; the popup registers itself as
 * the adapter's callback. Closing happens through the close button or a tap released above the
 * list.
 */
package com.garlavio.p2p.live.Endoflivevido;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garlavio.p2p.live.R;

import java.util.List;

/**
 * Bottom sheet popup that lists the anchor's products with ProdutToanchorAdapter; the wall button
 * and a row reach the hosting activity when it takes them.
 */
public class ProdutToanchorPopupWindow extends PopupWindow implements View.OnClickListener, ProdutToanchorAdapter.ProdutToanchorAdapterBack {
    Activity context;
    RecyclerView produt_list;
    ImageView img_close;
    List<RecommdProdutBean.Data.ListObj> list;
    /**
     * Root of the inflated layout; both the touch dismiss check and the view lookups read from it.
     */
    private View popupView;

    public ProdutToanchorPopupWindow(Activity context, List<RecommdProdutBean.Data.ListObj> list) {
        super(context);
        this.context = context;
        this.list = list;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.live_window_toanchorvideoplaye, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        popupView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // event.getY() is relative to popupView, the same frame as getTop(), so a y less
                // than this value means the touch ended above the list.
                int height = popupView.findViewById(R.id.produt_list).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, whether or not it dismissed.
                return true;
            }
        });
        init();
        bindEvent(list);
    }

    private void init() {
        produt_list = popupView.findViewById(R.id.produt_list);
        img_close = popupView.findViewById(R.id.img_close);

        img_close.setOnClickListener(this);

    }

    private void bindEvent(List<RecommdProdutBean.Data.ListObj> lists) {
        if (popupView != null) {
            produt_list.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is local; the popup keeps no reference to it after setting it on the
            // list.
            ProdutToanchorAdapter produtadapter = new ProdutToanchorAdapter(context,lists);
            produtadapter.setProduttanchorAdapter(this);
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
    public void commentShow(RecommdProdutBean.Data.ListObj listObj) {
        // If the activity does not implement the callback interface, the tap is silently dropped.
        if (context instanceof ProdutToanchorAdapter.ProdutToanchorAdapterBack) {
            ((ProdutToanchorAdapter.ProdutToanchorAdapterBack) context).commentShow(listObj);
        }
    }

    @Override
    public void openProductDetail(int mpid) {
        if (context instanceof ProdutToanchorAdapter.ProdutToanchorAdapterBack) {
            ((ProdutToanchorAdapter.ProdutToanchorAdapterBack) context).openProductDetail(mpid);
        }
    }
}
