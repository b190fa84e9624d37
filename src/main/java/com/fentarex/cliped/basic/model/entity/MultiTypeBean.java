package com.fentarex.cliped.basic.model.entity;

/**
 * An item of a list with several item types.
 */
public class MultiTypeBean {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
