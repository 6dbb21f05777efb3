/*
 * Shows a page of function entries as a four-column grid and sends each tap to an in-app page or a
 * web page. initPresenter creates FuncImpl with this activity as its FuncView and asks for the
 * data at once. The reply arrives through initFunc, which builds the FuncAdapter and its click
 * handler. The back icon closes the activity.
 */
package com.garlavio.p2p.p2p_home.func;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.p2p_home.FuncAdapter;
import com.garlavio.p2p.p2p_home.R;
import com.garlavio.p2p.utils.JumpUtils;

public class FuncActivity extends BaseActivity implements View.OnClickListener, FuncView {
    private RecyclerView recycle_view_func;
    private FuncAdapter funcAdapter;
    private ImageView iv_back;
    private FuncPresenter mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = new FuncImpl(this);
        mPresenter.getFunc();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_func;
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        recycle_view_func = view.findViewById(R.id.recycle_view_func);
        iv_back = view.findViewById(R.id.iv_back);
    }

    @Override
    public void doBusiness(Context mContext) {
        recycle_view_func.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(iv_back)) {
            finish();
        }
    }

    @Override
    public void initFunc(final FuncBean bean) {
        // With no data or an empty channel list nothing is set, so the grid stays as it was.
        if(bean.data!=null&&bean.data.channel!=null&&bean.data.channel.size()>0){
            funcAdapter = new FuncAdapter(bean.data.channel, this);
            recycle_view_func.setAdapter(funcAdapter);
            funcAdapter.setItemClick(new FuncAdapter.ItemClick() {
                @Override
                public void click(int position) {
                    // Routing uses contains, so the text can sit anywhere in linkUrl. A link
                    // holding the app scheme plus :// and also http opens the web page, one
                    // holding the scheme without http goes to the in-app route, and any other link
                    // opens the web page with the h5 type.
                    if (bean.data.channel.get(position).linkUrl.contains(OdyApplication.SCHEME + "://")) {
                        if (bean.data.channel.get(position).linkUrl.contains("http")) {
                            JumpUtils.ToWebActivity(bean.data.channel.get(position).linkUrl, 2, -1, bean.data.channel.get(position).name);
                        } else {
                            JumpUtils.ToActivity(bean.data.channel.get(position).linkUrl);
                        }
                    }else{
                        JumpUtils.ToWebActivity("h5",bean.data.channel.get(position).linkUrl, 2, -1, bean.data.channel.get(position).name);
                    }
                }
            });
        }
    }
}
