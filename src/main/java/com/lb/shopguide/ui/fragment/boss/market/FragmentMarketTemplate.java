package com.lb.shopguide.ui.fragment.boss.market;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterTemplateType;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.market.TemplateTypeBean;
import com.lb.shopguide.event.boss.AdviceRefreshEvent;
import com.lb.shopguide.event.boss.ShowTipEvent;
import com.lb.shopguide.event.guide.BossSecretaryEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Template list tab inside FragmentMarketing. Its header row shows whether there is unread
 * activity advice. Pull-to-refresh reloads the template list.
 */
public class FragmentMarketTemplate extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ArrayList<TemplateTypeBean> mTemplateTypeBeanList;
    private AdapterTemplateType mAdapterTemplate;

    private View view;
    private RelativeLayout layoutAdvice;
    private TextView tvAdviceText;

    public static FragmentMarketTemplate newInstance() {
        return new FragmentMarketTemplate();
    }

    @Override
    public void initData() {
        // The adapter built in initView is handed this same list instance, so the list is created
        // here rather than left null.
        mTemplateTypeBeanList = new ArrayList<>();

        sendRequestGetTemplateList();

        // Registered for refreshAdvice, which handles AdviceRefreshEvent on the main thread;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xFD, 0x5B, 0x59));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterTemplate = new AdapterTemplateType(R.layout.item_template_type,mTemplateTypeBeanList);
        mRecyclerView.setAdapter(mAdapterTemplate);

        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view anywhere. The adapter adds it as a header in
        // addHeaderView.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_template_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        layoutAdvice = view.findViewById(R.id.rl_advice);
        tvAdviceText = view.findViewById(R.id.tv_advice_text);
        // Both header views must be looked up before this call. addHeaderView sets a listener on
        // layoutAdvice, and the advice response writes into tvAdviceText.
        addHeaderView();

        initListener();
    }

    private void initListener() {
        // 使用该模板
        mAdapterTemplate.setOnUseTemplateClickListener(new AdapterTemplateType.OnUseTemplateClickListener() {
            @Override
            public void onUseTemplateClick(String templateCode, String templateName) {
                ((FragmentMarketing)getParentFragment()).start(
                        FragmentUseTemplate.newInstance(templateCode,templateName,null,null));
            }
        });
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_template;
    }

    @Override
    public String getPageTag() {
        return FragmentMarketTemplate.class.getName();
    }

    /**
     * A pending error or no-data flag is shown once and cleared instead of reloading. Only a
     * refresh with neither flag set refetches the list. Load-more stays disabled either way.
     */
    @Override
    public void onRefresh() {
        mAdapterTemplate.setEnableLoadMore(false);
        if (mError) {
            mAdapterTemplate.setEmptyView(errorView);
            mError = false;
        } else {
            if (mNoData) {
                mAdapterTemplate.setEmptyView(noDataView);
                mNoData = false;
            } else {
                refresh();
            }
        }
    }

    /**
     * 添加活动建议栏
     */
    private void addHeaderView() {
        sendRequestHasAdvices();

        layoutAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转建议页
                ((FragmentMarketing) getParentFragment()).start(FragmentActivityAdvice.newInstance());
            }
        });

        mAdapterTemplate.addHeaderView(view);
    }

    /**
     * 判断是否有未读的活动建议
     */
    private void sendRequestHasAdvices() {
        // 成功监听
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse o) {
                // Non-success codes leave the header text and tip as they were.
                if (o.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // The content is cast and unboxed, so it is expected to be a non-null Boolean.
                    // FragmentMarketing receives ShowTipEvent and toggles the icon on tab 0, this
                    // tab.
                    if ((Boolean) o.getReturnContent()) {
                        tvAdviceText.setText("您有新的活动建议，点击立即查看");
                        // 发送事件，显示tip
                        EventBus.getDefault().post(new ShowTipEvent(true));
                    } else {
                        tvAdviceText.setText("活动建议");
                        // 发送事件，不显示tip
                        EventBus.getDefault().post(new ShowTipEvent(false));
                    }
                }
            }
        };

        // Bound to DESTROY_VIEW, so no response reaches the header after the view is destroyed.
        ApiMethodBoss.hasNewActivitySuggestion(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 请求模板列表
     */
    private void sendRequestGetTemplateList() {
        // 成功监听
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse o) {
                if (o.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // A null body returns before finishRefresh, leaving the refresh indicator as
                    // it is.
                    if (o.getReturnContent() == null) {
                        return;
                    }
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(o.getReturnContent());

                    if (jsonArray.size() == 0) {
                        bindEmpty();
                    } else {
                        // Results are appended. refresh() swaps in a new list first, so a reload
                        // does not duplicate entries.
                        for (JsonElement jsonElement : jsonArray) {
                            TemplateTypeBean templateTypeBean = JsonUtil.getGson().fromJson(jsonElement, TemplateTypeBean.class);
                            mTemplateTypeBeanList.add(templateTypeBean);
                        }

                        mAdapterTemplate.setNewData(mTemplateTypeBeanList);
                    }
                    // Runs for both an empty and a non-empty successful result.
                    finishRefresh();
                }
            }
        };
        ApiMethodBoss.listTemplate(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    private void bindEmpty() {
    }

    public void refresh() {
        // A fresh list rather than clear(). The adapter keeps showing the old items until
        // setNewData hands it this one.
        mTemplateTypeBeanList = new ArrayList<>();
        sendRequestGetTemplateList();
    }


    /**
     * 刷新活动建议
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdvice(AdviceRefreshEvent event) {
        sendRequestHasAdvices();
        // After re-checking advice, the secretary view is told to update as well.
        EventBus.getDefault().post(new BossSecretaryEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
