/*
 * Lets the user view and edit a merchant's profile: name, person in charge, phone, detailed
 * address and a province/city/district address. Each row opens an input dialog or a three-level
 * picker. saveChange or saveDistrict then posts the whole record with one value replaced, and on
 * success sendRequestGetMerchantInfo reloads the bean and rebinds the views. The picker's area
 * lists are parsed from a JSON string held by UserConfigManager on a worker thread that mHandler
 * starts. isLoaded gates the picker until that parse ends. The infoChange flag links a save to the
 * reload that follows, which then posts a ChangeMerchantNameEvent.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.MerchantBean;
import com.lb.shopguide.entity.local.AreaBean;
import com.lb.shopguide.event.boss.ChangeMerchantNameEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogCommonEdittext;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentEditMerchantInfo extends BaseCommonFragment {

    /**
     * Message codes for mHandler: MSG_LOAD_DATA starts area parsing, MSG_LOAD_SUCCESS marks the
     * picker data ready, and MSG_LOAD_FAILED is posted by parseData when the JSON cannot be read.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    @BindView(R.id.ctb)
    ClearTitleBar ctb;

    @BindView(R.id.rl_merchant_name)
    RelativeLayout rlMerchantName;
    @BindView(R.id.rl_charge_man)
    RelativeLayout rlChargeMan;
    @BindView(R.id.rl_mobile_phone)
    RelativeLayout rlMobileNumber;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.rl_detail_addr)
    RelativeLayout rlDetailAddr;

    @BindView(R.id.tv_user_name)
    TextView tvReceiveUsername;
    @BindView(R.id.tv_receive_true_name)
    TextView tvReceiveTrueName;
    @BindView(R.id.tv_receive_account)
    TextView tvReceiveAccount;
    @BindView(R.id.tv_store_num)
    TextView tvStoreNum;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_detail_addr)
    TextView tvDetailAddr;
    @BindView(R.id.tv_charge_man)
    TextView tvChargeMan;
    @BindView(R.id.tv_mobile_phone)
    TextView tvMobileNumber;

    /**
     * Holds the merchant shown and edited. It starts as the bean from the arguments and is
     * replaced by each successful reload. The click handlers and getBaseData read it directly, so
     * it must be set before any row is tapped.
     */
    private MerchantBean mMerchantBean;
    //是否商户信息有变化
    private boolean infoChange = false;

    /**
     * 是否已经解析过省市区数据
     */
    private boolean isLoaded = false;

    /**
     * Created once by the MSG_LOAD_DATA case. Keeping the reference stops a repeated message from
     * parsing again, which would append a second copy of every province, because initJsonData only
     * adds to the lists.
     */
    private Thread thread;

    /**
     * Parallel picker data: options1Items holds province names, options2Items holds each
     * province's city names by province index, and options3Items holds district names by province
     * and city index. Filled only by initJsonData on the worker thread and read by showPickerView
     * once isLoaded is true.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Stores the bean as a Serializable under "MERCHANT_BEAN", the same key initData checks.
     */
    public static FragmentEditMerchantInfo newInstance(MerchantBean merchantBean) {
        FragmentEditMerchantInfo instance = new FragmentEditMerchantInfo();
        Bundle args = new Bundle();
        args.putSerializable("MERCHANT_BEAN", merchantBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_merchant_info;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // Without the key mMerchantBean stays null, and bindData then leaves every view empty.
        if (bundle.containsKey("MERCHANT_BEAN")) {
            mMerchantBean = (MerchantBean) bundle.getSerializable("MERCHANT_BEAN");
        }
        // The handler starts a separate thread for the area JSON, so parsing does not block the
        // handler's thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void initView() {
        ctb.setTvTitle("编辑商户资料");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        bindData();
    }

    @Override
    public void finishRefresh() {
    }

    /**
     * Casts the host activity, so the fragment must be hosted by BossMainActivity whenever a
     * session expiry is reported.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    private void bindData() {
        if (mMerchantBean != null) {
            tvStoreNum.setText(mMerchantBean.getActualStoreSum() + "");
            tvReceiveUsername.setText(mMerchantBean.getUserName());
            tvReceiveTrueName.setText(mMerchantBean.getReceiveTrueName());
            tvReceiveAccount.setText(mMerchantBean.getReceiveAccount());
            tvMerchantName.setText(mMerchantBean.getMerchantName());
            tvDetailAddr.setText(mMerchantBean.getConnectAddress());
            tvChargeMan.setText(mMerchantBean.getChargeMan());
            tvMobileNumber.setText(mMerchantBean.getMobileNum());
            // The address label joins the parts with commas. With province "P", city "C" and an
            // empty district it shows "P,C"; otherwise it shows "P,C,D", the same format the
            // picker writes into tvAddr.
            if (TextUtils.isEmpty(mMerchantBean.getDistrict())) {
                tvAddr.setText(mMerchantBean.getProvince() + "," + mMerchantBean.getCity());
            } else {
                tvAddr.setText(mMerchantBean.getProvince() + "," + mMerchantBean.getCity() + "," + mMerchantBean.getDistrict());
            }
        }
    }

    /**
     * Reloads from the server after a successful save, so the views show what the server stored
     * rather than the typed value.
     */
    private void refresh() {
        sendRequestGetMerchantInfo();
    }

    @Override
    public String getPageTag() {
        return FragmentEditMerchantInfo.class.getName();
    }

    /**
     * 获取商户个人信息接口
     */
    private void sendRequestGetMerchantInfo() {
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mMerchantBean = (MerchantBean) JsonUtil.getObject(baseResponse.getReturnContent(), MerchantBean.class);
                    //如果信息有变化
                    if (infoChange) {
                        // Cleared before posting, so one event goes out per save and reload. A
                        // failed reload leaves the flag set until the next successful one.
                        infoChange = false;
                        EventBus.getDefault().post(new ChangeMerchantNameEvent(mMerchantBean));
                    }
                    bindData();
                }
            }
        };
        // Only RESPONSE_SUCCESS is acted on in onNext. Any other return code leaves the bean and
        // the views unchanged.
        ApiMethodBoss.getMerchantInfo(new SimpleLbObserver<BaseResponse>(listener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    @OnClick(R.id.rl_addr)
    void addrClick() {
        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(_mActivity);
        // Until the handler has processed MSG_LOAD_SUCCESS the lists may be only partly filled, so
        // the picker is refused and a toast asks the user to wait.
        if (isLoaded) {
            showPickerView();
        } else {
            Toast.makeText(mContext, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.rl_charge_man)
    void chargeManClick() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_enter, null);
        final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
        etContent.setText(mMerchantBean.getChargeMan());
        // Prefills the current value and puts the cursor at its end. This needs mMerchantBean and
        // its charge man to be non-null.
        etContent.setSelection(mMerchantBean.getChargeMan().length());

        DialogCommonEdittext dialog = new DialogCommonEdittext(mContext);
        dialog.getAlertDialog(contentView, "请输入负责人姓名").show();
        // The listener is attached after show(). The same pattern repeats for the name, phone and
        // address rows, which differ only in field key, title, prefill and error text.
        dialog.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int tag) {
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    saveChange("chargeMan", content);
                } else {
                    ToastUtils.showShort("请输入正确的负责人姓名");
                }
                // The dialog closes on confirm whether or not the input was accepted, so after an
                // empty entry the user must tap the row again.
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialog, int tag) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_merchant_name)
    void merchantNameClick() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_enter, null);
        final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
        etContent.setText(mMerchantBean.getMerchantName());
        etContent.setSelection(mMerchantBean.getMerchantName().length());

        DialogCommonEdittext dialog = new DialogCommonEdittext(mContext);
        dialog.getAlertDialog(contentView, "请输入商户名称").show();
        dialog.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int tag) {
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    saveChange("merchantName", content);
                } else {
                    ToastUtils.showShort("请输入正确的商户名称");
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialog, int tag) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_mobile_phone)
    void mobilePhoneClick() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_enter, null);
        final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
        etContent.setText(mMerchantBean.getMobileNum());
        etContent.setSelection(mMerchantBean.getMobileNum().length());
        // Caps typed input at 11 characters. No other format check is made, so any non-empty text
        // is sent as mobileNum.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        DialogCommonEdittext dialog = new DialogCommonEdittext(mContext);
        dialog.getAlertDialog(contentView, "请输入联系电话").show();
        dialog.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int tag) {
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    saveChange("mobileNum", content);
                } else {
                    ToastUtils.showShort("请输入正确的联系电话");
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialog, int tag) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_detail_addr)
    void detailAddrClick() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_enter, null);
        final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
        etContent.setText(mMerchantBean.getConnectAddress());
        etContent.setSelection(mMerchantBean.getConnectAddress().length());

        DialogCommonEdittext dialog = new DialogCommonEdittext(mContext);
        dialog.getAlertDialog(contentView, "请输入详细地址").show();
        dialog.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int tag) {
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    saveChange("connectAddress", content);
                } else {
                    ToastUtils.showShort("请输入正确的详细地址");
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialog, int tag) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取基本的数据参数map
     */
    private HashMap getBaseData() {
        // Every editable field is copied from the current bean, so each save sends the complete
        // record and resends the unchanged fields as they are.
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantName", mMerchantBean.getMerchantName());
        map.put("chargeMan", mMerchantBean.getChargeMan());
        map.put("mobileNum", mMerchantBean.getMobileNum());
        map.put("province", mMerchantBean.getProvince());
        map.put("city", mMerchantBean.getCity());
        map.put("district", mMerchantBean.getDistrict());
        map.put("connectAddress", mMerchantBean.getConnectAddress());
        return map;
    }

    /**
     * 点击保存更改信息
     *
     * @param key   key
     * @param value value
     */
    private void saveChange(String key, String value) {
        // Set before the request, so it stays true even if the save fails. The next successful
        // reload then posts the event.
        infoChange = true;
        HashMap<String, String> map = getBaseData();
        // Replaces one entry. For example, saveChange("chargeMan", "X") sends the bean's
        // merchantName, mobileNum, province, city, district and connectAddress, plus chargeMan
        // "X".
        map.put(key, value);
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        sendRequestSaveChange(requestBody);
    }

    private void saveDistrict(String province, String city, String district) {
        infoChange = true;
        HashMap<String, String> map = getBaseData();
        // Empty province or city parts are not sent over the existing values. A city whose
        // district is the "" placeholder sends the empty district, so the stored one is cleared.
        if (!TextUtils.isEmpty(province)) {
            map.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (district != null) {
            map.put("district", district);
        }
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        sendRequestSaveChange(requestBody);
    }

    /**
     * 编辑商户信息接口
     */
    private void sendRequestSaveChange(RequestBody requestBody) {
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    ToastUtils.showShort("编辑商户信息成功");
                    // The bean is not updated locally on success. refresh fetches it again, and
                    // bindData redraws every view from the server's copy.
                    refresh();
                }
            }
        };
        ApiMethodBoss.editMerchantInfo(new SimpleLbObserver<BaseResponse>(listener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 城市选择
     */
    private void showPickerView() {
        LogUtils.d("options1Items size ===========" + options1Items.size());// 弹出地区选择
        // The listener receives one index per column. All three lists must already be complete,
        // which addrClick ensures through isLoaded.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1);
                // Indices resolve through the parallel lists. With province index 2 and city index
                // 0, the city is options2Items.get(2).get(0), and the district list is
                // options3Items.get(2).get(0), read at the third index.
                String city = options2Items.get(options1).get(option2);
                String district = options3Items.get(options1).get(option2).get(options3);
                String address = province + "," + city + "," + district;
                // The label changes before the server replies and is overwritten by bindData after
                // the reload. A city with the empty district placeholder first shows "P,C,", then
                // "P,C" once reloaded.
                tvAddr.setText(address);
                saveDistrict(province, city, district);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setOutSideCancelable(false).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void initJsonData() {//解析数据
        // Reads the stored JSON string. If parsing fails partway, parseData returns the provinces
        // completed before the error.
        ArrayList<AreaBean> options1ItemsBean = parseData(mUserConfigManager.getDistrictInfo());

        // Builds the three levels in step, so index i in options1Items matches index i in
        // options2Items and options3Items, and within a province index j matches between cities
        // and districts.
        for (int i = 0; i < options1ItemsBean.size(); i++) {//遍历省份
            options1Items.add(options1ItemsBean.get(i).getName());

            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            for (int j = 0; j < options1ItemsBean.get(i).getChild().size(); j++) {//遍历该省份的所有城市
                options2Items_01.add(options1ItemsBean.get(i).getChild().get(j).getName());
                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                if (options1ItemsBean.get(i).getChild().get(j).getChild() == null || options1ItemsBean.get(i).getChild().get(j).getChild().size() == 0) {
                    // The empty placeholder keeps every city's district list non-empty, so the
                    // picker's third index always resolves. saveDistrict then sends the empty
                    // string and clears the stored district.
                    options3Items_01_01.add("");//该城市没有地区数据时添加空占位
                } else {
                    for (int k = 0; k < options1ItemsBean.get(i).getChild().get(j).getChild().size(); k++) {//该城市对应地区所有数据
                        options3Items_01_01.add(options1ItemsBean.get(i).getChild().get(j).getChild().get(k).getName());
                    }
                }
                options3Items_01.add(options3Items_01_01);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }
        // Posted from the worker thread, and only after every list is filled. It is also posted
        // after a parse failure, so the picker then opens with whatever was read.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Expects a JSON array of objects, each with a name under "v" and an optional child array
     * under "c", nested three deep as provinces, cities and districts. A node without "c" keeps a
     * null child list.
     */
    public ArrayList<AreaBean> parseData(String result) {//解析省市区 JSON 数据
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = new AreaBean();
                // Each element is cast to JSONObject, so a non-object element throws and ends
                // parsing at that point.
                JSONObject jo = (JSONObject) data.get(i);
                entity.setName(jo.getString("v"));
                if (jo.has("c")) {
                    ArrayList<AreaBean> son = new ArrayList<>();
                    JSONArray ct = jo.getJSONArray("c");
                    for (int j = 0; j < ct.length(); j++) {
                        AreaBean city = new AreaBean();
                        JSONObject cityObject = (JSONObject) ct.get(j);
                        city.setName(cityObject.getString("v"));
                        if (cityObject.has("c")) {
                            ArrayList<AreaBean> area = new ArrayList<>();
                            JSONArray ar = cityObject.getJSONArray("c");
                            for (int k = 0; k < ar.length(); k++) {
                                JSONObject areaObject = (JSONObject) ar.get(k);
                                AreaBean a = new AreaBean();
                                a.setName(areaObject.getString("v"));
                                area.add(a);
                            }
                            city.setChild(area);
                        }
                        son.add(city);
                    }
                    entity.setChild(son);
                }
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error stops every loop. The entries completed before it stay in detail and are
            // returned, and MSG_LOAD_FAILED is posted.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that creates the fragment, while initJsonData posts to it from the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Written only here, so the flag changes on the handler's thread after the
                    // worker has finished writing the lists.
                    isLoaded = true;
                    break;
                // No action on failure. isLoaded is still set by the MSG_LOAD_SUCCESS that
                // initJsonData sends after parseData returns.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
}
