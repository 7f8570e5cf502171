/*
 * Pairs each data source code that ApiClient.init switches on with its base URL; each host ends in
 * a slash, as Retrofit requires of a base URL.
 */
package com.lb.shopguide.http;

/**
 * api常量
 *
 */
public final class ApiConstants {

    public static final int DATA_DEVELOP = 1;
    public static final String HOST_DEVELOP_MOBILE_SERVER = "https://apitest.shop.example/v2/api/";

    public static final int DATA_BETA = 2;
    public final static String HOST_BETA_MOBILE_SERVER = "http://192.168.1.102:8888/api/";

    public static final int DATA_FORMAL = 3;
    public static final String HOST_FORMAL_MOBILE_SERVER = "https://api.shop.example/v2/api/";
}
