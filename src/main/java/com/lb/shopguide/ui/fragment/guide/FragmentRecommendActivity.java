/*
 * Shows a web page in a WebView below a title bar whose back image pops the fragment. The URL and
 * title come from newInstance and are read by initData. initView then sets the title, enables
 * JavaScript, ties a progress bar to load progress and loads the URL.
 */
package com.lb.shopguide.ui.fragment.guide;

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

public class FragmentRecommendActivity extends BaseCommonFragment {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    private String webUrl;
    private String title;

    /**
     * initData reads these arguments without a null check on getArguments(), so the fragment must
     * be built through this method.
     */
    public static FragmentRecommendActivity newInstance(String url, String title) {

        FragmentRecommendActivity mFragmentRecommendActivity = new FragmentRecommendActivity();
        Bundle mBundle = new Bundle();
        mBundle.putString("WEB_URL", url);
        mBundle.putString("WEB_TITLE", title);
        mFragmentRecommendActivity.setArguments(mBundle);
        return mFragmentRecommendActivity;
    }

    @Override
    public String getPageTag() {
        return FragmentRecommendActivity.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        if (bundle.containsKey("WEB_URL")) {
            webUrl = bundle.getString("WEB_URL");
        }
        if (bundle.containsKey("WEB_TITLE")) {
            title = bundle.getString("WEB_TITLE");
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        ntb.setTitleText(title);
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar stays visible while loading and hides once
                // the page reports 100.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Mixed content mode exists only from Lollipop. Compatibility mode lets an HTTPS page load
        // some HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.loadUrl(webUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page scripts can reach this fragment as the object named android. From API 17 on,
            // only methods annotated with @JavascriptInterface are reachable.
            mWebView.addJavascriptInterface(this, "android");
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }

    /**
     * These callbacks are required by the base class and left empty here, so request errors,
     * refresh completion and session expiry have no effect on this page.
     */
    @Override
    public void requestError(String errorMsg) {
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
    }
}
