/*
 * Upload token and path link, both read-only Strings.
 */
package com.lb.shopguide.entity;

public class QiniuInfo {

    private String uploadToken;
    private String pathUrl;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getPathUrl() {
        return pathUrl;
    }
}
