/*
 * One pie-chart slice holding its value, a color and two text labels, all mutable through setters.
 */
package com.lb.shopguide.entity.local;

public class PieBean {

    /**
     * No range check is made, so any float is accepted.
     */
    private float value;
    /**
     * Color kept as a plain int; this class does no validation or conversion on it.
     */
    private int color;
    private String topText;
    private String bottomText;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }
}
