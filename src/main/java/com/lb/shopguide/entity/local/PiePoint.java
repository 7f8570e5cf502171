/*
 * Immutable x/y coordinate pair, set once in the constructor and read through getters.
 */
package com.lb.shopguide.entity.local;

public class PiePoint {

    private float xAxis;
    private float yAxis;

    public PiePoint(float xAxis, float yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public float getxAxis() {
        return xAxis;
    }

    public float getyAxis() {
        return yAxis;
    }
}
