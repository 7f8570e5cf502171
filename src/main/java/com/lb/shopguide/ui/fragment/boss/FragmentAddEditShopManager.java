/*
 * Screen for creating a store staff member or editing an existing one. One of two factories fills
 * the arguments bundle, and initData reads it into fields. In edit mode (type 0), initView
 * pre-fills the form through bindData; in new mode (type 1), the form starts empty with the
 * manager position. Picking a position in the dialog updates staffType and its label together. On
 * submit, getRequestBody validates the inputs and builds the body, and sendRequestAddShopManager
 * posts it. On success the screen toasts, pops, and posts two EventBus events.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.shop.StaffBean;
import com.lb.shopguide.event.boss.AddGuideEvent;
import com.lb.shopguide.event.boss.RookieAddGuideEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.dialog.DialogChooseStaffType;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建或编辑员工的fragment
 */

public class FragmentAddEditShopManager extends BaseCommonFragment {

    //顶部返回栏
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    //昵称
    @BindView(R.id.et_manager_nickname)
    EditText etManagerNickName;
    //真实姓名
    @BindView(R.id.et_manager_realname)
    EditText etManagerRealName;
    //手机号
    @BindView(R.id.et_manager_phone)
    EditText etManagerPhone;
    //添加店长按钮
    @BindView(R.id.tv_add_shop_manager)
    TextView btnAddShopManager;
    //职位
    @BindView(R.id.tv_staff_position)
    TextView tvStaffPosition;
    //选择职位
    @BindView(R.id.layout_staff_position)
    RelativeLayout layoutStaffPosition;

    /**
     * Only set by the store-code factory, and sent as "storeCode" in every request; it stays null
     * when the fragment is built from a StaffBean.
     */
    private String storeCode;
    /**
     * Drives the title, the button text, the toast wording, and which "id" value goes into the
     * request.
     */
    private int type;//0:编辑 1:新增
    private StaffBean staffBean;
    /**
     * Starts at 1 so a new staff member matches the manager label that initView shows; bindData or
     * the position dialog replaces it.
     */
    private int staffType = 1;//员工类型 1:店长 0:导购

    //根据类型new不一样的实例，新增shopStaff时只需要店铺编码
    public static FragmentAddEditShopManager newInstance(String storeCode, int type) {
        // New-staff factory: only the store code and the mode go into the arguments.
        FragmentAddEditShopManager manager = new FragmentAddEditShopManager();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE", storeCode);
        bundle.putInt("ADD_EDIT_SHOP_GUIDE_STATE", type);
        manager.setArguments(bundle);
        return manager;
    }

    //编辑时需要员工信息
    public static FragmentAddEditShopManager newInstance(StaffBean staffBean, int type) {
        // Edit factory: stores the StaffBean and the mode, but no store code.
        FragmentAddEditShopManager manager = new FragmentAddEditShopManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("STAFF_BEAN", staffBean);
        bundle.putInt("ADD_EDIT_SHOP_GUIDE_STATE", type);
        manager.setArguments(bundle);
        return manager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_shop_manage;
    }


