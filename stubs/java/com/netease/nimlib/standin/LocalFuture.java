// Stand-in for the NetEase IM SDK: the future returned by the in-process IM service; callbacks are posted to the main looper.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalFuture<T> implements InvocationFuture<T> {

    private RequestCallback<T> callback;
    private boolean done;
    private boolean success;
    private T result;
    private int code;

    public synchronized void succeed(T result) {
        this.result = result;
        this.success = true;
        finish();
    }

    public synchronized void fail(int code) {
        this.code = code;
        finish();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    private void finish() {
        done = true;
        if (callback != null) {
            deliver();
        }
    }

    private void deliver() {
        final RequestCallback<T> target = callback;
        final boolean ok = success;
        final T value = result;
        final int failCode = code;
        callback = null;
        ImStandIn.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    target.onSuccess(value);
                } else {
                    target.onFailed(failCode);
                }
            }
        });
    }
}
