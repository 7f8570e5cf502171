/*
 * One point of a line series, pairing a date label with a float value.
 */
package com.lb.shopguide.entity.local;

public class LineBean {

    /**
     * Kept as a plain string label; no date parsing happens here.
     */
    private String date;
    private float value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
