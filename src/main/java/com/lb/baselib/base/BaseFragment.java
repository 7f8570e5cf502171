/*
 * Abstract base for the app's fragments that feeds each Android lifecycle callback into a
 * replaying subject and exposes it through the rxlifecycle LifecycleProvider methods, so requests
 * composed with bindToLifecycle or bindUntilEvent are disposed as the fragment winds down.
 * onCreateView inflates the subclass layout and binds its views with ButterKnife, and
 * onDestroyView releases that binding. The otherListener field turns request failures and session
 * expiry into calls on the subclass hooks requestError and sessionOutOfDate.
 */
package com.lb.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.baselib.http.SimpleObserverOtherListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类
 * onCreateView只加载布局并绑定控件，initData/initView由子类基类在合适的时机调用
 */
public abstract class BaseFragment extends SupportFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Holds the most recent event and replays it to each new subscriber, so a transformer created
     * mid-life still knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected Context mContext;
    protected View view;
    protected Unbinder unbinder;

    //列表空数据与出错时显示的view
    protected View noDataView;
    protected View errorView;
    protected boolean mNoData;
    protected boolean mError;

    /**
     * Ready-made listener to hand to SimpleLbObserver: its error text and session-expiry signal go
     * straight to the abstract hooks, so each subclass handles them in one place.
     */
    protected SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
        @Override
        public void onError(String msg) {
            requestError(msg);
        }

        @Override
        public void onSessionOutOfDate() {
            sessionOutOfDate();
        }
    };

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void finishRefresh();

    public abstract void sessionOutOfDate();

    public abstract void requestError(String msg);

    public abstract String getPageTag();

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() wraps the subject so callers can observe events but cannot push their own.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the latest one seen; for example, a request
        // bound while the fragment is resumed is disposed at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, so bound streams stop while the fragment is
        // still in its previous state; setup events above are emitted after super.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a repeated onDestroyView skips the unbind.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
