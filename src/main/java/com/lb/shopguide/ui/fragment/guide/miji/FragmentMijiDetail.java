/*
 * Shows one item's detail page in a web view, plus a like toggle with a like count. initData reads
 * the URL, code and title that newInstance stored, then requests the item's info. initView sets up
 * the title bar and web view and loads the URL. When the info arrives, bindLike shows the liked
 * state and count. Tapping the like layout sends a praise request. On success, the bean's liked
 * flag is flipped, the count is moved by one, the view is rebound, and a MijiLikeEvent carrying
 * the same bean is posted so a listening list can copy the new state.
 */
package com.lb.shopguide.ui.fragment.guide.miji;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.MijiBean;
import com.lb.shopguide.event.guide.MijiLikeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

public class FragmentMijiDetail extends BaseCommonFragment {

    @BindView(R.id.webView)
    BridgeWebView mWebView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.chk_fav)
    CheckBox chkFav;
    @BindView(R.id.tv_fav_num)
    TextView tvFav;
    @BindView(R.id.layout_fav)
    RelativeLayout layoutFav;

    /**
     * Stays null until the info request succeeds and parses, so like clicks made before then are
     * ignored.
     */
    private MijiBean mijiBean;//秘籍详情

    private String webUrl;
    private String mijiCode;
    private String title;

    /**
     * Stores the three strings under the keys initData reads back; mijiId becomes mijiCode, which
     * the info request sends.
     */
    public static FragmentMijiDetail newInstance(String webUrl, String mijiId, String webTitle) {
        FragmentMijiDetail fragment = new FragmentMijiDetail();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", webUrl);
        bundle.putString("MIJI_CODE", mijiId);
        bundle.putString("WEB_TITLE", webTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miji_detail;
    }

    @Override
    public void initData() {
        // Needed later for the user id sent with each praise request.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // An absent key leaves the field null, and initView passes title and webUrl on unchecked.
        if (bundle.containsKey("WEB_URL"))
            webUrl = bundle.getString("WEB_URL");
        if (bundle.containsKey("MIJI_CODE"))
            mijiCode = bundle.getString("MIJI_CODE");
        if (bundle.containsKey("WEB_TITLE"))
            title = bundle.getString("WEB_TITLE");

        // The reply may come before or after views are bound, which is why bindLike checks chkFav
        // for null.
        sendRequestGetMijiInfo();
    }

    @Override
    public void initView() {
        ntb.setTitleText(title);
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // Wide viewport and overview mode together make the page fit the screen width.
        WebSettings settings = mWebView.getSettings();
        // 调整图片至适合webview的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设置布局，会引起webview重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持放大缩小
        mWebView.getSettings().setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);

        // Shows the bar while loading and hides it once progress reaches 100. The null check
        // covers callbacks that arrive after the view binding was cleared.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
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
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setDefaultHandler(new DefaultHandler());

        // Loads whatever URL was passed in; a missing WEB_URL argument gives null here.
        mWebView.loadUrl(webUrl);
    }

    /**
     * Nothing on this page refreshes, so there is no indicator to stop.
     */
    @Override
    public void finishRefresh() {

    }

    /**
     * Passes expired sessions to the host activity; the cast requires that host to be a
     * GuideMainActivity.
     */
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
        return FragmentMijiDetail.class.getName();
    }

    /**
     * 点赞/取消
     */
    private void sendRequestPraiseMiji(String esoCode) {
        SimpleObserverOnNextListener<BaseResponse> observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code changes local state, so a failed request leaves the checkbox
                // and count as they were. Example: liked false with count 5 becomes liked true
                // with count 6. Unliking at 5 gives false with 4.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mijiBean.setLiked(!mijiBean.isLiked());
                    if (mijiBean.isLiked()) {
                        ToastUtils.showShort("点赞成功");
                        mijiBean.setEsoLikedNum(mijiBean.getEsoLikedNum() + 1);
                    } else {
                        ToastUtils.showShort("取消点赞成功");
                        mijiBean.setEsoLikedNum(mijiBean.getEsoLikedNum() - 1);
                    }
                    bindLike();

                    // The list page's subscriber copies liked and count from this bean into its
                    // current row.
                    EventBus.getDefault().post(new MijiLikeEvent(mijiBean));
                }
            }
        };
        ApiMethodGuide.praiseMiji(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener), mUserConfigManager.getUserId(), esoCode, null, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetMijiInfo() {
        SimpleObserverOnNextListener<BaseResponse> observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // If parsing yields null, mijiBean stays null, the like UI stays unbound and
                    // clicks do nothing.
                    mijiBean = (MijiBean) JsonUtil.getObject(baseResponse.getReturnContent(), MijiBean.class);
                    if (mijiBean != null) {
                        bindLike();
                    }
                }
            }
        };
        ApiMethodGuide.getMijiInfo(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener), mijiCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Requires mijiBean to be non-null. chkFav is null before binding and after unbind, and then
     * nothing is drawn.
     */
    private void bindLike() {
        if (chkFav != null) {
            chkFav.setChecked(mijiBean.isLiked());
            // Concatenating with an empty string turns the number into text; an int passed to
            // setText would be taken as a resource id.
            tvFav.setText(mijiBean.getEsoLikedNum() + "");
        }
    }

    /**
     * Bound to the whole like layout, not to the checkbox alone.
     */
    @OnClick(R.id.layout_fav)
    void fav() {
        if (mijiBean != null) {
            sendRequestPraiseMiji(mijiBean.getEsoCode());
        }
    }

}
