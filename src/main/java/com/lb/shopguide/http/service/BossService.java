/*
 * Declares the merchant-side HTTP endpoints as a Retrofit interface. Each method maps one relative
 * path either to a GET with query parameters or to a POST whose RequestBody is sent unchanged.
 * Each method returns an RxJava Observable of BaseResponse. The request only starts when a caller
 * subscribes, and each new subscription sends it again. The interface holds no state and imposes
 * no order between calls. Every result arrives as the same BaseResponse type, so callers read the
 * payload out of it themselves instead of receiving a typed model per endpoint.
 */
package com.lb.shopguide.http.service;

import com.lb.baselib.http.bean.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BossService {

    /**
     * 商户登录接口
     */
    @POST("merchantLogin")
    Observable<BaseResponse> bossLogin(@Body RequestBody requestBody);

    /**
     * 获取老板消息列表
     */
    @GET("listPushMessage")
    Observable<BaseResponse> getBossMessage();

    /**
     * 处理老板消息列表
     */
    @GET("closePushMessage")
    Observable<BaseResponse> closeMsg(@Query("appMsgCode") String appMsgCode);

    /**
     * 老板获取门店列表
     */
    @GET("listMerStoreByMerchantCode")
    Observable<BaseResponse> getStoreList();

    /**
     * 获取门店店员列表
     */
    @GET("listStoreStaff")
    Observable<BaseResponse> getStaffListInStore(@Query("storeCode") String storeCode);

    /**
     * 修改商户信息
     */
    @POST("editMerchantInfo")
    Observable<BaseResponse> editMerchantInfo(@Body RequestBody requestBody);

    /**
     * 老板刷新云信token
     */
    @GET("refreshYxTokenByBoss")
    Observable<BaseResponse> refreshYXTokenInBoss();

    /**
     * 充值或提现
     */
    @POST("uploadFundsOrWithdrawCash")
    Observable<BaseResponse> chargeInOutMoney(@Body RequestBody requestBody);

    /**
     * 确认充值订单
     */
    @GET("confirmRechargeOrder")
    Observable<BaseResponse> confirmOrderCharge(@Query("rechargeOrderNum") String rechargeOrderNum);

    /**
     * 获取门店详情
     */
    @GET("getStoreById")
    Observable<BaseResponse> getStoreById(@Query("id") int id);

    /**
     * 获取开店指南
     */
    @GET("getNoviceGuidance")
    Observable<BaseResponse> getNoviceGuidance();

    /**
     * 获取商户信息
     */
    @GET("getMerchantInfo")
    Observable<BaseResponse> getMerchantInfo();

    /**
     * 获取商户统计数据
     */
    @GET("getMerchantStatisticsInfo")
    Observable<BaseResponse> getMerchantStaticInfo();

    /**
     * 获取提现信息
     */
    @GET("getWithdrawCashInfo")
    Observable<BaseResponse> getWithdrawCashInfo();

    /**
     * 获取二级地址列表
     */
    @GET("getZoneList")
    Observable<BaseResponse> getDistrictInfo();

    /**
     * 获取金融信息列表
     */
    @GET("getFinancialInfo")
    Observable<BaseResponse> getFinanceList();

    /**
     * 获取门店统计信息
     */
    @GET("getMerStoreSaleCountData")
    Observable<BaseResponse> getMerStoreSaleCountData(@Query("storeCode") String storeCode);

    /**
     * 获取门店会员统计信息
     */
    @GET("getStoreMemberProportion")
    Observable<BaseResponse> getStoreMemberProportion();

    /**
     * 获取门店收款统计信息
     */
    @GET("getStoreMoneyCountData")
    Observable<BaseResponse> getStoreMoneyCountData(@Query("storeCode") String storeCode);

    /**
     * 获取门店储值消费数据
     */
    @GET("getStoreMemberData")
    Observable<BaseResponse> getStoreMemberData(@Query("storeCode") String storeCode);

    /**
     * 获取门店业绩统计信息
     */
    @GET("getPerformanceData")
    Observable<BaseResponse> getPerformanceData(@Query("dateType") int dateType);

    /**
     * 获取会员统计信息
     */
    @GET("getMemberData")
    Observable<BaseResponse> getMemberData();

    /**
     * 获取店内积分设置
     */
    @GET("scoreConfig")
    Observable<BaseResponse> getPointSettingsInShop();

    /**
     * 修改积分设置
     */
    @POST("scoreConfigOper")
    Observable<BaseResponse> setPointConfig(@Body RequestBody requestBody);

    /**
     * 开店
     */
    @POST("saveStore")
    Observable<BaseResponse> addShop(@Body RequestBody requestBody);

    /**
     * 创建店长
     */
    @POST("saveStoreStaff")
    Observable<BaseResponse> addShopManager(@Body RequestBody requestBody);

    /**
     * 员工离职
     */
    @POST("staffQuit")
    Observable<BaseResponse> staffQuit(@Body RequestBody requestBody);

    /**
     * 问题反馈
     */
    @POST("submitMerFeedback")
    Observable<BaseResponse> bossFeedback(@Body RequestBody requestBody);

    /**
     * 获取活动列表
     */
    @GET("listActivityByMerchantCode")
    Observable<BaseResponse> getActivityList();

    /**
     * 活动选款-获取店员活动的状态
     */
    @GET("activity/template/checkActivityApplication")
    Observable<BaseResponse> checkActivityApplication(@Query("type") int type, @Query("applyCode") String applyCode);

    /**
     * Takes no parameters, so the request is a bare GET to activity/template/listMyActivity under
     * the base URL, and no filter is sent from the client side. Like the other activity/template
     * methods, the nested path has no leading slash, so it is appended to the base URL path rather
     * than replacing it.
     */
    @GET("activity/template/listMyActivity")
    Observable<BaseResponse> listMyActivity();

    /**
     * 活动选款 - 拒绝活动/取消活动/取消签约
     *
     * @param type 0-取消签约和取消活动，1-拒绝活动
     */
    @GET("activity/template/listActivityApplication")
    Observable<BaseResponse> listActivityApplication(@Query("type") int type);

    /**
     * 获取该商家下的活动模板
     */
    @GET("activity/template/listTemplate")
    Observable<BaseResponse> listTemplate();

    /**
     * 获取调款通知列表
     */
    @GET("activity/template/listActivitySuggestion")
    Observable<BaseResponse> listActivitySuggestion();

    /**
     * 读取调款通知消息
     */
    @GET("activity/template/readActivitySuggestion")
    Observable<BaseResponse> readActivitySuggestion(@Query("msgId") String msgId);

    /**
     * 是否有新调款通知消息
     */
    @GET("activity/template/hasNewActivitySuggestion")
    Observable<BaseResponse> hasNewActivitySuggestion();
}
