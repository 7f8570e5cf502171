/*
 * Shows one page-by-page list of recommended orders, filtered by the OrderTypeBean stored in the
 * fragment's arguments. initData registers with EventBus, reads the type and asks for the first
 * page. Each reply goes through excuteOrderList, which turns the page's JSON array into
 * OrderListRecBean rows in mOrderBeanList and hands that list to the adapter. Pull-to-refresh,
 * taps on the empty or error view, and the adapter's load-more callback start further requests,
 * using paging state inherited from the base class (pageNum, pageSize, curPageBean). Send-goods,
 * order-change and close-order events swap in a fresh list and request again, and the EventBus
 * registration made in initData is undone in onDestroyView.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterOrderRecList;
import com.lb.shopguide.base.BasePageFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.OrderListRecBean;
import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.event.guide.CloseOrderEvent;
import com.lb.shopguide.event.guide.OrderChangeEvent;
import com.lb.shopguide.event.guide.SendGoodsEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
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

/**
 * 推荐订单列表
 */
public class FragmentOrderRecList extends BasePageFragment implements
                                                           BaseQuickAdapter.RequestLoadMoreListener,
                                                           SwipeRefreshLayout.OnRefreshListener {


  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  /**
   * Set only from the arguments bundle; its type code picks both the server filter and the
   * empty-view text, and initView and sendRequestForPageData read it without a null check.
   */
  private OrderTypeBean mOrderTypeBean;

  /**
   * The adapter is given this same list object, so filling it changes what the adapter shows; when
   * a handler replaces it with a new list, the adapter keeps the old one until excuteOrderList or
   * bindEmpty calls setNewData.
   */
  private List<OrderListRecBean> mOrderBeanList;


  private AdapterOrderRecList mAdapterOrderList;

  /**
   * Stores the type under the "ORDER_TYPE_BEAN" key that initData reads back; a fragment built any
   * other way has no type for initView to read.
   */
  public static FragmentOrderRecList newInstance(OrderTypeBean orderTypeBean) {
    FragmentOrderRecList fragmentOrderList = new FragmentOrderRecList();
    Bundle bundle = new Bundle();
    bundle.putSerializable("ORDER_TYPE_BEAN", orderTypeBean);
    fragmentOrderList.setArguments(bundle);
    return fragmentOrderList;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_order_rec_list;
  }

  @Override
  public void initData() {
    // 注册event
    EventBus.getDefault().register(this);
    // The event handlers check this field for null, so they do nothing until initData has run.
    mUserConfigManager = UserConfigManager.getInstance(mContext);

    mOrderBeanList = new ArrayList<>();
    Bundle bundle = getArguments();
    // getArguments() is used without a null check, so the fragment needs an arguments bundle.
    if (bundle.containsKey("ORDER_TYPE_BEAN")) {
      mOrderTypeBean = (OrderTypeBean) bundle.getSerializable("ORDER_TYPE_BEAN");
    }
    sendRequestForPageData();
  }

  @Override
  public void initView() {
    // Inflated against the recycler's parent with attachToRoot false, so it gets matching layout
    // params but is not added; onRefresh later hands it to the adapter with setEmptyView.
    noDataView = LayoutInflater.from(mContext)
                               .inflate(R.layout.layout_empty_view,
                                        (ViewGroup) mRecyclerView.getParent(),
                                        false);
    TextView tvEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
    // For example, type code 2 (awaiting shipment) gets the awaiting-shipment message, while any
    // code not listed, such as 1 or 6, gets the general no-orders text.
    switch (mOrderTypeBean.getTypeCode()) {
      case 0: // 所有订单
        tvEmpty.setText("暂时没有订单，赶快去下订单吧");
        break;
      case 2: // 待发货
        tvEmpty.setText("暂时没有待发货订单，赶快去下订单吧");
        break;
      case 3: // 待收货
        tvEmpty.setText("暂时没有待收货订单，赶快去下订单吧");
        break;
      case 4: // 已关闭
        tvEmpty.setText("暂时没有已关闭订单，赶快去下订单吧");
        break;
      case 5: // 已完成
        tvEmpty.setText("暂时没有已完成订单，赶快去下订单吧");
        break;
      case 7: // 售后
        tvEmpty.setText("暂时没有售后订单，赶快去下订单吧");
        break;
      default:
        tvEmpty.setText("暂时没有订单，赶快去下订单吧");
        break;
    }
    errorView = LayoutInflater.from(mContext)
                              .inflate(R.layout.layout_error_view,
                                       (ViewGroup) mRecyclerView.getParent(),
                                       false);
    // A tap on either placeholder calls onRefresh, which first shows any pending error or empty
    // view and only on a later call reloads.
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
    mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xFD, 0x5B, 0x59));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapterOrderList = new AdapterOrderRecList(R.layout.item_rec_order_list, mOrderBeanList);

    mRecyclerView.setAdapter(mAdapterOrderList);
    // Load-more is tied to this recycler, and the adapter calls onLoadMoreRequested when the user
    // scrolls to the end of the list.
    mAdapterOrderList.setOnLoadMoreListener(this, mRecyclerView);
    mAdapterOrderList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
        mOrderBeanList.size();
      }
    });
    // The adapter also acts as the paint provider, so it decides how each divider is drawn.
    mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                                                                        .paintProvider(
                                                                            mAdapterOrderList)
                                                                        .build());
  }

  /**
   * Stops both the pull-to-refresh spinner and the adapter's load-more footer; it runs after each
   * successful page and after a request error.
   */
  @Override
  public void finishRefresh() {
    mSwipeRefreshLayout.setRefreshing(false);
    mAdapterOrderList.loadMoreComplete();
  }


  /**
   * Casts the host activity, so this only works while the fragment is hosted by GuideMainActivity.
   */
  @Override
  public void sessionOutOfDate() {
    ((GuideMainActivity) getActivity()).onSessionOutOfDate();
  }

  @Override
  public void requestError(String errorMsg) {
    ToastUtils.showShort(errorMsg);
    finishRefresh();
  }

  @Override
  public String getPageTag() {
    return FragmentOrderRecList.class.getName();
  }

  /**
   * On success it posts CloseOrderEvent, which this fragment's own handler also receives and
   * answers by reloading, then pops the fragment; on failure it only shows the server message.
   */
  private void sendRequestCloseOrder(String orderNum) {
    HashMap params = new HashMap<>();
    params.put("orderNum", orderNum);
    RequestBody body = BizUtil.getBodyFromMap(params);
    SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
      @Override
      public void onNext(BaseResponse response) {
        if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
          EventBus.getDefault().post(new CloseOrderEvent());
          ToastUtils.showShort("关闭订单成功");
          pop();
        } else {
          ToastUtils.showShort(response.getMessage());
        }
      }
    };
    ApiMethodGuide.closeOrder(new SimpleLbObserver<BaseResponse>(listener, null),
        body,
        this,
        FragmentEvent.DESTROY_VIEW);
  }


  /**
   * Clears the rows, marks no-data and calls onRefresh; if mError is false, that call shows
   * noDataView and resets mNoData instead of reloading.
   */
  private void bindEmpty() {
    mOrderBeanList.clear();
    mAdapterOrderList.setNewData(mOrderBeanList);
    mNoData = true;
    onRefresh();
  }

  /**
   * Type code 7 (after-sale) sends flag 1 and every other code sends 0, together with the
   * inherited page number and page size.
   */
  @Override
  public void sendRequestForPageData() {
    SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
      @Override
      public void onNext(BaseResponse response) {
        excuteOrderList(response);
      }
    };
    boolean isSaleOrderList = false;
    if (mOrderTypeBean.getTypeCode() == 7) { // 售后订单
      isSaleOrderList = true;
    }
    // The fragment and FragmentEvent.DESTROY_VIEW go with the request as its lifecycle binding.
    ApiMethodGuide.getOrderRecList(new SimpleLbObserver<BaseResponse>(listener, otherListener),
        mOrderTypeBean.getTypeCode(),
        isSaleOrderList ? 1 : 0,
        pageNum,
        pageSize,
        this,
        FragmentEvent.DESTROY_VIEW);
  }

  /**
   * A reply that is not RESPONSE_SUCCESS leaves the rows and curPageBean unchanged.
   */
  private void excuteOrderList(BaseResponse response) {
    if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
      curPageBean = JsonUtil.getPageBeanFromMap(response.getReturnContent());
      JsonArray jsonArray = curPageBean.getList();
      // initData and onSupportVisible may both ask for page 1; its reply replaces the rows
      if (pageNum == 1) {
        mOrderBeanList.clear();
      }
      // For example, a page-1 reply with three elements clears the list, adds three rows and
      // refreshes the adapter; an empty array on any page goes to bindEmpty, which clears every
      // row.
      if (jsonArray.size() != 0) {
        OrderListRecBean bean = null;
        for (JsonElement element : jsonArray) {
          bean = JsonUtil.getGson().fromJson(element, OrderListRecBean.class);
          mOrderBeanList.add(bean);
        }
        mAdapterOrderList.setNewData(mOrderBeanList);
      } else {
        bindEmpty();
      }
      // Runs for both the filled and the empty case, so the spinner and the load-more footer stop
      // either way.
      finishRefresh();
    }
  }


  /**
   * Unlike the other two handlers, this one also sets pageNum to 1, so the reply is treated as the
   * first page.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshOrders(SendGoodsEvent sendGoodsEvent) {
    if (mUserConfigManager != null) {
      pageNum = 1;
      mOrderBeanList = new ArrayList<>();
      sendRequestForPageData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshOrders(OrderChangeEvent sendGoodsEvent) {
    if (mUserConfigManager != null) {
      mOrderBeanList = new ArrayList<>();
      sendRequestForPageData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshOrders(CloseOrderEvent closeOrderEvent) {
    if (mUserConfigManager != null) {
      mOrderBeanList = new ArrayList<>();
      sendRequestForPageData();
    }
  }

  /**
   * Gives the base refresh a new empty list; the adapter keeps showing the old rows until the
   * reply arrives.
   */
  @Override
  public void refresh() {
    mOrderBeanList = new ArrayList<>();
    super.refresh();
  }

  /**
   * Load-more is switched off first. A pending error takes precedence over a pending no-data
   * state, and each flag is cleared once its view is shown, so after bindEmpty the first call
   * shows noDataView and the next call reloads.
   */
  @Override
  public void onRefresh() {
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


  /**
   * Asks for data only while no page has been parsed yet (curPageBean is null) and the type is
   * known.
   */
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    if (curPageBean == null) {
      if (mOrderTypeBean != null) {
        sendRequestForPageData();
      }
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Needs curPageBean to be set, which happens after the first successful page.
    if (curPageBean.isHasNextPage()) {
      loadMore();
    } else {
      // The toast appears only when the fragment is visible to the user, so a hidden tab does not
      // show it; loadMoreEnd(true) hides the load-more footer.
      if (getUserVisibleHint()) {
        ToastUtils.showShort("没有更多了");
      }
      mAdapterOrderList.loadMoreEnd(true);
    }
  }

  @Override
  public void onDestroyView() {
    // Unregisters before the base teardown, matching the register call in initData.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }
}
