/*
 * Shows the boss message list in a RecyclerView with pull-to-refresh. initData calls refresh,
 * which starts a new list and requests messages. A successful reply is decoded into
 * BossMessageBean items and handed to the adapter, or, when it is empty, the screen switches to
 * the no-data placeholder. Tapping an item opens a page chosen by its type code, or a web detail
 * activity with the user token added to the link. The inherited mError and mNoData flags make the
 * next onRefresh show a placeholder once instead of sending a request.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterBossMessage;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.BossMessageBean;
import com.lb.shopguide.entity.MsgAttachedContent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.fragment.boss.market.FragmentActivityApply;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketing;
import com.lb.shopguide.ui.fragment.boss.market.FragmentUseTemplate;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * 消息列表
 */

public class FragmentBossMessage extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private AdapterBossMessage mAdapter;
    /**
     * Each refresh replaces this list. The response handler adds into the current list and passes
     * it to the adapter with setNewData.
     */
    private ArrayList<MultiItemEntity> mBossMessageBeanList;


    public static FragmentBossMessage newInstance() {
        return new FragmentBossMessage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_message;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        refresh();
    }

    @Override
    public void initView() {
        ctb.setTvTitle("消息盒");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // init empty view
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmptyPrompt = (TextView) noDataView.findViewById(R.id.tv_empty);
        tvEmptyPrompt.setText("暂无消息");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfd, 0x5b, 0x59));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with whatever list the field holds at this point. Data loaded later
        // arrives through setNewData.
        mAdapter = new AdapterBossMessage(mBossMessageBeanList, false);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter also serves as the paint provider for the dividers.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(mAdapter).build());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BossMessageBean messageBean = (BossMessageBean) adapter.getItem(position);
                // Type 312 opens the charge fragment. Type 341 opens the activity application page
                // with the apply code and message id. Any other code opens the message link and
                // title in the web detail page.
                if (messageBean.getMsgItemTypeCode() == 312) {
                    start(FragmentChargeInMoney.newInstance());
                } else if (messageBean.getMsgItemTypeCode() == 341) {
                    // 活动报名
                    start(FragmentActivityApply.newInstance(messageBean.getMsgAttachedContent().getApplyCode(), messageBean.getMsgAttachedContent().getMsgId()));
                } else if (messageBean.getMsgItemTypeCode() == 332) {
                    // 模板使用
                    MsgAttachedContent content = messageBean.getMsgAttachedContent();
                    ((FragmentMarketing) getParentFragment()).start(FragmentUseTemplate.newInstance(content.getTemplateCode(), content.getTemplateName()
                            , content.getStoreCode(), content.getMsgId()));
                } else {
                    startToActivityPage(messageBean.getMsgLinkUrl(), messageBean.getMsgTitle());
                }
            }
        });

        // Of these callbacks, only gotoActivity does anything. It opens the web page in the same
        // way as an item tap.
        mAdapter.setOnMsgCloseListener(new AdapterBossMessage.OnMsgManagerListener() {
            @Override
            public void onImMsgRead() {

            }

            @Override
            public void gotoActivity(String msgMessage, String title) {
                startToActivityPage(msgMessage, title);
            }

            @Override
            public void onCheckMsg() {

            }

            @Override
            public void onMsgClose(String msgId) {

            }
        });
    }

    @Override
    public void finishRefresh() {
        // 结束刷新
        mSwipeRefreshLayout.setRefreshing(false);
        // Stops the swipe spinner and marks any load-more as complete, so both the success and
        // error paths leave the list idle.
        mAdapter.loadMoreComplete();
    }


    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }


    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
        // Errors end the refresh but do not set mError here.
        finishRefresh();

    }

    @Override
    public String getPageTag() {
        return FragmentBossMessage.class.getName();
    }

    /*************************************************业务方法************************************************************/
    private void sendRequestGetMessageList() {
        //Boss端你获取消息列表
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray bossMessageArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    // Each array element is decoded separately and appended. An empty array goes
                    // to bindEmpty instead, and finishRefresh runs after either branch of a
                    // success code.
                    if (bossMessageArray.size() != 0) {
                        for (JsonElement o : bossMessageArray) {
                            BossMessageBean bossMessageBean = JsonUtil.getGson().fromJson(o, BossMessageBean.class);
                            mBossMessageBeanList.add(bossMessageBean);
                        }
                        mAdapter.setNewData(mBossMessageBeanList);
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        ApiMethodBoss.getBossMessage(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener)
                , this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onRefresh() {
        //设置不可加载更多
        mAdapter.setEnableLoadMore(false);
        // A set flag makes this call show the matching placeholder and clear the flag, with no
        // request. For example, an empty reply leads to bindEmpty, which sets mNoData, so this
        // shows noDataView and resets the flag. The next pull or tap on the placeholder then
        // refreshes for real.
        if (mError) {
            mAdapter.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapter.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    /**
     * 绑定空
     */
    private void bindEmpty() {
        // The list and the adapter data are cleared so the adapter can show its empty view.
        mBossMessageBeanList.clear();
        mAdapter.setNewData(mBossMessageBeanList);
        mNoData = true;
        onRefresh();
    }

    private void refresh() {
        // A new list makes each refresh start empty, so the results are not added on top of the
        // previous ones.
        mBossMessageBeanList = new ArrayList<>();
        sendRequestGetMessageList();
    }


    private void startToActivityPage(String url, String title) {
        Intent intent = new Intent(mContext, ActivityActivityDetail.class);
        Bundle bundle = new Bundle();
        // The separator depends on whether the link already has a query string. With token T,
        // "a/b?x=1" becomes "a/b?x=1&token=T&type=android", and "a/b" becomes
        // "a/b?token=T&type=android".
        if (url.contains("?")) {
            bundle.putString("WEB_URL",
                    url + "&token=" + mUserConfigManager.getUserToken() + "&type=android");
        } else {
            bundle.putString("WEB_URL",
                    url + "?token=" + mUserConfigManager.getUserToken() + "&type=android");
        }
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
