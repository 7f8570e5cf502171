/*
 * Shows a delivery-tracking web page in a WebView under a title bar with a back image, using the
 * URL passed to newInstance. initData reads the URL from the arguments, and initView loads it
 * after enabling JavaScript and, on API 21 and later, mixed-content compatibility. A chrome client
 * shows or hides the progress bar from the reported load progress. The back image pops the
 * fragment.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.view.NormalTitleBar;

public class FragmentCheckDelivery extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private String webUrl;

    public static FragmentCheckDelivery newInstance(String webUrl) {
        FragmentCheckDelivery fragment = new FragmentCheckDelivery();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", webUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // Without a WEB_URL argument, webUrl stays null, and that null is what loadUrl receives.
        if (bundle.containsKey("WEB_URL")) {
            webUrl = bundle.getString("WEB_URL");
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        ntb.setTitleText("查看物流");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can still arrive when the fragment is not visible; this check
                // keeps them from touching the progress bar then.
                if (FragmentCheckDelivery.this.isVisible()) {
                    // Example: a progress of 45 shows the bar, and 100 hides it.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images; the
        // setter exists only from API 21.
        if (Build.VERSION.SDK_INT>=21)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mWebView.loadUrl(webUrl);
        // Exposes this fragment's JavaScript-interface methods to page scripts under the name
        // "android".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            mWebView.addJavascriptInterface(this, "android");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在此方法中处理的url就会在本界面打开
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书校验失败时停止加载
                handler.cancel();
            }
        });
    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentCheckDelivery.class.getName();
    }
}
