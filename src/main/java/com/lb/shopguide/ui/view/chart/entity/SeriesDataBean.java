/*
 * One point of a series: name, value and scale value, all kept as strings; this class does no
 * parsing.
 */
package com.lb.shopguide.ui.view.chart.entity;

public class SeriesDataBean {

    private String name;
    private String value;
    private String scaleValue;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getScaleValue() {
        return scaleValue;
    }
}
