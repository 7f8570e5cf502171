package com.lb.shopguide.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Read-only holder for an IM message text and its long time value, shown as list item type 1.
 */
public class BossImMessageBean implements MultiItemEntity {

    private String msgContent;
    private long time;

    public String getMsgContent() {
        return msgContent;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
