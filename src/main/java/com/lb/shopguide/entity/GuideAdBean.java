/*
 * Serializable bundle of loading-page data: three picture URLs, a jump mode with its URL and
 * related code and name, a page code, a password flag and store-opening figures. Every field is a
 * plain value behind a getter and setter, and the numeric codes are defined only by the field
 * comments.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class GuideAdBean implements Serializable {
    /**
     * Three fixed fields rather than a list; any of them may be null, and nothing here counts or
     * orders them.
     */
    private String loadingPicUrl1;
    private String loadingPicUrl2;
    private String loadingPicUrl3;
    /**
     * A bare int with no constants defined in this class; it reads 0 when unset.
     */
    private int jumpMode;
    private String jumpUrl;
    private String relCode;
    private String relName;
    private String pageSdCode;
    private boolean secSymbol;	//引导页未设置密码 为false
    /**
     * Kept separate from secStatus; nothing here relates the total to the status.
     */
    private int totalStoreSum;     //开店总量（已开店+未开店）
    /**
     * An unset bean reads 0, which lies outside the codes 1 to 4 listed here, so a switch on this
     * needs a default branch.
     */
    private int secStatus;      //1开店中 ，2开店成功，3开店失败（店铺被驳回），4异常(未查询到)

    public String getLoadingPicUrl1() {
        return loadingPicUrl1;
    }

    public void setLoadingPicUrl1(String loadingPicUrl1) {
        this.loadingPicUrl1 = loadingPicUrl1;
    }

    public String getLoadingPicUrl2() {
        return loadingPicUrl2;
    }

    public void setLoadingPicUrl2(String loadingPicUrl2) {
        this.loadingPicUrl2 = loadingPicUrl2;
    }

    public String getLoadingPicUrl3() {
        return loadingPicUrl3;
    }

    public void setLoadingPicUrl3(String loadingPicUrl3) {
        this.loadingPicUrl3 = loadingPicUrl3;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }

    public String getRelCode() {
        return relCode;
    }

    public void setRelCode(String relCode) {
        this.relCode = relCode;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPageSdCode() {
        return pageSdCode;
    }

    public void setPageSdCode(String pageSdCode) {
        this.pageSdCode = pageSdCode;
    }

    public boolean isSecSymbol() {
        return secSymbol;
    }

    public void setSecSymbol(boolean secSymbol) {
        this.secSymbol = secSymbol;
    }

    public int getSecStatus() {
        return secStatus;
    }

    public void setSecStatus(int secStatus) {
        this.secStatus = secStatus;
    }

    public int getTotalStoreSum() {
        return totalStoreSum;
    }

    public void setTotalStoreSum(int totalStoreSum) {
        this.totalStoreSum = totalStoreSum;
    }
}
