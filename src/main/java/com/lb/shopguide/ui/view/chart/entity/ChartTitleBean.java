/*
 * Holds a chart title's subtext; nothing in this class assigns it.
 */
package com.lb.shopguide.ui.view.chart.entity;

public class ChartTitleBean {

    private String subtext;

    public String getSubtext() {
        return subtext;
    }
}
