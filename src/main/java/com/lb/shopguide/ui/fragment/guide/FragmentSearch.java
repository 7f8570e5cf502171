/*
 * Search page for goods or members, where one layout serves three modes chosen from the arguments
 * bundle. initData reads the arguments and creates the lists. initView then wires the adapter for
 * the active mode and stores it in mAdapter, so the shared code (finishing a refresh, showing the
 * empty view, pull-to-refresh) works without checking the mode. A search saves the trimmed keyword
 * in searchCond. Goods requests carry pageNum and pageSize and run through the base class's
 * refresh and loadMore, while each member mode fetches its whole list in one request.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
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
import com.lb.shopguide.adapter.AdapterMember;
import com.lb.shopguide.adapter.AdapterSelectMember;
import com.lb.shopguide.base.BasePageFragment;
import com.lb.shopguide.entity.ChooseMemberBean;
import com.lb.shopguide.entity.MemberBean;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.event.guide.MessageReadEvent;
import com.lb.shopguide.event.guide.SelectGoodsEvent;
import com.lb.shopguide.event.guide.SelectMemberEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.im.session.SessionHelper;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.dialog.DialogSelectSku;
import com.lb.shopguide.ui.fragment.guide.member.FragmentSelectMember;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索：0 商品  1 选择会员  2 我的会员
 */
