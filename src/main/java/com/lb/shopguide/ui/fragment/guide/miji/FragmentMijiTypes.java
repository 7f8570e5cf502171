/*
 * Shows a titled page of tutor-type tabs. When the view is set up, it requests the tutor-type list
 * and parses each returned JSON element into a TutorTypeBean. Only after that does it build a
 * pager adapter and link the sliding tab strip to the pager. initData must run before initView,
 * because the response handler appends into the list that initData creates.
 */
package com.lb.shopguide.ui.fragment.guide.miji;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterMijiType;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.entity.TutorTypeBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class FragmentMijiTypes extends BaseMainFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private AdapterMijiType mAdapterMijiType;

    /**
     * Created empty in initData and appended to by the response handler; the adapter is given this
     * same list instance.
     */
    private List<TutorTypeBean> mTutorTypeList;

    public FragmentMijiTypes() {
    }

    public static FragmentMijiTypes newInstance() {
        FragmentMijiTypes fragment = new FragmentMijiTypes();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miji;
    }

    @Override
    public void initData() {
        mTutorTypeList = new ArrayList<>();

    }

    @Override
    public void initView() {
        ntb.setTitleText("秘籍");

        initRequest();
    }

    /**
     * Assumes the host activity is a GuideMainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentMijiTypes.class.getName();
    }

    private void initRequest() {
        sendRequestGetTutorList();
    }

    private void sendRequestGetTutorList() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                // An empty array skips parsing, but bindType still runs, so the pager gets an
                // adapter with no pages.
                if (jsonArray.size() != 0) {
                    for (JsonElement element : jsonArray) {
                        TutorTypeBean bean = JsonUtil.getGson().fromJson(element, TutorTypeBean.class);
                        mTutorTypeList.add(bean);
                    }
                }
                bindType();
            }
        };

        // Pairs the success handler with the inherited otherListener, and passes this fragment
        // with DESTROY_VIEW so the call is tied to this fragment's view lifecycle.
        ApiMethodGuide.getTutorList(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), FragmentMijiTypes.this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindType() {
        // Uses the child fragment manager because the pages are hosted inside this fragment.
        mAdapterMijiType = new AdapterMijiType(getChildFragmentManager(), mTutorTypeList);
        mViewPager.setAdapter(mAdapterMijiType);

        // Keeps up to four pages on each side of the current one alive, so switching among nearby
        // types does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);
    }


}
