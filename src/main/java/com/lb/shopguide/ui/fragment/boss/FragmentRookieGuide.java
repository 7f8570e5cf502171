/*
 * Shows the new-merchant guide as one LbGuideStepLayout per step of the GuidanceBean. Only the
 * step whose id equals the current process opens its target screen: 1 store management, 2 detail
 * of the first store, 3 points ratio, 4 finance management. The guide loads the merchant's store
 * list so step 2 has a first store to open. The host pushes updated progress through
 * refreshRookieGuide, which rebuilds the steps or, once the guide is finished, closes it. If the
 * guide isn't visible at that moment, popFlag defers the pop until onSupportVisible.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.GuidanceBean;
import com.lb.shopguide.entity.GuideStepBean;
import com.lb.shopguide.entity.shop.StoreBean;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.LbGuideStepLayout;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手指引
 * 财务管理 跳转UI
 * 门店管理 真实的第一家门店
 * 积分设置 积分兑换比设置
 */
public class FragmentRookieGuide extends BaseCommonFragment {
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.layout_guide_step)
    LinearLayout layoutGuideStep;

    private GuidanceBean mGuidanceBean;
    private boolean popFlag;

    private StoreBean firstStore;

    /**
     * The bean travels in the arguments bundle under GUIDANCE_BEAN, which initData reads back, so
     * GuidanceBean must be Serializable.
     */
    public static FragmentRookieGuide newInstance(GuidanceBean guidanceBean) {
        FragmentRookieGuide newInstance = new FragmentRookieGuide();
        Bundle b = new Bundle();
        b.putSerializable("GUIDANCE_BEAN", guidanceBean);
        newInstance.setArguments(b);
        return newInstance;
    }

    @Override
    public void initData() {
        Bundle b = getArguments();
        if (b.containsKey("GUIDANCE_BEAN")) {
            mGuidanceBean = (GuidanceBean) b.getSerializable("GUIDANCE_BEAN");
        }
        sendRequestGetStoreList();
    }

    @Override
    public void initView() {
        bindStep();
        ctb.setTvTitle("新手引导");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentRookieGuide.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rookie_guide;
    }

    /**
     * Performs the pop that refreshRookieGuide deferred when the guide finished while another
     * screen was on top.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (popFlag) {
            pop();
        }
    }

    /**
     * When the current process is 2, the store list is fetched again so firstStore is current by
     * the time step 2 opens its detail screen. A finished guide is popped at once only when
     * visible; otherwise popFlag is set.
     */
    public void refreshRookieGuide(GuidanceBean guidanceBean) {
        if (!guidanceBean.isFinished()) {
            mGuidanceBean = guidanceBean;
            bindStep();
            if (mGuidanceBean.getCurrentProcess() == 2) {
                sendRequestGetStoreList();
            }
        } else {
            if (isVisible()) {
                pop();
            } else {
                popFlag = true;
            }
        }
    }

    /**
     * Keeps only element 0 of merStoreList as firstStore. An empty array leaves the previous value
     * in place. A missing key throws JSONException, which is printed and otherwise ignored.
     */
    private void sendRequestGetStoreList() {
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("merStoreList");
                        if (jsonArray.length() != 0) {
                            firstStore = JsonUtil.getGson().fromJson(jsonArray.getString(0), StoreBean.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        ApiMethodBoss.getStoreList(new SimpleLbObserver<>(observerOnNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * The null check skips rebuilding when the view is not bound, for example after unbind has
     * cleared layoutGuideStep. Existing views are removed first so repeated calls don't stack
     * duplicate steps.
     */
    private void bindStep() {
        if (layoutGuideStep != null) {
            layoutGuideStep.removeAllViews();
            ArrayList<GuideStepBean> list = mGuidanceBean.getMerInfoStepList();
            for (int i = 0; i < list.size(); i++) {
                LbGuideStepLayout guideStepLayout = new LbGuideStepLayout(mContext);
                guideStepLayout.setContent(list.get(i), mGuidanceBean.getCurrentProcess());
                guideStepLayout.setOnStepClickListener(new LbGuideStepLayout.OnStepClickListener() {
                    @Override
                    public void onStepClick(GuideStepBean bean) {
                        // Clicks on any step other than the current one do nothing. For step 2,
                        // firstStore is still null if the store list has not arrived yet or was
                        // empty.
                        if (bean.getId() == mGuidanceBean.getCurrentProcess()) {
                            switch (mGuidanceBean.getCurrentProcess()) {
                                case 1:
                                    start(FragmentShopManage.newInstance());
                                    break;
                                case 2:
                                    start(FragmentStoreDetail.newInstance(firstStore));
                                    break;
                                case 3:
                                    start(FragmentPointPercent.newInstance());
                                    break;
                                case 4:
                                    start(FragmentFinanceManage.newInstance());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                layoutGuideStep.addView(guideStepLayout);
            }
        }
    }
}
