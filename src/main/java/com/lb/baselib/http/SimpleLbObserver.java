/*
 * Observer that request code subscribes with, splitting each outcome between the two listener
 * interfaces; in BaseFragment the second listener is otherListener, which routes to the page's own
 * hooks.
 */
package com.lb.baselib.http;

import com.google.gson.JsonParseException;
import com.lb.baselib.http.bean.BaseResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 通用的请求回调：登录过期交给onSessionOutOfDate，网络等错误转成可读的提示交给onError，其余交给onNext
 */
public class SimpleLbObserver<T> implements Observer<T> {

    private SimpleObserverOnNextListener<T> onNextListener;
    private SimpleObserverOtherListener otherListener;

    public SimpleLbObserver(SimpleObserverOnNextListener<T> onNextListener, SimpleObserverOtherListener otherListener) {
        this.onNextListener = onNextListener;
        this.otherListener = otherListener;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request itself; stopping it
     * depends on operators upstream, such as a lifecycle transformer.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // A BaseResponse whose returnCode is 401 goes only to onSessionOutOfDate and never to
        // onNextListener; any other code, or any item that is not a BaseResponse, is forwarded
        // unchanged.
        if (t instanceof BaseResponse
                && ((BaseResponse) t).getReturnCode() == ResponseCode.RESPONSE_SESSION_OUT_OF_DATE) {
            // Either listener may be null, in which case that outcome is dropped.
            if (otherListener != null) {
                otherListener.onSessionOutOfDate();
            }
            return;
        }
        if (onNextListener != null) {
            onNextListener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (otherListener != null) {
            otherListener.onError(getErrorMessage(e));
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Maps the exception type to a user message; for example an HttpException with code 500 yields
     * 服务器异常(500), and anything unmatched, including a null argument, gets the generic fallback.
     */
    private static String getErrorMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }
}
