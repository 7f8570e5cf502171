/*
 * Hosts the boss-side merchant screen, a ViewPager with two tabs (数据概览 and 门店数据) that a sliding
 * tab bar drives, each tab backed by its own child fragment. When its data is set up, it also
 * fetches the district info from the server, but only if none is cached yet and the user has a
 * token. It saves the result in the user config.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterMerchantType;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class FragmentMerchant extends BaseMainFragment {
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<String> titles;
    private List<Fragment> mFragmentList;
    private AdapterMerchantType mAdapterMerchant;

    public static FragmentMerchant newInstance() {
        return new FragmentMerchant();
    }

    @Override
    public void initData() {
        mFragmentList = new ArrayList<>();
        titles = new ArrayList<>();
        // The config manager must be set before initRequest, which reads the cached district info
        // and the token from it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        initRequest();
    }

    @Override
    public void initView() {
        bindType();
    }

    /**
     * Casts the host to BossMainActivity, so this fragment must only be shown inside that
     * activity.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchant;
    }

    /**
     * Titles and fragments are filled in before the adapter is built. The adapter pairs them by
     * index, so title 0 labels fragment 0 and title 1 labels fragment 1.
     */
    private void bindType(){
        initTitles();
        initFragment();
        // Uses the child fragment manager, so the two pages are owned by this fragment rather than
        // by the activity.
        mAdapterMerchant = new AdapterMerchantType(this.getChildFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(mAdapterMerchant);
        // A limit of 4 is more than the two pages, so both stay alive when the user switches tabs
        // instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setViewPager(mViewPager);
    }

    private void initTitles(){
        titles.add("数据概览");
        titles.add("门店数据");
    }

    private void initRequest(){
        // Skips the request when district info is already cached (non-empty) or when no token is
        // stored.
        if (TextUtils.isEmpty(mUserConfigManager.getDistrictInfo()) && !TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
            sendRequestGetZoneInfo();
        }
    }

    private void initFragment(){
        mFragmentList.add(FragmentDataOverview.newInstance());
        mFragmentList.add(FragmentShopData.newInstance());
    }

    @Override
    public String getPageTag() {
        return FragmentMerchant.class.getName();
    }

    private void sendRequestGetZoneInfo() {
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code with non-null content is stored. Any other response leaves
                // the cache empty, so the next initData tries again.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue() && baseResponse.getReturnContent() != null) {
                    mUserConfigManager.setDistrictInfo(baseResponse.getReturnContent().toString());
                    mUserConfigManager.save2Sp(true);
                }
            }
        };

        ApiMethodBoss.getDistrictInfo(new SimpleLbObserver<BaseResponse>(observerOnNextListener,otherListener), null, FragmentEvent.DESTROY_VIEW);
    }
}
