/*
 * Shows one store's header (name, phone, address, logo) and its staff list, both loaded by a
 * single boss API call keyed by the store code. newInstance puts the StoreBean into the arguments,
 * and initData reads it back, registers with EventBus and sends the first request. Each response
 * fills mStaffList and hands it to the adapter. An empty list goes through bindEmpty and the flags
 * in onRefresh so that the empty placeholder appears. Pull-to-refresh, a successful staff quit and
 * both EventBus events all end in refresh(), which replaces the list and requests again.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterStaff;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.shop.StaffBean;
import com.lb.shopguide.entity.shop.StoreBean;
import com.lb.shopguide.event.boss.AddGuideEvent;
import com.lb.shopguide.event.boss.EditShopEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店详情
 */

public class FragmentStoreDetail extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_add_shop_manager)
    RelativeLayout layoutAddShopManager;

    @BindView(R.id.layout_store_detail)
    LinearLayout layoutStoreDetail;

    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.tv_shop_phone)
    TextView tvPhone;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;

    private AdapterStaff mAdapterStaff;
    /**
     * Backing list for the adapter. Each staff-list response appends to it, and refresh() puts in
     * a new list before requesting again so that entries are not doubled.
     */
    private ArrayList<StaffBean> mStaffList;
    /**
     * Store passed to newInstance. Its store code keys the staff request and its id opens the shop
     * editor. It stays null if the argument is absent, and then no first request is sent.
     */
    private StoreBean storeBean;

    /**
     * The bean travels as a Serializable argument under STORE_BEAN, which initData reads back
     * under the same key.
     */
    public static FragmentStoreDetail newInstance(StoreBean bean) {
        FragmentStoreDetail fragment = new FragmentStoreDetail();
        Bundle args = new Bundle();
        args.putSerializable("STORE_BEAN", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_detail;
    }

    @Override
    public void initData() {
        // Unregistered in onDestroyView, so AddGuideEvent and EditShopEvent cause reloads only
        // while the view exists.
        EventBus.getDefault().register(this);
        mStaffList = new ArrayList<>();
        Bundle arguments = getArguments();
        // Precondition: the fragment was built through newInstance, since the arguments are used
        // without a null check.
        if (arguments.containsKey("STORE_BEAN")) {
            storeBean = (StoreBean) arguments.getSerializable("STORE_BEAN");
        }
        if (storeBean != null) {
            initRequest();
        }
    }

    @Override
    public void initView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets matching
        // layout params but is not added to it. The adapter shows it later through setEmptyView.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂无员工信息");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping either placeholder goes to onRefresh. That reloads once no error or no-data flag
        // is still pending.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfd, 0x5b, 0x59));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with mStaffList by reference. Later loads pass whichever list is
        // current through setNewData.
        mAdapterStaff = new AdapterStaff(R.layout.item_staff, mStaffList);
        mRecyclerView.setAdapter(mAdapterStaff);
        mAdapterStaff.setOnStaffQuitClickListener(new AdapterStaff.OnStaffQuitClickListener() {
            @Override
            public void onStaffQuitClick(final StaffBean bean) {
                // The quit request is sent only after the dialog's sure button. Cancel does
                // nothing.
                DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
                dialogMakeSure.getDialog("是否离职该员工?").show();
                dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                    @Override
                    public void onSure(DialogInterface dialog, int which) {
                        sendRequestStaffQuit(bean.getId());
                    }

                    @Override
                    public void onCancel(DialogInterface dialog, int which) {

                    }
                });
            }

            @Override
            public void onStaffEdit(StaffBean bean) {
                // Passes the existing staff bean with 0. addShopManager passes a store code with 1
                // instead.
                start(FragmentAddEditShopManager.newInstance(bean, 0));
            }

            @Override
            public void onPhoneClick(String phone) {
                PhoneUtils.dial(phone);
            }
        });
        ctb.setTvTitle("门店详情");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops the swipe spinner and ends the adapter's load-more state. It runs after a parsed
        // list response and from requestError.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterStaff.loadMoreComplete();
    }

    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String s) {
        ToastUtils.showShort(s);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentStoreDetail.class.getName();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off in every branch. A pending flag is used up by showing its
        // placeholder instead of reloading. So the first call after bindEmpty shows noDataView,
        // and the next call, such as a tap on it, really reloads.
        mAdapterStaff.setEnableLoadMore(false);
        if (mError) {
            mAdapterStaff.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterStaff.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    /**
     * Fills the header from the merStore object in the staff-list response, not from the bean
     * passed to newInstance. The logo is loaded as a bitmap through the shared Glide option.
     */
    private void bindStoreBean(StoreBean bean){
        tvShopName.setText(bean.getStoreName());
        tvPhone.setText(bean.getMobileNum());
        tvShopAddr.setText(bean.getConnectAddress());
        ImageLoaderUtils.getGlideManager().asBitmap()
                .load(bean.getStoreLogoUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(12)).into(ivShopLogo);
    }

    private void initRequest() {
        sendRequestGetStaffList();
    }

    private void sendRequestGetStaffList() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The response content map becomes a JSONObject. merStore is optional, but a
                    // missing storeStaffList throws JSONException, which is only printed, and then
                    // finishRefresh is not reached.
                    JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                    try {
                        if(jsonObject.has("merStore")){
                            StoreBean bean = JsonUtil.getGson().fromJson(jsonObject.getString("merStore"),StoreBean.class);
                            bindStoreBean(bean);
                        }
                        JSONArray temp = jsonObject.getJSONArray("storeStaffList");
                        if (temp.length() != 0) {
                            for (int i = 0; i < temp.length(); i++) {
                                // Each element is read back as a JSON string and parsed by Gson
                                // into a StaffBean. For example, three entries after a refresh()
                                // reset give a list of three.
                                StaffBean bean = JsonUtil.getGson().fromJson(temp.getString(i), StaffBean.class);
                                mStaffList.add(bean);
                            }
                            mAdapterStaff.setNewData(mStaffList);
                        } else {
                            // An empty array clears the list and shows the no-data view.
                            // finishRefresh still runs afterwards.
                            bindEmpty();
                        }
                        finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Tied to DESTROY_VIEW, so the subscription is disposed when the view is destroyed and a
        // late response does not reach the released views.
        ApiMethodBoss.getStaffListInStore(new SimpleLbObserver<>(listener, otherListener),
                storeBean.getStoreCode(),this,FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestStaffQuit(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",id);

        // The body is built by BizUtil from a single-entry map holding the staff id.
        RequestBody body = BizUtil.getBodyFromMap(params);

        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    ToastUtils.showShort("员工离职成功");
                    // A successful quit reloads the whole list and header rather than removing the
                    // row locally.
                    refresh();
                }
            }
        };
        // This call's error handler shows the fixed text followed by the server message. Session
        // expiry is ignored here.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showShort("员工离职失败" + msg);
            }

            @Override
            public void onSessionOutOfDate() {
            }
        };
        ApiMethodBoss.staffQuit(new SimpleLbObserver<>(listener, otherListener),body,this,FragmentEvent.DESTROY_VIEW);
    }

    @OnClick(R.id.layout_add_shop_manager)
    void addShopManager() {
        // The store code is turned into a String by joining it to an empty string.
        start(FragmentAddEditShopManager.newInstance(""+storeBean.getStoreCode(), 1));
    }

    @OnClick(R.id.layout_store_detail)
    void storeDetail() {
        // Opens the shop editor for this store's id. An EditShopEvent received later reloads this
        // page.
        start(FragmentAddEditShop.newInstance(storeBean.getId()));
    }

    private void bindEmpty() {
        // Empties the list, sets mNoData and calls onRefresh at once, which uses up the flag by
        // showing noDataView.
        mStaffList.clear();
        mAdapterStaff.setNewData(mStaffList);
        mNoData = true;
        onRefresh();
    }

    private void refresh(){
        // Replaces the list object rather than clearing it, so the next response starts from zero
        // entries. The adapter receives the new list in that response's setNewData.
        mStaffList = new ArrayList<>();
        sendRequestGetStaffList();
    }

    @Subscribe
    public void onAddGuide(AddGuideEvent event) {
        refresh();
    }

    @Subscribe
    public void onEditShop(EditShopEvent event) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initData, after the base teardown.
        EventBus.getDefault().unregister(this);
    }
}
