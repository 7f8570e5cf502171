/*
 * Shows a web page under a title bar with a back button, using a URL, a title and an optional zoom
 * setting taken from the fragment's arguments. newInstance packs these values into the arguments
 * bundle, and initData reads them back into fields. initView then loads the URL into the WebView,
 * sets the title and links a progress bar to the page's loading progress.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.ui.view.NormalTitleBar;

/**
 * <p>带标题栏的网页页面</p>
 */
public class FragmentAgreement extends BaseCommonFragment {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    private String url;
    private String title;
    private boolean zoomFlag;


    /**
     * Without the zoom argument, zoomFlag keeps its default of false, so the built-in zoom
     * controls stay off.
     */
    public static FragmentAgreement newInstance(String title, String url) {
        Bundle b = new Bundle();
        b.putString("WEB_URL", url);
        b.putString("WEB_TITLE", title);
        FragmentAgreement agreementFragment = new FragmentAgreement();
        agreementFragment.setArguments(b);
        return agreementFragment;
    }

    public static FragmentAgreement newInstance(String title, String url, boolean zoomFlag) {
        Bundle b = new Bundle();
        b.putString("WEB_URL", url);
        b.putString("WEB_TITLE", title);
        b.putBoolean("WEB_ZOOM_FLAG", zoomFlag);
        FragmentAgreement agreementFragment = new FragmentAgreement();
        agreementFragment.setArguments(b);
        return agreementFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments must not be null, so the fragment has to be created through one of the
        // newInstance methods; an absent key leaves its field at null or false.
        if (bundle.containsKey("WEB_URL")) {
            url = bundle.getString("WEB_URL");
        }
        if (bundle.containsKey("WEB_TITLE")) {
            title = bundle.getString("WEB_TITLE");
        }
        if (bundle.containsKey("WEB_ZOOM_FLAG")) {
            zoomFlag = bundle.getBoolean("WEB_ZOOM_FLAG");
        }
    }

    @Override
    public void initView() {
        mWebView.getSettings().setBuiltInZoomControls(zoomFlag);
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress updates that arrive while the fragment is not visible are ignored.
                // Otherwise the bar hides at 100 and shows below that, so 40 shows it and 100
                // hides it.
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
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText(title);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // On any SSL certificate error the load is cancelled instead of going ahead.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * These base-class callbacks are left empty because this page sends no requests through them.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String str) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public String getPageTag() {
        return FragmentAgreement.class.getName();
    }
}
