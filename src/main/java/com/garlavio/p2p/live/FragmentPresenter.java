/*
 * Declares getReMen, the one request this presenter exposes.
 */
package com.garlavio.p2p.live;

public interface FragmentPresenter {

    void getReMen();
}
