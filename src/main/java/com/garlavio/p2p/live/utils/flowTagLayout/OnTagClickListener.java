/*
 * Callback receiving the FlowTagLayout, the tapped child view and its position.
 */
package com.garlavio.p2p.live.utils.flowTagLayout;

import android.view.View;

public interface OnTagClickListener
{
    void onItemClick(FlowTagLayout parent, View view, int position);
}
