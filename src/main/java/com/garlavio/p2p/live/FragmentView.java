/*
 * Two overloads let a presenter hand its view either a ReMenBean.reMenData or a list of
 * NewReMenBean.Data.
 */
package com.garlavio.p2p.live;

import com.garlavio.p2p.live.reMen.NewReMenBean;
import com.garlavio.p2p.live.reMen.ReMenBean;

import java.util.List;

public interface FragmentView {
    void setReMenData(ReMenBean.reMenData data);
    void setReMenData(List<NewReMenBean.Data> data);

}
