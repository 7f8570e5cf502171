/*
 * Carries one entry of a recommended goods list: code, name, main picture, description, price and
 * earning strings, a flash-sale flag with its status and begin and end stamps, and a total stock
 * count. It is a Serializable passive holder in which every field is a primitive or a String, each
 * with one unchecked getter and setter pair.
 */
package com.lb.shopguide.entity.recommend;

import java.io.Serializable;

/**
 * Description: 推荐商品列表信息
 */
public class RecommendGoodsBean implements Serializable {

    //商品编码
    private String productCode;
    //商品名称
    private String productName;
    //秒杀开始时间
    private long secBeginTimeStamp;
    //秒杀结束时间
    private long secEndTimeStamp;
    //商品主图片链接
    private String productPicUrl;
    //商品原价
    private String orgPrice;
    //商品特价
    private String salePrice;
    //胖员收益
    private String staffBen;
    //是否秒杀:true 是秒杀
    private boolean secSymbol;
    //秒杀状态
    private int secStatus;
    //商品描述
    private String productDesc;
    //商品总库存
    private long totalStoreSum;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getSecBeginTimeStamp() {
        return secBeginTimeStamp;
    }

    /**
     * Stored as raw long values that default to 0; the begin stamp is not checked to come before
     * the end stamp.
     */
    public void setSecBeginTimeStamp(long secBeginTimeStamp) {
        this.secBeginTimeStamp = secBeginTimeStamp;
    }

    public long getSecEndTimeStamp() {
        return secEndTimeStamp;
    }

    public void setSecEndTimeStamp(long secEndTimeStamp) {
        this.secEndTimeStamp = secEndTimeStamp;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    /**
     * Prices and earnings are text, so any arithmetic or formatting is left to the caller.
     */
    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getStaffBen() {
        return staffBen;
    }

    public void setStaffBen(String staffBen) {
        this.staffBen = staffBen;
    }

    public boolean isSecSymbol() {
        return secSymbol;
    }

    /**
     * Independent of secStatus and the timestamps; setting false does not clear them.
     */
    public void setSecSymbol(boolean secSymbol) {
        this.secSymbol = secSymbol;
    }

    public int getSecStatus() {
        return secStatus;
    }

    public void setSecStatus(int secStatus) {
        this.secStatus = secStatus;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * May be null; no trimming or length limit is applied.
     */
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public long getTotalStoreSum() {
        return totalStoreSum;
    }

    /**
     * Any long value, including a negative one, is stored unchanged.
     */
    public void setTotalStoreSum(long totalStoreSum) {
        this.totalStoreSum = totalStoreSum;
    }
}
