/*
 * Callbacks the presenter uses to hand back loaded products and to confirm a save.
 */
package com.garlavio.p2p.live.anchor.select;

import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;

public interface SelectProductView {
    void recommendProduct(RecommdProdutBean bean);
    void updateSuccess();
}
