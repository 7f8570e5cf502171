package com.lb.shopguide.entity;

/**
 * 微信支付失败（或被取消），需要进行取消支付的动作
 */
public class WxPayFailEvent {
}
