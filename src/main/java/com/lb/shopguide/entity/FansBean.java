/*
 * Read-only fan entry: picture link, nickname and a new flag.
 */
package com.lb.shopguide.entity;

public class FansBean {

    private String headPicUrl;
    private String nickName;
    private boolean isNew;

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isNew() {
        return isNew;
    }
}
