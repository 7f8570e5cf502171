/*
 * Read-only extra details attached to a BossMessageBean; every field is a String, including ids
 * and codes, and nothing in the class assigns them, so an empty instance returns null from each
 * getter.
 */
package com.lb.shopguide.entity;

public class MsgAttachedContent {

    private String msgId;
    private String applyCode;
    private String storeCode;
    private String storeName;
    private String storeTitle;
    private String templateCode;
    private String templateName;
    private String templateDesc;
    private String templatePicUrl;
    private String tipTitle;
    private String tipDesc;

    public String getMsgId() {
        return msgId;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    public String getTemplatePicUrl() {
        return templatePicUrl;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public String getTipDesc() {
        return tipDesc;
    }
}
