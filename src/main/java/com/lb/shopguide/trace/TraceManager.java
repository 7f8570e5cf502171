/*
 * Sends usage-tracking events to the server. Each public track method hands its TraceBean to
 * trackBean, which stamps the device's Android ID onto the bean, serializes it with the shared
 * Gson and posts it as a JSON body through ApiMethodGuide.collectData. One lazily created instance
 * is kept in a static field, and the Context given to it is not stored. The server's reply reaches
 * the observer callbacks but changes no state.
 */
package com.lb.shopguide.trace;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.entity.trace.TraceBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.util.json.JsonUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 数据统计类
 */
public class TraceManager {
    /**
     * Shared instance, created on the first getTraceManager call and then reused for every later
     * call.
     */
    private static TraceManager mTraceManager;

    private TraceManager(Context mContext) {

    }

    /**
     * 获取管理类实例
     */
    public static TraceManager getTraceManager(Context context) {
        // Only the first caller's context reaches the constructor; later calls return the existing
        // instance and ignore their argument.
        if (mTraceManager == null) {
            mTraceManager = new TraceManager(context);
        }
        return mTraceManager;
    }

    public void trackFinishGuide(TraceBean traceBean) {
        trackBean(traceBean);
    }

    public void trackUpdateApp(TraceBean traceBean) {
        trackBean(traceBean);
    }

    public void trackViewGoods(TraceBean traceBean) {
        trackBean(traceBean);
    }

    public void trackShareGoods(TraceBean traceBean) {
        trackBean(traceBean);
    }

    /**
     * Changes the caller's bean by writing the device ID into it before serializing, so the sent
     * JSON always includes that field.
     */
    private void trackBean(TraceBean traceBean) {
        traceBean.setDeviceId(DeviceUtils.getAndroidID());
        String trackStr = JsonUtil.getGson().toJson(traceBean);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                trackStr);
        if (body != null) {
            ApiMethodGuide.collectData(new SimpleLbObserver<BaseResponse>(new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {

                    }
                }
            }, new SimpleObserverOtherListener() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSessionOutOfDate() {

                }
            }), body);
        }
    }
}
