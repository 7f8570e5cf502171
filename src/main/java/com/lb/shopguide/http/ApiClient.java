/*
 * Builds the Retrofit proxies for the boss and guide APIs and keeps them in static fields for the
 * whole app. init picks a base URL from the configured data source and calls initService once per
 * service interface; each call gets its own OkHttp client over one lazily created disk cache.
 * Requests pass through an offline cache interceptor and then ParamInterceptor, and a network
 * interceptor rewrites the caching headers of responses. init must run before either service field
 * is read.
 */
package com.lb.shopguide.http;

import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.http.configuration.ApiConfiguration;
import com.lb.shopguide.http.interceptor.ParamInterceptor;
import com.lb.shopguide.http.service.BossService;
import com.lb.shopguide.http.service.GuideService;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API客户端
 *
 */
public final class ApiClient {

    public static ApiConfiguration configuration;

    /**
     * Both stay null until init runs, so ApiMethodBoss and any other reader fail with a
     * NullPointerException if called earlier.
     */
    public static BossService bossService;
    public static GuideService guideService;

    private static Cache sharedCache;

    public static void init(ApiConfiguration configuration) {
        ApiClient.configuration = configuration;
        String baseUrl;
        // Any code other than the three constants falls back to the formal host.
        switch (ApiClient.configuration.getDataSourceType()) {
            case ApiConstants.DATA_DEVELOP:
                baseUrl = ApiConstants.HOST_DEVELOP_MOBILE_SERVER;
                break;
            case ApiConstants.DATA_BETA:
                // Only the beta host can be overridden, through the shopguide.server system
                // property; Retrofit rejects a base URL without a trailing slash, so an override
                // needs one.
                baseUrl = System.getProperty("shopguide.server", ApiConstants.HOST_BETA_MOBILE_SERVER);
                break;
            case ApiConstants.DATA_FORMAL:
                baseUrl = ApiConstants.HOST_FORMAL_MOBILE_SERVER;
                break;
            default:
                baseUrl = ApiConstants.HOST_FORMAL_MOBILE_SERVER;
                break;
        }

        // Each service gets its own OkHttp client; both share one cache object over the app cache
        // directory.
        bossService = initService(baseUrl, BossService.class);
        guideService = initService(baseUrl, GuideService.class);
    }

    private static <T> T initService(String baseUrl, Class<T> serviceClass) {
        // Cache
        if (sharedCache == null) {
            // Made on the first call only, so both services and any repeated init reuse one cache
            // of 1024*1024*10 = 10,485,760 bytes in the app cache directory.
            sharedCache = new Cache(GuideApplication.getAppContext().getCacheDir(), 1024 * 1024 * 10);
        }
        Interceptor rewriteCacheControlInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());

                // max-age=0 marks each stored response stale at once, so online requests fetch
                // again from the server while the stored copy stays available for the offline
                // branch below.
                int maxAge = 0;
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            }
        };

        Interceptor offlineCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Offline, the request may be answered only from cache and accepts entries up to
                // seven days stale; with no usable entry OkHttp returns a 504 response rather than
                // using the network.
                if (!NetworkUtil.isNetAvailable(GuideApplication.getAppContext())) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(7, TimeUnit.DAYS)
                            .build();
                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }

                return chain.proceed(request);
            }
        };

        // 构造client
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .addNetworkInterceptor(rewriteCacheControlInterceptor)
                .addInterceptor(offlineCacheInterceptor)
                .cache(sharedCache)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ParamInterceptor());

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        // Each call creates a new client and Retrofit instance over the shared cache.
        return retrofit.create(serviceClass);
    }
}
