/*
 * Bottom-sheet dialog that loads a product's detail by product code, lets the user pick one color
 * and one size from two tag grids, and posts the chosen SKU and quantity. The list-level bean
 * passed in the arguments fills the name, price and picture at once. When the detail request
 * succeeds with a non-empty SKU list, bindSku builds the tag labels, picks a starting color and
 * size, and records every color:size pair that has no SKU. Each tag click updates the shared
 * colorStr/sizeStr and curColor/curSize, disables labels in the other grid that would form a
 * missing pair, and redraws both grids. The confirm button checks the pair and its stock again
 * before posting the event over EventBus.
 */
package com.lb.shopguide.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.tag.AdapterFlowTag;
import com.lb.shopguide.entity.goods.GoodsDetailBean;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.entity.goods.SkuBean;
import com.lb.shopguide.event.guide.SelectGoodsSkuEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.LbGoodsNumSelector;
import com.lb.shopguide.ui.view.flowlayout.Attribute;
import com.lb.shopguide.ui.view.flowlayout.FlowLayout;
import com.lb.shopguide.ui.view.flowlayout.TagAdapter;
import com.lb.shopguide.ui.view.flowlayout.TagFlowLayout;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizGoodsUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品选择SKU dialog
 */
public class DialogSelectSku extends DialogBase implements View.OnClickListener {
    private ImageView ivGoods;
    private TextView tvGoods;
    private TextView tvPrice;
    private TextView tvSum;
    private TextView tvSure;
    private LbGoodsNumSelector selector;
    /**
     * Tag grids for colors and sizes; their adapters are built only once the SKU list arrives, in
     * bindSku.
     */
    private TagFlowLayout layoutColor;
    private TagFlowLayout layoutSize;
    private AdapterFlowTag mColorAdapter;
    private AdapterFlowTag mSizeAdapter;
    /**
     * Color and size labels in the order of the maps' key sets; tag positions in the grids index
     * into these lists.
     */
    private List<String> mColorList;
    private List<String> mSizeList;


    private GoodsInListBean mGoodsInListBean;
    private GoodsDetailBean mGoodsDetailBean;
    private ArrayList<SkuBean> mSkuList; //所有商品sku

    /**
     * Each Attribute carries aliasName, the labels drawn as tags, and failureAliasName, the labels
     * whose clicks are ignored; clicks on the other grid rewrite failureAliasName.
     */
    private Attribute sizeAttr = new Attribute();
    private Attribute colorAttr = new Attribute();
    /**
     * Current color and size labels; an empty string means that dimension was deselected, and
     * confirm refuses to post until both are set.
     */
    private String colorStr;
    private String sizeStr;
    /**
     * Positions of the checked color and size tags, -1 after a deselect; notifyTagAdapterChange
     * checks these positions again on each redraw.
     */
    private int curColor;
    private int curSize;
    /**
     * Entries have the form "color:size" with color first, the same form the click handlers build
     * when checking pairs.
     */
    private List<String> mFailureSkuList;//失效的sku
    private List<String> mAllSkuList;//颜色尺寸所有的组合sku


