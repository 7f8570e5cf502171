/*
 * Lets the user edit the discount price of each goods line in an order and send the edited list
 * back. The list arrives as a parcelable argument and is shown in a RecyclerView whose adapter
 * reports every text change. Each change updates the matching GoodsInOrderBean's discountPrice or
 * its notValid flag. Saving posts a ChangePriceEvent carrying the same list on the EventBus and
 * pops the page, unless some line is still flagged invalid.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterGoodsInChangePrice;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.GoodsInOrderBean;
import com.lb.shopguide.event.guide.ChangePriceEvent;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentChangePrice extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<GoodsInOrderBean> mGoodsInOrderList;

    private AdapterGoodsInChangePrice mAdapterGoods;

    /**
     * The caller must pass an ArrayList of Parcelable beans, since the cast to ArrayList fails for
     * any other List type.
     */
    public static FragmentChangePrice newInstance(List<GoodsInOrderBean> mGoodsInOrderList) {
        FragmentChangePrice fragment = new FragmentChangePrice();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GOODS_DETAIL_LIST", (ArrayList<? extends Parcelable>) mGoodsInOrderList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_price;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // If the argument is absent, the list stays null.
        if (bundle.containsKey("GOODS_DETAIL_LIST")) {
            mGoodsInOrderList = bundle.getParcelableArrayList("GOODS_DETAIL_LIST");
        }
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ntb = (NormalTitleBar) view.findViewById(R.id.ntb);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterGoods = new AdapterGoodsInChangePrice(R.layout.item_goods_in_order, mGoodsInOrderList);

        mRecyclerView.setAdapter(mAdapterGoods);
        // The adapter doubles as the divider's paint provider, so it decides how each divider is
        // drawn.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(mAdapterGoods).build());

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("改价");
        ntb.setRightText("保存");


        mAdapterGoods.setEnableLoadMore(false);
        //滚动到列表最底部
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(mGoodsInOrderList.size() - 1);
            }
        }, 200);
        mAdapterGoods.setOnItemEditTextChangedListener(new AdapterGoodsInChangePrice.OnItemEditTextChangedListener() {
            @Override
            public void onEditTextAfterTextChanged(Editable s, int position) {
                GoodsInOrderBean bean = mGoodsInOrderList.get(position);
                String discountPrice = s.toString();
                // A lone "." is ignored so that Float.parseFloat, which throws on it, is never
                // reached; the bean keeps its previous state.
                if (discountPrice.equals(".")){
                    return;
                }
                // Clearing the field falls back to the list price and clears the invalid flag.
                if (TextUtils.isEmpty(discountPrice)) {
                    bean.setDiscountPrice(bean.getPrice());
                    bean.setNotValid(false);
                } else {
                    // Example: with price "100", input "120" sets notValid and leaves
                    // discountPrice at its old value, while input "80" stores "80" and clears the
                    // flag. A price equal to the list price counts as valid.
                    if (Float.parseFloat(discountPrice) > Float.parseFloat(bean.getPrice())) {
                        bean.setNotValid(true);

                    } else {
                        bean.setDiscountPrice(discountPrice);
                        bean.setNotValid(false);

                    }
                }
            }
        });
    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentChangePrice.class.getName();
    }

    @OnClick(R.id.image_left)
    void popClick() {
        pop();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // A true result means at least one line is invalid, so the save is blocked.
        if (checkAndSave()) {
            ToastUtils.showShort("请设置合理的优惠价格");
        } else {
            // Posts the same list instance the edits were written into, so subscribers receive the
            // updated discountPrice values.
            EventBus.getDefault().post(new ChangePriceEvent(mGoodsInOrderList));
            pop();
            // Hides the keyboard that the price fields may have left open.
            KeyboardUtils.hideSoftInput(_mActivity);
        }
    }

    /**
     * Returns true at the first bean flagged notValid and false otherwise, including for an empty
     * list. It only checks; nothing is saved here.
     */
    private boolean checkAndSave() {
        boolean resultBool = false;
        for (int i = 0; i < mGoodsInOrderList.size(); i++) {
            if (mGoodsInOrderList.get(i).isNotValid()) {
                resultBool = true;
                break;
            }
        }
        return resultBool;
    }
}
