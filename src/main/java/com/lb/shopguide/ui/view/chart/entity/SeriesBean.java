/*
 * One chart series as a list of points; getData returns the stored list itself.
 */
package com.lb.shopguide.ui.view.chart.entity;

import java.util.ArrayList;

public class SeriesBean {

    private ArrayList<SeriesDataBean> data;

    public ArrayList<SeriesDataBean> getData() {
        return data;
    }
}
