/*
 * Serializable URL and String mpId pair, with both public fields filled by the constructor.
 */
package com.garlavio.p2p.live.anchor.shopbean;

import java.io.Serializable;

public class SelectedProduct implements Serializable {

    public String url;
    public String mpId;

    public SelectedProduct(String url, String mpId) {
        this.url = url;
        this.mpId = mpId;
    }
}
