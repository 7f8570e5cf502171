/*
 * Pairs one date string with an income figure and a refund figure for the income and refund
 * statistics. Both floats start at 0 and the date starts as null until the setters run.
 */
package com.lb.shopguide.entity.local;

/**
 * 功能：收支统计数据bean
 */

public class InOutData {

    private float inData;//收入数据
    private float outData;//退款数据
    private String date;//日期

    public float getInData() {
        return inData;
    }

    public float getOutData() {
        return outData;
    }

    public void setInData(float inData) {
        this.inData = inData;
    }

    public void setOutData(float outData) {
        this.outData = outData;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
