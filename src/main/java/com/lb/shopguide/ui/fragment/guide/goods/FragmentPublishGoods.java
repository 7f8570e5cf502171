/*
 * Hosts an H5 page in a bridge-enabled WebView for publishing or editing a goods item, and titles
 * the screen by the mode argument. newInstance packs the URL and mode into arguments, initData
 * reads them back, and initView sets up the title bar and WebView settings and loads the URL. The
 * page can call two native handlers over the JS bridge. getBarcode launches a scan and keeps the
 * page's callback until onActivityResult passes the code back, and backToPrePage pops this
 * fragment.
 */
package com.lb.shopguide.ui.fragment.guide.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.ScanSmallActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;

/**
 * 发布 / 编辑商品（H5）
 */
public class FragmentPublishGoods extends BaseCommonFragment {

    private NormalTitleBar ntb;
    private ProgressBar progressBar;
    private BridgeWebView mWebView;

    private String webUrl;
    private int mode;// 0 发布商品  1 编辑商品
    /**
     * Holds the callback from the most recent getBarcode call. Each call overwrites it, so only
     * the latest request from the page gets the scan result.
     */
    private CallBackFunction barcodeCallBackFunction;

    /**
     * Stores both values under the keys that initData reads. Any mode other than 1 gets the
     * publish title.
     */
    public static FragmentPublishGoods newInstance(String webUrl, int mode) {
        FragmentPublishGoods fragment = new FragmentPublishGoods();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", webUrl);
        bundle.putInt("PUBLISH_MODE", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_goods;
    }

    @Override
    public void initData() {
        // Each key is read only when present, so missing arguments leave webUrl null and mode 0,
        // which gives the publish title.
        Bundle bundle = getArguments();
        if (bundle.containsKey("WEB_URL"))
            webUrl = bundle.getString("WEB_URL");
        if (bundle.containsKey("PUBLISH_MODE"))
            mode = bundle.getInt("PUBLISH_MODE");
    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) view.findViewById(R.id.ntb);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mWebView = (BridgeWebView) view.findViewById(R.id.webview);

        ntb.setTitleText(mode == 1 ? "编辑商品" : "发布商品");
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
                // Hides the bar once progress reaches 100 and shows it for any lower value, for
                // example when a new navigation starts.
                if (progressBar != null) {
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // Mixed-content mode is only available from API 21. ALWAYS_ALLOW lets an HTTPS page load
        // HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Bridge messages from the page that name no registered handler go to DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.loadUrl(webUrl);

        // 页面调用的方法名
        getBarcode();
        backToPrePage();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentPublishGoods.class.getName();
    }

    /**
     * 扫描商品条码，结果回传给页面
     */
    private void getBarcode() {
        // Stores the page's callback first, then opens the scanner with SCAN_MODE 1 under request
        // code 14, which onActivityResult checks for.
        mWebView.registerHandler("getBarcode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                barcodeCallBackFunction = function;
                Intent scanIntent = new Intent(mContext, ScanSmallActivity.class);
                scanIntent.putExtra("SCAN_MODE", 1);
                startActivityForResult(scanIntent, 14);
            }
        });
    }

    /**
     * 保存完成后返回上一页
     */
    private void backToPrePage() {
        mWebView.registerHandler("backToPrePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                pop();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 14 with a stored callback answers the page. A cancelled
        // scan sends the page no reply.
        if (resultCode == Activity.RESULT_OK && requestCode == 14 && barcodeCallBackFunction != null) {
            // The BARCODE extra is passed to the page as a plain string.
            barcodeCallBackFunction.onCallBack(data.getStringExtra("BARCODE"));
        }
    }
}
