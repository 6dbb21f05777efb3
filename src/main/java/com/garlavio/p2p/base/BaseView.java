package com.garlavio.p2p.base;

/**
 * What every screen offers its presenter.
 */
public interface BaseView {
    /**
     * Implementations here allow showLoading to be called twice, and hideLoading to be called
     * without a matching show.
     */
    void showLoading();

    void hideLoading();
}
