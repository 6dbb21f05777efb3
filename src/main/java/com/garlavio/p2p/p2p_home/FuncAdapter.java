/*
 * Lists AdSource entries as icon-and-label cells from item_func, building directly on
 * RecyclerView.Adapter instead of the base adapter. It keeps the caller's list object itself, so
 * the caller changes that list and then notifies the adapter. A click reaches the optional
 * ItemClick only as a position, and the caller looks the entry up in its own list.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {
    private Context context;
    private List<FuncBean.Data.AdSource> funcList;
    /**
     * Public and also written by setItemClick; while it is null, clicks do nothing.
     */
    public ItemClick click;

    public FuncAdapter(List<FuncBean.Data.AdSource> funcList, Context context) {
        this.funcList = funcList;
        this.context = context;
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FuncViewHolder holder = new FuncViewHolder(LayoutInflater.from(context).inflate(R.layout.item_func, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, final int position) {
        holder.tv_func_content.setText(funcList.get(position).name);
        // totalFlag chooses a bundled drawable over the remote image. Both branches set the image,
        // so a recycled cell never keeps the picture of the entry it showed before.
        if(funcList.get(position).totalFlag){//显示分类
            holder.iv_func.setImageResource(R.drawable.icon_class);
        }else{//显示资源图片
            GlideUtil.display(context,funcList.get(position).imageUrl).into(holder.iv_func);
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null; an empty list simply shows no
        // cells.
        return funcList.size();
    }


    class FuncViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_func;
        public TextView tv_func_content;
        public LinearLayout ll_item;

        public FuncViewHolder(View view) {
            super(view);
            iv_func = view.findViewById(R.id.iv_func);
            tv_func_content = view.findViewById(R.id.tv_func_content);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }

    public interface ItemClick {
        void click(int position);
    }

    public void setItemClick(ItemClick click) {
        this.click = click;
    }

}
