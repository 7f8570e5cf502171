/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lb.shopguide.ui.view.chart.entity;

public class ChartLegendBean {

}
