/*
 * Holds a single int type value, read-only; unset it reads as 0.
 */
package com.lb.shopguide.entity;

public class DeliveryShowBean {

    private int type;

    public int getType() {
        return type;
    }
}
