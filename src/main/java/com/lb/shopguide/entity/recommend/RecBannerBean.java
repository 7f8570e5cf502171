/*
 * Describes one recommendation banner: a picture link, a related code and name, a target URL, a
 * page code and a jump mode chosen from the four constants 1 to 4. All fields are set and read
 * through plain accessors with no validation.
 */
package com.lb.shopguide.entity.recommend;

public class RecBannerBean {

    /** 跳转方式:全局跳转 */
    public static final int JUMP_ALL_PAGE = 1;
    /** 跳转方式:跳转到绑定的活动 */
    public static final int JUMP_ACTIVITY = 2;
    /** 跳转方式:跳转到绑定的商品 */
    public static final int JUMP_PRODUCT = 3;
    /** 跳转方式:跳转到自定义url */
    public static final int JUMP_URL = 4;

    //banner图片链接
    private String bannerPicUrl;
    //关联id
    private String relCode;
    //关联name
    private String relName;
    //跳转url
    private String jumpUrl;
    //跳转方式,1:全局跳转
    private int jumpMode;
    //页面code
    private String pageSdCode;

    public String getBannerPicUrl() {
        return bannerPicUrl;
    }

    public void setBannerPicUrl(String bannerPicUrl) {
        this.bannerPicUrl = bannerPicUrl;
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

    public int getJumpMode() {
        return jumpMode;
    }

    /**
     * Any int is accepted; the default 0 matches none of the JUMP_ constants, and jumpMode is not
     * checked against whether relCode or jumpUrl is filled.
     */
    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }

    public String getPageSdCode() {
        return pageSdCode;
    }

    public void setPageSdCode(String pageSdCode) {
        this.pageSdCode = pageSdCode;
    }
}
