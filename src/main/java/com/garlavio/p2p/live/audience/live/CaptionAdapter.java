/*
 * Shows a live room's chat as a list of rich-text captions. Text messages from the Hyphenate chat
 * SDK become CaptionAdapterBean rows holding a sender and a body, and enterRoom adds a welcome
 * row. onBindViewHolder turns each row into HTML for Html.fromHtml, with SelfTitleTagHandler
 * handling the selftitle tag around names. setDatas replaces all rows and redraws everything,
 * while addItem and enterRoom append at the end and notify only the new positions.
 */
package com.garlavio.p2p.live.audience.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.reMen.ReMenBean;
import com.garlavio.p2p.live.utils.SelfTitleTagHandler;
import com.garlavio.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CaptionAdapter extends RecyclerView.Adapter<CaptionAdapter.ViewHolder> {
    /**
     * Rows in display order; every source appends at the end, so positions follow arrival order.
     */
    private List<CaptionAdapterBean> mNewData = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;
    private ReMenBean.reMenData reMenData;

    public CaptionAdapter (Context context){
        this.context =context;
    }

    /**
     * Non-text messages are skipped, so the list can end up shorter than data.
     */
    public void setDatas(List<EMMessage> data) {
        mNewData.clear();
        messageToBean(data);
        notifyDataSetChanged();
    }

    public void addItem(List<EMMessage> messages) {
        // Only text messages become rows, so the inserted count is taken from the size change. For
        // example, 5 rows plus 3 messages of which 2 are text gives notifyItemRangeInserted(5, 2);
        // with no text messages the count is 0.
        int start = mNewData.size();
        messageToBean(messages);
        notifyItemRangeInserted(start, mNewData.size() - start);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_fans_caption, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String html = "";
        // For a named row, the name is escaped so any markup in it shows as text, then wrapped in
        // selftitle followed by " : ", and the body is appended as HTML. An empty name, as set by
        // enterRoom, renders the body alone.
        if (!StringUtils.isEmpty(mNewData.get(position).userName)) {
            html = "<body><selftitle>" + TextUtils.htmlEncode(mNewData.get(position).userName) + " : " + "</selftitle>" + mNewData.get(position).txt + "</body>";
        } else {
            html = "<body>"+mNewData.get(position).txt+"</body>";
        }
        Html.ImageGetter imgGetter=new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable d=null;
                try {
                    int id=Integer.parseInt(source);
                    // The room's messages carry only the hot icon; no other resource is drawn.
                    if (id != R.drawable.live_hot) {
                        return null;
                    }
                    d=context.getResources().getDrawable(id);
                } catch (NumberFormatException e) {
                    return null;
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                if (d == null) {
                    return null;
                }
                // Bounds at intrinsic size are needed because a drawable with empty bounds draws
                // nothing inside the text.
                d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());//这里设置图片的大小
                return d;
            }
        };
        // Messages come from other members: links in them are dropped, only names stay clickable.
        SpannableString text = new SpannableString(Html.fromHtml(html,imgGetter, new SelfTitleTagHandler(context)));
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            text.removeSpan(link);
        }
        holder.tv_caption.setText(text);

        // LinkMovementMethod is what passes taps to the clickable spans left in the text; without
        // it they would not react.
        holder.tv_caption.setClickable(true);
        holder.tv_caption.setMovementMethod(LinkMovementMethod.getInstance());
        // The item layout must give tv_caption a background, otherwise getBackground returns null
        // here.
        holder.tv_caption.getBackground().setAlpha(100);//0~255透明度值
    }

    @Override
    public int getItemCount() {
        return mNewData == null ? 0 : mNewData.size();
    }

    /**
     * No bounds check is made: position must lie between 0 and getItemCount() - 1.
     */
    public CaptionAdapterBean getItem(int position) {
        return mNewData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_caption;
        private LinearLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_caption = itemView.findViewById(R.id.tv_caption);
            ll_root = itemView.findViewById(R.id.ll_root);
        }
    }

    public void enterRoom(String userName){
        CaptionAdapterBean bean = new CaptionAdapterBean();
        bean.userName ="";
        // The joiner's name is escaped and wrapped in selftitle between the welcome and come_live
        // strings, both in white. The empty userName sends this row to the no-name branch of
        // onBindViewHolder.
        bean.txt = "<font color= #ffffff>"+ context.getString(R.string.welcome) +"</font>"+ "<selftitle>"+TextUtils.htmlEncode(userName)+"</selftitle>" + "<font color= #ffffff>"+ context.getString(R.string.come_live)   +"</font>";
        mNewData.add(mNewData.size(), bean);
        notifyItemInserted(mNewData.size() - 1);
    }

    /**
     * Keeps only TXT messages, reading the body text and sender id of each, and appends them in
     * the given order; other types add nothing.
     */
    private void messageToBean(List<EMMessage> messages) {
        for (int i = 0 , n = messages.size(); i< n; i++) {
            if (messages.get(i).getType() == EMMessage.Type.TXT) {
                String txt = ((EMTextMessageBody) messages.get(i).getBody()).getMessage();
                String from = messages.get(i).getFrom();
                CaptionAdapterBean bean = new CaptionAdapterBean();
                bean.userName = from;
                bean.txt = txt;
                mNewData.add(mNewData.size(), bean);
            }
        }
    }

}
