package com.garlavio.p2p.addressmanage.selectaddressactivity;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 选择地址: the screen opens and shows its title.
 */
public class SelectAddressAct extends PlainActivity {
}
