package com.garlavio.p2p.productdetail.productdetail.frangment.productappraise;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.productdetail.productdetail.bean.ProductComment;

/**
 * Shows loaded product comments, or an error state when loading fails.
 */
public interface ProductCommentView extends BaseView {


    void setCommentDate(ProductComment.Data data);
    void loadingError();
}
