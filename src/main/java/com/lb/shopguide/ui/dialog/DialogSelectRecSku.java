/*
 * Bottom dialog fragment that lets a user choose a SKU of a recommended product along two spec
 * axes and then fire a share callback. The product bean arrives in the arguments bundle;
 * onCreateView reads it, binds price and status views, and builds two tag lists, with spec1 values
 * in layoutOne and spec2 values in layoutTwo. Each tag click updates spec1 or spec2, the selected
 * index curSize or curColor, and the failure list of the other axis, so pairs without a SKU are
 * marked in that axis's Attribute and their clicks ignored. The share button checks both specs and
 * the sold-out flag before calling the listener and closing.
 */
package com.lb.shopguide.ui.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.tag.AdapterFlowTagRec;
import com.lb.shopguide.entity.recommend.RecSkuBean;
import com.lb.shopguide.entity.recommend.RecommendDetailGoodsBean;
import com.lb.shopguide.ui.view.flowlayout.Attribute;
import com.lb.shopguide.ui.view.flowlayout.FlowLayout;
import com.lb.shopguide.ui.view.flowlayout.TagAdapter;
import com.lb.shopguide.ui.view.flowlayout.TagFlowLayout;
import com.lb.shopguide.util.lb.BizGoodsUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DialogSelectRecSku extends DialogBase implements View.OnClickListener {

    private ImageView ivGoods, ivClose;
    private TagFlowLayout layoutTwo, layoutOne;
    /**
     * Indexes of the selected tags in mColorList and mSizeList; -1 means that axis is deselected.
     * bindSku sets them only when a value matches, so otherwise they keep their field default of
     * 0.
     */
    private int curColor, curSize;
    private TextView tvPrice, tvShare, tvEarnMoney, tvTips, tvOrgPrice,tvSpec1, tvSpec2;
    private RecommendDetailGoodsBean mGoodsDetailBean;

    private AdapterFlowTagRec mColorAdapter, mSizeAdapter;
    private Attribute sizeAttr = new Attribute();
    private Attribute colorAttr = new Attribute();

    private List<String> mColorList;
    private List<String> mSizeList;
    /**
     * Keys are spec2 + ":" + spec1, e.g. color "Red" with size "M" gives "Red:M"; the click
     * handlers build the same format to test availability.
     */
    private List<String> mFailureSkuList;//记录所有一对一无货的颜色size组合
    private List<String> mAllSkuList;//记录所有一对一的颜色size组合

    /**
     * Current choice on each axis: spec1 is a key from mSizeList, spec2 a key from mColorList;
     * empty or null means nothing chosen on that axis.
     */
    private String spec1, spec2;
    /**
     * Set only in bindData; while true, tapping share never reaches the listener.
     */
    private boolean isSaleOut = false;//默认没有售空
    private ArrayList<RecSkuBean> mSkuList;
    private LinearLayout layoutEarnMoney;

    private OnShareClickListener mOnShareClickListener;

    /**
     * Stores the bean under GOODS_DETAIL_BEAN, the same key initData reads, so the dialog should
     * be created through this factory.
     */
    public static DialogSelectRecSku getDialogSelectSku(RecommendDetailGoodsBean recommendDetailGoodsBean) {
        DialogSelectRecSku dialogSelectSku = new DialogSelectRecSku();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_DETAIL_BEAN", recommendDetailGoodsBean);
        dialogSelectSku.setArguments(bundle);
        return dialogSelectSku;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_rec_sku, container, false);
        // initData must run before initView, because bindData inside initView reads
        // mGoodsDetailBean and mSkuList.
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
        // setStyle has to be applied before the dialog is built, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_rec);
    }

    private void setDialogPosition() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void initData() {
        mSkuList = new ArrayList<>();
        mColorList = new ArrayList<>();
        mSizeList = new ArrayList<>();
        mFailureSkuList = new ArrayList<>();
        mAllSkuList = new ArrayList<>();
        Bundle bundle = getArguments();
        // bindData dereferences the bean, so the arguments must hold this key for the view to
        // bind.
        if (bundle.containsKey("GOODS_DETAIL_BEAN")) {
            mGoodsDetailBean = (RecommendDetailGoodsBean) bundle.getSerializable("GOODS_DETAIL_BEAN");
            // The cast requires the bean's SKU list to be an ArrayList at runtime.
            mSkuList = (ArrayList<RecSkuBean>) mGoodsDetailBean.getSkuList();
        }
    }

    private void initView(View view) {
        ivGoods = view.findViewById(R.id.iv_product);
        ivClose = view.findViewById(R.id.iv_close);
        tvPrice = view.findViewById(R.id.tv_price);
        tvShare = view.findViewById(R.id.tv_share);
        layoutTwo = view.findViewById(R.id.layout_color);
        layoutOne = view.findViewById(R.id.layout_size);
        tvSpec1 = view.findViewById(R.id.tv_spec_1);
        tvSpec2 = view.findViewById(R.id.tv_spec_2);
        tvTips = view.findViewById(R.id.tv_tips);
        layoutEarnMoney = view.findViewById(R.id.layout_earn_money);
        tvEarnMoney = view.findViewById(R.id.tv_earn_price);
        tvOrgPrice = view.findViewById(R.id.tv_origin_price);
        bindData();
        initListener();
    }

    private void bindData() {
        tvSpec1.setText(mGoodsDetailBean.getSpecName1());
        tvSpec2.setText(mGoodsDetailBean.getSpecName2());
        if (mGoodsDetailBean.isSecSymbol()) {
            tvTips.setVisibility(View.VISIBLE);
            layoutEarnMoney.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.GONE);
            layoutEarnMoney.setVisibility(View.VISIBLE);
        }
        tvEarnMoney.setText("￥" + mGoodsDetailBean.getStaffBen());
        tvPrice.setText("￥" + mGoodsDetailBean.getSalePrice());
        tvOrgPrice.setText("￥" + mGoodsDetailBean.getOrgPrice());
        //中划线
        tvOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        bindSku();

        // Either check alone marks the item sold out: a sec-flagged item with status 2, or total
        // stock of 0.
        if (mGoodsDetailBean.isSecSymbol() && mGoodsDetailBean.getSecStatus() == 2) {
            isSaleOut = true;
        }
        if (mGoodsDetailBean.getTotalStoreSum() == 0) {
            isSaleOut = true;
        }
        // Status 0 on a sec-flagged item gives the share button its share-first look; the sold-out
        // block below runs afterwards and overrides both text and background.
        if (mGoodsDetailBean.isSecSymbol() && mGoodsDetailBean.getSecStatus() == 0) {
            tvShare.setBackgroundResource(R.drawable.bg_goods_share_first);
            tvShare.setText("先去分享,秒杀快人一步。");
        }
        if (isSaleOut) {
            tvShare.setText("已售空");
            tvShare.setBackgroundResource(R.drawable.bg_goods_sale_out);
        }
    }

    private void bindSku() {
        // Expects two maps: index 0 holds spec1 values, index 1 spec2 values; only their keys are
        // used, in insertion order.
        List<LinkedHashMap<String, String>> spec12InDialog = BizGoodsUtil.getSpec12InDialog(mSkuList);
        LinkedHashMap<String, String> map1 = spec12InDialog.get(0);
        LinkedHashMap<String, String> map2 = spec12InDialog.get(1);
        mSizeList.addAll(map1.keySet());
        sizeAttr.aliasName.addAll(mSizeList);
        mColorList.addAll(map2.keySet());
        colorAttr.aliasName.addAll(mColorList);
        // Each default SKU sets spec1, spec2 and the image; with several defaults the last one's
        // values remain.
        for (RecSkuBean recSkuBean : mSkuList) {
            if (recSkuBean.isDefault()) {
                setRecSkuBean(recSkuBean);
                ImageLoaderUtils.getGlideManager()
                        .asBitmap()
                        .load(recSkuBean.getSkuPicUrl())
                        .into(ivGoods);
            }
        }
        // Fallback when no default set a spec: take the first value of each axis, e.g. sizes [S,
        // M] and colors [Red] give spec1 S and spec2 Red. If either list is empty, both specs stay
        // unset.
        if (TextUtils.isEmpty(spec1) && TextUtils.isEmpty(spec2)) {
            if (mSizeList.size() != 0 && mColorList.size() != 0) {
                spec1 = mSizeList.get(0);
                spec2 = mColorList.get(0);
            }
        }
        RecSkuBean recSkuBean = BizGoodsUtil.getCurRecSkuBean(spec1, spec2, mSkuList);
        // When no SKU matches the pair, the prices written by bindData stay on screen.
        if (recSkuBean != null) {
            selectSku(recSkuBean);
        }
        // Tries every color-size pair and records the ones with no SKU; with 2 colors and 3 sizes,
        // 6 keys are checked.
        for (Map.Entry<String, String> entry_color : map2.entrySet()) {
            for (Map.Entry<String, String> entry_size : map1.entrySet()) {
                mAllSkuList.add(entry_color.getKey() + ":" + entry_size.getKey());
                RecSkuBean recSku = BizGoodsUtil.getCurRecSkuBean(entry_size.getKey(), entry_color.getKey(), mSkuList);
                if (recSku == null) {
                    mFailureSkuList.add(entry_color.getKey() + ":" + entry_size.getKey());
                }
            }
        }

        //初始选中时筛选无货状态
        for (int i = 0; i < mSizeList.size() && !TextUtils.isEmpty(spec2); i++) {
            // Disables each size that has no SKU with the current color; the loop does not run
            // when spec2 is empty, so no size is disabled then.
            if (mFailureSkuList.contains(spec2 + ":" + mSizeList.get(i))) {
                sizeAttr.failureAliasName.add(mSizeList.get(i));
            }
        }
        for (int i = 0; i < mColorList.size() && !TextUtils.isEmpty(spec1); i++) {
            // Same check for colors against the current size, skipped when spec1 is empty.
            if (mFailureSkuList.contains(mColorList.get(i) + ":" + spec1)) {
                colorAttr.failureAliasName.add(mColorList.get(i));
            }
        }

        mSizeAdapter = new AdapterFlowTagRec(GuideApplication.getAppContext(), sizeAttr);
        layoutOne.setAdapter(mSizeAdapter);

        //加载选中属性
        for (int i = 0; i < mSizeList.size(); i++) {
            // Pre-selects the tag equal to spec1 and remembers its index for the toggle check in
            // the click handler.
            if (mSizeList.get(i).equals(spec1)) {
                curSize = i;
                mSizeAdapter.setSelectedList(i);
            }
        }
        mColorAdapter = new AdapterFlowTagRec(GuideApplication.getAppContext(), colorAttr);
        layoutTwo.setAdapter(mColorAdapter);

        //加载选中属性
        for (int i = 0; i < mColorList.size(); i++) {
            if (mColorList.get(i).equals(spec2)) {
                curColor = i;
                mColorAdapter.setSelectedList(i);
            }
        }
        // Color tag handler: it changes spec2 and curColor, then recomputes which sizes are
        // unavailable for the new color. Returning true marks every click as handled.
        layoutTwo.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            boolean unableFlag;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The flag is a field of this listener, so it must be reset on every click.
                unableFlag = false;
                List<String> failureAliasName = colorAttr.getFailureAliasName();
                for (int i = 0; i < failureAliasName.size(); i++) {
                    if (failureAliasName.get(i).equals(mColorList.get(position))) {
                        unableFlag = true;
                    }
                }
                // A click on a color that has no SKU with the current size changes nothing.
                if (unableFlag) {
                    return true;
                }

                // Clicking the selected color deselects it: spec2 becomes empty and every size
                // becomes selectable again, since size availability is only computed against a
                // chosen color.
                if (position == curColor) {
                    curColor = -1;
                    spec2 = "";
                    sizeAttr.failureAliasName.clear();
                    notifyColorAndSize();
                    return true;
                }
                curColor = position;
                spec2 = mColorList.get(position);
                // If no SKU matches, selectSku is skipped and the display keeps the previous SKU's
                // values.
                RecSkuBean recSkuBean = BizGoodsUtil.getCurRecSkuBean(spec1, spec2, mSkuList);
                if (recSkuBean != null) {
                    selectSku(recSkuBean);
                }
                //筛选无货状态
                sizeAttr.failureAliasName.clear();
                // Rebuilds size failures for the new color, e.g. with "Red:L" in mFailureSkuList,
                // choosing Red disables L.
                for (int i = 0; i < mSizeList.size(); i++) {
                    String checkString = spec2 + ":" + mSizeList.get(i);
                    for (int j = 0; j < mFailureSkuList.size(); j++) {
                        if (checkString.equals(mFailureSkuList.get(j))) {
                            sizeAttr.failureAliasName.add(mSizeList.get(i));
                        }
                    }
                }
                notifyColorAndSize();
                return true;
            }
        });
        // Mirror of the color handler with the axes swapped: it edits spec1 and curSize and
        // rebuilds colorAttr's failures from keys color + ":" + spec1.
        layoutOne.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            boolean unableFlag;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                unableFlag = false;
                List<String> failureAliasName = sizeAttr.getFailureAliasName();
                for (int i = 0; i < failureAliasName.size(); i++) {
                    if (failureAliasName.get(i).equals(mSizeList.get(position))) {
                        unableFlag = true;
                    }
                }
                if (unableFlag) {
                    return true;
                }
                // Clicking the selected size deselects it and re-enables every color.
                if (position == curSize) {
                    curSize = -1;
                    spec1 = "";

                    colorAttr.failureAliasName.clear();

                    notifyColorAndSize();
                    return true;
                }
                curSize = position;
                spec1 = mSizeList.get(position);
                RecSkuBean recSkuBean = BizGoodsUtil.getCurRecSkuBean(spec1, spec2, mSkuList);
                if (recSkuBean != null) {
                    selectSku(recSkuBean);
                }
                //筛选无货状态
                colorAttr.failureAliasName.clear();
                for (int i = 0; i < mColorList.size(); i++) {
                    String checkString = mColorList.get(i) + ":" + spec1;
                    for (int j = 0; j < mFailureSkuList.size(); j++) {
                        if (checkString.equals(mFailureSkuList.get(j))) {
                            colorAttr.failureAliasName.add(mColorList.get(i));
                        }
                    }
                }
                notifyColorAndSize();
                return true;
            }
        });
    }

    private void initListener() {
        tvShare.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    //用来把数据带入到界面
    private void setRecSkuBean(RecSkuBean recSkuBean) {
        // Copies only the two specs; image and prices are updated separately by the caller or by
        // selectSku.
        spec1 = recSkuBean.getSpecAttr1();
        spec2 = recSkuBean.getSpecAttr2();
    }

    //刷新颜色和尺寸的选中状态
    private void notifyColorAndSize() {
        // Both adapters are refreshed because a click changes one axis's selection and the other
        // axis's failure list.
        notifyTagAdapterChange(mColorAdapter, curColor);
        notifyTagAdapterChange(mSizeAdapter, curSize);
    }

    public void notifyTagAdapterChange(TagAdapter adapter, int pos) {
        // Prior checks are cleared first so only pos stays checked; pos -1 leaves the axis with no
        // checked tag.
        adapter.getPreCheckedList().clear();
        if (pos != -1) {
            adapter.setSelectedList(pos);
        }
        adapter.notifyDataChanged();
    }

    private void selectSku(RecSkuBean recSkuBean) {
        if (recSkuBean != null) {
            // Unlike the default-SKU load in bindSku, this load applies the shared Glide option
            // set before showing the image.
            ImageLoaderUtils.getGlideManager()
                    .asBitmap()
                    .load(recSkuBean.getSkuPicUrl())
                    .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                    .into(ivGoods);
            // All three price fields are overwritten from the SKU, replacing the product-level
            // values set in bindData.
            tvPrice.setText("￥" + recSkuBean.getSalePrice());
            tvOrgPrice.setText("￥" + recSkuBean.getOrgPrice());
            tvEarnMoney.setText("￥" + recSkuBean.getStaffBen());
        } else {
            ToastUtils.showShort("请检查该商品颜色尺码，重新选择");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_share:
                // Color is checked before size, so with neither chosen only the color prompt
                // appears.
                if (TextUtils.isEmpty(spec2)) {
                    ToastUtils.showShort("请选择颜色");
                    return;
                }
                if (TextUtils.isEmpty(spec1)) {
                    ToastUtils.showShort("请选择尺寸");
                    return;
                }
                // When sold out or with no listener set, the tap does nothing and the dialog stays
                // open.
                if (!isSaleOut && mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClickListener();
                    dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Should be set before the user taps share; while it is null, share only runs the spec checks.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onShareClickListener();
    }

}
