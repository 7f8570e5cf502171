/*
 * Shows the boss's account page: the merchant name, account balance and two store counts fetched
 * from the server, with pull-to-refresh and taps that open sub-pages. initData starts the first
 * fetch and registers with EventBus, and onDestroyView unregisters, so events arrive only while
 * the view exists. Every fetch, whether from initData, a pull to refresh or an AddShopEventInMine,
 * goes through sendRequestGetMerchantInfo, which parses a successful reply into merchantBean and
 * writes it into the text views. Taps post a StartBrotherEvent carrying the next fragment; the
 * finance and edit pages need merchantBean and are ignored until one fetch has succeeded.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.entity.MerchantBean;
import com.lb.shopguide.event.boss.AddShopEventInMine;
import com.lb.shopguide.event.boss.ChangeMerchantNameEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.util.json.JsonUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentBossMine extends BaseMainFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.layout_finance)
    RelativeLayout layoutFinance;
    @BindView(R.id.layout_store_summarize)
    RelativeLayout layoutStoreSummarize;
    @BindView(R.id.tv_already_store)
    TextView tvAlreadyStore;
    @BindView(R.id.tv_available_store)
    TextView tvAvailaStore;
    @BindView(R.id.tv_merchant_info_edit)
    TextView tvMerchantInfoEdit;
    @BindView(R.id.tv_rate_app)
    TextView tvRateApp;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_settings)
    TextView tvSettings;

    /**
     * Taken from the layout's refresh header in initView; the cast requires that header to be a
     * MaterialHeader, or initView throws ClassCastException.
     */
    private MaterialHeader mMaterialHeader;
    /**
     * Latest merchant data, from a successful fetch or a ChangeMerchantNameEvent; it stays null
     * until then, which finance and merchantInfoEdit check before opening their pages.
     */
    private MerchantBean merchantBean;

    public static FragmentBossMine newInstance() {
        return new FragmentBossMine();
    }

    @Override
    public void initData() {
        // 刷新数据
        sendRequestGetMerchantInfo();
        // Must be balanced by the unregister in onDestroyView; EventBus throws if the same object
        // registers twice, so a view recreated without that unregister would crash here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // 初始化控件
        mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        // 初始化监听
        initListener();
    }

    @Override
    public void finishRefresh() {
        // Passing true reports a successful refresh to the header; the error callbacks call this
        // too, so the spinner stops whatever the outcome.
        refreshLayout.finishRefresh(true);
    }

    /**
     * Casts the host to BossMainActivity, so this fragment works only inside that activity; the
     * spinner is stopped afterwards so a later pull can start again.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
        finishRefresh();
    }

    @Override
    public void requestError(String errorMsg) {
        // Shows the message briefly and stops the spinner, leaving the old values on screen so the
        // user can pull again.
        ToastUtils.showShort(errorMsg);
        finishRefresh();
    }

    private void initListener() {
        // Only onRefresh acts; the other callbacks are required by OnMultiPurposeListener and left
        // empty, and onLoadMore does nothing here.
        refreshLayout.setOnRefreshListener(new OnMultiPurposeListener() {
            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same request as the first load; the spinner is stopped by onNext on success or
                // by the error callbacks.
                sendRequestGetMerchantInfo();
            }
        });
    }

    private void sendRequestGetMerchantInfo() {
        // otherListener is inherited and handles failures; onNext acts only when the return code
        // equals RESPONSE_SUCCESS, so any other code leaves the shown values and merchantBean
        // unchanged.
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // returnContent holds JSON that is parsed into a new MerchantBean, replacing
                    // the cached one that later taps hand to other pages.
                    merchantBean = (MerchantBean) JsonUtil.getObject(baseResponse.getReturnContent(), MerchantBean.class);
                    bindMerchantInfo(merchantBean);
                    refreshLayout.finishRefresh(true);
                }
            }
        }, otherListener);
        // The fragment and FragmentEvent.DESTROY_VIEW are handed to the API method as the
        // RxLifecycle event at which the request is bound to this view's life.
        ApiMethodBoss.getMerchantInfo(observer, FragmentBossMine.this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindMerchantInfo(MerchantBean merchantBean) {
        // Copies name, balance and the two store counts into their views as returned, with no
        // formatting applied here.
        tvMerchantName.setText(merchantBean.getMerchantName());
        tvTotalMoney.setText(merchantBean.getAccountBalance());
        tvAvailaStore.setText(merchantBean.getStoreNum());
        tvAlreadyStore.setText(merchantBean.getActualStoreSum());
    }

    private void rate() {
        // The market scheme asks an installed store app to open the page for this app's own
        // package name.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a task of its own, apart from this app's screens.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        goToMarket.addFlags(flags);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same package page is opened as a web
            // address instead; an ActivityNotFoundException from this second call is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_mine;
    }

    @Override
    public String getPageTag() {
        // The full class name serves as a unique tag for this page.
        return FragmentBossMine.class.getName();
    }

    @OnClick(R.id.tv_merchant_name)
    void merchantNameClick() {
    }

    @OnClick(R.id.layout_finance)
    void finance() {
        // Before the first successful fetch merchantBean is null, so the tap does nothing rather
        // than opening the finance page without data.
        if (merchantBean != null) {
            EventBus.getDefault().post(new StartBrotherEvent(FragmentFinanceManage.newInstance(merchantBean)));
        }
    }

    @OnClick(R.id.tv_settings)
    void settings() {
        // Settings, store list and feedback need no merchant data, so they open at once by posting
        // the new fragment through EventBus.
        EventBus.getDefault().post(new StartBrotherEvent(FragmentBossSettings.newInstance()));
    }

    @OnClick(R.id.layout_store_summarize)
    void storeSummarize() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentShopManage.newInstance()));
    }

    @OnClick(R.id.tv_merchant_info_edit)
    void merchantInfoEdit() {
        if(merchantBean != null){
            // Hands over the cached bean; edits come back through ChangeMerchantNameEvent.
            EventBus.getDefault().post(new StartBrotherEvent(FragmentEditMerchantInfo.newInstance(merchantBean)));
        }
    }

    @OnClick(R.id.tv_feedback)
    void feedback() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentFeedback.newInstance()));
    }

    @OnClick(R.id.tv_rate_app)
    void rateApp() {
        rate();
    }

    @Subscribe
    public void onMerchantNameChange(ChangeMerchantNameEvent event) {
        // Replaces the whole cached bean, not just the name, so later finance and edit pages get
        // the edited data; only the name view is redrawn.
        merchantBean = event.getMerchantBean();
        tvMerchantName.setText(merchantBean.getMerchantName());
    }
    @Subscribe
    public void onAddShop(AddShopEventInMine event){
        // Store counts change when a shop is added, so the full merchant info is fetched again.
        sendRequestGetMerchantInfo();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
