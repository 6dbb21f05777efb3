package com.garlavio.p2p.productdetail.productdetail.bean;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * A product's comments (named by ProductCommentView).
 */
public class ProductComment extends BaseRequestBean {
    public static class Data {
    }
}
