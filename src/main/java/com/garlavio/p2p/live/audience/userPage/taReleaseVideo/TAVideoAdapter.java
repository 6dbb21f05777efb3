/*
 * Binds each video entry into a grid cell with its cover image, its title and a badge chosen by
 * status. BaseQuickAdapter supplies the row list and the load-more footer. The activity's context
 * is kept for the Glide loads.
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;

import java.util.List;

public class TAVideoAdapter extends BaseQuickAdapter<MyVideoListBean.DataBean.ListObjBean> {
    private Context context;

    public TAVideoAdapter(int layoutResId, List<MyVideoListBean.DataBean.ListObjBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyVideoListBean.DataBean.ListObjBean listObjBean) {
        // With an empty coverUrl no load starts, so a recycled cell keeps the cover it showed
        // before.
        if (!StringUtils.isEmpty(listObjBean.coverUrl)) {
            GlideUtil.display(context,listObjBean.coverUrl).into((ImageView) baseViewHolder.getView(R.id.iv_video_image));
        }

        ((TextView)baseViewHolder.getView(R.id.tv_content)).setText(listObjBean.title);
        // Status 0 shows the on-live badge and hides img_over. Other values hide the badge and
        // show img_over.
        if (listObjBean.status == 0) {
            baseViewHolder.getView(R.id.rl_on_live).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.img_over).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.rl_on_live).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.img_over).setVisibility(View.VISIBLE);
        }
    }

}
