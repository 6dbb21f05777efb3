/*
 * Builds the sheet from share_sheet and sends every tap to one handler. The handler closes the
 * sheet and then, if a sharback is set, passes the 1-based index of the tapped view in TARGETS.
 */
package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garlavio.p2p.live.R;

/**
 * The share sheet: a tap on a target closes it and hands the target to the sharback:
 * 1 WeChat Moments, 2 WeChat, 3 QQ, 4 QZone, 5 Weibo.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The order is the contract: the view at index i is reported as target i + 1.
     */
    private static final int[] TARGETS = {R.id.tv_share_moments, R.id.tv_share_wechat, R.id.tv_share_qq,
            R.id.tv_share_qzone, R.id.tv_share_weibo};
    private sharback back;

    public SharePopupWindow(Context context) {
        // The last argument makes the window focusable, so it takes touch and key input while it
        // is shown.
        super(LayoutInflater.from(context).inflate(R.layout.share_sheet, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set together with setOutsideTouchable, so a touch outside the sheet
        // closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        for (int id : TARGETS) {
            getContentView().findViewById(id).setOnClickListener(this);
        }
        // Cancel uses the same handler but matches no TARGETS entry, so a tap on it only closes
        // the sheet.
        getContentView().findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    public void setSharback(sharback back) {
        this.back = back;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet on every tap, even when no sharback is set.
        dismiss();
        for (int i = 0; i < TARGETS.length; i++) {
            if (v.getId() == TARGETS[i] && back != null) {
                // Example: tv_share_qq sits at index 2, so a tap on it passes 3.
                back.selectShareTarget(i + 1);
            }
        }
    }

    public interface sharback {
        void selectShareTarget(int target);
    }
}
