/*
 * Runs a checkout list: goods arrive through EventBus events from the goods picker or barcode
 * search, are merged by SKU code into mGoodsInOrderList and shown through AdapterGoodsInCheckout,
 * where staff tick items, delete them, or in edit mode type a discount price per item. The running
 * total exists only as the text of tvPriceTotal. Single ticks and deletions adjust that text step
 * by step, while bulk changes recompute it from the ticked items through BizGoodsUtil. The
 * title-bar button switches between show mode and edit mode, and the bottom button either deletes
 * ticked items or posts the ticked items as JSON, opening FragmentSureOrder with the reply.
 * EventBus registration starts in initData and ends in onDestroyView.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterGoodsInCheckout;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.goods.GoodsDetailBean;
import com.lb.shopguide.entity.order.CommitGoodsBean;
import com.lb.shopguide.entity.order.ConfirmOrderBean;
import com.lb.shopguide.event.guide.GiveupPayEvent;
import com.lb.shopguide.event.guide.GoHomeEvent;
import com.lb.shopguide.event.guide.PaySuccessEvent;
import com.lb.shopguide.event.guide.SearchBarcodeCheckoutEvent;
import com.lb.shopguide.event.guide.SelectGoodsSkuEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.ScanSmallActivity;
import com.lb.shopguide.ui.dialog.DialogLbCommon;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizGoodsUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.ClickUtil;
import com.lb.shopguide.util.lb.MathDecimalUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 收银台页面
 */

