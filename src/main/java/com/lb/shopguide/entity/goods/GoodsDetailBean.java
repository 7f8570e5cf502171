/*
 * Holds one product's detail data together with the choices made on it for an order: the chosen
 * SKU, the quantity, and the selected and unavailable flags. It can move between Android
 * components as a Parcelable and also implements Serializable. The protected constructor reads a
 * parcel and writeToParcel writes one, and both must visit fields in exactly the same order
 * because a parcel stores no field names. The other members are plain getters and setters with no
 * checks, so any field stays null, zero or false until it is set.
 */
package com.lb.shopguide.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：商品详情数据bean
 */

public class GoodsDetailBean implements Serializable, Parcelable {

    private String productCode;//产品编码
    private int id;//产品ID
    private String productPicUrl;//产品封面图片路径
    private String productName;//产品名称
    private String priceRange;//价格区间

    private int distributeMode;//配送方式
    private String productDetailHtml;//产品详情
    /**
     * Neither this list, the picture list nor curSkuBean is written by writeToParcel; only the
     * string, int and boolean fields take part in the parcel layout.
     */
    private List<SkuBean> productSkuList;//货品SKU列表

    private String typeName;//分类名称
    private String typeCode;//分类编码
    private String storeCode;//门店编码
    private List<GoodsPicBean> productPicList;//产品图片列表
    private SkuBean curSkuBean;//下单时需用到的sku数据
    private int sum;//购买商品的数量
    private boolean checked;//标记商品是否选中，false未选中，true选中
    private boolean notValid;//本地标记，是否不可用


    /**
     * Reads in the same sequence writeToParcel writes. A new field needs its read and its write at
     * the same position in both methods, or every later field comes from the wrong offset.
     */
    protected GoodsDetailBean(Parcel in) {
        productCode = in.readString();
        id = in.readInt();
        productPicUrl = in.readString();
        productName = in.readString();
        priceRange = in.readString();
        distributeMode = in.readInt();
        productDetailHtml = in.readString();
        typeName = in.readString();
        typeCode = in.readString();
        storeCode = in.readString();
        sum = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads as true, so the 1 written
        // for true restores true and 0 restores false.
        checked = in.readByte() != 0;
        notValid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format the constructor reads back; a null string is
        // written and restored as null by Parcel.
        dest.writeString(productCode);
        dest.writeInt(id);
        dest.writeString(productPicUrl);
        dest.writeString(productName);
        dest.writeString(priceRange);
        dest.writeInt(distributeMode);
        dest.writeString(productDetailHtml);
        dest.writeString(typeName);
        dest.writeString(typeCode);
        dest.writeString(storeCode);
        dest.writeInt(sum);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (notValid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which matches the strings, ints and
        // bytes written above.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel, for example from an Intent or Bundle
     * extra; createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<GoodsDetailBean> CREATOR = new Creator<GoodsDetailBean>() {
        @Override
        public GoodsDetailBean createFromParcel(Parcel in) {
            return new GoodsDetailBean(in);
        }

        @Override
        public GoodsDetailBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new GoodsDetailBean[size];
        }
    };

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public int getDistributeMode() {
        return distributeMode;
    }

    public void setDistributeMode(int distributeMode) {
        this.distributeMode = distributeMode;
    }

    public String getProductDetailHtml() {
        return productDetailHtml;
    }

    public void setProductDetailHtml(String productDetailHtml) {
        this.productDetailHtml = productDetailHtml;
    }

    public List<SkuBean> getProductSkuList() {
        return productSkuList;
    }

    public void setProductSkuList(List<SkuBean> productSkuList) {
        this.productSkuList = productSkuList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public List<GoodsPicBean> getProductPicList() {
        return productPicList;
    }

    public void setProductPicList(List<GoodsPicBean> productPicList) {
        this.productPicList = productPicList;
    }

    public SkuBean getCurSkuBean() {
        return curSkuBean;
    }

    public void setCurSkuBean(SkuBean curSkuBean) {
        this.curSkuBean = curSkuBean;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNotValid() {
        return notValid;
    }

    public void setNotValid(boolean notValid) {
        this.notValid = notValid;
    }

}
