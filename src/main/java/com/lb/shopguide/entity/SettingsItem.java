/*
 * Settings list row whose view type is whatever setType stored; name and number are settable too.
 */
package com.lb.shopguide.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingsItem implements MultiItemEntity {

    private int type;
    private String itemName;
    private int itemNum;

    public void setType(int type) {
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    @Override
    public int getItemType() {
        // Returns 0 until setType is called.
        return type;
    }
}
