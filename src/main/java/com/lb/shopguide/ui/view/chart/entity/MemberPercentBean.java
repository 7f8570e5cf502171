/*
 * Carries one row of per-shop member share, with the shop name, current percentage and member
 * count all held as strings. It implements Parcelable so a row can be passed between Android
 * components. CREATOR rebuilds a row through the Parcel constructor, which must read fields in the
 * same order that writeToParcel writes them.
 */
package com.lb.shopguide.ui.view.chart.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberPercentBean implements Parcelable {

    public static final Parcelable.Creator<MemberPercentBean> CREATOR = new Parcelable.Creator<MemberPercentBean>() {
        @Override
        public MemberPercentBean createFromParcel(Parcel source) {
            return new MemberPercentBean(source);
        }

        @Override
        public MemberPercentBean[] newArray(int size) {
            return new MemberPercentBean[size];
        }
    };

    private String shopName;
    private String curPer;
    /**
     * Held as text rather than an int, so whoever fills it decides the number format.
     */
    private String memberNum;

    public MemberPercentBean() {
    }

    /**
     * Reads shopName, then curPer, then memberNum. All three are strings, so an order that differs
     * from writeToParcel raises no error and silently swaps the values.
     */
    protected MemberPercentBean(Parcel in) {
        this.shopName = in.readString();
        this.curPer = in.readString();
        this.memberNum = in.readString();
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCurPer() {
        return curPer;
    }

    public void setCurPer(String curPer) {
        this.curPer = curPer;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeString(this.curPer);
        dest.writeString(this.memberNum);
    }
}
