/*
 * Binds second-level categories as rows, each with a name and a three-column grid of its children
 * drawn by a fresh ThirdlyAdapter. The settings held here (hidenthree, hidTreeTheameToThree,
 * themeDefaultImage) are copied into each child adapter at bind time, so they must be set before
 * rows are bound or refreshed. The adapter registers itself as the child adapters' callback and
 * passes each child tap, as a name and an id, on to secondcallback.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;

import java.util.List;

public class SecondClassAdapter extends BaseRecyclerViewAdapter  implements ThirdlyAdapter.thirdCallBack  {

    /**
     * Outer listener for child taps; it must be set before a grid item is tapped, since
     * thirdOnclick below calls it directly.
     */
    secondCallBack secondcallback;
    boolean hidenthree=false;
    /**
     * Defaults to true; when false, child grids get the app_background color and ThirdlyAdapter
     * hides its icons.
     */
    boolean hidTreeTheameToThree=true;
    public void setHidTreeTheameToThree(boolean hidTreeTheameToThree) {
        this.hidTreeTheameToThree = hidTreeTheameToThree;
    }
    int themeDefaultImage = R.drawable.icon_empty;

    public int getThemeDefaultImage() {
        return themeDefaultImage;
    }

    public void setThemeDefaultImage(int themeDefaultImage) {
        this.themeDefaultImage = themeDefaultImage;
    }

    public void setHidenthree(boolean hidenthree) {
        this.hidenthree = hidenthree;
    }

    public SecondClassAdapter(Context context, List datas) {
        super(context, datas);
    }


    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        ViewHolder viewHodler = (ViewHolder) viewHolder;
        final List<SecCategoryBean.Data.Categorys> allDatas = getDatas();
        viewHodler.name.setText(allDatas.get(position).categoryName);
        // Switches the row to white text and gives both the header and the grid the lucency_bg
        // color.
        if(hidenthree){//分类三级展示
            viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHodler.ll_oclik.setBackgroundColor(mContext.getResources().getColor(R.color.lucency_bg));
            viewHodler.thrGv.setBackgroundColor(mContext.getResources().getColor(R.color.lucency_bg));
        }
        // A row with null children gets no grid, so a recycled view drops the last row's items.
        if (allDatas.get(position).children != null) {
            // A new child adapter is built on each bind, and its settings are copied before it is
            // attached, so a later setter call here affects only rows bound afterwards.
            ThirdlyAdapter adapter = new ThirdlyAdapter(mContext , allDatas.get(position).getChildren());
            // Registering this adapter as the callback lets thirdOnclick below forward each child
            // tap to secondcallback.
            adapter.setThirdcallback(this);
            adapter.setThemeDefaultImage(themeDefaultImage);
            adapter.setHidenthree(hidenthree);
            adapter.setHidTreeTheameToThree(hidTreeTheameToThree);
            if(!hidTreeTheameToThree){
                viewHodler.thrGv.setBackgroundResource(R.color.app_background);
            }
            // Three columns: seven children, for example, fill rows of 3, 3 and 1.
            viewHodler.thrGv.setLayoutManager( new GridLayoutManager(mContext,3));
            viewHodler.thrGv.setAdapter(adapter);
        } else {
            viewHodler.thrGv.setAdapter(null);
        }
    }

    @Override
    protected ViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder( LayoutInflater.from(mContext).inflate( R.layout.classesofocation_item_type_second, parent, false));
    }


    class ViewHolder extends BaseRecyclerViewHolder {
        private TextView name,showMore;
        private RecyclerView thrGv;
        View  ll_oclik;
        protected ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            thrGv = view.findViewById(R.id.thrGv);
            showMore=view.findViewById(R.id.show_more);
            ll_oclik=view.findViewById(R.id.ll_oclik);
        }
    }

    public interface secondCallBack {
        void thirdOnclick(String className, String classId);
    }

    public secondCallBack getSecondcallback() {
        return secondcallback;
    }

    public void setSecondcallback(secondCallBack secondcallback) {
        this.secondcallback = secondcallback;
    }

    @Override
    public void thirdOnclick(String className, String classId) {
        secondcallback.thirdOnclick(className, classId);
    }
}
