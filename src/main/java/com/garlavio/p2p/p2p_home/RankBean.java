package com.garlavio.p2p.p2p_home;

/**
 * A ranked product: a product of the rank list with its own rank, as MyRankAdapter binds it.
 */
public class RankBean extends ResultBean.ProductBean {
    public String productName;
    public String productUrl;
    public double productCost;
    public double productCostOld;
    public int rank;
}
