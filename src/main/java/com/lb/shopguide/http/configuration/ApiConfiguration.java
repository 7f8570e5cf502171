/*
 * Holds one integer data-source type, fixed at construction and read back unchanged.
 */
package com.lb.shopguide.http.configuration;

/**
 * 接口配置，dataSourceType取ApiConstants中的DATA_*
 */
public class ApiConfiguration {

    private int dataSourceType;

    public ApiConfiguration(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }
}