public class FragmentSearch extends BasePageFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Values for searchType; any value other than 0 or 1 falls to the my-members branch in
     * initView and search.
     */
    public static final int SEARCH_GOODS = 0;
    public static final int SEARCH_SELECT_MEMBER = 1;
    public static final int SEARCH_MEMBER = 2;

    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvSearch;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Taken from the SEARCH_TYPE argument; it stays 0, which is goods mode, when the key is
     * absent.
     */
    private int searchType;
    /**
     * 商品点击时：1.打开商品详情，2.发送商品，3.弹出规格选择对话框
     */
    private int goodsSelectType;
    /**
     * Passed as-is to the goods request; the member factory never sets it, so it stays null there.
     */
    private String typeCode;
    /**
     * Set only by the scan factory; a non-empty value starts a search at the end of initView.
     */
    private String barcode;
    /**
     * The last submitted keyword, reused by pull-to-refresh and page loads; while it is null or
     * empty, onRefresh only stops the spinner.
     */
    private String searchCond;

    private AdapterGoodsList mAdapterGoods;
    private AdapterSelectMember mAdapterSelectMember;
    private AdapterMember mAdapterMember;
    /**
     * The single adapter in use for this mode, assigned in initView; bindEmpty, onRefresh and
     * finishRefresh act through it.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Each of these lists is replaced with a new instance, on refresh for goods and on every
     * response for members, so an adapter can still hold the older list until setNewData runs.
     */
    private List<GoodsInListBean> mGoodsList;
    private List<ChooseMemberBean> mChooseMemberList;
    private List<MemberBean> mMemberList;

    /**
     * @param searchType 1 选择会员  2 我的会员
     */
    public static FragmentSearch newInstance(int searchType) {
        // Member-mode factory; it sets no GOODS_SELECT_TYPE or TYPE_CODE, so goodsSelectType stays
        // 0 and typeCode stays null.
        FragmentSearch fragment = new FragmentSearch();
        Bundle bundle = new Bundle();
        bundle.putInt("SEARCH_TYPE", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param searchType      0 商品
     * @param goodsSelectType 同FragmentSelectGoods的模式
     * @param typeCode        商品分类，为空时搜索全部分类
     */
    public static FragmentSearch newInstance(int searchType, int goodsSelectType, String typeCode) {
        FragmentSearch fragment = new FragmentSearch();
        Bundle bundle = new Bundle();
        bundle.putInt("SEARCH_TYPE", searchType);
        bundle.putInt("GOODS_SELECT_TYPE", goodsSelectType);
        bundle.putString("TYPE_CODE", typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 扫码后按条码搜索
     */
    public static FragmentSearch newInstance(int searchType, int goodsSelectType, String typeCode, String barcode) {
        // Reuses the goods factory and adds BARCODE to the same bundle, which initData reads
        // before initView triggers the search.
        FragmentSearch fragment = newInstance(searchType, goodsSelectType, typeCode);
        fragment.getArguments().putString("BARCODE", barcode);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initData() {
        // Relies on getArguments being non-null, which each factory guarantees; each key is
        // checked so that an absent key keeps the field's default.
        Bundle bundle = getArguments();
        if (bundle.containsKey("SEARCH_TYPE"))
            searchType = bundle.getInt("SEARCH_TYPE");
        if (bundle.containsKey("GOODS_SELECT_TYPE"))
            goodsSelectType = bundle.getInt("GOODS_SELECT_TYPE");
        if (bundle.containsKey("TYPE_CODE"))
            typeCode = bundle.getString("TYPE_CODE");
        if (bundle.containsKey("BARCODE"))
            barcode = bundle.getString("BARCODE");

        // The lists must exist before initView passes them to the adapters.
        mGoodsList = new ArrayList<>();
        mChooseMemberList = new ArrayList<>();
        mMemberList = new ArrayList<>();
    }

    @Override
    public void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The empty and error views are inflated against the list's parent for layout params but
        // not attached; they go into the inherited noDataView and errorView fields and are shown
        // later through setEmptyView.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view,
                (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Each mode sets its own hint, empty-text message, adapter, divider and click handler.
        if (searchType == SEARCH_GOODS) {
            etSearch.setHint("请输入商品名称或条码");
            tvEmpty.setText("没有找到相关商品");
            mAdapterGoods = new AdapterGoodsList(R.layout.item_goods_management, mGoodsList);
            mRecyclerView.setAdapter(mAdapterGoods);
            // Only goods mode registers load-more, because the member requests are not paged.
            mAdapterGoods.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .marginProvider(mAdapterGoods).paintProvider(mAdapterGoods).build());
            mAdapterGoods.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // After refresh, mGoodsList can be a new empty list while the adapter still
                    // shows old rows, so the bounds check avoids an IndexOutOfBoundsException.
                    if (position < mGoodsList.size()) {
                        onGoodsClick(mGoodsList.get(position));
                    }
                }
            });
            mAdapter = mAdapterGoods;
        } else if (searchType == SEARCH_SELECT_MEMBER) {
            etSearch.setHint("请输入会员姓名或手机号");
            tvEmpty.setText("没有找到相关会员");
            mAdapterSelectMember = new AdapterSelectMember(R.layout.item_select_member, mChooseMemberList);
            mRecyclerView.setAdapter(mAdapterSelectMember);
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .marginProvider(mAdapterSelectMember).paintProvider(mAdapterSelectMember).build());
            mAdapterSelectMember.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (position < mChooseMemberList.size()) {
                        ChooseMemberBean chooseMemberBean = mChooseMemberList.get(position);
                        KeyboardUtils.hideSoftInput(_mActivity);
                        // 回到选择会员之前的页面
                        popTo(FragmentSelectMember.class, true);
                        // Posted after the pop, so the page that receives SelectMemberEvent is
                        // already back on top.
                        EventBus.getDefault().post(new SelectMemberEvent(chooseMemberBean));
                    }
                }
            });
            mAdapter = mAdapterSelectMember;
        } else {
            etSearch.setHint("请输入会员姓名或手机号");
            tvEmpty.setText("没有找到相关会员");
            mAdapterMember = new AdapterMember(R.layout.item_member, mMemberList);
            mRecyclerView.setAdapter(mAdapterMember);
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .marginProvider(mAdapterMember).paintProvider(mAdapterMember).build());
            mAdapterMember.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (position < mMemberList.size()) {
                        MemberBean memberBean = mMemberList.get(position);
                        // Opens a one-to-one chat keyed by the member's app user code, then posts
                        // MessageReadEvent.
                        MessageDetailActivity.start(mContext, memberBean.getAppUserCode(),
                                SessionHelper.getP2pCustomization(memberBean.getAppUserCode()), null);
                        EventBus.getDefault().post(new MessageReadEvent());
                    }
                }
            });
            mAdapter = mAdapterMember;
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(_mActivity);
                pop();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        // Every editor action, such as the keyboard's search key, runs the search; returning true
        // consumes the action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                startSearch();
                return true;
            }
        });

        // 扫码进入时直接按条码搜索
        if (!TextUtils.isEmpty(barcode)) {
            // The cursor is placed at the end, and startSearch then trims and submits the barcode
            // exactly as if it had been typed.
            etSearch.setText(barcode);
            etSearch.setSelection(barcode.length());
            startSearch();
        }
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull spinner and any load-more footer; it runs after successful responses
        // and from requestError.
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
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
        return FragmentSearch.class.getName();
    }

    private void startSearch() {
        // Because the text is trimmed, whitespace-only input counts as empty and sends no request.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        KeyboardUtils.hideSoftInput(etSearch);
        // The keyword is saved so that later refreshes and page loads reuse it even if the text
        // box is edited afterwards.
        searchCond = keyword;
        // The spinner is shown manually, because this path is not triggered by a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        search();
    }

    private void search() {
        if (searchType == SEARCH_GOODS) {
            refresh();
        } else if (searchType == SEARCH_SELECT_MEMBER) {
            sendRequestGetMemberList();
        } else {
            sendRequestGetGuideMemberList();
        }
    }

    private void onGoodsClick(GoodsInListBean goodsInListBean) {
        // Mode 3 opens the SKU selection dialog; every other value, including the 0 left by the
        // member factory, posts SelectGoodsEvent.
        if (goodsSelectType == 3) {
            DialogSelectSku.getDialogSelectSku(goodsInListBean)
                    .show(getFragmentManager(), FragmentSearch.class.getSimpleName());
        } else {
            // 商品管理打开详情，发送商品时发送到会话，由FragmentSelectGoods处理
            EventBus.getDefault().post(new SelectGoodsEvent(goodsInListBean));
        }
    }

    private void bindEmpty() {
        // The rows are cleared with an empty list before the no-data view is set as the adapter's
        // empty view.
        mAdapter.setNewData(new ArrayList());
        mAdapter.setEmptyView(noDataView);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during a pull. The inherited mError and mNoData flags take
        // priority in that order: each shows its view, clears itself and ends the refresh without
        // a request. For example, a pull before any search finds searchCond null and just stops
        // the spinner.
        mAdapter.setEnableLoadMore(false);
        if (mError) {
            mAdapter.setEmptyView(errorView);
            mError = false;
            finishRefresh();
        } else if (mNoData) {
            mAdapter.setEmptyView(noDataView);
            mNoData = false;
            finishRefresh();
        } else if (TextUtils.isEmpty(searchCond)) {
            finishRefresh();
        } else {
            search();
        }
    }

    @Override
    public void refresh() {
        // A new list instance makes responses to requests started with the old list fail the
        // targetList check in sendRequestForPageData, so those responses are dropped.
        mGoodsList = new ArrayList<>();
        super.refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // curPageBean is null until a goods page has loaded; in that case, or when no next page
        // exists, load-more is ended instead of sending a request.
        if (curPageBean != null && curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            ToastUtils.showShort("没有更多了");
            mAdapterGoods.loadMoreEnd(true);
        }
    }

    /**
     * 按名称或条码搜索商品
     */
    @Override
    public void sendRequestForPageData() {
        // The list is captured at request time. If refresh replaces mGoodsList before the response
        // arrives (for example, searching "a" and then pulling again), the older response is
        // ignored instead of mixing into the new results.
        final List<GoodsInListBean> targetList = mGoodsList;
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (targetList != mGoodsList) {
                    return;
                }
                // This listener acts only on the success code.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    curPageBean = JsonUtil.getPageBeanFromMap(response.getReturnContent());
                    JsonArray goodsArray = curPageBean.getList();
                    // Each page is appended to mGoodsList, so page two adds to page one and
                    // setNewData re-shows the whole accumulated list.
                    for (JsonElement element : goodsArray) {
                        GoodsInListBean goodsInListBean = JsonUtil.getGson().fromJson(element, GoodsInListBean.class);
                        mGoodsList.add(goodsInListBean);
                    }
                    // Zero rows after parsing shows the no-data view instead of an empty list.
                    if (mGoodsList.size() != 0) {
                        mAdapterGoods.setNewData(mGoodsList);
                        mAdapterGoods.setEnableLoadMore(true);
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        // The request is tied to this fragment's lifecycle and is disposed at DESTROY_VIEW, so
        // callbacks do not run against released views.
        ApiMethodGuide.getGoodsListByCondition(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener),
                mUserConfigManager.getStoreCode(), typeCode, searchCond, pageNum, pageSize,
                this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 门店会员（收银选择会员）
     */
    private void sendRequestGetMemberList() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // A fresh list per response replaces the whole result, since member searches
                    // return everything in one call.
                    mChooseMemberList = new ArrayList<>();
                    JsonArray memberListJson = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    for (JsonElement jsonElement : memberListJson) {
                        ChooseMemberBean chooseMemberBean = JsonUtil.getGson().fromJson(jsonElement, ChooseMemberBean.class);
                        mChooseMemberList.add(chooseMemberBean);
                    }
                    if (mChooseMemberList.size() != 0) {
                        mAdapterSelectMember.setNewData(mChooseMemberList);
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        // The store's member search is scoped by the store code plus the keyword.
        ApiMethodGuide.getMemberList(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                mUserConfigManager.getStoreCode(), searchCond, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 我的会员
     */
    private void sendRequestGetGuideMemberList() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // As with store members, the full result replaces the previous list on every
                    // response.
                    mMemberList = new ArrayList<>();
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    for (JsonElement jsonElement : jsonArray) {
                        MemberBean memberBean = JsonUtil.getGson().fromJson(jsonElement, MemberBean.class);
                        mMemberList.add(memberBean);
                    }
                    if (mMemberList.size() != 0) {
                        mAdapterMember.setNewData(mMemberList);
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        // This request sends only the keyword, with no store code or paging.
        ApiMethodGuide.getGuideMemberList(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                searchCond, this, FragmentEvent.DESTROY_VIEW);
    }
}
