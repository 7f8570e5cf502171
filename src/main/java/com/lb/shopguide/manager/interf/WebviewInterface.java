package com.lb.shopguide.manager.interf;

/**
 * Web view actions: navigation, calling, charging, sharing, saving images and barcodes.
 */
public interface WebviewInterface {
    //回到首页
    void backToHome();
    //回到上一页
    void backToPrePage();
    //回到活动列表
    void backToActivityList();
    //前往我的活动
    void goToMyActivity();
    //拨打电话
    void call();

    void charge();
    //分享
    void share();
    //保存图片
    void savePic();
    void getBarcode();
}
