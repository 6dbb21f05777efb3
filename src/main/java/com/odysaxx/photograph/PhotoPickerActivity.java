package com.odysaxx.photograph;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 选择图片: the screen opens and shows its title.
 */
public class PhotoPickerActivity extends PlainActivity {
}
