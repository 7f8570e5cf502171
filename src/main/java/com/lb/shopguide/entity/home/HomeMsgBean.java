/*
 * Home message row with sender account, name, last text, long time and count, always list type 1.
 */
package com.lb.shopguide.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeMsgBean implements MultiItemEntity {

    private String account;
    private String name;
    private String message;
    private long time;
    private int count;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        // Fixed at 1, so every home message row uses the same layout.
        return 1;
    }
}
