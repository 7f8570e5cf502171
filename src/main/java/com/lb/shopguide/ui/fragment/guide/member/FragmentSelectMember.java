/*
 * Lets the user pick a member from an indexed list, or a fixed visitor entry, then closes itself
 * and posts the choice as a SelectMemberEvent. initData reads the checkout type, sets up the user
 * config and requests the store's members. initView builds the indexed list and shows a progress
 * dialog, which the response handler or requestError dismisses. When the response arrives, its
 * members are added, the adapter is refreshed and the visitor header is attached.
 */
package com.lb.shopguide.ui.fragment.guide.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.index.AdapterIndexMember;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.ChooseMemberBean;
import com.lb.shopguide.event.guide.SelectMemberEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.dialog.DialogProgressBar;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;

public class FragmentSelectMember extends BaseCommonFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    private List<ChooseMemberBean> mChooseMemberList;
    private AdapterIndexMember mAdapterIndexMember;
    private SimpleHeaderAdapter mVisitorAdapter;
    private DialogProgressBar dialogProgressBar;
    /**
     * Set only when the arguments carry CHECKOUT_TYPE; otherwise it stays null.
     */
    private String checkoutType;


    public static FragmentSelectMember newInstance(String checkoutType) {
        FragmentSelectMember fragment =new FragmentSelectMember();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKOUT_TYPE", checkoutType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Requires arguments, as newInstance sets them; without them getArguments returns null and
        // this line fails.
        Bundle bundle = getArguments();
        if (bundle.containsKey("CHECKOUT_TYPE")){
            checkoutType = bundle.getString("CHECKOUT_TYPE");
        }

        mChooseMemberList = new ArrayList<>();
        // Must be set before the request, which reads the store code from it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        sendRequestGetMemberList();
    }

    @Override
    public void initView() {
        // The views are looked up again from the base fragment's root view, overwriting the fields
        // the binding assigned.
        ntb = (NormalTitleBar) view.findViewById(R.id.ntb);
        layoutSearch = (LinearLayout) view.findViewById(R.id.layout_search);
        indexableLayout = (IndexableLayout) view.findViewById(R.id.indexableLayout);

        ntb.setTitleText("选择会员");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterIndexMember = new AdapterIndexMember(mContext);
        indexableLayout.setAdapter(mAdapterIndexMember);
        // The adapter starts on the same list object that the response handler later fills.
        mAdapterIndexMember.setDatas(mChooseMemberList);
        indexableLayout.setCompareMode(0);

        dialogProgressBar = DialogProgressBar.getDialogProgressBar();
        // The dialog stays up until finishRefresh dismisses it after a response or an error.
        dialogProgressBar.show(getFragmentManager(), getPageTag());

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                start(FragmentSearch.newInstance(1));
            }
        });

        mAdapterIndexMember.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ChooseMemberBean>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, ChooseMemberBean entity) {

                // The page is popped before the tapped bean is posted in a SelectMemberEvent for
                // subscribers.
                pop();

                EventBus.getDefault().post(new SelectMemberEvent(entity));
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_member;
    }

    @Override
    public void finishRefresh() {
        dialogProgressBar.dismiss();
    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentSelectMember.class.getName();
    }

    private void initVisitorHeader() {
        // Places the visitor entry above the indexed members, under the index label "游" and the
        // title "游客".
        mVisitorAdapter = new SimpleHeaderAdapter<ChooseMemberBean>
                (mAdapterIndexMember, "游", "游客", initVisitorDatas());
        indexableLayout.addHeaderAdapter(mVisitorAdapter);
    }

    private List<ChooseMemberBean> initVisitorDatas() {
        List<ChooseMemberBean> list = new ArrayList<>();
        ChooseMemberBean visitorBean = new ChooseMemberBean();
        visitorBean.setTrueName("游客");
        // The visitor bean has an empty member code and no coupons, only a display name.
        visitorBean.setMemberCode("");
        visitorBean.setHasCoupons(false);
        list.add(visitorBean);
        return list;
    }


    private void sendRequestGetMemberList() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Members are appended to mChooseMemberList rather than replacing it. An empty
                // array adds none, but the visitor header is still added below.
                JsonArray memberListJson = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                if (memberListJson.size() != 0) {
                    for (JsonElement jsonElement : memberListJson) {
                        ChooseMemberBean chooseMemberBean = JsonUtil.getGson().fromJson(jsonElement, ChooseMemberBean
                                .class);
                        mChooseMemberList.add(chooseMemberBean);
                    }
                }

                // setDatas runs even when nothing was added, so the list renders and the dialog
                // closes in either case.
                mAdapterIndexMember.setDatas(mChooseMemberList);
                finishRefresh();

                // One visitor header is added per response, after the member data has been set.
                initVisitorHeader();
            }

        };
        // Sends the current store code from the user config and ties the call to this fragment up
        // to DESTROY_VIEW.
        ApiMethodGuide.getMemberList(new SimpleLbObserver<BaseResponse>
                (simpleObserverOnNextListener, otherListener), mUserConfigManager.getStoreCode(), null, this,
                FragmentEvent.DESTROY_VIEW);
    }

}
