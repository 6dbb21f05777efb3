package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.base.BaseRequestBean;

public class RankBean extends BaseRequestBean {
    public String productName;
    public String productUrl;
    public double productCost;
    public double productCostOld;
    public int rank;
}
