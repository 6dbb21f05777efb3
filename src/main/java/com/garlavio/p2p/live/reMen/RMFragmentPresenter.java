/*
 * Requests one page of the list for the given page number.
 */
package com.garlavio.p2p.live.reMen;

public interface RMFragmentPresenter {
    void getReMen(int pageNo);
}
