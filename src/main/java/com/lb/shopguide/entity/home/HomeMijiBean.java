/*
 * Carries one home-page list item made of esoTitle, a creation time, a cover picture URL,
 * tutorName and esoCode, with unchecked getters and setters. It implements the adapter library's
 * MultiItemEntity so that a list holding several item kinds can choose a layout for each item.
 */
package com.lb.shopguide.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 功能：首页秘籍数据bean
 */

public class HomeMijiBean implements MultiItemEntity{

    private String esoTitle;
    private String createTime;
    private String esoCoverPicUrl;
    private String tutorName;
    private String esoCode;

    public String getEsoTitle() {
        return esoTitle;
    }

    public void setEsoTitle(String esoTitle) {
        this.esoTitle = esoTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEsoCoverPicUrl() {
        return esoCoverPicUrl;
    }

    public void setEsoCoverPicUrl(String esoCoverPicUrl) {
        this.esoCoverPicUrl = esoCoverPicUrl;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getEsoCode() {
        return esoCode;
    }

    public void setEsoCode(String esoCode) {
        this.esoCode = esoCode;
    }

    @Override
    public int getItemType() {
        return 132;
    }
}
