/*
 * Shows an activity application in a bridge-enabled WebView and lets the boss agree to it or
 * refuse it. The apply code comes from the fragment arguments, and both buttons call
 * checkActivityApplication, with status 1 for agree or 2 for refuse. A refusal closes the page and
 * posts RefreshMyActivityEvent. An approval opens DialogOpenActivitySuccess, whose two choices
 * either return to FragmentBossHome and post JumpSecretaryEvent, or close the page and post
 * RefreshMyActivityEvent. A request error also closes the page, posts RefreshMyActivityEvent and
 * toasts the code.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.event.boss.RefreshMyActivityEvent;
import com.lb.shopguide.event.jump.JumpSecretaryEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.manager.interf.WebviewInterface;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogOpenActivitySuccess;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:老板操作活动申请
 */

public class FragmentActivityApply extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener, WebviewInterface {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.webview)
    BridgeWebView mWebView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private StringBuffer url;
    private String applyCode;//申请的活动记录Code
    private String msgId;

    /**
     * Arguments are the only way applyCode and msgId reach the fragment; each is stored under a
     * fixed key that initData reads back.
     */
    public static FragmentActivityApply newInstance(String applyCode, String msgId) {
        FragmentActivityApply initBusinessProcessFragment = new FragmentActivityApply();
        Bundle bundle = new Bundle();
        bundle.putString("APPLY_CODE", applyCode);
        bundle.putString("MSG_ID", msgId);
        initBusinessProcessFragment.setArguments(bundle);
        return initBusinessProcessFragment;
    }

    @Override
    public void initData() {
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or this throws NullPointerException.
        Bundle bundle = getArguments();
        if (bundle.containsKey("APPLY_CODE")) {
            this.applyCode = bundle.getString("APPLY_CODE");
        }
        if (bundle.containsKey("APPLY_CODE")) {
            this.msgId = bundle.getString("MSG_ID");
        }
        url = new StringBuffer();
        prepareUrl();
    }

    private void prepareUrl() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("活动详情");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress updates, including the super call, are skipped while the fragment is
                // not visible; at 100 the bar hides, and any lower value shows it again.
                if (isVisible()) {
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);//无法出现缩放工具
        webSettings.setUseWideViewPort(true);
        // JavaScript must be on for the bridge to work; the wide viewport with overview mode fits
        // the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLightTouchEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //优化5.0以上https加载不了http资源问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Bridge messages the page sends without a handler name go to this default handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.loadUrl(url.toString());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentActivityApply.class.getName();
    }

    @OnClick(R.id.tv_refuse)
    void refuseApply() {
        // Status 2 means refuse; the record sent is the applyCode read from the arguments.
        sendRequestOperateApply(2, applyCode);
    }

    @OnClick(R.id.tv_agree)
    void agreeApply() {
        // Status 1 means agree.
        sendRequestOperateApply(1, applyCode);
    }

    /**
     * applyStatus is final so the inner success listener can branch on it; the applyCode parameter
     * shadows the field.
     */
    private void sendRequestOperateApply(final int applyStatus, String applyCode) {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {

                    if (applyStatus == 2) {
                        pop();
                        EventBus.getDefault().post(new RefreshMyActivityEvent());
                    } else if (applyStatus == 1) {
                        // The click listener is attached right after show, before the user can tap
                        // either choice.
                        DialogOpenActivitySuccess dialogOpenActivitySuccess = DialogOpenActivitySuccess.getDialogOpenActivitySuccess();
                        dialogOpenActivitySuccess.show(getFragmentManager(), getPageTag());
                        dialogOpenActivitySuccess.setOnDialogClickListener(new DialogOpenActivitySuccess.OnDialogClickListener() {
                            @Override
                            public void backToHome() {
                                // Pops back to FragmentBossHome, keeping it on the stack, and
                                // posts JumpSecretaryEvent only after that pop has run.
                                popTo(FragmentBossHome.class, false, new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new JumpSecretaryEvent());
                                    }
                                });
                            }

                            @Override
                            public void gotoMyActivity() {
                                pop();
                                EventBus.getDefault().post(new RefreshMyActivityEvent());
                            }
                        });
                    }
                }
            }
        };
        // This listener is local to this request: on any error the page closes, the activity list
        // is told to refresh and the code text is toasted.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {

            @Override
            public void onSessionOutOfDate() {
                ((BossMainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String code) {
                pop();
                EventBus.getDefault().post(new RefreshMyActivityEvent());
                ToastUtils.showShort(code);
            }
        };
        // Sends the status and the code; the subscription is bound to this fragment until
        // DESTROY_VIEW.
        ApiMethodBoss.checkActivityApplication(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), applyStatus, applyCode, this, FragmentEvent.DESTROY_VIEW);
    }


    @Override
    public void share() {

    }

    @Override
    public void savePic() {

    }

    @Override
    public void goToMyActivity() {

    }

    @Override
    public void backToHome() {

    }

    @Override
    public void backToPrePage() {

    }

    @Override
    public void getBarcode() {

    }

    @Override
    public void charge() {

    }

    @Override
    public void call() {

    }

    @Override
    public void backToActivityList() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_apply;
    }


}
