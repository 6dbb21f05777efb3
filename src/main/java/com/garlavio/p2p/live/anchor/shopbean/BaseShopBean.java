/*
 * Groups a merchantId, two price doubles, an int flag and a list of ShopCartNewBean cart lines
 * behind plain accessors. The fields are package-private, so same-package code can read and write
 * them directly without the accessors.
 */
package com.garlavio.p2p.live.anchor.shopbean;

import java.util.List;

public class BaseShopBean {
    int merchantId;

    double promtionPrice;

    double amountPrice;

    /**
     * The accessors for this field are named getFfectivity and setFfectivity, without the is
     * prefix.
     */
    int isFfectivity;

    /**
     * Elements are inner ShopCartNewBean.ProductList instances, which need an enclosing
     * ShopCartNewBean to be created with new.
     */
    List<ShopCartNewBean.ProductList> productList;

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public double getPromtionPrice() {
        return promtionPrice;
    }

    public void setPromtionPrice(double promtionPrice) {
        this.promtionPrice = promtionPrice;
    }

    public double getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(double amountPrice) {
        this.amountPrice = amountPrice;
    }

    public int getFfectivity() {
        return isFfectivity;
    }

    public void setFfectivity(int ffectivity) {
        isFfectivity = ffectivity;
    }

    public List<ShopCartNewBean.ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ShopCartNewBean.ProductList> productList) {
        this.productList = productList;
    }
}
