/*
 * Product row for a list, with a local selection flag in checked.
 */
package com.lb.shopguide.entity.goods;

import java.io.Serializable;

public class GoodsInListBean implements Serializable {

    private String productCode;
    private String productName;
    private String productPicUrl;
    private String price;
    private int distributeMode;
    /**
     * storeCode can be set but has no getter in this class.
     */
    private String storeCode;
    /**
     * Defaults to false and changes only through setChecked.
     */
    private boolean checked;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getDistributeMode() {
        return distributeMode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
