/*
 * Binds each followed-user or fan row: head picture, nickname, fan count, and a follow button
 * styled by the row's isFollow flag. Taps on the button report the row position through the
 * AnchorAttentio callback that the owning screen sets. That callback decides what a follow tap
 * does.
 */
package com.garlavio.p2p.live.Concernedpeople;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.List;

public class AnchorAttentionAdapter extends RecyclerView.Adapter {

    /**
     * Rows being shown; the activity reads this to keep earlier pages when a new adapter replaces
     * this one.
     */
    List<followlist.Data.ListObj> list;
     Context mcontext;

    /**
     * Until this is set, follow taps are ignored.
     */
    public void setAnchorAttentio(AnchorAttentionAdapter.AnchorAttentio anchorAttentio) {
        this.anchorAttentio = anchorAttentio;
    }

    private AnchorAttentionAdapter.AnchorAttentio anchorAttentio;
    /**
     * Receives the adapter position of the row whose follow button was tapped.
     */
    public interface AnchorAttentio{
        public void isfollow(int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_usertite;
        TextView txt_username;
        TextView txt_userfans;
        LinearLayout rl_follow;
        TextView txt_isfollow;
        ImageView iv_follow_icon;


        public ViewHolder(View itemView) {
            super(itemView);
            img_usertite=itemView.findViewById(R.id.img_usertite);
            txt_username=itemView.findViewById(R.id.txt_username);
            txt_userfans=itemView.findViewById(R.id.txt_userfans);
            rl_follow=itemView.findViewById(R.id.rl_follow);
            txt_isfollow=itemView.findViewById(R.id.txt_isfollow);
            iv_follow_icon=itemView.findViewById(R.id.iv_follow_icon);
        }
    }

    public AnchorAttentionAdapter( Context mcontext,List<followlist.Data.ListObj> list) {
        this.list=list;
         this.mcontext=mcontext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建View
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_anchor_attention,parent,false));
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holders= (ViewHolder) holder;

        // A row without a head picture URL shows the default picture, not the recycled holder's.
        if (!TextUtils.isEmpty(list.get(position).getHeadPicUrl())){
            GlideUtil.display(mcontext,list.get(position).getHeadPicUrl()).into(holders.img_usertite);
        }else{
            // Clearing cancels any load still pending for this recycled view, so it can't
            // overwrite the default picture set next.
            Glide.clear(holders.img_usertite);
            holders.img_usertite.setImageResource(R.drawable.default_user);
        }

        // Concatenating with the empty string shows a null nickname as the text "null" rather than
        // throwing.
        holders.txt_username.setText(""+list.get(position).getNickname());
        holders.txt_userfans.setText("粉丝："+list.get(position).getCount());
        // isFollow 1 draws the followed style: live_shape_follow2 background, textColor9 text,
        // icon hidden, compound drawables cleared. Any other value draws the follow style with the
        // icon and white text.
        if (list.get(position).getIsFollow()==1){
            holders.rl_follow.setBackground(mcontext.getResources().getDrawable(R.drawable.live_shape_follow2));
            holders.txt_isfollow.setText("已关注");
            holders.txt_isfollow.setTextColor(mcontext.getResources().getColor(R.color.textColor9));
            holders.iv_follow_icon.setVisibility(View.GONE);
            holders.txt_isfollow.setCompoundDrawables(null,null,null,null);
        }else{
            holders.rl_follow.setBackground(mcontext.getResources().getDrawable(R.drawable.live_shape_follow));
            holders.txt_isfollow.setText("关注");
            holders.iv_follow_icon.setVisibility(View.VISIBLE);
            holders.txt_isfollow.setTextColor(mcontext.getResources().getColor(R.color.white));
        }

        // A new listener is made on each bind and captures that bind's position, which is the
        // value the callback receives.
        holders.rl_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anchorAttentio!=null){
                    anchorAttentio.isfollow(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, which includes rows merged in from earlier pages.
        return list.size();
    }
}
