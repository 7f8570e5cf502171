/*
 * Shipping details for one order: order number, receiver, address, real name, contact phone and
 * the list of GoodsInOrderBean lines in the order. The class is not Serializable, unlike most of
 * its sibling beans.
 */
package com.lb.shopguide.entity;

import com.lb.shopguide.entity.order.GoodsInOrderBean;

import java.util.List;

public class ShipInfo {
    private String orderNum;
    /**
     * receipter and trueName are independent strings; nothing here keeps them equal or chooses
     * which one to show.
     */
    private String receipter;
    private String address;
    private String trueName;
    /**
     * A phone number kept as text, so leading zeros and symbols survive.
     */
    private String connectTel;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it alter
     * this object.
     */
    private List<GoodsInOrderBean> orderDetailList;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConnectTel() {
        return connectTel;
    }

    public void setConnectTel(String connectTel) {
        this.connectTel = connectTel;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getReceipter() {
        return receipter;
    }

    public void setReceipter(String receipter) {
        this.receipter = receipter;
    }

    public List<GoodsInOrderBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<GoodsInOrderBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
