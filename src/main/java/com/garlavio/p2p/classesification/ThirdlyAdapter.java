/*
 * Binds third-level child categories as grid cells that show a picture and a name, and reports a
 * tapped cell's name and id through thirdcallback. The parent adapter copies its flags and
 * placeholder image in through the setters before attaching this adapter. Each bind then reads
 * them to choose icon visibility, text color, gravity and padding. For the icon, hidenthree wins
 * over hidTreeTheameToThree because it is applied second.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.PxUtils;

import java.util.List;

public class ThirdlyAdapter extends BaseRecyclerViewAdapter {

    thirdCallBack thirdcallback;
    boolean hidenthree=false;
    /**
     * Placeholder image resource; it defaults to the application-wide
     * OdyApplication.resPlaceHolder until a parent sets a theme image.
     */
    int themeDefaultImage = OdyApplication.resPlaceHolder;
    boolean hidTreeTheameToThree=true;

    public void setHidTreeTheameToThree(boolean hidTreeTheameToThree) {
        this.hidTreeTheameToThree = hidTreeTheameToThree;
    }

    public int getThemeDefaultImage() {
        return themeDefaultImage;
    }

    public void setThemeDefaultImage(int themeDefaultImage) {
        this.themeDefaultImage = themeDefaultImage;
    }

    public void setHidenthree(boolean hidenthree) {
        this.hidenthree = hidenthree;
    }

    public ThirdlyAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, final int position) {
         ViewHolder viewHodler = (ViewHolder) viewHolder;
        final List<SecCategoryBean.Data.Categorys.Children> allDatas = getDatas();
        // The concatenation yields a String even when getPictureUrl returns null, because Java
        // renders a null reference as the text null.
        String url = allDatas.get(position).getPictureUrl() + "";
        // The picture is requested on every bind, even when the icon is hidden below, with
        // themeDefaultImage as its placeholder.
        GlideUtil.display(mContext, url)
                .placeholder(themeDefaultImage)
                .override(200, 200)
                .into(viewHodler.icon);
        viewHodler.name.setText(allDatas.get(position).categoryName);
        // Visibility is set both ways because cells are reused; with both flags true, the icon is
        // made visible here and then hidden again by the hidenthree branch.
        if(!hidTreeTheameToThree){
            viewHodler.icon.setVisibility(View.GONE);
        }else{
            viewHodler.icon.setVisibility(View.VISIBLE);
        }
        // The other branch resets gravity to center and padding to zero, so a reused cell does not
        // keep the left-aligned layout.
        if(hidenthree){//分类三级展示
            viewHodler.icon.setVisibility(View.GONE);
            viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHodler.name.setGravity(Gravity.LEFT);
            viewHodler.name.setPadding(PxUtils.dipTopx(0),0,0,0);
        }else{
            // Only the cell whose position equals mItemChecked gets system_color; all others are
            // gray.
            if (mItemChecked == position) {
                viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.system_color));
            } else {
                viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            viewHodler.name.setGravity(Gravity.CENTER);
            viewHodler.name.setPadding(0,0,0,0);
        }
        // At tap time the listener looks up allDatas with the position captured at bind and calls
        // thirdcallback, which must be set by then.
        viewHodler.three_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdlyAdapter.this.thirdcallback.thirdOnclick(allDatas.get(position).categoryName, allDatas.get(position).categoryId);
            }
        });
    }


    /**
     * Holds the picture, the name and the clickable container of one cell, looked up once when the
     * cell is created.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        RatioImageView icon;
        TextView name;
        View  three_type;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            three_type = itemView.findViewById(R.id.three_type);

        }
    }

    /**
     * Carries the tapped child's category name and id; SecondClassAdapter implements it to pass
     * taps outward.
     */
    public interface thirdCallBack{
        void thirdOnclick(String className,String classID);
    }

    public thirdCallBack getThirdcallback() {
        return thirdcallback;
    }

    public void setThirdcallback(thirdCallBack thirdcallback) {
        this.thirdcallback = thirdcallback;
    }

    @Override
    protected ViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder( LayoutInflater.from(mContext).inflate(R.layout.classesofocation_item_type_three, parent, false));
    }

    private int mItemChecked = -1;
}
