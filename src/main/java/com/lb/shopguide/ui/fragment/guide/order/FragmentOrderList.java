/*
 * Shows a paged, pull-to-refresh list of orders: either the current user's orders of one status
 * type, or, when opened from a member's details, that member's orders. initData reads the
 * arguments and asks for the first page. sendRequestForPageData picks the endpoint by mode, and
 * each reply goes through excuteOrderList, which fills mOrderBeanList and the adapter and records
 * curPageBean for later load-more decisions. Row actions open delivery, shipping, price-change or
 * detail screens, or close the order after a confirm dialog. Send-goods, order-change and
 * close-order events on the EventBus restart loading from page 1.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterOrderList;
import com.lb.shopguide.base.BasePageFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.OrderListBean;
import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.event.guide.CloseOrderEvent;
import com.lb.shopguide.event.guide.OrderChangeEvent;
import com.lb.shopguide.event.guide.SendGoodsEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentOrderList extends BasePageFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    private AdapterOrderList mAdapterOrderList;
    /**
     * Backing list for the adapter. The refresh paths swap in a new ArrayList, and the next reply
     * hands it to the adapter again via setNewData.
     */
    private List<OrderListBean> mOrderBeanList;
    /**
     * Set only from the ORDER_TYPE_BEAN argument. initView switches on its typeCode whenever mFlag
     * is false, so that mode needs this argument.
     */
    private OrderTypeBean mOrderTypeBean;

    private boolean mFlag = false;//true表示从会员详情进入
    /**
     * Member account id, read from the pre_key_accid argument and sent to the member order list
     * endpoint.
     */
    private String accId;


    /**
     * ORDER_LIST_FLAG is not stored, so mFlag stays false and the list is loaded by the current
     * user's id and this type's code.
     */
    public static FragmentOrderList newInstance(OrderTypeBean orderTypeBean) {
        FragmentOrderList fragmentOrderList = new FragmentOrderList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDER_TYPE_BEAN", orderTypeBean);
        fragmentOrderList.setArguments(bundle);
        return fragmentOrderList;
    }

    /**
     * 从会员详情进入
     */
    public static FragmentOrderList newInstance(String accId, boolean flag) {
        // The bundle keys must match the ones initData reads. No type bean is stored, so
        // onSupportVisible never starts a load for a fragment built here.
        FragmentOrderList fragmentOrderList = new FragmentOrderList();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ORDER_LIST_FLAG", flag);
        bundle.putString("pre_key_accid", accId);
        fragmentOrderList.setArguments(bundle);
        return fragmentOrderList;
    }

    /**
     * Row action callbacks given to the adapter. Except for the member-mode detail open, each one
     * casts the parent fragment to FragmentOrderManager and starts the next screen on it, so these
     * actions need that parent.
     */
    private AdapterOrderList.OnActionClickListener mOnActionClickListener = new AdapterOrderList.OnActionClickListener() {
        @Override
        public void onCheckDelivery(OrderListBean orderListBean) {
            // Dev mode 3 picks one base address for the express tracking page, and any other value
            // picks the other. Both append the order number as the orderNum query parameter.
            if(AppConfigManager.getAppconfigManager(mContext).getDevMode()==3){
                ((FragmentOrderManager) getParentFragment()).start(FragmentCheckDelivery.newInstance("https://pages.shop" +
                        ".example/v2/express?orderNum=" + orderListBean.getOrderNum()));
            }else{
                ((FragmentOrderManager) getParentFragment()).start(FragmentCheckDelivery.newInstance("http://192.168.1" +
                        ".102:8088/v2/express?orderNum=" + orderListBean.getOrderNum()));
            }
        }

        @Override
        public void onSendGoods(OrderListBean orderListBean) {
            ((FragmentOrderManager) getParentFragment()).start(FragmentSendGoods.newInstance(orderListBean.getOrderNum()));
        }

        @Override
        public void closeOrder(final OrderListBean orderListBean) {
            // The close request is sent only from onSure. Cancelling does nothing.
            DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
            dialogMakeSure.getDialog("是否关闭该订单?").show();
            dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                @Override
                public void onSure(DialogInterface dialog, int which) {
                    sendRequestCloseOrder(orderListBean.getOrderNum());
                }

                @Override
                public void onCancel(DialogInterface dialog, int which) {

                }
            });

        }

        @Override
        public void onItemClick(OrderListBean orderListBean) {
            // In member mode only staff orders open, and the detail is started on this fragment
            // itself; other orders get a refusal toast. In status-type mode the parent starts the
            // detail with no such check.
            if (mFlag) {
                if (orderListBean.isStaffOrder()) {
                    start(FragmentOrderDetail.newInstance(orderListBean.getOrderNum(), 0));
                } else {
                    ToastUtils.showShort("你无权查看该订单详情");
                }
            } else {
                ((FragmentOrderManager) getParentFragment()).start(FragmentOrderDetail.newInstance(orderListBean
                        .getOrderNum(), 0));

            }
        }

        @Override
        public void changePrice(OrderListBean orderListBean) {
            ((FragmentOrderManager) getParentFragment()).start(FragmentChangePrice.newInstance(orderListBean
                    .getOrderDetailList()));
        }
    };

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroyView, so the event handlers below fire only
        // between those two points.
        EventBus.getDefault().register(this);
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        mOrderBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ORDER_LIST_FLAG")) {
            mFlag = bundle.getBoolean("ORDER_LIST_FLAG");
        }
        if (bundle.containsKey("ORDER_TYPE_BEAN")) {
            mOrderTypeBean = (OrderTypeBean) bundle.getSerializable("ORDER_TYPE_BEAN");
        }

        if (bundle.containsKey("pre_key_accid")) {
            accId = bundle.getString("pre_key_accid");
        }

        // Requests the current pageNum. onSupportVisible may request the same page again before
        // this reply arrives.
        sendRequestForPageData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView() {

        // The empty and error views are inflated against the recycler's parent without attaching
        // them. onRefresh later installs them as the adapter's empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup)
                mRecyclerView.getParent(), false);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_empty);
        if (mFlag) {
            textView.setText("暂时没有订单，赶快去下订单吧");
        } else {
            // Type codes 0 to 5 each pick their own no-orders message. Any other code gets the
            // generic message, the same one member mode uses.
            switch (mOrderTypeBean.getTypeCode()) {
                case 0:
                    textView.setText("暂时没有订单，赶快去下订单吧");
                    break;
                case 1:
                    textView.setText("暂时没有待支付订单，赶快去下订单吧");
                    break;
                case 2:
                    textView.setText("暂时没有待发货订单，赶快去下订单吧");
                    break;
                case 3:
                    textView.setText("暂时没有已发货订单，赶快去下订单吧");
                    break;
                case 4:
                    textView.setText("暂时没有待自提订单，赶快去下订单吧");
                    break;
                case 5:
                    textView.setText("暂时没有已完成订单，赶快去下订单吧");
                    break;
                default:
                    textView.setText("暂时没有订单，赶快去下订单吧");
                    break;
            }
        }
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView
                .getParent(), false);
        // Tapping either placeholder calls onRefresh. Its flag was already cleared when the view
        // was shown, so the tap goes to a full reload.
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
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterOrderList = new AdapterOrderList(R.layout.item_order_list, mOrderBeanList);
        mRecyclerView.setAdapter(mAdapterOrderList);
        // Scrolling to the end of the list now calls onLoadMoreRequested.
        mAdapterOrderList.setOnLoadMoreListener(this, mRecyclerView);

        mAdapterOrderList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the list's size are ignored, so a click that does not map
                // to a loaded order does nothing.
                if (mOrderBeanList.size() > position) {
                    OrderListBean orderListBean = mOrderBeanList.get(position);
                    if (mFlag) {
                        if (orderListBean.isStaffOrder()) {
                            start(FragmentOrderDetail.newInstance(orderListBean.getOrderNum(), 0));
                        } else {
                            ToastUtils.showShort("你无权查看该订单详情");
                        }
                    } else {
                        ((FragmentOrderManager) getParentFragment()).start(FragmentOrderDetail.newInstance
                                (orderListBean.getOrderNum(), 0));
                    }
                }
            }
        });

        mAdapterOrderList.setOnActionClickListener(mOnActionClickListener);
        ntb.setTitleText("会员订单");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Member mode closes the whole activity, while status-type mode pops only this
                // fragment.
                if (mFlag) {
                    getActivity().finish();
                } else {
                    pop();
                }

            }
        });
        if (mFlag) {
            layoutTop.setVisibility(View.VISIBLE);
        } else {
            layoutTop.setVisibility(View.GONE);
        }

        // The adapter itself supplies the paint for each divider.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider
                (mAdapterOrderList).build());

    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterOrderList.loadMoreComplete();
    }

    /**
     * session过期
     */
    @Override
    public void sessionOutOfDate() {
        BizUtil.sessionOutOfDate(getActivity());
    }

    /**
     * 接口返回错误
     *
     * @param msg
     */
    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
        finishRefresh();

    }

    @Override
    public String getPageTag() {
        return FragmentOrderList.class.getName();
    }


    /**
     * Sends the order number as the only entry of the request body. On success it posts
     * CloseOrderEvent, which this fragment's own handler also receives, so the list reloads from
     * page 1; the fragment then pops. Any other return code only shows the server message. The
     * call is bound to the DESTROY_VIEW event and passes no second listener.
     */
    private void sendRequestCloseOrder(String orderNum) {
        HashMap map = new HashMap();
        map.put("orderNum", orderNum);
        RequestBody body = BizUtil.getBodyFromMap(map);

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new
                SimpleObserverOnNextListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse result) {
                        if (result.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                            EventBus.getDefault().post(new CloseOrderEvent());
                            ToastUtils.showShort("关闭订单成功");
                            pop();
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }

                };
        ApiMethodGuide.closeOrder(new SimpleLbObserver<>(onNextListener, null), body, this, FragmentEvent
                .DESTROY_VIEW);
    }

    /**
     * Shows the no-data view. mNoData is set true before onRefresh, so onRefresh takes its no-data
     * branch, installs noDataView as the adapter's empty view and clears the flag again.
     */
    private void bindEmpty() {
        mOrderBeanList.clear();
        mAdapterOrderList.setNewData(mOrderBeanList);
        mNoData = true;
        onRefresh();
    }

    @Override
    public void sendRequestForPageData() {
        // Both modes send pageNum and pageSize from the base class and hand replies to
        // excuteOrderList. Member mode queries by accId, and status-type mode by user id and type
        // code.
        if (mFlag) {
            SimpleObserverOnNextListener<BaseResponse> listener =
                    new SimpleObserverOnNextListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse result) {
                            excuteOrderList(result);
                        }
                    };
            ApiMethodGuide.getMemberOrderList(new SimpleLbObserver<>(listener, otherListener), accId, pageNum,
                    pageSize, this, FragmentEvent.DESTROY_VIEW);
        } else {
            SimpleObserverOnNextListener<BaseResponse> listener =
                    new SimpleObserverOnNextListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse result) {
                            excuteOrderList(result);
                        }


                    };
            ApiMethodGuide.getOrderList(new SimpleLbObserver<>(listener, otherListener), mUserConfigManager
                    .getUserId(), mOrderTypeBean.getTypeCode(), pageNum, pageSize, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    /**
     * Appends each later page's items to mOrderBeanList. Nothing here runs unless the return code
     * is success.
     */
    private void excuteOrderList(BaseResponse result) {
        if (result.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
            // curPageBean is kept for onLoadMoreRequested, which reads its next-page flag, and for
            // onSupportVisible, which loads only while it is still null.
            curPageBean = JsonUtil.getPageBeanFromMap(result.getReturnContent());
            JsonArray jsonArray = curPageBean.getList();
            // initData and onSupportVisible may both ask for page 1; its reply replaces the rows
            if (pageNum == 1) {
                mOrderBeanList.clear();
            }
            // Example: page 1 with 10 orders clears the list, which then holds 10; page 2 with 5
            // more grows it to 15. An empty page 1 goes to bindEmpty, while an empty later page
            // adds nothing and only stops the indicators.
            if (jsonArray.size() != 0) {
                for (JsonElement jsonElement : jsonArray) {
                    OrderListBean orderBean = JsonUtil.getGson().fromJson(jsonElement,
                            OrderListBean.class);
                    mOrderBeanList.add(orderBean);
                }
                mAdapterOrderList.setNewData(mOrderBeanList);
            } else if (pageNum == 1) {
                bindEmpty();
            }
            finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrders(SendGoodsEvent result) {
        // mUserConfigManager is first set in initData, so events that arrive before then are
        // ignored. A new list and pageNum 1 make the reply replace every row, and excuteOrderList
        // passes the new list to the adapter.
        if (mUserConfigManager == null) return;
        mOrderBeanList = new ArrayList<>();
        pageNum = 1;
        sendRequestForPageData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrders(OrderChangeEvent result) {
        if (mUserConfigManager == null) return;
        mOrderBeanList = new ArrayList<>();
        pageNum = 1;
        sendRequestForPageData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrders(CloseOrderEvent result) {
        if (mUserConfigManager == null) return;
        mOrderBeanList = new ArrayList<>();
        pageNum = 1;
        sendRequestForPageData();
    }


    @Override
    public void refresh() {
        // Starts from a fresh list before the base class reloads.
        mOrderBeanList = new ArrayList<>();
        super.refresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while refreshing. A pending error or no-data state is shown
        // instead of reloading, and its flag is cleared so that the next call does reload.
        mAdapterOrderList.setEnableLoadMore(false);
        if (mError) {
            mAdapterOrderList.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterOrderList.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Loads on becoming visible only while no page has arrived and a type bean exists. The
        // member-entry newInstance stores no type bean, so that path skips this.
        if (curPageBean == null && mOrderTypeBean != null) {
            sendRequestForPageData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Relies on curPageBean from an earlier reply. With no next page, the "no more" toast
        // shows only while this fragment is visible to the user, and the adapter's load-more is
        // ended.
        if (curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            if (this.getUserVisibleHint()) ToastUtils.showShort("没有更多了");
            mAdapterOrderList.loadMoreEnd(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, matching the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
