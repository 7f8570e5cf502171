/*
 * Order list item with number, integer type and status, staff and tourist flags, buyer nickname,
 * real name, avatar, creation time and its GoodsInOrderBean lines.
 */
package com.lb.shopguide.entity.order;

import java.util.List;

public class OrderListBean {

    private String orderNum;
    private int orderType;
    private int orderStatus;
    /**
     * The field names carry the 'is' prefix, so anything that maps fields by name sees
     * isStaffOrder and isTourist rather than staffOrder and tourist.
     */
    private boolean isStaffOrder;
    private boolean isTourist;
    private String nickName;
    private String trueName;
    private String headPicUrl;
    private String createTime;
    private List<GoodsInOrderBean> orderDetailList;

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isStaffOrder() {
        return isStaffOrder;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<GoodsInOrderBean> getOrderDetailList() {
        return orderDetailList;
    }
}
