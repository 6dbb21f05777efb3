// Stand-in for BRVAH's multi-type item (com.chad.library.adapter.base.entity.MultiItemEntity):
// an item that carries the view type it is shown with.
package com.chad.library.adapter.base.entity;

/**
 * A class here with a setter; in BRVAH this is an interface.
 */
public class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
