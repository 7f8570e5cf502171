/*
 * Shows a shop's goods in tabs, one per goods type fetched from the server, and lets the user pick
 * goods to send back to MessageDetailChooseActivity (select type 2), open a goods detail (type 1),
 * or use an editable title bar (type 3). initData reads the select type from the arguments,
 * requests the type list and registers on EventBus. A successful response either fills
 * mGoodsTypeList with a leading "全部" entry and builds the ViewPager tabs, or shows the empty
 * layout. Search, barcode events and sending all index mGoodsTypeList with the ViewPager's current
 * page, so list index and page index must stay aligned.
 */
package com.lb.shopguide.ui.fragment.guide.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterGoodsType;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.entity.goods.GoodsTypeBean;
import com.lb.shopguide.event.guide.SearchBarcodeSelectgoodsEvent;
import com.lb.shopguide.event.guide.SelectGoodsEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.MessageDetailChooseActivity;
import com.lb.shopguide.ui.activity.ScanSmallActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.ui.view.NormalEdittextTitleBar;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSelectGoods extends BaseCommonFragment {
    private static final java.lang.String GOODS_SELECT_TYPE = "GOODS_SELECT_TYPE";

    /**
     * -1 means no type came in the arguments; onSupportVisible then skips rebinding, and
     * bindInfoType changes nothing for it.
     */
    private int goodsSelectType = -1;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_send_goods)
    TextView tvSendGoods;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.layout_scan)
    LinearLayout layoutScan;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_publish_goods)
    LinearLayout layoutPublishGoods;

    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_tab)
    LinearLayout layoutTab;

    @BindView(R.id.neb)
    NormalEdittextTitleBar neb;
    private AdapterGoodsType mAdapterGoodsType;
    /**
     * Barcode event held back while the fragment's state is saved; onResume replays it once and
     * then clears it.
     */
    private SearchBarcodeSelectgoodsEvent mEvent;
    /**
     * Index i matches ViewPager page i, because bindType hands this same list to the adapter with
     * "全部" added at index 0 before the server types.
     */
    private List<GoodsTypeBean> mGoodsTypeList;

    /**
     * The select type travels in the arguments Bundle so it survives fragment re-creation;
     * initData reads it back under the same key.
     */
    public static FragmentSelectGoods newInstance(int selectType) {
        FragmentSelectGoods fragment = new FragmentSelectGoods();
        Bundle args = new Bundle();
        args.putInt(GOODS_SELECT_TYPE, selectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_management;
    }

    @Override
    public void initData() {
        // Created before the request is sent so the response handler always has a list to append
        // to.
        mGoodsTypeList=new ArrayList<>();
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle arguments = getArguments();
        // If the key is absent the type stays -1.
        if (arguments.containsKey(GOODS_SELECT_TYPE)) {
            goodsSelectType = arguments.getInt(GOODS_SELECT_TYPE);
        }
        sendRequestGetGoodsType();
        // Registered here and unregistered in onDestroyView, so the two @Subscribe methods receive
        // events only between those calls.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView() {
        tvEmpty.setText("暂无商品，点击刷新页面");
        bindInfoType();
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setRightImageSrc(R.drawable.iv_red_search);
    }

    @Override
    public void sessionOutOfDate() {
        BizUtil.sessionOutOfDate(_mActivity);
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentSelectGoods.class.getName();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applies the type-specific title and visibility each time the fragment becomes visible
        // again, such as after a pushed fragment is popped.
        if (goodsSelectType!=-1){
            bindInfoType();
        }
    }

    /**
     * Type 2 hides the bottom bar and shows the send button; type 1 shows the bottom bar and hides
     * the send button; type 3 swaps the normal title bar for the editable one, whose back image
     * calls leftClick; any other value changes nothing.
     */
    private void bindInfoType() {
        if (goodsSelectType==2){
            layoutBottom.setVisibility(View.GONE);
            tvSendGoods.setVisibility(View.VISIBLE);
            ntb.setTitleText("发送商品");
        }else if (goodsSelectType==1){
            layoutBottom.setVisibility(View.VISIBLE);
            tvSendGoods.setVisibility(View.GONE);
            ntb.setTitleText("商品管理");
        }else if (goodsSelectType==3){
            ntb.setVisibility(View.GONE);
            neb.setVisibility(View.VISIBLE);
            neb.setLeftImageSrc(R.drawable.iv_back);
            neb.setOnLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
        }
    }

    /**
     * Only the name is set on this entry, and it always lands at index 0, the first tab.
     */
    private void addAllType() {
        GoodsTypeBean bean=new GoodsTypeBean();
        bean.setTypeName("全部");
        mGoodsTypeList.add(bean);
    }

    private void bindType() {
        layoutTab.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        mAdapterGoodsType = new AdapterGoodsType(getChildFragmentManager(), mGoodsTypeList,goodsSelectType);
        mViewPager.setAdapter(mAdapterGoodsType);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their goods lists or lose their selections.
        mViewPager.setOffscreenPageLimit(4);
        // The tab strip reads its titles and count from the adapter just set, so setViewPager must
        // run after setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }

    private void bindEmptyType() {
        layoutTab.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private void sendRequestGetGoodsType() {
        // Only a success code changes the view; any other code leaves the tabs or empty layout as
        // they were.
        SimpleObserverOnNextListener listenerNext=new SimpleObserverOnNextListener<BaseResponse>(){
            @Override
            public void onNext(BaseResponse basePageResponse) {
                if (basePageResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray jsonArrayFromMap = JsonUtil.getJsonArrayFromMap(basePageResponse.getReturnContent());
                    // An empty array shows the "tap to refresh" layout, whose tv_empty click sends
                    // this request again.
                    if (jsonArrayFromMap.size()==0){
                        bindEmptyType();
                    }else {
                        // With, say, three server types the list ends with four entries: "全部" at 0
                        // and the types at 1 to 3, giving four pages.
                        addAllType();
                        for (JsonElement jsonElement : jsonArrayFromMap) {
                            GoodsTypeBean bean=JsonUtil.getGson().fromJson(jsonElement,GoodsTypeBean.class);
                            mGoodsTypeList.add(bean);
                        }
                        bindType();
                    }
                }
            }
        };
        // Bound to DESTROY_VIEW so the subscription is disposed once the view is gone, before
        // bindType could touch views that no longer exist.
        ApiMethodGuide.getGoodsTypesByShop(
                new SimpleLbObserver<BaseResponse>(listenerNext,otherListener),mUserConfigManager.getStoreCode(),this,
                FragmentEvent.DESTROY_VIEW
        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // Replays the barcode event deferred by onSearchBarcode, then clears it so it runs only
        // once.
        if (mEvent!=null){
            getSearchResult(mEvent);
            mEvent=null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectGoodsEvent(SelectGoodsEvent event){
        GoodsInListBean goodsInListBean = event.getGoodsInListBean();
        // Type 2 sends the single tapped item back to the hosting activity and closes it; type 1
        // opens that item's detail; other types ignore the event.
        if (goodsSelectType==2){
            List<GoodsInListBean> list=new ArrayList<>();
            list.add(goodsInListBean);
            ((MessageDetailChooseActivity) _mActivity).onGoodsSelected(list);
            _mActivity.finish();
        }else  if (goodsSelectType==1){
            start(FragmentGoodsDetail.newInstance(goodsInListBean.getProductCode(),goodsSelectType));
        }
    }

    // While the state is saved no fragment can be started, so the event is kept until onResume
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchBarcode(SearchBarcodeSelectgoodsEvent event){
        if (isStateSaved()){
            this.mEvent=event;
        }else{
            getSearchResult(event);
        }
    }
    /**
     * Opens search limited to the type code of the current tab; getCurrentItem indexes
     * mGoodsTypeList directly, so page 0 passes the code of the "全部" entry.
     */
    private void getSearchResult() {
        if (mGoodsTypeList != null&&mGoodsTypeList.size()!=0) {
            start(FragmentSearch.newInstance(0, goodsSelectType, mGoodsTypeList.get(mViewPager.getCurrentItem()).getTypeCode()));
        }else {
            ToastUtils.showShort("没有任何商品类型");
        }
    }

    /**
     * Same lookup as the overload above, but also passes the scanned barcode to the search
     * fragment.
     */
    private void getSearchResult(SearchBarcodeSelectgoodsEvent event) {
            if (mGoodsTypeList != null&&mGoodsTypeList.size()!=0) {
            start(FragmentSearch.newInstance(0, goodsSelectType, mGoodsTypeList.get(mViewPager.getCurrentItem()).getTypeCode(),event.getBarcode()));
        }else {
            ToastUtils.showShort("没有任何商品类型");
        }
    }

    private void startSearch() {
        if (mGoodsTypeList != null&&mGoodsTypeList.size()!=0) {
            start(FragmentSearch.newInstance(0, goodsSelectType,mGoodsTypeList.get(mViewPager.getCurrentItem()).getTypeCode()));
        }else {
            ToastUtils.showShort("没有任何商品类型,请先添加商品");
        }
    }

    @OnClick(R.id.tv_send_goods)
    void sendGoods(){
        // Asks the adapter for the FragmentGoodsList that belongs to the current page.
        FragmentGoodsList fragment= (FragmentGoodsList) mAdapterGoodsType.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        // Only the current tab's selections are sent; goods checked on other tabs are not
        // gathered.
        List<GoodsInListBean> selectedGoodsList = fragment.getSelectedGoodsList();
        if (selectedGoodsList.size()!=0){
            ((MessageDetailChooseActivity) _mActivity).onGoodsSelected(selectedGoodsList);
            _mActivity.finish();
        }else {
            ToastUtils.showShort("请选择商品再发送");
        }
    }

    @OnClick(R.id.image_left)
    void leftClick(){
        // Type 2 casts its host to MessageDetailChooseActivity elsewhere, so back closes that
        // activity; every other type pops this fragment off the stack.
        if (goodsSelectType==2){
            _mActivity.finish();
        }else {
            pop();
        }
    }

    @OnClick(R.id.image_right)
    void rightClick(){
        startSearch();
    }
    @OnClick(R.id.layout_publish_goods)
    void publishGoods(){
        // Dev mode 3 picks the first edit-page base and any other mode the second; both pass the
        // user id and token as query parameters, with id=0 for a new item.
        if (AppConfigManager.getAppconfigManager(mContext).getDevMode()==3){
            start(FragmentPublishGoods.newInstance("https://singlepage.example/v2/editGoods_n?staffCode="+mUserConfigManager.getUserId()+"&id=0&token="+mUserConfigManager.getUserToken()+"&type=android",0));
        }else {
            start(FragmentPublishGoods.newInstance("http://192.168.1.102:8088/v2/editGoods_n?staffCode="+mUserConfigManager.getUserId()+"&id=0&token="+mUserConfigManager.getUserToken()+"&type=android",0));
        }
    }

    @OnClick(R.id.layout_scan)
    void scan(){
        // ScanSmallActivity is started with startActivity, so no result is awaited here; it reads
        // the two extras to decide its behaviour.
        Intent intent=new Intent(mContext, ScanSmallActivity.class);
        intent.putExtra("SCAN_MODE",2);
        intent.putExtra("SCAN_FROM",2);
        startActivity(intent);
    }

    @OnClick(R.id.layout_search)
    void search(){
        startSearch();
    }

    @OnClick(R.id.tv_empty)
    void emptyClick(){
        // Retries the type request; the button is visible only while the empty layout is shown.
        sendRequestGetGoodsType();
    }
}