    /**
     * Stores the list bean under the argument key that initData reads back; the bean's product
     * code drives the detail request.
     */
    public static DialogSelectSku getDialogSelectSku(GoodsInListBean goodsInListBean){
        DialogSelectSku dialog = new DialogSelectSku();
        Bundle bundle =  new Bundle();
        bundle.putSerializable("GOODS_BEAN_IN_LIST",goodsInListBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData starts the detail request before initView looks up the views, so the response
        // handler relies on initView having run by the time bindSku writes into the views and
        // grids.
        View view = inflater.inflate(R.layout.dialog_select_sku,container,false);
        initData();
        initView(view);
        setDialogPosition();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the bottom style without a title is in place before the dialog
        // window is built.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    private void setDialogPosition() {
        // Anchors the window to the screen bottom and stretches it across the full width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void bindData() {
        // Filled from the list bean so the sheet shows the product before the detail arrives;
        // selectSku later replaces the price and picture.
        tvGoods.setText(mGoodsInListBean.getProductName());
        tvPrice.setText("￥" + mGoodsInListBean.getPrice());
        ImageLoaderUtils.getGlideManager().asBitmap().load(mGoodsInListBean.getProductPicUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                .into(ivGoods);

    }

    /**
     * 画面上绑定数据
     */
    private void bindSku() {
        // Index 0 holds the size map and index 1 the color map; only their keys are used here, and
        // key order sets tag order.
        List<Map<String, String>> sizeAndColorInDialog = BizGoodsUtil.getSizeAndColorInDialog(mSkuList);
        Map<String,String> sizeMap = sizeAndColorInDialog.get(0);
        Map<String,String> colorMap = sizeAndColorInDialog.get(1);

        mSizeList.addAll(sizeMap.keySet());
        sizeAttr.aliasName.addAll(mSizeList);
        mColorList.addAll(colorMap.keySet());
        colorAttr.aliasName.addAll(mColorList);

        //找出默认的sku
        for (SkuBean skuBean: mSkuList) {
            // Every default SKU is applied in turn, so with several defaults the last one sets the
            // starting color and size.
            if (skuBean.isDefault()){
                selector.setInitNumber("1");
                setSkuBean(skuBean);
            }
        }

        // Fallback when no default SKU set the labels: the first size and first color are chosen
        // even if that pair has no SKU; with either list empty both stay unset.
        if (TextUtils.isEmpty(sizeStr) && TextUtils.isEmpty(colorStr)){
            if (mSizeList.size() != 0 && mColorList.size() != 0){
                //如果都没有则选中各自list的第一个
                sizeStr = mSizeList.get(0);
                colorStr = mColorList.get(0);
            }
        }

        //刷新默认sku的数据
        SkuBean curSkuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr, mSkuList);
        if (curSkuBean != null){
            selectSku(curSkuBean);
        }

        // Crosses every color with every size; e.g. colors Red, Blue and sizes S, M with SKUs only
        // for Red:S, Red:M and Blue:S give four combinations and one failure entry, Blue:M.
        for (Map.Entry<String, String> colorEntry: colorMap.entrySet()) {
            for (Map.Entry<String, String> sizeEntry: sizeMap.entrySet()) {
                //颜色尺寸全部组合
                mAllSkuList.add(colorEntry.getKey()+":" +sizeEntry.getKey());
                //颜色尺寸单个组合，如果查找不到商品则为失效sku
                SkuBean skuBean = BizGoodsUtil.getCurSkuBean(sizeEntry.getKey(), colorEntry.getKey(),mSkuList);
                if (skuBean == null){
                    mFailureSkuList.add(colorEntry.getKey()+":" +sizeEntry.getKey());
                }
            }
        }

        // The adapters are given sizeAttr and colorAttr, whose failure lists the click handlers
        // edit before each redraw.
        mSizeAdapter = new AdapterFlowTag(GuideApplication.getAppContext(), sizeAttr);
        layoutSize.setAdapter(mSizeAdapter);
        // Checks the tag whose label equals sizeStr and records its position in curSize; the color
        // loop below does the same for colorStr.
        for (int i = 0; i < mSizeList.size(); i++) {
            if (sizeStr.equals(mSizeList.get(i))) {
                mSizeAdapter.setSelectedList(i);
                curSize = i;
            }
        }
        mColorAdapter = new AdapterFlowTag(GuideApplication.getAppContext(), colorAttr);
        layoutColor.setAdapter(mColorAdapter);
        for (int i = 0; i < mColorList.size(); i++) {
            if (colorStr.equals(mColorList.get(i))) {
                mColorAdapter.setSelectedList(i);
                curColor = i;
            }
        }


        layoutColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Reset on each click; set when the tapped color is in colorAttr's failure list, which
            // the last size click filled.
            boolean unableFlag = false;
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //无法被选中的item做标记
                unableFlag = false;
                List<String> failureAliasName = colorAttr.getFailureAliasName();
                for (int i = 0; i < failureAliasName.size(); i++) {
                    if (failureAliasName.get(i).equals(mColorList.get(position))){
                        unableFlag = true;
                    }
                }
                // A disabled color consumes the click and changes nothing.
                if (unableFlag){
                    return true;
                }
                // Tapping the already-checked color deselects it and clears the size grid's
                // disabled marks, since no color now restricts the sizes.
                if (position == curColor){
                    curColor = -1;
                    colorStr = "";
                    sizeAttr.failureAliasName.clear();
                    notifyColorAndSize();
                    return true;
                }
                curColor = position;
                colorStr = mColorList.get(position);
                // Looks up the SKU for the new color with the current size; if none exists, price,
                // stock and picture keep their old values.
                SkuBean curSkuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr,mSkuList);
                if (curSkuBean != null){
                    selectSku(curSkuBean);
                }
                //遍历所有的sku组合、设置尺寸mSizeList失效的项
                sizeAttr.failureAliasName.clear();
                // Works out again which sizes are disabled for this color, e.g. choosing Blue with
                // failure entry Blue:M disables M.
                for (int i = 0; i < mSizeList.size(); i++) {
                    //checksku
                    String checkSku = colorStr+":"+mSizeList.get(i);
                    for (int j = 0; j < mFailureSkuList.size(); j++) {
                        if (checkSku.equals(mFailureSkuList.get(j))){
                            sizeAttr.failureAliasName.add(mSizeList.get(i));
                        }
                    }
                }
                notifyColorAndSize();
                return true;
            }
        });

        layoutSize.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            boolean unableFlag = false;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //无法被选中的item做标记
                unableFlag = false;
                List<String> failureAliasName = sizeAttr.getFailureAliasName();
                for (int i = 0; i < failureAliasName.size(); i++) {
                    if (failureAliasName.get(i).equals(mSizeList.get(position))){
                        unableFlag = true;
                    }
                }
                if (unableFlag){
                    return true;
                }
                // Mirrors the color handler: tapping the checked size deselects it and enables
                // every color again.
                if (position == curSize){
                    curSize = -1;
                    sizeStr = "";
                    colorAttr.failureAliasName.clear();
                    notifyColorAndSize();
                    return true;
                }
                curSize = position;
                sizeStr = mSizeList.get(position);
                SkuBean curSkuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr,mSkuList);
                if (curSkuBean != null){
                    selectSku(curSkuBean);
                }
                //遍历所有的sku组合、设置颜色mColorList失效的项
                colorAttr.failureAliasName.clear();
                // Disables each color whose pair with the new size is in the failure list; the key
                // puts color first to match mFailureSkuList.
                for (int i = 0; i < mColorList.size(); i++) {
                    //checksku
                    String checkSku = mColorList.get(i)+":"+ sizeStr;
                    for (int j = 0; j < mFailureSkuList.size(); j++) {
                        if (checkSku.equals(mFailureSkuList.get(j))){
                            colorAttr.failureAliasName.add(mColorList.get(i));
                        }
                    }
                }
                notifyColorAndSize();
                return true;
            }
        });
    }

    /**
     * New lists are made each time the view is created, so a recreated view does not append labels
     * to the old ones.
     */
    private void initData() {
        mSkuList = new ArrayList<>();
        mColorList = new ArrayList<>();
        mSizeList = new ArrayList<>();
        mFailureSkuList = new ArrayList<>();
        mAllSkuList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("GOODS_BEAN_IN_LIST")){
            mGoodsInListBean = (GoodsInListBean) bundle.getSerializable("GOODS_BEAN_IN_LIST");
        }
        // Starts the detail request; its success handler replaces mSkuList with the server's list.
        initRequest();
    }

    private void initView(View view) {
        ivGoods = view.findViewById(R.id.iv_product);
        tvGoods = view.findViewById(R.id.tv_product_name);
        tvPrice = view.findViewById(R.id.tv_price);
        tvSum = view.findViewById(R.id.tv_sum);
        tvSure = view.findViewById(R.id.tv_sure);
        selector = view.findViewById(R.id.selector);
        layoutColor = view.findViewById(R.id.layout_color);
        layoutSize = view.findViewById(R.id.layout_size);
        // bindData needs the views found above, so it runs after the lookups.
        bindData();
        initListener();
    }

    private void initListener() {
        tvSure.setOnClickListener(this);
    }

    private void initRequest() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Only a success code is handled; otherwise no tags are built and the confirm
                // button stops at its color check.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS){
                    //查询到数据
                    mGoodsDetailBean = (GoodsDetailBean) JsonUtil.getObject(response.getReturnContent(), GoodsDetailBean.class);
                    mSkuList = (ArrayList<SkuBean>) mGoodsDetailBean.getProductSkuList();
                    // An empty SKU list skips bindSku, leaving the grids without tags.
                    if (mSkuList.size() != 0){
                        //sku结构处理并绑定数据
                        bindSku();

                    }
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((GuideMainActivity)getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        };
        // The view-destroy lifecycle event is passed along with the observer so the request can be
        // tied to this view's lifetime.
        ApiMethodGuide.getGoodsDetail(new SimpleLbObserver(onNextListener,otherListener),mGoodsInListBean.getProductCode(),this, FragmentEvent.DESTROY_VIEW);

    }

    /**
     * Takes over the SKU's size and color as the current choice; the selection is posted only when
     * the user confirms. mGoodsDetailBean must already be loaded.
     */
    private void setSkuBean(SkuBean skuBean) {
        // Replaces any earlier choice; the tag-marking loops in bindSku then follow these labels.
        sizeStr = skuBean.getSize();
        colorStr = skuBean.getColor();
        mGoodsDetailBean.setSum(selector.getNumber());
        mGoodsDetailBean.setCurSkuBean(skuBean);
    }

    /**
     * 通知颜色和尺寸刷新
     */
    private void notifyColorAndSize(){
        // Both grids are redrawn after each click, since a choice in one grid changes which tags
        // of the other are disabled.
        notifyTagAdapterChange(mColorAdapter,curColor);
        notifyTagAdapterChange(mSizeAdapter,curSize);
    }

    /**
     * 通知数据改变
     * @param adapter
     */
    public void notifyTagAdapterChange(TagAdapter adapter,int curPosition) {
        // Clears previously checked positions so only curPosition, if any, is checked again before
        // the redraw.
        adapter.getPreCheckedList().clear();
        if (curPosition != -1){
            adapter.setSelectedList(curPosition);
        }

        adapter.notifyDataChanged();
    }

    /**
     * dialog 选择数据对应处理
     * @param skuBean
     */
    private void selectSku(SkuBean skuBean) {
        // A null SKU shows a retry toast; the callers in this class pass only non-null SKUs.
        if (skuBean != null){
            ImageLoaderUtils.getGlideManager().asBitmap().load(skuBean.getColorPicUrl())
                    .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                    .into(ivGoods);
            // The stock label reads e.g. 库存 (12) for a store sum of 12.
            tvSum.setText("库存 ("+skuBean.getStoreSum()+")");
            tvPrice.setText("￥" + skuBean.getPrice());

        }else {
            ToastUtils.showShort("请检查该商品颜色尺码，重新选择");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // Checks run color, size, existing pair, then stock, so with nothing chosen the
                // color prompt shows first.
                if (TextUtils.isEmpty(colorStr)){
                    ToastUtils.showShort("请选择颜色");
                    return;
                }
                if (TextUtils.isEmpty(sizeStr)){
                    ToastUtils.showShort("请选择尺寸");
                    return;
                }
                // Looked up again from the labels, since a click on a missing pair leaves the
                // previous SKU's details on screen.
                SkuBean curSkuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr, mSkuList);
                if (curSkuBean == null){
                    ToastUtils.showShort("请检查该商品颜色尺码，重新选择");
                    return;
                }
                // Only a stock of exactly zero is blocked; the selector quantity is not compared
                // with stock here.
                if (curSkuBean.getStoreSum() == 0){
                    ToastUtils.showShort("该商品库存为0");
                    return;
                }
                mGoodsDetailBean.setSum(selector.getNumber());
                mGoodsDetailBean.setCurSkuBean(curSkuBean);
                // Subscribers receive the whole detail bean carrying the chosen SKU and quantity;
                // the dialog closes only after posting.
                EventBus.getDefault().post(new SelectGoodsSkuEvent(mGoodsDetailBean));
                dismiss();
                break;
        }
    }
}
