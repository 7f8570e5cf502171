/*
 * Shows a pull-to-refresh, paged list of the current store's goods of one type, and reacts to taps
 * in one of three ways set by the caller. initData reads the type bean and tap mode and requests
 * the first page. sendRequestForPageData appends each page's goods to mGoodsList and hands it to
 * the adapter, while onLoadMoreRequested asks for more only while the last page reports a next
 * page. Empty results and errors go through onRefresh, which swaps in the empty or error view
 * according to flags. getSelectedGoodsList lets the host collect the goods picked by checking them
 * or by opening the SKU dialog.
 */
package com.lb.shopguide.ui.fragment.guide.goods;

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
import com.lb.shopguide.adapter.AdapterGoodsList;
import com.lb.shopguide.base.BasePageFragment;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.entity.goods.GoodsTypeBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.dialog.DialogSelectSku;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoodsList extends BasePageFragment implements BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView      mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Required, because its type code is sent with every page request.
     */
    private GoodsTypeBean      mGoodsTypeBean;
    private AdapterGoodsList mAdapterGoods;
    /**
     * Backs the adapter and grows with each page; refresh replaces it with a new list.
     */
    private List<GoodsInListBean> mGoodsList;
    /**
     * Gathers goods picked through the SKU dialog or by checking; nothing here removes entries
     * from it.
     */
    private List<GoodsInListBean> mSelectedGoodsList;

    /**
     * @param goodsTypeBean 表示类型的bean类，必须
     * @param goodsSelectType 点击商品时：1.打开商品详情，2.切换勾选，3.弹出规格选择对话框
     */
    public static FragmentGoodsList newInstance(GoodsTypeBean goodsTypeBean,int goodsSelectType) {

        Bundle args = new Bundle();
        FragmentGoodsList fragment = new FragmentGoodsList();
        args.putSerializable("GOODS_TYPE_BEAN", goodsTypeBean);
        args.putSerializable("GOODS_SELECT_TYPE",goodsSelectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void initData() {

        mGoodsList = new ArrayList<>();
        mSelectedGoodsList = new ArrayList<>();

        Bundle bundle = getArguments();
        // Missing keys leave the fields at null and 0, and 0 makes taps do nothing.
        if (bundle.containsKey("GOODS_TYPE_BEAN"))
            mGoodsTypeBean = (GoodsTypeBean) bundle.getSerializable("GOODS_TYPE_BEAN");
        if (bundle.containsKey("GOODS_SELECT_TYPE"))
            goodsSelectType = bundle.getInt("GOODS_SELECT_TYPE");

        sendRequestForPageData();
    }

    /**
     * Values other than the three listed in newInstance make a tap do nothing.
     */
    private int goodsSelectType;

    @Override
    public void initView() {

        // Inflated against the recycler's parent for its layout params but not attached; the
        // adapter shows these views as its empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
            (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView)noDataView.findViewById(R.id.tv_empty)).setText("暂时没有商品");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view,
            (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterGoods = new AdapterGoodsList(R.layout.item_goods_management, mGoodsList);
        mRecyclerView.setAdapter(mAdapterGoods);
        mAdapterGoods.setOnLoadMoreListener(this, mRecyclerView);
        // Mode 1 casts the parent to FragmentSelectGoods, so in that mode this list must be its
        // child; the detail opens with mode 1 so that back pops it.
        mAdapterGoods.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling changes only the bean, so the whole list is redrawn to show the new
                // check state.
                if (goodsSelectType == 2){
                    GoodsInListBean goodsInListBean = (GoodsInListBean) adapter.getItem(position);
                    goodsInListBean.setChecked(!goodsInListBean.isChecked());
                    mAdapterGoods.notifyDataSetChanged();
                }else if (goodsSelectType == 1){
                    ((FragmentSelectGoods)getParentFragment()).start(FragmentGoodsDetail.newInstance
                        (((GoodsInListBean) adapter.getItem(position)).getProductCode(),1));
                }else if (goodsSelectType == 3){
                    // The index is checked against mGoodsList because refresh swaps that list
                    // before the adapter receives the new one.
                    if (mGoodsList.size() > position){
                        // A tapped item is recorded once, even if its dialog is opened again;
                        // contains relies on the bean's equals.
                        if (!mSelectedGoodsList.contains(mGoodsList.get(position)))
                            mSelectedGoodsList.add(mGoodsList.get(position));

                        // The dialog is shown through the parent's fragment manager.
                        DialogSelectSku.getDialogSelectSku
                            (mGoodsList.get(position)).show(getParentFragment().getFragmentManager(),
                            FragmentGoodsList.class.getSimpleName());
                    }
                }
            }
        });
        // The adapter supplies both the margins and the paint for the dividers.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.
            Builder(mContext).marginProvider(mAdapterGoods).paintProvider(mAdapterGoods).build());
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull spinner and the load-more footer after a response or an error.
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapterGoods != null) {
            mAdapterGoods.loadMoreComplete();
        }
    }

    @Override
    public void sessionOutOfDate() {
        BizUtil.sessionOutOfDate(_mActivity);
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsList.class.getName();
    }

    @Override
    public void onLoadMoreRequested() {
        // curPageBean is the page from the last response; loadMore fetches the next one.
        if (curPageBean.isHasNextPage())
            loadMore();
        else {
            // The toast appears only while this page is visible to the user; loadMoreEnd(true)
            // hides the end footer.
            if (getUserVisibleHint()) {
                ToastUtils.showShort("没有更多了");
            }
            mAdapterGoods.loadMoreEnd(true);
        }
    }

    @Override
    public void refresh() {
        // A new list is assigned so pages fetched after the reset start from empty; the adapter
        // keeps showing the old list until setNewData.
        mGoodsList = new ArrayList<>();
        super.refresh();
    }

    private void bindEmpty(){
        mGoodsList.clear();
        mAdapterGoods.setNewData(mGoodsList);
        // onRefresh reads and clears this flag, then shows the no-data view instead of refreshing
        // again.
        mNoData = true;
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // Load-more is switched off in every branch, including the ones that only show a
        // placeholder.
        mAdapterGoods.setEnableLoadMore(false);
        // Each flag shows its view once and is then reset, so the next pull runs a real refresh;
        // the error view wins when both flags are set.
        if (mError) {
            mAdapterGoods.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterGoods.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    public List<GoodsInListBean> getSelectedGoodsList(){

        // Checked goods not yet listed get the user's store code and are appended. An item
        // unchecked after an earlier call stays in the list, and items added from the SKU dialog
        // get no store code here.
        for (GoodsInListBean goodsInListBean : mGoodsList){
            if (goodsInListBean.isChecked() && !mSelectedGoodsList.contains(goodsInListBean)){
                goodsInListBean.setStoreCode(mUserConfigManager.getStoreCode());
                mSelectedGoodsList.add(goodsInListBean);
            }
        }
        return mSelectedGoodsList;
    }

    @Override
    public void sendRequestForPageData() {

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Goods and paging state come from the same response map; curPageBean then
                    // drives onLoadMoreRequested.
                    curPageBean = JsonUtil.getPageBeanFromMap(response.getReturnContent());
                    JsonArray typeArray = curPageBean.getList();

                    // Any page with no elements, not only the first, goes to bindEmpty, which
                    // clears the goods already shown.
                    if (typeArray.size() != 0) {
                        for (JsonElement element : typeArray) {
                            GoodsInListBean goodsInListBean = JsonUtil.getGson().fromJson(element, GoodsInListBean.class);
                            mGoodsList.add(goodsInListBean);
                        }
                        // The whole accumulated list is handed over on each page; with a page size
                        // of 20 the adapter gets 20 items, then 40 after the second page.
                        mAdapterGoods.setNewData(mGoodsList);
                    } else
                        bindEmpty();

                    finishRefresh();
                }
            }
        };
        // Requests this type's goods for the user's store at pageNum and pageSize; binding to
        // DESTROY_VIEW disposes the call with the view.
        ApiMethodGuide.getGoodsListByCondition(new SimpleLbObserver<BaseResponse>
            (onNextListener, otherListener), mUserConfigManager.getStoreCode(),
            mGoodsTypeBean.getTypeCode(), null, pageNum, pageSize, this , FragmentEvent.DESTROY_VIEW);
    }
}
