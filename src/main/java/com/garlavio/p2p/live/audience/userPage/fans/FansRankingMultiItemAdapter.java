/*
 * Renders ranking rows through BaseMultiItemQuickAdapter, mapping each entry's item type to one of
 * three layouts registered in the constructor. convert fills the avatar, name and point count for
 * every row, then gives ITEM2 rows a medal background and ITEM3 rows a rank number, both taken
 * from dataBean.position as set by makeupData. getmData returns the list given to the constructor.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.List;

public class FansRankingMultiItemAdapter extends BaseMultiItemQuickAdapter<FansRankingBean.DataBean> {
    private Context context;
    /**
     * Holds the constructor argument, which may be null; setNewData cannot change this private
     * field.
     */
    private List<FansRankingBean.DataBean> mDATA;

    /**
     * 同在这里定义一个枚举
     */
    public enum ITEM_TYPE {
        /**
         * Ordinals are the item-type keys, and they must match the values makeupData sets on each
         * entry.
         */
        ITEM1, ITEM2, ITEM3
    }
    public FansRankingMultiItemAdapter(List<FansRankingBean.DataBean> data, Context context) {
        super(data);
        mDATA=data;
        this.context = context;
        // Each item type maps to its own row layout; the library inflates the one matching an
        // entry's type.
        addItemType(ITEM_TYPE.ITEM1.ordinal(), R.layout.live_item_fans_ranking_1);
        addItemType(ITEM_TYPE.ITEM2.ordinal(), R.layout.live_item_fans_ranking_2);
        addItemType(ITEM_TYPE.ITEM3.ordinal(), R.layout.live_item_fans_ranking_3);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FansRankingBean.DataBean dataBean) {
        // The else branch loads the default image explicitly so a recycled row doesn't keep a
        // previous avatar.
        if (!TextUtils.isEmpty(dataBean.headPicUrl)) {
            GlideUtil.display(context, dataBean.headPicUrl).placeholder(R.drawable.default_user).into((ImageView) baseViewHolder.getView(R.id.civ_photo));
        } else {
            GlideUtil.display(context, R.drawable.default_user).into((ImageView) baseViewHolder.getView(R.id.civ_photo));
        }
        ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(dataBean.nickname);
        ((TextView) baseViewHolder.getView(R.id.tv_fans_number)).setText(dataBean.point + "");

        //第二到第四条记录里面的排名数字要设置背景
        if(baseViewHolder.getItemViewType()==ITEM_TYPE.ITEM2.ordinal())
        {
            // Position is the list index, so 1, 2 and 3 are the top three fans after the user's
            // own row.
            if (dataBean.position == 1) {
                ((TextView) baseViewHolder.getView(R.id.tv_ranking_num)).setBackgroundResource(R.drawable.fanslist_top1);
            } else if (dataBean.position == 2) {
                ((TextView) baseViewHolder.getView(R.id.tv_ranking_num)).setBackgroundResource(R.drawable.fanslist_top2);
            } else if (dataBean.position == 3) {
                ((TextView) baseViewHolder.getView(R.id.tv_ranking_num)).setBackgroundResource(R.drawable.fanslist_top3);
            }

        }

        //第五条之后的记录是直接展示排名数字，不用做背景
        if (baseViewHolder.getItemViewType() ==ITEM_TYPE.ITEM3.ordinal()) {
            ((TextView) baseViewHolder.getView(R.id.tv_ranking_num)).setText( dataBean.position+"");
        }

    }

   /**
    * Returns the constructor's list, not whatever setNewData was given later.
    */
   public List<FansRankingBean.DataBean> getmData()
    {
        return mDATA;
    }
}
