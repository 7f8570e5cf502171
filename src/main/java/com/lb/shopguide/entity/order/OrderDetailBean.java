/*
 * Holds the full detail of one order: its money amounts, delivery and payment mode, status and
 * type, buyer, store and staff information, the line items and the time left to pay. Every member
 * is a plain getter or setter, so each value is stored exactly as received and nothing is computed
 * here. In particular, orderActualMoney is not derived from the product total, the discount and
 * the express fee.
 */
package com.lb.shopguide.entity.order;

import java.util.List;

/**
 * 功能：订单详情bean
 */

public class OrderDetailBean {

    private float expressFee;//配送费
    private int distributeMode;//配送方式
    private int payMode;//支付方式
    private float productDiscountMoney;//优惠金额
    private float productTotalMoney;//订单商品总金额
    private float orderActualMoney;//订单实付款

    /**
     * The accessors are isTourist() and setTourist(), following the boolean getter convention,
     * while the field itself keeps the "is" prefix.
     */
    private boolean isTourist;//是否是游客购买


    private String createTime;//创建时间
    private String orderNum;//订单编号
    /**
     * Received as a separate value rather than counted from orderDetailList, so the two can
     * disagree if only one of them is updated.
     */
    private int totalProductSum;//订单商品数量
    private String leaveMessage;//订单留言

    /**
     * Stored as a raw int with no constants or range check, like orderType, payMode and
     * distributeMode, so any int value is accepted.
     */
    private int orderStatus;//订单状态

    private String headPicUrl;//用户头像地址
    private String nickName;//用户昵称
    private String storeName;//门店名称
    private String staffName;//导购员姓名

    private int orderType;//订单类型

    private  String trueName;

    /**
     * Kept by reference as set. An unset list is null rather than empty, so code that iterates it
     * needs a null check.
     */
    private List<GoodsInOrderBean> orderDetailList;
    /**
     * Stored as a long exactly as received. Nothing in this bean counts it down, so the value
     * grows stale as time passes after it is set.
     */
    private long remainingPaymentTime;//剩余支付时间


    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getDistributeMode() {
        return distributeMode;
    }

    public void setDistributeMode(int distributeMode) {
        this.distributeMode = distributeMode;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public float getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(float expressFee) {
        this.expressFee = expressFee;
    }

    public int getTotalProductSum() {
        return totalProductSum;
    }

    public void setTotalProductSum(int totalProductSum) {
        this.totalProductSum = totalProductSum;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<GoodsInOrderBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<GoodsInOrderBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public float getOrderActualMoney() {
        return orderActualMoney;
    }

    public void setOrderActualMoney(float orderActualMoney) {
        this.orderActualMoney = orderActualMoney;
    }

    public float getProductTotalMoney() {
        return productTotalMoney;
    }

    public void setProductTotalMoney(float productTotalMoney) {
        this.productTotalMoney = productTotalMoney;
    }

    public float getProductDiscountMoney() {
        return productDiscountMoney;
    }

    public void setProductDiscountMoney(float productDiscountMoney) {
        this.productDiscountMoney = productDiscountMoney;
    }

    public long getRemainingPaymentTime() {
        return remainingPaymentTime;
    }

    public void setRemainingPaymentTime(long remainingPaymentTime) {
        this.remainingPaymentTime = remainingPaymentTime;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
