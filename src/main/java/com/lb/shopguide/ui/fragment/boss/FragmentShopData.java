/*
 * Lists the merchant's stores in a pull-to-refresh RecyclerView and opens a store's data detail on
 * tap. initData creates the backing list and starts the store-list request; initView builds the
 * empty and error placeholders, the adapter and the listeners. A response either fills mStoreList
 * or sets mError or mNoData, and onRefresh reads those flags: a set flag shows its placeholder and
 * clears itself, otherwise a new request starts. Swipe gestures and taps on either placeholder all
 * go through onRefresh, so once a placeholder is shown the next gesture triggers a real reload.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.graphics.Color;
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
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterStore;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.entity.shop.StoreBean;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentShopData extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  private AdapterStore mAdapterStore;
  private ArrayList<StoreBean> mStoreList;

  /**
   * One-shot flags read by onRefresh; each is reset as soon as its placeholder is shown.
   */
  public boolean mError = false;
  public boolean mNoData = false;

  public static FragmentShopData newInstance() {
    return new FragmentShopData();
  }

  @Override
  public void initData() {
    mStoreList = new ArrayList<>();
    initRequest();
  }

  @Override
  public void initView() {
    // Inflated against the RecyclerView's parent for layout params but not attached (false); the
    // adapter shows it when it is set as the empty view.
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
        // Guards against a position past the end of mStoreList, which refresh() can replace with a
        // new list before the adapter gets new data.
        if (position < mStoreList.size()) {
          StoreBean storeBean = mStoreList.get(position);
          // Navigation is posted as a StartBrotherEvent instead of being started here, leaving it
          // to whichever subscriber handles that event.
          EventBus.getDefault().post(new StartBrotherEvent(FragmentStoreDataDetail.newInstance(storeBean)));
        }
      }
    });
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

  private void initRequest() {
    SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
      @Override
      public void onNext(BaseResponse data) {
        // Only a success code is handled in this listener; any other code leaves the list and the
        // refresh indicator as they are here.
        if (data.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
          JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(data.getReturnContent());
          try {
            // A missing merStoreList key throws JSONException, which shows errorView and
            // stops the refresh indicator.
            JSONArray jsonArray = jsonObject.getJSONArray("merStoreList");
            if (jsonArray.length() != 0) {
              for (int i = 0; i < jsonArray.length(); i++) {
                StoreBean storeBean = JsonUtil.getGson().fromJson(jsonArray.getString(i), StoreBean.class);
                // Entries are appended, so each request needs a fresh mStoreList; refresh()
                // supplies one.
                mStoreList.add(storeBean);
              }

              mAdapterStore.setNewData(mStoreList);
            } else {
              bindEmpty();
            }

            finishRefresh();
          } catch (JSONException e) {
            e.printStackTrace();
            // Setting mError before onRefresh makes it show errorView instead of sending another
            // request.
            mError = true;
            onRefresh();
            finishRefresh();
          }
        }
      }
    };

    ApiMethodBoss
        .getStoreList(new SimpleLbObserver<>(onNextListener, otherListener), FragmentShopData.this, FragmentEvent.DESTROY_VIEW);
  }

  @Override
  public String getPageTag() {
    return FragmentShopData.class.getName();
  }

  public void refresh() {
    // A new list rather than clear(): with 3 stores shown and 3 returned, appending to the old
    // list would show 6; setNewData points the adapter at this list on success.
    mStoreList = new ArrayList<>();
    initRequest();
  }

  private void bindEmpty() {
    // onRefresh then sees mNoData and shows noDataView instead of starting another request.
    mStoreList.clear();
    mAdapterStore.setNewData(mStoreList);
    mNoData = true;
    onRefresh();
  }

  @Override
  public void onRefresh() {
    // Load-more is turned off on every path, before any branch is chosen.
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

  @Override
  public int getLayoutId() {
    return R.layout.fragment_shop_data;
  }
}
