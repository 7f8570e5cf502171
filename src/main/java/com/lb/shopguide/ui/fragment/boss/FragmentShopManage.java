/*
 * Shows the merchant's store counts and store list, with entries to add a store and to set a point
 * percentage, and reloads when a store is added. initData registers the fragment on EventBus and
 * starts the store-list request; onDestroyView unregisters it, so events arrive only between those
 * two calls. A successful response fills the two count labels first, then the list, and an empty
 * list goes through bindEmpty and onRefresh to show the no-data placeholder. onRefresh shows the
 * placeholder for a set mError or mNoData once and clears that flag; otherwise it reloads.
 */
package com.lb.shopguide.ui.fragment.boss;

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
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterStore;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.MerchantBean;
import com.lb.shopguide.entity.shop.StoreBean;
import com.lb.shopguide.event.boss.AddShopEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentShopManage extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.tv_available_store)
  TextView tvStoreNum;
  @BindView(R.id.tv_already_store)
  TextView tvActualStoreNum;

  @BindView(R.id.layout_add_shop)
  RelativeLayout layoutAddShop;
  @BindView(R.id.layout_set_point_percent)
  RelativeLayout layoutPointPercent;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.ntb)
  NormalTitleBar ntb;

  private AdapterStore mAdapterStore;
  private ArrayList<StoreBean> mStoreList;

  private MerchantBean mMerchantBean;

  public static FragmentShopManage newInstance() {
    return new FragmentShopManage();
  }

  /**
   * EventBus rejects registering a subscriber that is already registered, so initData must not run
   * again before onDestroyView has unregistered this fragment.
   */
  @Override
  public void initData() {
    //注册eventbus
    EventBus.getDefault().register(this);

    mStoreList = new ArrayList<>();
    initRequest();
  }

  @Override
  public void initView() {
    noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup) mRecyclerView.getParent(), false);
    TextView empty = noDataView.findViewById(R.id.tv_empty);
    empty.setText("暂无门店");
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
    mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapterStore = new AdapterStore(R.layout.item_store, mStoreList);
    mRecyclerView.setAdapter(mAdapterStore);

    mAdapterStore.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is taken from the adapter's own data rather than from mStoreList, and the
        // detail opens through this fragment's start(), unlike the add-shop and point-percent
        // entries, which post a StartBrotherEvent.
        StoreBean storeBean = (StoreBean) adapter.getItem(position);
        start(FragmentStoreDetail.newInstance(storeBean));
      }
    });

    ntb.setTitleText("门店管理");
    ntb.setLeftImageSrc(R.drawable.iv_back);
    initListener();
  }

  @Override
  public void finishRefresh() {
    mSwipeRefreshLayout.setRefreshing(false);
    mAdapterStore.loadMoreComplete();
  }

  /**
   * Assumes the host activity is a BossMainActivity; any other host fails the cast.
   */
  @Override
  public void sessionOutOfDate() {
    ((BossMainActivity) getActivity()).onSessionOutOfDate();
  }

  @Override
  public void requestError(String msg) {
    ToastUtils.showShort(msg);
    finishRefresh();
  }

  private void initListener() {
    ntb.setOnLeftImageListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pop();
      }
    });
  }

  @Override
  public String getPageTag() {
    return FragmentShopManage.class.getName();
  }

  private void initRequest() {
    SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
      @Override
      public void onNext(BaseResponse data) {
        if (data.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
          JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(data.getReturnContent());
          try {
            // The counts are read and shown before the list is parsed, so they still update when
            // merStoreList is missing and parsing fails below.
            String storeNum = jsonObject.getString("storeNum");
            String actualStoreSum = jsonObject.getString("actualStoreSum");
            bindStoreNumber(storeNum, actualStoreSum);

            JSONArray jsonArray = jsonObject.getJSONArray("merStoreList");
            if (jsonArray.length() != 0) {
              for (int i = 0; i < jsonArray.length(); i++) {
                StoreBean storeBean = JsonUtil.getGson().fromJson(jsonArray.getString(i), StoreBean.class);
                // Entries are appended, so each reload relies on refresh() having handed in a
                // fresh list.
                mStoreList.add(storeBean);
              }

              mAdapterStore.setNewData(mStoreList);
            } else {
              bindEmpty();
            }

            finishRefresh();
          } catch (JSONException e) {
            // A missing or mistyped key ends up here, where only the trace is printed; no flag is
            // set and finishRefresh is not called on this path.
            e.printStackTrace();
          }
        }
      }
    };

    ApiMethodBoss
        .getStoreList(new SimpleLbObserver<>(onNextListener, otherListener), FragmentShopManage.this, FragmentEvent.DESTROY_VIEW);
  }

  /**
   * storeNum goes to the tv_available_store label and actualStoreNum to the tv_already_store
   * label.
   */
  private void bindStoreNumber(String storeNum, String actualStoreNum) {
    tvStoreNum.setText(storeNum);
    tvActualStoreNum.setText(actualStoreNum);
  }

  /**
   * Reached through the generated binding's debounced listener on the layout_set_point_percent
   * row.
   */
  @OnClick(R.id.layout_set_point_percent)
  void pointPercentClick() {
    EventBus.getDefault().post(new StartBrotherEvent(FragmentPointPercent.newInstance()));
  }

  @OnClick(R.id.layout_add_shop)
  void addShop() {
    EventBus.getDefault().post(new StartBrotherEvent(FragmentAddEditShop.newInstance()));
  }

  /**
   * Replaces the list rather than clearing it, so a reload does not append to stores already
   * shown; the adapter moves to the new list when setNewData runs on success.
   */
  public void refresh() {
    mStoreList = new ArrayList<>();
    initRequest();
  }

  /**
   * Under EventBus's default threading this runs on the thread that posts AddShopEvent, and only
   * while the fragment is registered.
   */
  @Subscribe
  public void onAddShop(AddShopEvent event) {
    //添加门店后刷新数据
    refresh();
  }

  /**
   * Setting mNoData before calling onRefresh makes it show noDataView and clear the flag instead
   * of requesting again.
   */
  private void bindEmpty() {
    mStoreList.clear();
    mAdapterStore.setNewData(mStoreList);
    mNoData = true;
    onRefresh();
  }

  /**
   * Swipe gestures and placeholder taps arrive here; each flag shows its placeholder once and is
   * then reset, so the next call reaches refresh().
   */
  @Override
  public void onRefresh() {
    mAdapterStore.setEnableLoadMore(false);
    if (mError) {
      mAdapterStore.setEmptyView(errorView);
      mError = false;
    } else {
      if (mNoData) {
        mAdapterStore.setEmptyView(noDataView);
        mNoData = false;
      } else {
        refresh();
      }
    }
  }

  /**
   * Unregistering here ends event delivery when the view is destroyed, the same lifecycle point
   * the store-list request is given.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    //解绑eventbus
    EventBus.getDefault().unregister(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_shop_manage;
  }
}
