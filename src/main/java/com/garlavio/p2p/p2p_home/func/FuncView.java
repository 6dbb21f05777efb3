/*
 * Callback through which FuncActivity receives the function page data to fill its grid.
 */
package com.garlavio.p2p.p2p_home.func;

import com.garlavio.p2p.base.FuncBean;

public interface FuncView {
    void initFunc(FuncBean bean);//返回页面数据
}
