/*
 * Read-only record pairing a store (code, name, logo URL) with a template (code, name,
 * description, picture URL), plus a tip title, tip description and creation time.
 */
package com.lb.shopguide.entity.market;

public class ActivityAdviceBean {

    /**
     * There are no setters, so every field can only be filled by writing the fields directly, for
     * example through reflection.
     */
    private String storeCode;
    private String storeName;
    private String storeLogoUrl;
    private String templateCode;
    private String templateName;
    private String templateDesc;
    private String templatePicUrl;
    private String tipTitle;
    private String tipDesc;
    private String createTime;

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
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

    public String getCreateTime() {
        return createTime;
    }
}
