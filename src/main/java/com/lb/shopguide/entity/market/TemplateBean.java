/*
 * Read-only template description of code, name, description text and picture URL; it is also the
 * element type of TemplateTypeBean's list.
 */
package com.lb.shopguide.entity.market;

public class TemplateBean {

    private String templateCode;
    private String templateName;
    private String templateDesc;
    private String templatePicUrl;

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
}
