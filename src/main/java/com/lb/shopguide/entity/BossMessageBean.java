package com.lb.shopguide.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Read-only holder for one message row, with a nested MsgAttachedContent for extra details; unset
 * Strings read as null and the type code as 0.
 */
public class BossMessageBean implements MultiItemEntity {

    private int msgItemTypeCode;
    private String appMsgCode;
    private String msgTitle;
    private String msgContent;
    private String msgIconUrl;
    private String msgLinkUrl;
    private String createTime;
    private MsgAttachedContent msgAttachedContent;

    public int getMsgItemTypeCode() {
        return msgItemTypeCode;
    }

    public String getAppMsgCode() {
        return appMsgCode;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgIconUrl() {
        return msgIconUrl;
    }

    public String getMsgLinkUrl() {
        return msgLinkUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MsgAttachedContent getMsgAttachedContent() {
        return msgAttachedContent;
    }

    @Override
    public int getItemType() {
        // The list view type is the msgItemTypeCode value stored in the data, so a multi-type
        // adapter picks the layout from each record rather than from this class.
        return msgItemTypeCode;
    }
}
