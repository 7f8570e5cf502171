/*
 * Compact order summary: number, integer status, buyer nickname and avatar, plus one product name
 * and quantity instead of a goods list.
 */
package com.lb.shopguide.entity.order;

public class OrderListRecBean {

    private String orderNum;
    private int orderStatus;
    private String nickName;
    private String headPicUrl;
    private String productName;
    /**
     * A single quantity, belonging to the one product named above.
     */
    private int productSum;

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductSum() {
        return productSum;
    }
}
