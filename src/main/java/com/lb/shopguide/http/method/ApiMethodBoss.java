/*
 * Static helpers that start boss API calls and hand results back through an observer instead of a
 * return value. Each method gets its call from ApiClient.bossService, binds it with
 * lifecycleProvider.bindUntilEvent(life) so the stream ends when the provider emits that event,
 * and passes it with the observer to the inherited ApiSubscribe. No request is sent until the
 * stream is subscribed, and the RxJava2 adapter made by create() runs the call on the subscribing
 * thread. ApiClient.init must run first, and every method except getDistrictInfo needs a non-null
 * lifecycleProvider.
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
 * 网络请求帮助类--boss
 */
public class ApiMethodBoss extends ApiMethodBase {


    /**
     * The caller builds body and it is forwarded unchanged; a login sent before any token is
     * stored carries neither an Authorization header nor deviceId.
     */
    public static void bossLogin(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .bossLogin(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        // The lifecycle binding is composed before ApiSubscribe subscribes, so if the event fires
        // before a reply arrives the observer gets onComplete instead of a result.
        ApiSubscribe(observable, subscriber);
    }

    /**
     * 刷新云信token
     */
    public static void refreshYXTokenInBoss(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        // Takes no request data; the request is identified only by the token header and deviceId
        // that ParamInterceptor adds.
        Observable observable = ApiClient
                .bossService
                .refreshYXTokenInBoss()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * body is passed through exactly as the caller built it; this helper adds no fields.
     */
    public static void addShopManager(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .addShopManager(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Like the other body-taking helpers, it forwards the caller's body untouched and does no
     * validation of its own.
     */
    public static void addShop(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .addShop(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * storeId is an int here, while the staff and statistics helpers below take store ids as
     * String; callers must pass the matching type.
     */
    public static void getStoreById(Observer subscriber, int storeId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getStoreById(storeId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * The body is forwarded as is; the helper neither checks nor adds fields.
     */
    public static void staffQuit(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .staffQuit(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * The only helper that works without a lifecycle provider, for callers with no component to
     * bind to.
     */
    public static void getDistrictInfo(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        // With a provider the stream ends at the event life, as in the other helpers.
        if (lifecycleProvider != null) {

            Observable observable = ApiClient
                    .bossService
                    .getDistrictInfo()
                    .compose(lifecycleProvider.bindUntilEvent(life));
            ApiSubscribe(observable, subscriber);
        } else {
            // Without a provider the stream is not bound, so it runs until the request finishes
            // whatever happens to the caller, and life is ignored.
            Observable observable = ApiClient
                    .bossService
                    .getDistrictInfo();
            ApiSubscribe(observable, subscriber);
        }
    }

    /**
     * A null lifecycleProvider throws here, as in every helper except getDistrictInfo.
     */
    public static void getPointSettingsInShop(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getPointSettingsInShop()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * storeId is passed as a String, unlike the int taken by getStoreById.
     */
    public static void getStaffListInStore(Observer subscriber, String storeId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getStaffListInStore(storeId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Sends no parameters; without a stored token the request goes out with no Authorization
     * header.
     */
    public static void getStoreList(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getStoreList()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; the observer receives whatever type BossService declares for this call.
     */
    public static void getMerchantStaticInfo(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getMerchantStaticInfo()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Same shape as getMerchantStaticInfo, against a separate bossService call.
     */
    public static void getMerchantInfo(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getMerchantInfo()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No paging or filter arguments are passed from here.
     */
    public static void getFinanceList(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getFinanceList()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Like every helper it returns void, so the result reaches the caller only through subscriber.
     */
    public static void getWithdrawCashInfo(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getWithdrawCashInfo()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * The caller-built body is forwarded unchanged; it is not merged with the settings that
     * getPointSettingsInShop reads.
     */
    public static void setPointConfig(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .setPointConfig(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Forwards the caller's body as is, so only the fields the caller put in it are sent.
     */
    public static void editMerchantInfo(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .editMerchantInfo(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * day is passed straight through with no range check here.
     */
    public static void getPerformanceData(Observer subscriber, int day, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getPerformanceData(day)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; unlike getStoreMemberData it sends no store id.
     */
    public static void getMemberData(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getMemberData()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * storeId, a String, is forwarded as given; an empty or null value is not screened here.
     */
    public static void getMerStoreSaleCountData(Observer subscriber, String storeId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getMerStoreSaleCountData(storeId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Same store id handling as getMerStoreSaleCountData.
     */
    public static void getStoreMoneyCountData(Observer subscriber, String storeId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getStoreMoneyCountData(storeId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Store-scoped counterpart of getMemberData, with the String storeId passed through.
     */
    public static void getStoreMemberData(Observer subscriber, String storeId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getStoreMemberData(storeId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; bound to the event life like the rest.
     */
    public static void getNoviceGuidance(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getNoviceGuidance()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Takes no filters, so every call sends the same request.
     */
    public static void getActivityList(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getActivityList()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No store id is sent, unlike the other store statistics helpers above.
     */
    public static void getStoreMemberProportion(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getStoreMemberProportion()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * orderId is forwarded as given; calling again sends the same request again, with no duplicate
     * check here.
     */
    public static void confirmOrderCharge(Observer subscriber, String orderId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .confirmOrderCharge(orderId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; the result comes back only through subscriber.
     */
    public static void getBossMessage(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .getBossMessage()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * msgId is passed through unchanged; nothing here records which messages were closed.
     */
    public static void closeMsg(Observer subscriber, String msgId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .closeMsg(msgId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Sends the caller's body unchanged, with no checks on its content in this helper.
     */
    public static void chargeInOutMoney(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .chargeInOutMoney(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * The feedback body is forwarded unchanged, so any length or content limits are left to the
     * caller.
     */
    public static void bossFeedback(Observer subscriber, @Body RequestBody body, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .bossFeedback(body)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }



    /**
     * The only inputs are the observer and the two lifecycle arguments used for binding.
     */
    public static void listTemplate(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .listTemplate()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * templateId is an int forwarded as given, with no range check here.
     */
    public static void listActivityApplication(Observer subscriber, int templateId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .listActivityApplication(templateId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; unlike listActivityApplication it sends no template id.
     */
    public static void listMyActivity(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .listMyActivity()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * Passes templateId and content together; content is a String sent as given, with no empty or
     * null check here.
     */
    public static void checkActivityApplication(Observer subscriber, int templateId, String content, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .checkActivityApplication(templateId, content)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; readActivitySuggestion, by contrast, takes a single suggestionId as a String.
     */
    public static void listActivitySuggestion(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .listActivitySuggestion()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * No arguments; the answer returns through subscriber like the other helpers.
     */
    public static void hasNewActivitySuggestion(Observer subscriber, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .hasNewActivitySuggestion()
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

    /**
     * suggestionId is forwarded unchanged, and no read state is kept locally by this helper.
     */
    public static void readActivitySuggestion(Observer subscriber, String suggestionId, LifecycleProvider lifecycleProvider, Object life) {
        Observable observable = ApiClient
                .bossService
                .readActivitySuggestion(suggestionId)
                .compose(lifecycleProvider.bindUntilEvent(life));
        ApiSubscribe(observable, subscriber);
    }

}
