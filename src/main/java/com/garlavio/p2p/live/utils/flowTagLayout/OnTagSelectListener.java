/*
 * Callback receiving the FlowTagLayout and the list of selected positions.
 */
package com.garlavio.p2p.live.utils.flowTagLayout;

import java.util.List;

public interface OnTagSelectListener
{
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
