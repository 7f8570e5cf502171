/*
 * Read-only step record; Serializable so it can be put into an Intent or Bundle extra.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class GuideStepBean implements Serializable {

    private int id;
    private String stepName;
    private String stepTitle;
    private String stepDesc;

    public int getId() {
        return id;
    }

    public String getStepName() {
        return stepName;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public String getStepDesc() {
        return stepDesc;
    }
}
