/*
 * Activity base that pushes each lifecycle callback into a replaying subject and exposes it
 * through the rxlifecycle LifecycleProvider methods, so requests bound here are disposed as the
 * activity winds down.
 */
package com.lb.shopguide.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity基类，提供与生命周期绑定的请求
 */
public class BaseActivity extends SupportActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Only this class emits into it; lifecycle() hands out a hidden view, so outside code can only
     * observe.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Lets the request through until the given event is emitted, then completes it; for
        // example passing STOP ends it at the next onStop.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Picks the end event from the latest one: after CREATE it ends at DESTROY, after START at
        // STOP, after RESUME at PAUSE, after PAUSE at STOP, after STOP at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * Subclasses must call super, or the event for this step is never emitted and bound requests
     * miss their end point.
     */
    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Teardown events go out before super and setup events after it, so bound streams end
        // before the activity leaves its previous state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