    @Override
    public void initData() {
        // Each key is read only if present, so missing keys leave the field defaults: type stays
        // 0, and storeCode and staffBean stay null.
        Bundle bundle = getArguments();
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
        }
        if (bundle.containsKey("ADD_EDIT_SHOP_GUIDE_STATE")) {
            type = bundle.getInt("ADD_EDIT_SHOP_GUIDE_STATE");
        }
        if (bundle.containsKey("STAFF_BEAN")) {
            staffBean = (StaffBean) bundle.getSerializable("STAFF_BEAN");
        }

    }

    @Override
    public String getPageTag() {
        return FragmentAddEditShopManager.class.getName();
    }

    @Override
    public void initView() {
        // Depends on type and staffBean having already been read from the arguments; a type other
        // than 0 or 1 changes neither the title nor the position label.
        if (type == 0) {
            ctb.setTvTitle("编辑员工");
            bindData();
            btnAddShopManager.setText("保存");
        } else if (type == 1) {
            ctb.setTvTitle("新建员工");
            tvStaffPosition.setText("店长");
        }
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    /**
     * Copies the bean into the form; a staff type other than 0 or 1 keeps staffType at 1 and
     * leaves the label untouched.
     */
    private void bindData() {
        etManagerNickName.setText(staffBean.getStaffNickName());
        etManagerPhone.setText(staffBean.getMobileNum());
        etManagerRealName.setText(staffBean.getStaffName());
        if (staffBean.getStaffType() == 1) {
            staffType = 1;
            tvStaffPosition.setText("店长");
        } else if (staffBean.getStaffType() == 0) {
            staffType = 0;
            tvStaffPosition.setText("导购");
        }
    }

    @OnClick(R.id.tv_add_shop_manager)
    void addShopManager() {
        sendRequestAddShopManager();
    }

    //选择员工职位
    @OnClick(R.id.layout_staff_position)
    void staffPosition() {
        // Each dialog callback dismisses the dialog and then sets staffType and its label
        // together, so the value sent always matches what the user sees.
        final DialogChooseStaffType dialogChooseStaffType = DialogChooseStaffType.getDialogChooseChargeinType();
        dialogChooseStaffType.show(getFragmentManager(), getPageTag());
        dialogChooseStaffType.setChooseTypeListener(new DialogChooseStaffType.OnSetChooseTypeListener() {
            @Override
            public void onGuideClick() {
                //导购
                dialogChooseStaffType.dismiss();
                staffType = 0;
                tvStaffPosition.setText("导购");
            }

            @Override
            public void onManagerClick() {
                //店长
                dialogChooseStaffType.dismiss();
                staffType = 1;
                tvStaffPosition.setText("店长");
            }
        });
    }

    private void sendRequestAddShopManager() {
        // A null body means validation already showed its own toast, so nothing is sent.
        RequestBody body = getRequestBody();
        if (body == null) {
            return;
        }

        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only RESPONSE_SUCCESS counts as success; any other return code shows the
                // server's message and keeps the screen open.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    if (type == 0) {
                        ToastUtils.showShort("编辑员工成功");
                    } else {
                        ToastUtils.showShort("新增员工成功");
                    }
                    // On success the screen pops, then posts both events for whichever subscribers
                    // are registered.
                    pop();
                    EventBus.getDefault().post(new AddGuideEvent());
                    EventBus.getDefault().post(new RookieAddGuideEvent());
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String msg) {
                // The msg argument is ignored; only a generic failure toast matching the mode is
                // shown.
                if (type == 0) {
                    ToastUtils.showShort("编辑员工失败");
                } else {
                    ToastUtils.showShort("新增员工失败");
                }
            }

            @Override
            public void onSessionOutOfDate() {

            }
        };
        // The call is tied to this fragment's lifecycle through FragmentEvent.DESTROY_VIEW, so
        // RxLifecycle ends the subscription when the view is destroyed.
        ApiMethodBoss.addShopManager(new SimpleLbObserver<>(onNextListener, otherListener), body, this, FragmentEvent.DESTROY_VIEW);
    }

    //校验参数并生成body
    private RequestBody getRequestBody() {
        // A raw HashMap, because it holds both String and int values.
        HashMap map = new HashMap<>();
        String nickName = etManagerNickName.getText().toString();
        String realName = etManagerRealName.getText().toString();
        String phone = etManagerPhone.getText().toString();
        // Checks run in order, and the first failure toasts and returns null; for example, an
        // empty nickname together with a bad phone reports only the nickname.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("店内昵称必须填写");
            return null;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort("店长姓名必须填写");
            return null;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("店长手机必须填写");
            return null;
        }
        // Runs only after the phone is known to be non-empty, so its toast is about the format
        // alone.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return null;
        }

        map.put("staffNickName", nickName);
        map.put("staffName", realName);
        map.put("mobileNum", phone);
        map.put("storeCode", storeCode);
        map.put("staffType", staffType);
        // Edit sends the existing staff id, and new sends 0; any other type sends no "id" key at
        // all.
        if (type == 0) {
            map.put("id", staffBean.getId());
        } else if (type == 1) {
            map.put("id", 0);
        }
        return BizUtil.getBodyFromMap(map);
    }

    /**
     * Base-class hooks left empty; the request here reports through its own listeners instead.
     */
    @Override
    public void requestError(String msg) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }
}
