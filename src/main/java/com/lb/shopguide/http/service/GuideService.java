/*
 * Declares the shop-guide HTTP endpoints as a Retrofit interface, covering messages, members,
 * products, orders and payment, logistics, tutor content, account data and ads. Each method maps
 * to one relative path and sends its arguments either as @Query pairs on a GET or as a
 * caller-built RequestBody on a POST. Each returns an RxJava Observable of BaseResponse that
 * issues the request when subscribed. The paged list methods take page and rows as plain ints, so
 * both always appear in the query string. Order steps such as confirming, paying and shipping are
 * separate calls, and the interface itself imposes no order between them.
 */
package com.lb.shopguide.http.service;

import com.lb.baselib.http.bean.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GuideService {

    /**
     * 获取首页消息列表
     */
    @GET("getHomeMessageList")
    Observable<BaseResponse> getHomeMessage(@Query("staffCode") String staffCode);

    /**
     * 处理订单
     */
    @POST("operateHomeMessage")
    Observable<BaseResponse> operateOrder(@Body RequestBody requestBody);

    /**
     * 获取会员列表
     */
    @GET("searchMemberListByCond")
    Observable<BaseResponse> getMemberList(@Query("storeCode") String storeCode, @Query("searchCond") String searchCond);

    /**
     * 获取导购的会员列表
     */
    @GET("getMemberListByStaff")
    Observable<BaseResponse> getGuideMemberList(@Query("searchCond") String searchCond);

    /**
     * 获取当前app版本
     */
    @GET("getCurrentVersion")
    Observable<BaseResponse> getAppVersion (@Query("appType") String appType, @Query("terminalType") String terminalType);

    /**
     * 获取物流公司列表
     */
    @GET("getExpressCompanyList")
    Observable<BaseResponse> getExpressList();

    /**
     * 收集数据
     */
    @POST("staff/ts/collectData")
    Observable<BaseResponse> collectData(@Body RequestBody requestBody);

    /**
     * 获取商品详情
     *
     */
    @GET("getProductDetailByProductCode")
    Observable<BaseResponse> getGoodsDetail(@Query("productCode") String productCode);

    /**
     * 获取商品详情图片页
     *
     */
    @GET("staff/ts/getProductDetailPicPage")
    Observable<BaseResponse> getGoodsPicDetail(@Query("productCode") String productCode);

    /**
     * 获取商品列表
     *
     */
    @GET("getProductListBySearchCond")
    Observable<BaseResponse> getGoodsListByCondition(@Query("storeCode") String storeCode, @Query("typeCode") String typeCode, @Query("searchCond") String searchCond, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取商品分类列表
     *
     */
    @GET("getProductTypeListByStoreCode")
    Observable<BaseResponse> getGoodsTypesByShop(@Query("storeCode") String storeCode);

    /**
     * 获取导购员
     *
     */
    @GET("getShopGuideInfo")
    Observable<BaseResponse> getStaffInfo(@Query("staffCode") String staffCode);


    @POST("closeOrder")
    Observable<BaseResponse> closeOrder(@Body RequestBody requestBody);


    /**
     * 获取粉丝列表
     *
     */
    @GET("getMemFansList")
    Observable<BaseResponse> getFansList();

    /**
     * 获取收入流水
     *
     */
    @GET("getStaffInoutAccountDetailList")
    Observable<BaseResponse> getEarningsDetail();

    /**
     * 获取导购销售业绩
     *
     */
    @GET("getShopGuideSalesPerformance")
    Observable<BaseResponse> getPerformance(@Query("staffCode") String staffCode);

    /**
     * 获取支付宝账号信息
     *
     */
    @GET("getShopGuideReceiveAccount")
    Observable<BaseResponse> getAlipayAccount();

    /**
     * 保存支付宝账号
     *
     */
    @POST("editShopGuideReceiveAccount")
    Observable<BaseResponse> saveAlipayAccountInfo(@Body RequestBody requestBody);

    /**
     * 提交订单
     */
    @POST("commitBuyOrder")
    Observable<BaseResponse> commitBuyOrder(@Body RequestBody requestBody);

    /**
     * 修改订单价格
     */
    @POST("changeBuyOrderPrice")
    Observable<BaseResponse> changePrice(@Body RequestBody requestBody);

    /**
     * 确认订单信息
     */
    @POST("confirmBuyOrderInfo")
    Observable<BaseResponse> confirmBuyOrder(@Body RequestBody requestBody);

    /**
     * 余额支付
     */
    @POST("balancePayment")
    Observable<BaseResponse> payBalance(@Body RequestBody requestBody);

    /**
     * 现金支付确认
     */
    @POST("cashPaymentConfirm")
    Observable<BaseResponse> payCashConfirm(@Body RequestBody requestBody);

    /**
     * 获取验证码（登录）
     */
    @GET("sendSmValidNumToShopGuide")
    Observable<BaseResponse> getVerifyNum(@Query("mobileNum") String mobileNum);

    /**
     * 验证验证码（登录）
     */
    @GET("checkShopGuideSmValidNum")
    Observable<BaseResponse> verifyPhone(@Query("mobileNum") String mobileNum, @Query("validNum") String validNum);

    /**
     * 保存导购信息
     */
    @POST("saveShopGuideInfo")
    Observable<BaseResponse> saveUserInfo(@Body RequestBody requestBody);

    /**
     * 提交物流单号
     */
    @POST("shipProducts")
    Observable<BaseResponse> commitSendGoods(@Body RequestBody requestBody);

    /**
     * 会员优惠券
     */
    @GET("getMemberCouponListByStaff")
    Observable<BaseResponse> getCouponList(@Query("memberCode") String memberCode, @Query("originType") String originType);

    /**
     * 会员订单
     */
    @GET("getOrderInfoListByAppUserCode")
    Observable<BaseResponse> getMemberOrderList(@Query("appUserCode") String appUserCode, @Query("page") int page, @Query("rows") int rows);

    /**
     * 订单列表
     */
    @GET("getOrderList")
    Observable<BaseResponse> getOrderList(@Query("staffCode") String staffCode, @Query("orderStatus") int orderStatus, @Query("page") int page, @Query("rows") int rows);

    /**
     * 订单详情
     */
    @GET("getOrderDetail")
    Observable<BaseResponse> getOrderDetail(@Query("orderNum") String orderNum);

    /**
     * 物流信息
     */
    @GET("getShippingInformation")
    Observable<BaseResponse> getShipInfo(@Query("orderNum") String orderNum);

    /**
     * 导师列表
     */
    @GET("getTutorList")
    Observable<BaseResponse> getTutorList();

    /**
     * 通过导师code查询秘籍列表
     */
    @GET("getEsotericaListByTutorCode")
    Observable<BaseResponse> getMijiListByTutorCode(@Query("tutorCode") String tutorCode, @Query("staffCode") String staffCode);

    /**
     * 秘籍详情查询
     */
    @GET("getEsotericaInfo")
    Observable<BaseResponse> getMijiInfo(@Query("esoCode") String esoCode);

    /**
     * 秘籍点赞
     */
    @GET("givePraiseToEsoterica")
    Observable<BaseResponse> praiseMiji(@Query("staffCode") String staffCode, @Query("esoCode") String esoCode);

    /**
     * 获取活动（任务）列表
     */
    @GET("getActivityList")
    Observable<BaseResponse> getActivity();

    /**
     * 导购确认订单已支付
     */
    @POST("confirmOrderPaidByStaff")
    Observable<BaseResponse> confirmOrderPay(@Body RequestBody requestBody);

    /**
     * 导购刷新云信token
     */
    @GET("refreshYxTokenByStaff")
    Observable<BaseResponse> refreshGuideYXToken();

    /**
     * 获取活动进度
     */
    @GET("staff/ts/getActivityProgress")
    Observable<BaseResponse> getActivityProgress();

    /**
     * 获取二维码
     */
    @GET("refreshPayQrCode")
    Observable<BaseResponse> refreshQrCode(@Query("orderNum") String orderNum, @Query("payMode") int payMode);

    /**
     * 修改订单支付方式
     */
    @GET("changeBuyOrderPayMode")
    Observable<BaseResponse> changeOrderPayMode(@Query("orderNum") String orderNum, @Query("payMode") int payMode);


    /**
     * 获取七牛云上传token
     */
    @GET("common/getUploadToken")
    Observable<BaseResponse> getQiniuToken();

    /**
     * Fetches staff/ts/getIntervalHint with no parameters. The staff/ts/ prefix is part of the
     * relative path, so it resolves under the base URL just like the unprefixed endpoints. The
     * response shape is not modeled here and has to be read out of the BaseResponse.
     */
    @GET("staff/ts/getIntervalHint")
    Observable<BaseResponse> getIntervalHint();

    /**
     * 获取订单列表
     */
    @GET("staff/ts/listOrder")
    Observable<BaseResponse> getOrderRecList(@Query("orderStatus") int orderStatus, @Query("serviceOrderSymbol") int serviceOrderSymbol, @Query("page") int page, @Query("rows") int rows);

    /**
     * 快捷卖货-获取商品专区列表
     */
    @GET("staff/ts/listProductZone")
    Observable<BaseResponse> listProductZone();

    /**
     * 快捷卖货-获取推荐商品列表
     */
    @GET("staff/ts/listRecommendProduct")
    Observable<BaseResponse> listRecommendProduct(@Query("sugItemCode") int sugItemCode, @Query("zoneCode") String zoneCode);

    /**
     * 快捷卖货-获取助力赚钱列表
     */
    @GET("staff/ts/listEarnProfitStaff")
    Observable<BaseResponse> listEarnProfitStaff(@Query("productCode") String productCode);

    /**
     * 营销素材-获取商品列表
     */
    @GET("staff/ts/listMaterialProduct")
    Observable<BaseResponse> listMaterialProduct(@Query("sugItemCode") int sugItemCode);

    /**
     * 营销素材-获取素材地址URL
     */
    @GET("staff/ts/getMaterialUrl")
    Observable<BaseResponse> getMaterialUrl();

    /**
     * 商品详情
     */
    @GET("staff/ts/getProductDetail")
    Observable<BaseResponse> getProductDetail(@Query("productCode") String productCode);

    /**
     * Takes no staff or store argument, unlike getPerformance(staffCode), so no value in this
     * request's URL chooses whose sales figures come back.
     */
    @GET("staff/ts/getSalesStatistics")
    Observable<BaseResponse> getSalesStatistics();

    /**
     * 获取开屏页
     */
    @GET("staff/ts/getAdLoading")
    Observable<BaseResponse> getAdLoading();

    /**
     * The query key bannerPostionSymbol is sent exactly as spelled, so it must stay in step with
     * the server's parameter name. The int is converted to text and always included. For example,
     * getAdBanner(3) requests staff/ts/getAdBanner?bannerPostionSymbol=3 relative to the base URL.
     */
    @GET("staff/ts/getAdBanner")
    Observable<BaseResponse> getAdBanner(@Query("bannerPostionSymbol") int bannerPostionSymbol);

}
