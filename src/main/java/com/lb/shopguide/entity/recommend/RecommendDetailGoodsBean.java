/*
 * Serializable product detail: code, name, description, picture URLs and services, three price
 * strings, a stock total, an on/off flag, a sec flag with status and begin/end time stamps, two
 * spec names and a list of RecSkuBean.
 */
package com.lb.shopguide.entity.recommend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendDetailGoodsBean implements Serializable {

    private String productCode;
    private String productName;
    private String productDesc;
    private List<String> productPicUrls;
    private List<String> productServices;
    /**
     * Prices and staffBen are strings, so no arithmetic happens in this class.
     */
    private String orgPrice;
    private String salePrice;
    private String staffBen;
    private int totalStoreSum;
    private boolean onOffSymbol;
    private boolean secSymbol;
    private int secStatus;
    /**
     * Time stamps are raw longs; this class does not fix their unit.
     */
    private long secBeginTimeStamp;
    private long secEndTimeStamp;
    private String specName1;
    private String specName2;
    /**
     * Serializing this bean with elements in the list requires RecSkuBean to be Serializable as
     * well, or NotSerializableException is thrown.
     */
    private ArrayList<RecSkuBean> skuList;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public List<String> getProductPicUrls() {
        return productPicUrls;
    }

    public List<String> getProductServices() {
        return productServices;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getStaffBen() {
        return staffBen;
    }

    public int getTotalStoreSum() {
        return totalStoreSum;
    }

    /**
     * This boolean getter uses the get prefix rather than is, unlike isSecSymbol.
     */
    public boolean getOnOffSymbol() {
        return onOffSymbol;
    }

    public boolean isSecSymbol() {
        return secSymbol;
    }

    public int getSecStatus() {
        return secStatus;
    }

    public long getSecBeginTimeStamp() {
        return secBeginTimeStamp;
    }

    public long getSecEndTimeStamp() {
        return secEndTimeStamp;
    }

    public String getSpecName1() {
        return specName1;
    }

    public String getSpecName2() {
        return specName2;
    }

    public ArrayList<RecSkuBean> getSkuList() {
        return skuList;
    }
}
