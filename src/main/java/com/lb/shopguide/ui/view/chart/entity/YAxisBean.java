/*
 * Y-axis labels as strings; getData returns the stored list itself.
 */
package com.lb.shopguide.ui.view.chart.entity;

import java.util.ArrayList;

public class YAxisBean {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
