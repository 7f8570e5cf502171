package com.lb.shopguide.entity.market;

import java.util.List;

/**
 * Groups a list of TemplateBean entries under a type name and a title.
 */
public class TemplateTypeBean {

    private String typeName;
    private String typeTitle;
    /**
     * Has no default value, so it stays null unless filled.
     */
    private List<TemplateBean> templateList;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public List<TemplateBean> getTemplateList() {
        return templateList;
    }
}
