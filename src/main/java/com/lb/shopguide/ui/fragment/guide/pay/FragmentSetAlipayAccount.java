/*
 * Lets the user set up or reset an Alipay receiving account by entering an account and a real
 * name. The type argument from newInstance chooses setup (0) or reset (1) wording in initView, and
 * reset also empties both inputs. completeClick rejects empty input and then passes both values to
 * saveAlipayAccountInfo. On success it posts AlipayAccountChangeEvent and shows a success dialog.
 * Confirming that dialog pops this page and posts BindAlipayEvent.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.AlipayAccountBean;
import com.lb.shopguide.event.guide.AlipayAccountChangeEvent;
import com.lb.shopguide.event.guide.BindAlipayEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.dialog.DialogSetSuccess;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FragmentSetAlipayAccount extends BaseCommonFragment {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @BindView(R.id.et_real_name)
    EditText etRealname;
    @BindView(R.id.btn_complete)
    TextView tvComplete;

    /**
     * Stays 0, the setup mode, when the argument is absent. Any value other than 0 or 1 leaves the
     * title and button text unset.
     */
    private int type;//0=设置；1=重置
    private AlipayAccountBean accountBean;

    /**
     * Setup or reset form with no account bean in its arguments.
     */
    public static FragmentSetAlipayAccount newInstance(int account_type) {

        Bundle args = new Bundle();
        FragmentSetAlipayAccount fragment = new FragmentSetAlipayAccount();
        args.putInt("ALIPAY_COUNT_TYPE", account_type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores an account bean under its own key, which initData reads back.
     */
    public static FragmentSetAlipayAccount newInstance(int account_type, AlipayAccountBean accountBean) {

        Bundle args = new Bundle();
        FragmentSetAlipayAccount fragment = new FragmentSetAlipayAccount();
        args.putInt("ALIPAY_COUNT_TYPE", account_type);
        args.putSerializable("ALIPAY_ACCOUNT_BEAN", accountBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments.containsKey("ALIPAY_COUNT_TYPE"))
            type = arguments.getInt("ALIPAY_COUNT_TYPE");

        // accountBean stays null when this overload was not used.
        if (arguments.containsKey("ALIPAY_ACCOUNT_BEAN"))
            accountBean = (AlipayAccountBean) arguments.getSerializable("ALIPAY_ACCOUNT_BEAN");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_alipay_account;
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void initView() {

        // Only 0 and 1 change the title and button text.
        if (type == 0) {
            ntb.setTitleText("设置账户");
            tvComplete.setText("完成");
        } else if (type == 1) {
            ntb.setTitleText("重置账户");
            tvComplete.setText("立即重置");
            // Reset starts from empty inputs rather than any values already shown.
            etAlipayAccount.setText("");
            etRealname.setText("");
        }
        ntb.setLeftImageSrc(R.drawable.iv_back);
    }

    /**
     * Session expiry is not handled here or in the request's other-listener.
     */
    @Override
    public void sessionOutOfDate() {

    }

    /**
     * Left empty. Request failures are shown by the other-listener in saveAlipayAccountInfo.
     */
    @Override
    public void requestError(String message) {

    }

    @Override
    public String getPageTag() {
        return FragmentSetAlipayAccount.class.getName();
    }

    private void saveAlipayAccountInfo(String account, String realName) {

        Map<String, String> map = new HashMap<>();
        // Both values are sent exactly as typed, under the server's field names.
        map.put("receiveAccount", account);
        map.put("receiveTrueName", realName);
        RequestBody requestBody = BizUtil.getBodyFromMap(map);

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {

                    // The change event is posted as soon as the save succeeds, before the user
                    // confirms the dialog.
                    EventBus.getDefault().post(new AlipayAccountChangeEvent());
                    DialogSetSuccess dialogSetSuccess = DialogSetSuccess.getDialogSetSuccess();
                    dialogSetSuccess.show(getFragmentManager(), getPageTag());
                    dialogSetSuccess.setOnDialogClickListener(new DialogSetSuccess.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            // Pops this page first, then posts BindAlipayEvent. That event is sent
                            // only when the success dialog is confirmed.
                            pop();
                            EventBus.getDefault().post(new BindAlipayEvent());
                        }
                    });

                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String message) {
                // The error text is joined straight onto the prefix with no separator.
                ToastUtils.showShort("保存失败" + message);
            }

            @Override
            public void onSessionOutOfDate() {

            }
        };

        // The subscription ends at the view's DESTROY_VIEW event.
        ApiMethodGuide.saveAlipayAccountInfo(new SimpleLbObserver<>(onNextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }


    /**
     * The back icon is bound by its layout id, not through a title bar listener.
     */
    @OnClick(R.id.image_left)
    void leftClick() {
        pop();
    }

    @OnClick(R.id.btn_complete)
    void completeClick() {
        String account = etAlipayAccount.getText().toString();
        String realName = etRealname.getText().toString();

        // TextUtils.isEmpty is true only for null or length 0, so input made only of spaces passes
        // and is saved as typed.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort("请输入真实姓名");
            return;
        }

        saveAlipayAccountInfo(account, realName);

    }
}
