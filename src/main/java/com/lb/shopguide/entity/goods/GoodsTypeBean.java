/*
 * Goods type code and name; the name is settable, the code is not.
 */
package com.lb.shopguide.entity.goods;

import java.io.Serializable;

public class GoodsTypeBean implements Serializable {

    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
