package com.garlavio.p2p.addressmanage.editaddress;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 编辑地址: the screen opens and shows its title.
 */
public class EditAddressActivity extends PlainActivity {
}