public class FragmentCheckout extends BaseCommonFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_real_bottom)
    RelativeLayout layoutRealBottom;

    @BindView(R.id.layout_price_total)
    LinearLayout layoutPriceTotal;

    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;

    @BindView(R.id.tv_do_order)
    TextView tvAction;

    @BindView(R.id.layout_action)
    LinearLayout layoutAction;

    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    @BindView(R.id.layout_scan)
    LinearLayout layoutScan;

    /**
     * Select-all box; checkSelectedState keeps it in step with the per-item ticks, and a click on
     * it is handled by checkAll.
     */
    @BindView(R.id.chk_all)
    CheckBox chkAll;
    @BindView(R.id.layout_add_goods)
    LinearLayout layoutAddGoods;


    /**
     * Backing list shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChange to refresh rows and the empty view.
     */
    private List<GoodsDetailBean> mGoodsInOrderList;

    /**
     * True while edit mode is active; it decides what the title-bar button and the bottom action
     * button do.
     */
    private boolean isEdit = false;
    /**
     * Set by a GoHomeEvent; the next time this page becomes visible it pops itself.
     */
    private boolean flagToHome=false;
    private AdapterGoodsInCheckout mAdapterGoodsInCheckout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checkout;
    }


    public static FragmentCheckout newInstance() {
        return new FragmentCheckout();
    }

    /**
     * Registration happens here and unregistration in onDestroyView, so events only arrive while
     * the view exists.
     */
    @Override
    public void initData() {
        mGoodsInOrderList = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("收银台");
        ntb.setRightText("编辑");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts in mode 0, the same mode enterShowMode restores; enterEditMode
        // switches it to 1.
        mAdapterGoodsInCheckout = new AdapterGoodsInCheckout(R.layout.item_goods_in_order, mGoodsInOrderList,
                0);
        mRecyclerView.setAdapter(mAdapterGoodsInCheckout);
        // The adapter itself acts as the divider paint provider.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paintProvider(mAdapterGoodsInCheckout)
                .build());
        // The list is still empty at this point, so the empty layout is shown and the RecyclerView
        // is hidden.
        checkIfEmpty();
        initListener();
        tvPriceTotal.setText("￥0");
        mAdapterGoodsInCheckout.setEnableLoadMore(false);
    }

    @Override
    public String getPageTag() {
        return FragmentCheckout.class.getName();
    }

    /**
     * Wires the adapter callbacks for ticking, deleting and editing the discount price of a row.
     */
    private void initListener() {
        mAdapterGoodsInCheckout.setOnItemCheckedListener(new AdapterGoodsInCheckout.OnItemCheckedListener() {
            @Override
            public void onItemCheck(GoodsDetailBean item, boolean isChecked) {
                // The old total is read back from the label text with its currency sign stripped.
                // For example, a label of ￥100 with an item at discount price 25 and quantity 2
                // becomes ￥150 when ticked and ￥50 when unticked.
                String oldPrice = BizUtil.getPureNumber(tvPriceTotal.getText().toString());
                item.setChecked(isChecked);
                if (isChecked) {
                    tvPriceTotal.setText("￥" + MathDecimalUtil.add(oldPrice,
                            MathDecimalUtil.mul(item.getCurSkuBean().getDiscountPrice() + "", item.getSum() + "") + ""));
                } else {
                    tvPriceTotal.setText("￥" + MathDecimalUtil.sub(oldPrice, MathDecimalUtil.mul(item.getCurSkuBean().getDiscountPrice() + "",
                            item.getSum() + "") + ""));

                }
                // A single tick may complete or break the all-selected state, so the select-all
                // box is re-synced.
                checkSelectedState();
            }
        });

        mAdapterGoodsInCheckout.setOnDeleteClickListener(new AdapterGoodsInCheckout.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final GoodsDetailBean item) {
                DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
                dialogMakeSure.getDialog("是否移除该商品?").show();
                dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                    @Override
                    public void onSure(DialogInterface dialog, int which) {
                        // Removes by object identity; the row refresh and empty check follow right
                        // after.
                        mGoodsInOrderList.remove(item);
                        notifyDataSetChange();
                        // 只有选中的商品计入了总价
                        if (item.isChecked()) {
                            String oldPrice = BizUtil.getPureNumber(tvPriceTotal.getText().toString());
                            tvPriceTotal.setText("￥" + MathDecimalUtil.sub(oldPrice,
                                    MathDecimalUtil.mul(item.getCurSkuBean().getDiscountPrice() + "", item.getSum() + "") + ""));
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog, int which) {

                    }
                });
            }
        });

        mAdapterGoodsInCheckout.setOnItemEditTextChangedListener(new AdapterGoodsInCheckout.OnItemEditTextChangedListener() {
            @Override
            public void onEditTextAfterTextChanged(Editable s, int position) {
                // The position comes from the adapter and indexes straight into the shared list.
                GoodsDetailBean item = mGoodsInOrderList.get(position);
                String text = s.toString();
                // 只输入了小数点时不处理
                if (text.equals(".")) {
                    return;
                }
                // Clearing the field resets the discount price to the list price and clears the
                // invalid flag.
                if (TextUtils.isEmpty(text)) {
                    item.getCurSkuBean().setDiscountPrice(item.getCurSkuBean().getPrice());
                    item.setNotValid(false);
                } else {
                    // With a price of 100, typing 120 only marks the row invalid and leaves the
                    // old discount price in place, while typing 80 stores 80 as the discount
                    // price. checkAndSave later blocks saving while any row is marked.
                    if (Float.parseFloat(text) > item.getCurSkuBean().getPrice()) {
                        item.setNotValid(true);
                    } else {
                        item.getCurSkuBean().setDiscountPrice(Float.parseFloat(text));
                        item.setNotValid(false);
                    }
                }
            }
        });
    }

    /**
     * Pairs every adapter refresh with the empty-state toggle, so the empty view always reflects
     * the list size.
     */
    private void notifyDataSetChange() {
        mAdapterGoodsInCheckout.notifyDataSetChanged();
        checkIfEmpty();
    }

    /**
     * 检测数据是否为空
     */
    private void checkIfEmpty() {
        if (mGoodsInOrderList.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves edit mode only when every row holds a valid discount price. Otherwise it shows a
     * toast and stays in edit mode.
     */
    private void enterShowMode() {
        mRecyclerView.smoothScrollToPosition(0);
        if(checkAndSave()) {
            ToastUtils.showShort("请设置合理的优惠价格");
        }else {
            isEdit = false;
            ntb.setRightText("编辑");
            mAdapterGoodsInCheckout.setMode(0);
            layoutPriceTotal.setVisibility(View.VISIBLE);
            layoutAction.setVisibility(View.VISIBLE);
            // The bottom bar is 94dp in show mode, which leaves room for the total row above the
            // action button; edit mode shrinks it to 54dp.
            ViewGroup.LayoutParams params = layoutRealBottom.getLayoutParams();
            params.height = ConvertUtils.dp2px(94);
            layoutRealBottom.setLayoutParams(params);
            tvAction.setText("立即下单");
            // The total is rebuilt from the ticked items because discount prices may have changed
            // during editing, so step-by-step updates would be stale.
            tvPriceTotal.setText("￥" + BizGoodsUtil.getTotalPrice(BizGoodsUtil.getSelectedList((ArrayList<GoodsDetailBean>) mGoodsInOrderList)));
        }
    }

    /**
     * Hides the total and the order button and turns the bottom button into a delete button for
     * ticked rows; doOrder checks isEdit to tell the two roles apart.
     */
    private void enterEditMode() {
        mRecyclerView.smoothScrollToPosition(0);
        isEdit = true;
        ntb.setRightText("保存");
        mAdapterGoodsInCheckout.setMode(1);
        layoutAction.setVisibility(View.GONE);
        layoutPriceTotal.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = layoutRealBottom.getLayoutParams();
        params.height = ConvertUtils.dp2px(54);
        layoutRealBottom.setLayoutParams(params);
        tvAction.setText("删除");

    }

    /**
     * 检查优惠价格是否合理
     * @return 是否有有问题的数据
     */
    private boolean checkAndSave() {
        // Hides the keyboard first so the edited price field stops taking input. It returns true
        // as soon as any row is marked invalid, which means a true result blocks saving.
        KeyboardUtils.hideSoftInput(getActivity());
        boolean hasInvalid = false;
        for(int i=0;i<mGoodsInOrderList.size();i++) {
            if(mGoodsInOrderList.get(i).isNotValid()) {
                hasInvalid=true;
                break;
            }
        }
        return hasInvalid;
    }

    /**
     * 检测选中的状态
     */
    private void checkSelectedState() {
        // Any unticked row clears the box. With an empty list the loop never runs, so the box ends
        // up ticked.
        boolean isCheck = true;
        for (GoodsDetailBean bean : mGoodsInOrderList) {
            if (!bean.isChecked()) {
                isCheck = false;
            }
        }
        chkAll.setChecked(isCheck);
    }

    /**
     * 清空收银台
     */
    private void clearCheckout() {
        // Used after payment success or abandonment; the total text is reset by hand because the
        // list is now empty.
        mGoodsInOrderList.clear();
        notifyDataSetChange();
        tvPriceTotal.setText("￥0");
    }

    /**
     * 清除选中的项
     */
    private void clearSelectItem() {
        // Collects the ticked rows first so the dialog callback can remove them in one call after
        // the user confirms.
        final ArrayList<GoodsDetailBean> list = new ArrayList<>();
        for (GoodsDetailBean bean : mGoodsInOrderList) {
            if (bean.isChecked()) {
                list.add(bean);
            }
        }

        // With nothing ticked, only a toast is shown and no dialog opens.
        if (list.size() == 0) {
            ToastUtils.showShort("没选选中商品");
        } else {
            DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
            dialogMakeSure.getDialog("是否移除这些商品?").show();
            dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                @Override
                public void onSure(DialogInterface dialog, int which) {
                    // After removal the total is recomputed from whatever ticked rows remain, and
                    // then enterShowMode leaves edit mode, unless an invalid price still blocks
                    // it.
                    mGoodsInOrderList.removeAll(list);
                    notifyDataSetChange();
                    tvPriceTotal.setText("￥" + BizGoodsUtil.getTotalPrice(BizGoodsUtil.getSelectedList(
                            (ArrayList<GoodsDetailBean>) mGoodsInOrderList)));
                    enterShowMode();
                }

                @Override
                public void onCancel(DialogInterface dialog, int which) {

                }
            });
        }
    }

    /**
     * Holds a barcode search event that arrived after state was saved, so the search page can be
     * opened later from onResume.
     */
    private SearchBarcodeCheckoutEvent mEvent;

    @Override
    public void onResume() {
        super.onResume();
        // Replays a deferred barcode search once the fragment is resumed, then clears it so it
        // runs only once.
        if (mEvent != null) {
            start(FragmentSearch.newInstance(0, 3, null,
                    mEvent.getBarcode()));
            mEvent = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSearchBarcode(SearchBarcodeCheckoutEvent event) {
        // Opening a fragment after state is saved is deferred by storing the event. The
        // subscription is sticky, so an event posted before registration is also delivered here.
        if (this.isStateSaved()) {
            mEvent = event;
        } else {
            start(FragmentSearch.newInstance(0, 3, null,
                    event.getBarcode()));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The pop is posted with a 200 ms delay on a view rather than run directly inside the
        // visibility callback.
        if(flagToHome) {
            tvAction.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pop();
                }
            },200);
        }
    }

    private void popCheckout() {
        // An empty checkout closes at once; otherwise a two-button dialog asks for confirmation,
        // and only its right button pops the page.
        if (mGoodsInOrderList.size() == 0) {
            pop();
        } else {
            final DialogLbCommon dialogLbCommon=DialogLbCommon.getDialogLbCommon(1,
                    "确定退出收银台吗？","点错啦","确定");
            dialogLbCommon.show(getFragmentManager(), getPageTag());
            dialogLbCommon.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                @Override
                public void onLeftClick() {
                    dialogLbCommon.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialogLbCommon.dismiss();
                    pop();
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectedGoods(SelectGoodsSkuEvent event) {
        // 返回到收银台页面
        final FragmentCheckout fragmentCollectMoney = findFragment(FragmentCheckout.class);
        // If this page is in the back stack, the pages stacked above it are popped after 200 ms;
        // the list update below runs right away.
        if (fragmentCollectMoney != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popTo(FragmentCheckout.class, false);
                }
            }, 200);
        }
        // Goods added from the picker start ticked, so they count toward the total at once.
        GoodsDetailBean bean = event.getGoodsDetailBean();
        bean.setChecked(true);
        boolean isFind = false;
        for (int i = 0; i < mGoodsInOrderList.size(); i++) {
            GoodsDetailBean mBean = mGoodsInOrderList.get(i);
            // A matching SKU code replaces the existing row with the incoming bean, and the
            // quantities are summed. For example, an existing quantity of 2 plus an incoming 1
            // gives a row at the same index with quantity 3 and the incoming bean's prices.
            if (bean.getCurSkuBean().getSkuCode().equals(mBean.getCurSkuBean().getSkuCode())) {
                bean.setSum(bean.getSum() + mBean.getSum());
                mGoodsInOrderList.set(i, bean);
                isFind = true;
            }
        }
        // Only a SKU not already listed is appended to the end.
        if (!isFind) {
            mGoodsInOrderList.add(bean);
        }
        notifyDataSetChange();
        // Scrolls to the last row, which is the new item when it was appended.
        mRecyclerView.smoothScrollToPosition(mGoodsInOrderList.size() - 1);
        checkSelectedState();
        // The total is recomputed in full because a merged row replaced an old one whose amount
        // was already in the label.
        tvPriceTotal.setText("￥" + BizGoodsUtil.getTotalPrice(BizGoodsUtil.getSelectedList((ArrayList) mGoodsInOrderList)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goHome(GoHomeEvent event) {
        // Only sets the flag; onSupportVisible acts on it when this page is shown again.
        flagToHome = true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back presses always go through the exit confirmation, and returning true stops default
        // back handling.
        popCheckout();
        return true;
    }


    /**
     * 清除收银台所有商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCheckout(PaySuccessEvent event) {
        clearCheckout();
    }

    /**
     * 放弃支付，清除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCheckout(GiveupPayEvent event) {
        clearCheckout();
    }

    @OnClick(R.id.iv_common_1_left)
    void leftClick() {
        popCheckout();
    }

    @OnClick(R.id.tv_right_text)
    void rightClick() {
        if (isEdit) {
            enterShowMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * 全选或取消全选
     */
    @OnClick(R.id.chk_all)
    void checkAll() {
        // The box has already toggled when the click arrives, so its new state decides whether
        // everything is ticked or cleared.
        if (chkAll.isChecked()) {
            mAdapterGoodsInCheckout.toggleCheck(true);
            // The total is recomputed after 200 ms rather than at once; the delay is kept as is.
            tvPriceTotal.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvPriceTotal.setText("￥" + BizGoodsUtil.getTotalPrice(
                            BizGoodsUtil.getSelectedList((ArrayList) mGoodsInOrderList)));
                }
            }, 200);

        } else {
            mAdapterGoodsInCheckout.toggleCheck(false);
            // With nothing ticked the total is simply zero.
            tvPriceTotal.setText("￥0");
        }
    }

    @OnClick(R.id.layout_add_goods)
    void addGoods() {
        start(FragmentSelectGoods.newInstance(3));
    }

    /**
     * 进入扫一扫界面
     */
    @OnClick(R.id.layout_scan)
    void scan() {
        Intent intent = new Intent(mContext, ScanSmallActivity.class);
        intent.putExtra("SCAN_MODE", 2);
        intent.putExtra("SCAN_FROM", 1);
        startActivity(intent);
    }


    @OnClick(R.id.tv_do_order)
    void doOrder() {
        // Repeated quick taps are ignored. In edit mode the button deletes ticked rows; in show
        // mode it confirms an order, but only when at least one row is ticked.
        if(!ClickUtil.isFastDoubleClick()) {
            if (isEdit) {
                clearSelectItem();
            } else {
                //购物车确认订单请求
                if (BizGoodsUtil.getSelectedList((ArrayList<GoodsDetailBean>) mGoodsInOrderList).size() == 0) {
                    ToastUtils.showShort("请选择商品");
                } else {
                    sendRequestConfirmBuyOrder();
                }
            }
        }
    }

    /**
     * 确认下单请求
     */
    private void sendRequestConfirmBuyOrder() {
        // getRequestBody as shown never returns null, so the request is always sent once this
        // method runs.
        RequestBody body = getRequestBody();
        if (body != null) {

            SimpleObserverOnNextListener<BaseResponse> mListener = new SimpleObserverOnNextListener<BaseResponse>() {

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // On success the response content map is turned into a JSON string and passed
                    // to the confirm-order page; any other return code shows the server message.
                    if (baseResponse.getReturnCode()== ResponseCode.RESPONSE_SUCCESS) {
                        JSONObject json=JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                        start(FragmentSureOrder.newInstance(json.toString()));
                    } else {
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                }
            };
            SimpleObserverOtherListener mOtherListener = new SimpleObserverOtherListener() {
                @Override
                public void onError(String message) {
                    ToastUtils.showShort("确认订单失败:" + message);
                }

                @Override
                public void onSessionOutOfDate() {

                }
            };

            // The call is tied to the DESTROY_VIEW lifecycle event, so it ends with this
            // fragment's view.
            ApiMethodGuide.confirmBuyOrder(new SimpleLbObserver(mListener, mOtherListener), body, this,
                    FragmentEvent.DESTROY_VIEW);
        }
    }

    private RequestBody getRequestBody() {
        ConfirmOrderBean confirmOrderBean = new ConfirmOrderBean();
        // Only ticked rows are sent, serialized with Gson as a JSON body with a UTF-8 content
        // type.
        confirmOrderBean.setProductList(getCommitGoodsList(BizGoodsUtil.getSelectedList((ArrayList<GoodsDetailBean>) mGoodsInOrderList)));
        String dataString = JsonUtil.getGson().toJson(confirmOrderBean);
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        return RequestBody.create(MEDIA_TYPE, dataString);
    }

    private List<CommitGoodsBean> getCommitGoodsList(ArrayList<GoodsDetailBean> list) {
        List<CommitGoodsBean> commitGoodsBeanList = new ArrayList<>();
        for (GoodsDetailBean bean : list) {
            CommitGoodsBean commitGoods = new CommitGoodsBean();
            commitGoods.setProductCode(bean.getProductCode());
            commitGoods.setProductSum(bean.getSum());
            commitGoods.setSkuCode(bean.getCurSkuBean().getSkuCode());
            // The discount price is sent as a string built from the float, so it is whatever value
            // the edit listener last stored, or the value carried on the bean if it was never
            // edited.
            commitGoods.setDiscountPrice("" + bean.getCurSkuBean().getDiscountPrice());
            commitGoodsBeanList.add(commitGoods);
        }
        return commitGoodsBeanList;
    }

    @Override
    public void requestError(String message) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before calling super, the counterpart of the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
