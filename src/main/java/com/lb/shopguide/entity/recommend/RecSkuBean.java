/*
 * Holds one SKU variant of a product: its code, up to two spec attribute strings, a picture link,
 * price strings, a stock count, a sort number, an earning string and a default flag. It implements
 * Serializable, and every field is a primitive or a String, so the whole object can go through
 * Java serialization.
 */
package com.lb.shopguide.entity.recommend;

import java.io.Serializable;

/**
 * Description: 商品不同sku信息
 */
public class RecSkuBean implements Serializable {

    /** 是否默认 */
    private boolean isDefault;
    //Sku编码
    private String skuCode;
    //规格属性1
    private String specAttr1;
    //规格属性2
    private String specAttr2;
    //Sku图片链接
    private String skuPicUrl;
    //原价
    private String orgPrice;
    //特价
    private String salePrice;
    //库存
    private int storeSum;
    //sku排序编号
    private int sortNum;
    //胖员收益
    private String staffBen;

    /**
     * The accessors for the isDefault field are named isDefault() and setDefault(), so JavaBeans
     * introspection sees a property called default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSpecAttr1() {
        return specAttr1;
    }

    public void setSpecAttr1(String specAttr1) {
        this.specAttr1 = specAttr1;
    }

    public String getSpecAttr2() {
        return specAttr2;
    }

    public void setSpecAttr2(String specAttr2) {
        this.specAttr2 = specAttr2;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getStoreSum() {
        return storeSum;
    }

    /**
     * A plain int with no lower bound; the default is 0, and negative values are stored as given.
     */
    public void setStoreSum(int storeSum) {
        this.storeSum = storeSum;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * The value is only stored here; nothing in this class sorts by it.
     */
    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getStaffBen() {
        return staffBen;
    }

    public void setStaffBen(String staffBen) {
        this.staffBen = staffBen;
    }
}
