/*
 * Holds one shop's row of sale data as strings: the shop name, the current percentage and the
 * current sale. It implements Parcelable so the row can cross Android component boundaries.
 */
package com.lb.shopguide.ui.view.chart.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopDataBean implements Parcelable {

    /**
     * CREATOR is the static field Android looks up to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<ShopDataBean> CREATOR = new Parcelable.Creator<ShopDataBean>() {
        @Override
        public ShopDataBean createFromParcel(Parcel source) {
            return new ShopDataBean(source);
        }

        @Override
        public ShopDataBean[] newArray(int size) {
            return new ShopDataBean[size];
        }
    };
    private String shopName;
    private String curPer;
    private String curSale;

    public ShopDataBean() {
    }

    /**
     * The read order here has to match writeToParcel: shopName, then curPer, then curSale. A
     * mismatch still compiles and runs, but it swaps the values.
     */
    protected ShopDataBean(Parcel in) {
        this.shopName = in.readString();
        this.curPer = in.readString();
        this.curSale = in.readString();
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

    public String getCurSale() {
        return curSale;
    }

    public void setCurSale(String curSale) {
        this.curSale = curSale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeString(this.curPer);
        dest.writeString(this.curSale);
    }
}
