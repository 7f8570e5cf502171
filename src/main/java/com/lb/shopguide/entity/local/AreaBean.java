/*
 * Tree node of named areas, where each node holds its own list of child nodes.
 */
package com.lb.shopguide.entity.local;

import java.util.ArrayList;

public class AreaBean {

    private String name;
    /**
     * Starts as an empty list, so a leaf returns an empty list rather than null unless setChild is
     * given null.
     */
    private ArrayList<AreaBean> child = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaBean> getChild() {
        return child;
    }

    public void setChild(ArrayList<AreaBean> child) {
        this.child = child;
    }
}
