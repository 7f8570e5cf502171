/*
 * Month label paired with its list of balance entries.
 */
package com.lb.shopguide.entity;

import java.util.ArrayList;
import java.util.List;

public class GuideMonthlyBalance {

    private String month;
    /**
     * Starts as an empty list, and getList returns that same list, so callers adding to it change
     * this object.
     */
    private List<GuideBalanceBean> list = new ArrayList<>();

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<GuideBalanceBean> getList() {
        return list;
    }
}
