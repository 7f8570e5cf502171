/*
 * Carries one recommended message for the home-page list: its cover picture URL, creation time,
 * code, link and title, all held as plain strings with unchecked getters and setters. Implementing
 * MultiItemEntity lets a list of mixed item kinds pick a layout for each row.
 */
package com.lb.shopguide.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 功能：首页推荐数据bean
 */

public class HomeRecommendBean implements MultiItemEntity {

    private String msgCoverPicUrl;//消息封面图片路径
    private String createTime;//创建日期
    private String msgCode;//推荐消息编码
    private String msgLink;//消息跳转链接网址
    private String msgTitle;//标题

    public String getMsgCoverPicUrl() {
        return msgCoverPicUrl;
    }

    public void setMsgCoverPicUrl(String msgCoverPicUrl) {
        this.msgCoverPicUrl = msgCoverPicUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgLink() {
        return msgLink;
    }

    public void setMsgLink(String msgLink) {
        this.msgLink = msgLink;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    @Override
    public int getItemType() {
        return 33;
    }

}
