/*
 * Adds the stored user token as an Authorization header and the Android ID as a deviceId query
 * parameter to outgoing requests, but only when a non-empty token is stored; otherwise the request
 * goes on unchanged, without deviceId either.
 */
package com.lb.shopguide.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.config.UserConfigManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl referUrl = request.url();
        HttpUrl.Builder httpUrlBuilder = referUrl.newBuilder()
                .addQueryParameter("deviceId", DeviceUtils.getAndroidID());

        String Authorization = UserConfigManager.getInstance(GuideApplication.context()).getUserToken();
        if (!TextUtils.isEmpty(Authorization)) {

            LogUtils.d("Authorization header added");
            // Keeps the original method and body; addHeader appends, so an Authorization value
            // already on the request stays beside this one.
            request = request.newBuilder()
                    .addHeader("Authorization", Authorization)
                    .method(request.method(), request.body())
                    .url(httpUrlBuilder.build().url())
                    .build();
        }

        return chain.proceed(request);
    }
}
