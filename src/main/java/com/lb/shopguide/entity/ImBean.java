/*
 * IM account id and token; only the token can be replaced after creation.
 */
package com.lb.shopguide.entity;

public class ImBean {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
