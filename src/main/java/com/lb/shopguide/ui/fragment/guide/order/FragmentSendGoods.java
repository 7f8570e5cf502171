/*
 * Drives the ship-order screen. The order code from the arguments is used to fetch shipping info,
 * which fills the receiver, address and goods views. The user then picks a courier and supplies a
 * waybill number before submitting. The courier arrives as a SelectExpressEvent over EventBus from
 * the screen opened by deliverCompanyClick. The waybill comes either from a scan returned to
 * onActivityResult with request code 8801 or from a text dialog. sendGoods checks both, and
 * sendRequestSendGoods posts order code, courier code and waybill; on success it broadcasts
 * SendGoodsEvent and pops back.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterGoodsInOrderCommon;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.ExpressBean;
import com.lb.shopguide.entity.ShipInfo;
import com.lb.shopguide.entity.order.GoodsInOrderBean;
import com.lb.shopguide.event.guide.SelectExpressEvent;
import com.lb.shopguide.event.guide.SendGoodsEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.ScanActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentSendGoods extends BaseCommonFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.layout_delivery_company)
    RelativeLayout layoutDeliveryCompany;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_order_code)
    TextView tvOrderNum;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_send_goods)
    TextView tvSendGoods;
    @BindView(R.id.tv_bill_code)
    TextView tvBillCode;
    @BindView(R.id.layout_scanner)
    RelativeLayout layoutBill;
    @BindView(R.id.iv_scanner)
    ImageView ivScanner;

    private String mOrderNum;
    private ShipInfo mShipInfo;
    private AdapterGoodsInOrderCommon mAdapterGoodsInOrderCommon;
    private List<GoodsInOrderBean> mGoodsInOrderList;
    /**
     * Null until a SelectExpressEvent arrives; sendGoods refuses to submit while it is null.
     */
    private ExpressBean mExpressBean;//快递公司
    /**
     * Last waybill read by sendGoods or confirmed in the dialog; it is used to prefill the dialog
     * the next time it opens.
     */
    private String billCode;


    public FragmentSendGoods() {

    }

    /**
     * Stores the order code under "ORDER_CODE", the same key initData reads back.
     */
    public static FragmentSendGoods newInstance(String orderNum) {
        FragmentSendGoods fragment = new FragmentSendGoods();
        Bundle args = new Bundle();
        args.putString("ORDER_CODE", orderNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_goods;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The shipping-info request runs only when the key is present; otherwise mOrderNum stays
        // null and nothing is loaded.
        if (arguments.containsKey("ORDER_CODE")) {
            mOrderNum = arguments.getString("ORDER_CODE");
            sendRequestGetShipInfo();
        }

        // Registration lets onExpressSelect receive courier choices; the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("发货");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with whatever mGoodsInOrderList holds at this point; bindShipInfo
        // later swaps in the fetched goods with setNewData.
        mAdapterGoodsInOrderCommon = new AdapterGoodsInOrderCommon(R.layout.layout_goods_base_gray, mGoodsInOrderList);
        mRecyclerView.setAdapter(mAdapterGoodsInOrderCommon);
    }

    @Override
    public void sessionOutOfDate() {
        BizUtil.sessionOutOfDate(getActivity());
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentSendGoods.class.getName();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 绑定收货信息
     */
    private void bindShipInfo() {
        // Name and phone share one line, separated by four spaces; for example, receipter "Li" and
        // tel "123" show as "Li    123".
        tvReceiverName.setText(mShipInfo.getReceipter() + "    " + mShipInfo.getConnectTel());
        tvOrderNum.setText(mShipInfo.getOrderNum());
        tvClientName.setText(mShipInfo.getReceipter());
        tvAddress.setText(mShipInfo.getAddress());

        // Keeps the field pointing at the same list the adapter is given next.
        mGoodsInOrderList = mShipInfo.getOrderDetailList();

        //更新商品
        mAdapterGoodsInOrderCommon.setNewData(mGoodsInOrderList);

    }

    /**
     * EventBus calls this for each SelectExpressEvent while registered, so the latest selection
     * replaces any earlier one, both in the field and on screen.
     */
    @Subscribe
    public void onExpressSelect(SelectExpressEvent event) {
        mExpressBean = event.getExpressBean();

        tvExpressCompany.setText(mExpressBean.getExpressCorpName());
    }

    /**
     * 获取发货信息
     */
    private void sendRequestGetShipInfo() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse entity) {
                // Only a success code is parsed and bound; any other return code leaves the views
                // unchanged in this listener.
                if (entity.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    mShipInfo = (ShipInfo) JsonUtil.getObject(entity.getReturnContent(), ShipInfo.class);
                    bindShipInfo();
                }
            }
        };

        ApiMethodGuide.getShipInfo(new SimpleLbObserver(listener, otherListener), mOrderNum, this, FragmentEvent.DESTROY_VIEW);
    }


    /**
     * 发货
     */
    private void sendRequestSendGoods(String expressCode, String billCode) {

        // The keys orderNum, expressCorpCode and expressBill form the JSON-style body built by
        // getBodyFromMap.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNum", mOrderNum);
        params.put("expressCorpCode", expressCode);
        params.put("expressBill", billCode);

        RequestBody requestBody = BizUtil.getBodyFromMap(params);

        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse entity) {
                if (entity.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Other subscribers are notified before the toast and pop, so they learn of
                    // the shipment even though this screen closes.
                    EventBus.getDefault().post(new SendGoodsEvent());
                    ToastUtils.showShort("发货成功");
                    pop();
                } else {
                    // On failure the server message is shown and the screen stays open, so the
                    // user can correct and retry.
                    ToastUtils.showShort(entity.getMessage());
                }
            }
        };

        ApiMethodGuide.commitSendGoods(new SimpleLbObserver<BaseResponse>(listener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and 8801 must match, the code scanClick uses; a cancelled scan leaves the
        // waybill text unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 8801) {//扫描二维码返回
            Bundle b = data.getExtras();
            String result = b.getString("QR_CODE");

            // Only the text view is set; sendGoods reads the waybill from it, so a scanned value
            // is what gets submitted.
            tvBillCode.setText(result);
        }
    }

    /**
     * 选择快递公司
     */
    @OnClick(R.id.layout_delivery_company)
    void deliverCompanyClick() {
        start(FragmentSelectDelivery.newInstance());
    }

    /**
     * 确认发货
     */
    @OnClick(R.id.tv_send_goods)
    void sendGoods() {
        // The courier is checked before the waybill, so with both missing the user is first asked
        // for the courier.
        if (mExpressBean == null) {
            ToastUtils.showShort("请选择快递公司");
            return;
        }

        // Reading from the text view covers both scanned and typed waybills.
        billCode = tvBillCode.getText().toString();
        if (TextUtils.isEmpty(billCode)) {
            ToastUtils.showShort("请输入快递单号");
            return;
        }


        // The courier code, not its display name, is sent.
        sendRequestSendGoods(mExpressBean.getExpressCorpCode(), billCode);
    }

    /**
     * 扫码按钮
     */
    @OnClick(R.id.iv_scanner)
    void scanClick() {
        Intent intent = new Intent(mContext, ScanActivity.class);
        // The request code must stay equal to the one checked in onActivityResult.
        startActivityForResult(intent, 8801);
    }

    @OnClick(R.id.layout_scanner)
    void layoutScanClick() {
        // The layout is inflated without a parent because the dialog hosts it through setView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_enter_billcode, null);
        final EditText etCode = (EditText) view.findViewById(R.id.et_nickname);
        etCode.setHint("请输入快递单号");
        // A previous waybill is prefilled with the cursor at its end, so the user can edit it
        // directly.
        if (!TextUtils.isEmpty(billCode)) {
            etCode.setText(billCode);
            etCode.setSelection(billCode.length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(" ").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming updates both the field and the shown text; an empty entry is accepted
                // here but later rejected by sendGoods.
                billCode = etCode.getText().toString();
                tvBillCode.setText(billCode);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel discards the edit and keeps the earlier waybill.
                dialog.dismiss();
            }
        }).setView(view).create().show();
    }

}
