/*
 * Mutable, Serializable pair of an integer type code and its display name.
 */
package com.lb.shopguide.entity.order;

import java.io.Serializable;

public class OrderTypeBean implements Serializable {

    /**
     * Defaults to 0 until set.
     */
    private int typeCode;
    private String typeName;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
