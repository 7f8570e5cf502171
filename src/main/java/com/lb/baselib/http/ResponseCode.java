package com.lb.baselib.http;

/**
 * 接口返回码
 */
public class ResponseCode {

    //请求成功
    public static final Integer RESPONSE_SUCCESS = 200;

    //登录已过期
    public static final Integer RESPONSE_SESSION_OUT_OF_DATE = 401;
}
