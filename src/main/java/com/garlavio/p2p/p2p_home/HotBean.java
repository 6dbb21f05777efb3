/*
 * Plain holder for a product name and URL, extending BaseRequestBean.
 */
package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.base.BaseRequestBean;

public class HotBean extends BaseRequestBean {
    public String productName;
    public String productUrl;
}
