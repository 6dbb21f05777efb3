/*
 * Declares no methods, and SweepResultActivity's initPresenter is empty as well.
 */
package com.garlavio.p2p.p2p_home.qrcode;

public interface SweepPresenter {

}
