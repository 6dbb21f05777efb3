/*
 * Reply bean whose data is a plain list of strings.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class CaptionBean extends BaseRequestBean {
    public List<String> data;
}
