package com.lb.shopguide.entity;

/**
 * 微信支付成功，进行下一步的动作
 */
public class WxPaySuccessEvent {
}
