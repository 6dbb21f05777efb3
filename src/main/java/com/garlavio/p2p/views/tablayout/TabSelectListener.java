package com.garlavio.p2p.views.tablayout;

/**
 * Told which tab the user picked.
 */
public interface TabSelectListener {
    /**
     * Called with the tapped tab's index, only when it differs from the current one.
     */
    void select(int position);
}
