/*
 * Carries one shareable goods item: its identity, promo text, flash-sale flag, status and time
 * window, price strings, an earning string and a list of share picture links. It is a passive
 * holder: setters store values unchecked and getters return them as stored.
 */
package com.lb.shopguide.entity.recommend;

import java.util.List;

/**
 * Description: 胖员素材商品信息
 */
public class MaterialGoodsBean {

    //商品编码
    private String productCode;
    //商品名称
    private String productName;
    //商品文案
    private String matText;
    //是否秒杀
    private boolean secSymbol;
    //秒杀状态
    private int secStatus;
    //秒杀开始时间
    private long secBeginTimeStamp;
    //秒杀结束时间
    private long secEndTimeStamp;
    //商品原价
    private String orgPrice;
    //商品特价
    private String salePrice;
    //胖员收益
    private String staffBen;
    //商品分享图片链接
    private List<String> sharePicUrls;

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

    public String getMatText() {
        return matText;
    }

    public void setMatText(String matText) {
        this.matText = matText;
    }

    public boolean isSecSymbol() {
        return secSymbol;
    }

    /**
     * Stored independently of secStatus and the two timestamps; nothing in this class keeps them
     * consistent with each other.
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

    public long getSecBeginTimeStamp() {
        return secBeginTimeStamp;
    }

    /**
     * Raw long values that default to 0; the begin stamp is not checked against the end stamp.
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

    public String getOrgPrice() {
        return orgPrice;
    }

    /**
     * Prices are kept as text, so no parsing, rounding or currency formatting happens in this
     * class.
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

    /**
     * Returns the stored list reference itself, so edits made by the caller change this bean's
     * list; returns null if the list was never set.
     */
    public List<String> getSharePicUrls() {
        return sharePicUrls;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setSharePicUrls(List<String> sharePicUrls) {
        this.sharePicUrls = sharePicUrls;
    }
}
