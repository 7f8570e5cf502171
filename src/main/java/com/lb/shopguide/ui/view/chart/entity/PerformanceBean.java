/*
 * Describes one chart in full: its title, its legend, lists of x and y axes, and the data series
 * to draw. The member, sale and staff beans embed it as their chart part. Setters store the given
 * lists by reference, so later changes the caller makes to those lists show through the getters.
 */
package com.lb.shopguide.ui.view.chart.entity;

import java.util.ArrayList;

public class PerformanceBean {

    private ChartTitleBean title;
    private ChartLegendBean legend;
    private ArrayList<XAxisBean> xAxis;
    private ArrayList<YAxisBean> yAxis;
    private ArrayList<SeriesBean> series;

    public ChartTitleBean getTitle() {
        return title;
    }

    public void setTitle(ChartTitleBean title) {
        this.title = title;
    }

    public ChartLegendBean getLegend() {
        return legend;
    }

    public void setLegend(ChartLegendBean legend) {
        this.legend = legend;
    }

    public ArrayList<XAxisBean> getxAxis() {
        return xAxis;
    }

    public void setxAxis(ArrayList<XAxisBean> xAxis) {
        this.xAxis = xAxis;
    }

    public ArrayList<YAxisBean> getyAxis() {
        return yAxis;
    }

    public void setyAxis(ArrayList<YAxisBean> yAxis) {
        this.yAxis = yAxis;
    }

    public ArrayList<SeriesBean> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<SeriesBean> series) {
        this.series = series;
    }
}
