package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An item of a list with several item types.
 */
public class MultiTypeBean implements MultiItemEntity {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
