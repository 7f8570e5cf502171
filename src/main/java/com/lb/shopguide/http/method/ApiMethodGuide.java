/*
 * Each static helper here sends one request through the shop-guide service and hands the response
 * stream to a caller's Observer. The caller passes the request arguments and usually a lifecycle
 * provider with an event. The helper gets an Observable from the shared ApiClient.guideService, in
 * most cases binds it with provider.bindUntilEvent(event), and passes it with the Observer to
 * ApiSubscribe, inherited from ApiMethodBase. No state is kept in this class. Five helpers accept
 * a null provider and then skip the binding, and three take no provider at all, so their streams
 * are never tied to a lifecycle.
 */
package com.lb.shopguide.http.method;

import com.lb.baselib.http.ApiMethodBase;
import com.lb.shopguide.http.ApiClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * None of the helpers returns the stream, so results and errors reach the caller only through the
 * Observer it passes in. Observable and Observer are raw types here, so the compiler does not
 * check that the Observer fits the items the service emits.
 */
public class ApiMethodGuide extends ApiMethodBase {

    //商品分类
    public static void getGoodsTypesByShop(Observer subscriber, String shopId, LifecycleProvider provider, Object event) {
        // compose wraps the service stream so that it completes once the provider emits the given
        // event. provider is dereferenced without a check, so a null provider throws
        // NullPointerException before any request is made. The same holds for every helper below
        // that calls provider.bindUntilEvent without an if around it.
        Observable observable = ApiClient.guideService.getGoodsTypesByShop(shopId).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //商品列表
    public static void getGoodsListByCondition(Observer subscriber, String shopId, String goodsName, String goodsTypeId, int pageNo, int pageSize, LifecycleProvider provider, Object event) {
        // pageNo and pageSize are passed through unchanged. Nothing here checks their range, so a
        // zero or negative page size reaches the service as given.
        Observable observable = ApiClient.guideService.getGoodsListByCondition(shopId, goodsName, goodsTypeId, pageNo, pageSize).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //单个商品详情
    public static void getGoodsDetail(Observer subscriber, String goodsId, LifecycleProvider provider, Object event) {
        // Only the goods id is sent. The response type is whatever the service method declares,
        // since the raw Observable hides it.
        Observable observable = ApiClient.guideService.getGoodsDetail(goodsId).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //会员列表
    public static void getMemberList(Observer subscriber, String shopId, String clientSearch, LifecycleProvider provider, Object event) {
        // shopId and clientSearch go straight to the service. Null or empty values are not
        // filtered or replaced here.
        Observable observable = ApiClient.guideService.getMemberList(shopId, clientSearch).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //我的会员
    public static void getGuideMemberList(Observer subscriber, String keyword, LifecycleProvider provider, Object event) {
        // Only a keyword is sent, with no shop id, unlike getMemberList above.
        Observable observable = ApiClient.guideService.getGuideMemberList(keyword).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //粉丝列表
    public static void getFansList(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments are sent, so only the lifecycle binding differs between callers.
        Observable observable = ApiClient.guideService.getFansList().compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //优惠券列表
    public static void getCouponList(Observer subscriber, String shopId, String goodsIds, LifecycleProvider provider, Object event) {
        // goodsIds is a single String, so a caller with several goods must join them into one
        // value before calling.
        Observable observable = ApiClient.guideService.getCouponList(shopId, goodsIds).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //秘迹详情
    public static void getMijiInfo(Observer subscriber, String mijiId, LifecycleProvider provider, Object event) {
        // Lifecycle binding is required here: provider must not be null.
        Observable observable = ApiClient.guideService.getMijiInfo(mijiId).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //秘迹列表
    public static void getMijiListByTutorCode(Observer subscriber, String type, String tutorCode, LifecycleProvider provider, Object event) {
        // type and tutorCode are forwarded in this order, matching the service method's parameter
        // order.
        Observable observable = ApiClient.guideService.getMijiListByTutorCode(type, tutorCode).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取类型列表
    public static void getTutorList(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments are sent; the result depends only on the service side.
        Observable observable = ApiClient.guideService.getTutorList().compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }


    //秘迹点赞
    public static void praiseMiji(Observer subscriber, String mijiId, String doCancelPraise, LifecycleProvider provider, Object event) {
        // Declared without a value so that each branch of the if below assigns it exactly once.
        Observable observable;
        // With a non-null provider the stream is bound to the event as in the other helpers. With
        // null, event is ignored entirely.
        if (provider != null) {
            observable = ApiClient.guideService.praiseMiji(mijiId, doCancelPraise).compose(provider.bindUntilEvent(event));
        } else {
            // Unbound branch: the request runs until it ends on its own, so the Observer may be
            // called after the screen that started it is gone and must not assume its views still
            // exist.
            observable = ApiClient.guideService.praiseMiji(mijiId, doCancelPraise);
        }
        ApiSubscribe(observable, subscriber);
    }

    //会员订单列表
    public static void getMemberOrderList(Observer subscriber, String memberId, int pageNo, int pageSize, LifecycleProvider provider, Object event) {
        // memberId selects the member, and paging works as in getGoodsListByCondition, with no
        // checks here.
        Observable observable = ApiClient.guideService.getMemberOrderList(memberId, pageNo, pageSize).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //我的订单
    public static void getOrderList(Observer subscriber, String clientName, int pageNo, int pageSize, int status, LifecycleProvider provider, Object event) {
        // status is an int forwarded as given; no allowed set of values is enforced in this
        // method.
        Observable observable = ApiClient.guideService.getOrderList(clientName, pageNo, pageSize, status).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //分销记录
    public static void getOrderRecList(Observer subscriber, int pageNo, int pageSize, int profitType, int status, LifecycleProvider provider, Object event) {
        // profitType and status are both forwarded as given, after the two paging values.
        Observable observable = ApiClient.guideService.getOrderRecList(pageNo, pageSize, profitType, status).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //物流列表
    public static void getExpressList(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments are sent.
        Observable observable = ApiClient.guideService.getExpressList().compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //引导单下单
    public static void commitBuyOrder(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // params is a prebuilt RequestBody. This helper neither builds nor reads it, so its
        // content type and encoding come entirely from the caller.
        Observable observable = ApiClient.guideService.commitBuyOrder(params).compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Takes no provider, so the request is never cut off by a lifecycle event and the Observer
     * gets the outcome whenever the call ends.
     */
    public static void collectData(Observer subscriber, @Body RequestBody params) {
        Observable observable = ApiClient.guideService.collectData(params);
        ApiSubscribe(observable, subscriber);
    }

    /**
     * The body goes to the service untouched, and the stream is bound like commitBuyOrder's;
     * provider must not be null.
     */
    public static void confirmBuyOrder(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.confirmBuyOrder(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Only the order id is sent. A null provider throws, as in the other unchecked helpers.
     */
    public static void getOrderDetail(Observer subscriber, String guideOrderId, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.getOrderDetail(guideOrderId)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * orderPayMode is an int passed as given. guideId names the target order or record on the
     * service side, exactly as the caller supplies it.
     */
    public static void changeOrderPayMode(Observer subscriber, String guideId, int orderPayMode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.changeOrderPayMode(guideId, orderPayMode)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //上门单
    public static void getShipInfo(Observer subscriber, String guideId, LifecycleProvider provider, Object event) {
        // guideId is forwarded alone; the stream is bound to the lifecycle event.
        Observable observable = ApiClient.guideService.getShipInfo(guideId)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //上门单确认发货
    public static void commitSendGoods(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // Same body-forwarding shape as commitBuyOrder; the caller owns the RequestBody contents.
        Observable observable = ApiClient.guideService.commitSendGoods(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //营业员确认现金支付
    public static void payCashConfirm(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // The trailing dot on the line above still chains compose onto the service call, so this
        // behaves like the other bound helpers.
        Observable observable = ApiClient.guideService.payCashConfirm(params).
                compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //关闭订单
    public static void closeOrder(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // The RequestBody is sent without inspection; closing rules live with the caller and the
        // service.
        Observable observable = ApiClient.guideService.closeOrder(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //预存余额
    public static void payBalance(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // Same body-forwarding shape; provider must not be null.
        Observable observable = ApiClient.guideService.payBalance(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //操作订单
    public static void operateOrder(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // One generic endpoint for order actions: what the action is comes only from the caller's
        // RequestBody.
        Observable observable = ApiClient.guideService.operateOrder(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //引导码
    public static void refreshQrCode(Observer subscriber, String tutorId, int qrType, LifecycleProvider provider, Object event) {
        // tutorId and qrType are forwarded unchanged; qrType is not validated here.
        Observable observable = ApiClient.guideService.refreshQrCode(tutorId, qrType)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }


    /**
     * Body forwarded as given and bound to the lifecycle event.
     */
    public static void changePrice(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.changePrice(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Same shape as changePrice; the body is passed through and the stream is bound.
     */
    public static void confirmOrderPay(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.confirmOrderPay(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取验证码
    public static void getVerifyNum(Observer subscriber, String phone, LifecycleProvider provider, Object event) {
        // getVerifyNum and verifyPhone are independent here, and any ordering between them is left
        // to the caller.
        Observable observable = ApiClient.guideService.getVerifyNum(phone)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //验证手机号
    public static void verifyPhone(Observer subscriber, String phone, String code, LifecycleProvider provider, Object event) {
        // phone and code are forwarded as given, with no format check in this method.
        Observable observable = ApiClient.guideService.verifyPhone(phone, code)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取营业员信息
    public static void getStaffInfo(Observer subscriber, String sysUserId, LifecycleProvider provider, Object event) {
        // Assigned in either branch below, as in praiseMiji.
        Observable observable;
        // A null provider is allowed here; then event is ignored and the request is not tied to
        // any lifecycle.
        if (provider != null) {
            observable = ApiClient.guideService.getStaffInfo(sysUserId)
                    .compose(provider.bindUntilEvent(event));
        } else {
            // Unbound branch: the Observer can fire after the calling screen has ended.
            observable = ApiClient.guideService.getStaffInfo(sysUserId);
        }
        ApiSubscribe(observable, subscriber);
    }

    //根据营业员查询绩效
    public static void getPerformance(Observer subscriber, String shopCode, LifecycleProvider provider, Object event) {
        // shopCode is the only argument sent.
        Observable observable = ApiClient.guideService.getPerformance(shopCode)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取七牛Token
    public static void getQiniuToken(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments are sent; the token comes back through the Observer.
        Observable observable = ApiClient.guideService.getQiniuToken()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Body forwarded as given and bound to the lifecycle event.
     */
    public static void saveUserInfo(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.saveUserInfo(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //保存支付宝信息
    public static void saveAlipayAccountInfo(Observer subscriber, @Body RequestBody params, LifecycleProvider provider, Object event) {
        // Same body-forwarding shape as saveUserInfo.
        Observable observable = ApiClient.guideService.saveAlipayAccountInfo(params)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }


    /**
     * shopId is the only argument; provider must not be null.
     */
    public static void getHomeMessage(Observer subscriber, String shopId, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.guideService.getHomeMessage(shopId)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取app更新信息
    public static void getAppVersion(Observer subscriber, String typeId, String versionId) {
        // Takes no provider, so this stream is never bound and runs to completion regardless of
        // the caller's lifecycle.
        Observable observable = ApiClient.guideService.getAppVersion(typeId, versionId);

        ApiSubscribe(observable, subscriber);
    }


    //获取秘迹专栏网页地址
    public static void getActivity(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments; bound to the lifecycle event.
        Observable observable = ApiClient.guideService.getActivity()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }


    //获取支付宝账号
    public static void getAlipayAccount(Observer subscriber, LifecycleProvider provider, Object event) {
        // Assigned in either branch below.
        Observable observable;
        // A null provider is allowed; then the request is left unbound and event is ignored.
        if (provider != null) {
            observable = ApiClient.guideService.getAlipayAccount()
                    .compose(provider.bindUntilEvent(event));
        } else {
            observable = ApiClient.guideService.getAlipayAccount();
        }
        ApiSubscribe(observable, subscriber);
    }

    //获取收益详情
    public static void getEarningsDetail(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments; provider must not be null.
        Observable observable = ApiClient.guideService.getEarningsDetail()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //刷新云信Token
    public static void refreshGuideYXToken(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments; the stream is bound to the lifecycle event.
        Observable observable = ApiClient.guideService.refreshGuideYXToken()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //业绩统计
    public static void getSalesStatistics(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments; provider must not be null.
        Observable observable = ApiClient.guideService.getSalesStatistics()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //商品专区
    public static void listProductZone(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments; bound as usual.
        Observable observable = ApiClient.guideService.listProductZone()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //热销列表
    public static void listRecommendProductInHome(String shopCode, Observer subscriber, LifecycleProvider provider, Object event) {
        // Both hot-sale helpers call the same service method. This one passes the constant 1 with
        // the caller's shopCode, while listRecommendProductAll passes 2 with an empty shop code.
        // shopCode comes before the Observer in this signature, unlike most helpers.
        Observable observable = ApiClient.guideService.listRecommendProduct(1, shopCode)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //热销列表全部
    public static void listRecommendProductAll(Observer subscriber, LifecycleProvider provider, Object event) {
        // Differs from listRecommendProductInHome only in the arguments: constant 2 and an empty
        // string in place of a shop code.
        Observable observable = ApiClient.guideService.listRecommendProduct(2, "")
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //首页素材
    public static void listMaterialProductInHome(Observer subscriber, LifecycleProvider provider, Object event) {
        // The home and full material lists share one service method and differ only in this
        // constant: 3 here, 4 in listMaterialProduct.
        Observable observable = ApiClient.guideService.listMaterialProduct(3)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //全部素材
    public static void listMaterialProduct(Observer subscriber, LifecycleProvider provider, Object event) {
        // Passes 4; otherwise identical to listMaterialProductInHome.
        Observable observable = ApiClient.guideService.listMaterialProduct(4)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取海报
    public static void getAdBanner(int type, Observer subscriber, LifecycleProvider provider, Object event) {
        // type is the first parameter, before the Observer, and is forwarded unchanged.
        Observable observable = ApiClient.guideService.getAdBanner(type)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取单个商品的信息
    public static void getProductDetail(String goodAgentId, Observer subscriber, LifecycleProvider provider, Object event) {
        // goodAgentId comes first in the signature and is the only value sent.
        Observable observable = ApiClient.guideService.getProductDetail(goodAgentId)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取商品所能分销的营业员
    public static void listEarnProfitStaff(String goodAgentId, Observer subscriber, LifecycleProvider provider, Object event) {
        // Same argument as getProductDetail, sent to a different service method.
        Observable observable = ApiClient.guideService.listEarnProfitStaff(goodAgentId)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取分享链接地址
    public static void getMaterialUrl(Observer subscriber, LifecycleProvider provider, Object event) {
        // No request arguments; bound to the lifecycle event.
        Observable observable = ApiClient.guideService.getMaterialUrl()
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取启动页广告
    public static void getAdLoading(Observer subscriber) {
        // Takes no provider, so this request is never bound to a lifecycle and its Observer is
        // called whenever the call ends.
        Observable observable = ApiClient.guideService.getAdLoading();
        ApiSubscribe(observable, subscriber);
    }

    //获取商品的效果图
    public static void getGoodsPicDetail(String codeId, Observer subscriber, LifecycleProvider provider, Object event) {
        // codeId is the first parameter and the only value sent.
        Observable observable = ApiClient.guideService.getGoodsPicDetail(codeId)
                .compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, subscriber);
    }

    //获取活动进度
    public static void getActivityProgress(Observer subscriber, LifecycleProvider provider, Object event) {
        // Assigned in either branch below.
        Observable observable;
        // A null provider is allowed; the stream is bound only when one is given.
        if (provider != null) {
            observable = ApiClient.guideService.getActivityProgress()
                    .compose(provider.bindUntilEvent(event));
        } else {
            observable = ApiClient.guideService.getActivityProgress();
        }
        ApiSubscribe(observable, subscriber);

    }

    //获取间隔提示
    public static void getIntervalHint(Observer subscriber, LifecycleProvider provider, Object event) {
        // Assigned in either branch below, as in getActivityProgress.
        Observable observable;
        // With a null provider, event is ignored and the Observer may fire after the caller's
        // lifecycle has ended.
        if (provider != null) {
            observable = ApiClient.guideService.getIntervalHint()
                    .compose(provider.bindUntilEvent(event));
        } else {
            observable = ApiClient.guideService.getIntervalHint();
        }
        ApiSubscribe(observable, subscriber);

    }

}
