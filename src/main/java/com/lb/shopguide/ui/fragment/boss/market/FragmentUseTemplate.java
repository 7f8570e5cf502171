/*
 * Shows a marketing template as a web page in a BridgeWebView and lets the page drive navigation
 * through named JavaScript bridge handlers. initData reads the optional codes and message id from
 * the arguments and, when a message id is present, marks that suggestion as read on the server.
 * initView configures the web view, loads url and registers three handlers. Those handlers pop the
 * fragment stack and then post EventBus events, so a FragmentMarketing or FragmentBossHome further
 * down the stack can switch to the right tab. The remaining WebviewInterface callbacks do nothing
 * here.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.event.boss.AdviceRefreshEvent;
import com.lb.shopguide.event.jump.JumpMyActivityFromMarketEvent;
import com.lb.shopguide.event.jump.JumpMyActivityFromSecretaryEvent;
import com.lb.shopguide.event.jump.JumpSecretaryEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.manager.interf.WebviewInterface;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用模板
 */
public class FragmentUseTemplate extends BaseCommonFragment implements WebviewInterface {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    BridgeWebView mWebView;

    /**
     * Created fresh in initData and read once in initView, when the page is loaded.
     */
    private StringBuffer url;
    private String storeCode;
    private String templateCode;
    private String templateName;
    private String msgId;

    /**
     * Each value is stored only when non-empty, so a null or empty argument leaves its key out and
     * the matching field stays null in initData.
     */
    public static FragmentUseTemplate newInstance(String templateCode, String templateName, String storeCode, String msgId) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(storeCode)) {
            bundle.putString("STORE_CODE",storeCode);
        }
        if (!TextUtils.isEmpty(templateCode)) {
            bundle.putString("TEMPLATE_CODE",templateCode);
        }
        if (!TextUtils.isEmpty(templateName)) {
            bundle.putString("TEMPLATE_NAME",templateName);
        }
        if (!TextUtils.isEmpty(msgId)) {
            bundle.putString("MSG_ID",msgId);
        }
        FragmentUseTemplate fragmentUseTemplate = new FragmentUseTemplate();
        fragmentUseTemplate.setArguments(bundle);
        return fragmentUseTemplate;
    }

    @Override
    public void initData() {
        url = new StringBuffer();
        // newInstance always sets a Bundle, even an empty one, so arguments exist whenever the
        // fragment is created through it.
        Bundle bundle = getArguments();
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
        }
        if (bundle.containsKey("TEMPLATE_CODE")) {
            templateCode = bundle.getString("TEMPLATE_CODE");
        }
        if (bundle.containsKey("TEMPLATE_NAME")) {
            templateName = bundle.getString("TEMPLATE_NAME");
        }
        if (bundle.containsKey("MSG_ID")) {
            msgId = bundle.getString("MSG_ID");
        }

        prepareUrl();

        // The read request goes out only when the fragment was opened for a suggestion message; an
        // empty or absent id skips it.
        if (!TextUtils.isEmpty(msgId)) {
            sendRequestReadAdvices(msgId);
        }
    }

    @Override
    public void initView() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // While the fragment is not visible, progress callbacks are ignored, including the
                // super call, so the bar keeps its last state. At 100 the bar hides; below 100 it
                // shows.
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
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLightTouchEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // setMixedContentMode exists only from Lollipop (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // DefaultHandler answers bridge messages that the page sends without a handler name.
        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.loadUrl(url.toString());

        // Registers the bridge names goToMyActivity, backToHome and backToPrePage, which page
        // script can call.
        goToMyActivity();
        backToHome();
        backToPrePage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_use_template;
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Assumes the host activity is a BossMainActivity; the cast throws otherwise.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentUseTemplate.class.getName();
    }

    /**
     * 发送已读请求
     * @param adviceMsgId
     */
    private void sendRequestReadAdvices(String adviceMsgId) {
        // 成功监听
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse o) {
                // Only a success return code posts AdviceRefreshEvent, so subscribers can refresh
                // the suggestions; any other code posts nothing.
                if (o.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // 发送事件，刷新活动建议
                    EventBus.getDefault().post(new AdviceRefreshEvent());
                }
            }
        };
        // Binding to FragmentEvent.DESTROY_VIEW ends the request together with the view, so onNext
        // does not run after the view is destroyed.
        ApiMethodBoss.readActivitySuggestion(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                adviceMsgId, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 跳转到我的活动
     */
    @Override
    public void goToMyActivity() {
        mWebView.registerHandler("goToMyActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 先查找营销页
                FragmentMarketing fragmentMarketing = (FragmentMarketing)findFragment(FragmentMarketing.class);

                // findFragment gives null when no FragmentMarketing is on the stack. The route
                // then goes through the home fragment and posts JumpMyActivityFromSecretaryEvent
                // instead of FragmentMarketing's own event.
                if (fragmentMarketing == null) {

                    // pop到首页
                    popTo(FragmentBossHome.class, false, new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new JumpMyActivityFromSecretaryEvent());
                        }
                    });
                } else {
                    // pop到营销
                    popTo(FragmentMarketing.class, false, new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new JumpMyActivityFromMarketEvent());
                        }
                    });
                }
            }
        });
    }

    /**
     * 跳转到首页
     */
    @Override
    public void backToHome() {
        mWebView.registerHandler("backToHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // pop到首页
                popTo(FragmentBossHome.class, false, new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new JumpSecretaryEvent());
                    }
                });
            }
        });
    }

    /**
     * 返回上一级页面
     */
    @Override
    public void backToPrePage() {
        mWebView.registerHandler("backToPrePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Pops only this fragment; the data is ignored and function is never called back.
                pop();
            }
        });
    }

    private void prepareUrl() {
    }

    @Override
    public void backToActivityList() {

    }

    @Override
    public void call() {

    }

    @Override
    public void charge() {

    }

    @Override
    public void getBarcode() {

    }

    @Override
    public void share() {

    }

    @Override
    public void savePic() {

    }
}
