/*
 * Gives request classes one way to run a call: the work and its disposal happen on the io
 * scheduler while the observer is called on the Android main thread.
 */
package com.lb.baselib.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 接口请求基类：请求在io线程执行，结果在主线程回调
 */
public class ApiMethodBase {

    protected static void ApiSubscribe(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
