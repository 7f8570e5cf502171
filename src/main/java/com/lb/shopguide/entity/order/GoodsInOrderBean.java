/*
 * Goods line within an order, carrying names, picture URL, color, size, price strings, quantity
 * and a not-valid flag. It is Parcelable: writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Only
 * discountPrice and notValid can change after creation.
 */
package com.lb.shopguide.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInOrderBean implements Parcelable {

    private String orderDetailCode;
    private String productName;
    private String productPicUrl;
    private String color;
    private String size;
    private String price;
    private String discountPrice;
    private int productSum;
    private boolean notValid;

    public GoodsInOrderBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly; adding or reordering a field in one place but not
     * the other shifts every later value.
     */
    protected GoodsInOrderBean(Parcel in) {
        orderDetailCode = in.readString();
        productName = in.readString();
        productPicUrl = in.readString();
        color = in.readString();
        size = in.readString();
        price = in.readString();
        discountPrice = in.readString();
        productSum = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        notValid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderDetailCode);
        dest.writeString(productName);
        dest.writeString(productPicUrl);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(price);
        dest.writeString(discountPrice);
        dest.writeInt(productSum);
        // Writes 1 for true and 0 for false, matching the != 0 check on read.
        dest.writeByte((byte) (notValid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable factory; newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<GoodsInOrderBean> CREATOR = new Creator<GoodsInOrderBean>() {
        @Override
        public GoodsInOrderBean createFromParcel(Parcel in) {
            return new GoodsInOrderBean(in);
        }

        @Override
        public GoodsInOrderBean[] newArray(int size) {
            return new GoodsInOrderBean[size];
        }
    };

    public String getOrderDetailCode() {
        return orderDetailCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getProductSum() {
        return productSum;
    }

    public boolean isNotValid() {
        return notValid;
    }

    /**
     * Lets a line be marked invalid after it was loaded.
     */
    public void setNotValid(boolean notValid) {
        this.notValid = notValid;
    }
}
