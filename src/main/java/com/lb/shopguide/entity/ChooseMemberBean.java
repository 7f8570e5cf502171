package com.lb.shopguide.entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * Member row for an indexable list, keyed on trueName through the IndexableEntity methods; code,
 * name and coupon flag have setters, while mobile number and picture link are read-only.
 */
public class ChooseMemberBean implements IndexableEntity {

    private String memberCode;
    private String trueName;
    private String mobileNum;
    private String headPicUrl;
    private boolean hasCoupons;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public boolean isHasCoupons() {
        return hasCoupons;
    }

    public void setHasCoupons(boolean hasCoupons) {
        this.hasCoupons = hasCoupons;
    }

    @Override
    public String getFieldIndexBy() {
        return trueName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writes straight into trueName, so the displayed name and the index key are one value.
        trueName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyinIndex) {
    }
}
