package com.garlavio.p2p.addressmanage.receiver;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 收货地址: the screen opens and shows its title.
 */
public class ReceiveAddressActivity extends PlainActivity {
}
