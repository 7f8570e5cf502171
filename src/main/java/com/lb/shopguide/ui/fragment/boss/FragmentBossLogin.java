/*
 * Runs the boss login screen, which takes a user name and password, posts them to the boss login
 * API and then logs the returned account into the NetEase IM SDK. A successful server reply is
 * parsed into a token and an ImBean. These are stored through the shared UserConfigManager, and
 * then loginIm starts the IM login. When the IM login succeeds, the account is cached,
 * notification settings are applied, and the host activity is replaced by the boss main activity,
 * which receives the update info from the fragment arguments. Failure codes 302 and 404 trigger a
 * request for a fresh IM token, followed by another IM login. The imBean field is shared across
 * these asynchronous steps.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.ImCache;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.ImBean;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.im.Preference.Preferences;
import com.lb.shopguide.im.Preference.UserPreferences;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.ClickUtil;
import com.lb.shopguide.util.lb.LogoutHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description boss端登录页面
 */
public class FragmentBossLogin extends BaseCommonFragment {

    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.et_boss_name)
    EditText etBossName;
    @BindView(R.id.et_boss_pwd)
    EditText etBossPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.chk_pwd)
    CheckBox chkPwd;
    /**
     * Holds the IM credentials parsed from the login reply. loginIm reads it, and
     * sendRequestRefreshYXToken overwrites its token before retrying, so it must be set before
     * loginIm runs.
     */
    private ImBean imBean;
    /**
     * Stays null when the fragment was created without update info. Either way it is forwarded as
     * the "UPDATE_BEAN" extra to the main activity.
     */
    private UpdateInfoBean updateInfoBean;

    /**
     * A Bundle is always attached, even an empty one, so getArguments in initData is non-null for
     * instances built here. The "UPDATE_BEAN" key is present only for a non-null infoBean.
     */
    public static FragmentBossLogin newInstance(UpdateInfoBean infoBean) {
        FragmentBossLogin fio = new FragmentBossLogin();
        Bundle bundle = new Bundle();
        if (infoBean != null) {
            bundle.putSerializable("UPDATE_BEAN", infoBean);
        }

        fio.setArguments(bundle);
        return fio;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_login;
    }

    @Override
    public void initData() {
        // Sets the inherited manager field that savePreference writes to later in the login flow.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle arguments = getArguments();
        // Without the key, updateInfoBean stays null rather than being set from a missing value.
        if (arguments.containsKey("UPDATE_BEAN")) {
            updateInfoBean = (UpdateInfoBean) arguments.getSerializable("UPDATE_BEAN");
        }
    }

    @Override
    public void initView() {
        ctb.setLeftImageSrc(R.drawable.iv_boss_back);
        ctb.setLeftText("重新选择身份");
    }

    @Override
    public void sessionOutOfDate() {
        ToastUtils.showShort("token过期");
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentBossLogin.class.getName();
    }

    /**
     * 保存一些基本信息
     *
     * @param imBean
     * @param token
     */
    private void savePreference(ImBean imBean, String token) {
        // The account id is stored both as the user id and as the acc id. save2Sp runs after every
        // setter, so it sees the complete set of values.
        mUserConfigManager.setTerminalType(1);
        mUserConfigManager.setUserId(imBean.getAccid());
        mUserConfigManager.setUserToken(token);
        mUserConfigManager.setAccId(imBean.getAccid());
        mUserConfigManager.setImToken(imBean.getToken());
        mUserConfigManager.save2Sp(true);
    }

    @OnClick(R.id.btn_login)
    void login() {
        // This check works alongside the click debouncing in the view binding, so a quick second
        // tap gets a toast instead of sending a second login request.
        boolean fastDoubleClick = ClickUtil.isFastDoubleClick();
        if (fastDoubleClick) {
            ToastUtils.showShort("正在登录，请勿重复点击");
            return;
        }
        sendRequestLogin();
    }

    @OnClick({R.id.image_left, R.id.tv_left})
    void leftClick() {
        pop();
    }

    @OnClick(R.id.chk_pwd)
    void checkPwd() {
        // Checked shows the password as plain text, and unchecked masks it again.
        if (chkPwd.isChecked()) {
            etBossPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etBossPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // Puts the cursor back at the end of the text after the transformation method changes.
        etBossPwd.setSelection(etBossPwd.getText().length());
    }


    private void sendRequestLogin() {
        RequestBody requestBody = getRequestBody();
        // A null body means a field was empty, and getRequestBody has already shown the toast.
        if (requestBody == null) {
            return;
        }
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // On any other return code, the server message is shown and nothing is stored.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    try {
                        // The reply content is turned into a JSON string. "imInfo" holds a JSON
                        // string that Gson decodes into an ImBean. If "imInfo" or "token" is
                        // missing, a JSONException skips both saving and the IM login.
                        JSONObject jsonObject = new JSONObject(baseResponse.getReturnContent().toString());
                        imBean = JsonUtil.getGson().fromJson(
                                jsonObject.getString("imInfo"), ImBean.class);
                        String token = jsonObject.getString("token");
                        savePreference(imBean, token);
                        loginIm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }

        };
        // The fragment and DESTROY_VIEW are passed with the observer as the lifecycle object and
        // its end event. The inherited otherListener is given alongside the success listener.
        ApiMethodBoss.bossLogin(new SimpleLbObserver<BaseResponse>(listener, otherListener), requestBody, this
                , FragmentEvent.DESTROY_VIEW);

    }

    private void loginIm() {
        // If an IM account is still cached, it is logged out and loginIm calls itself again, so a
        // new IM login only starts once the cached account is empty.
        if (!TextUtils.isEmpty(ImCache.getAccount())) {
            LogoutHelper.logout();
            loginIm();
        } else {
            final String account = imBean.getAccid();
            final String token = imBean.getToken();
            final String appKey = "YOUR_NIM_APP_KEY";

            // 调用NimUIKit接口登录
            LoginInfo info = new LoginInfo(account, token, appKey);
            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            // The order is fixed: cache and persist the account, apply the
                            // notification config, then leave this screen.
                            ImCache.setAccount(account);
                            saveLoginInfo(account, token);
                            // 初始化消息提醒配置
                            initNotificationConfig();
                            // The cast assumes the fragment is hosted by GuideActivity. Finishing
                            // that activity means the back button will not return to this login
                            // page.
                            Intent intent = ((GuideActivity) _mActivity).getBossMainActivityIntent();
                            intent.putExtra("UPDATE_BEAN", updateInfoBean);
                            _mActivity.startActivity(intent);
                            _mActivity.finish();
                        }

                        @Override
                        public void onFailed(int code) {
                            // For 302 or 404, a refreshed token is requested, and loginIm runs
                            // again once it arrives. Any other code is shown in a toast with its
                            // number.
                            if (code == 302 || code == 404) {
                                sendRequestRefreshYXToken();
                            } else {
                                Toast.makeText(mContext, "im登录失败: " + code, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(mContext, R.string.login_exception, Toast.LENGTH_LONG).show();
                        }
                    };
            NimUIKit.login(info, callback);
        }
    }

    private RequestBody getRequestBody() {
        String name = etBossName.getText().toString();
        String pwd = etBossPwd.getText().toString();
        // The name is checked first, so when both fields are empty only the user name prompt
        // appears. Neither value is trimmed, so whitespace-only input passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入用户名");
            return null;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("userPwd", pwd);
        return BizUtil.getBodyFromMap(params);
    }


    @Override
    public void finishRefresh() {

    }

    /**
     * These are the IM account and IM token, not the server session token saved in savePreference.
     */
    private void saveLoginInfo(final String account, final String token) {
        // 保存登录信息
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * 初始化消息提醒配置
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status bar config, the default from ImCache is used and saved, so later
        // logins read the saved copy.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = ImCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * 请求刷新云信token
     */
    private void sendRequestRefreshYXToken() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // The reply content is taken as the new IM token and replaces the one in
                    // imBean before the retry. A non-success code starts no retry.
                    String yunxinToken = baseResponse.getReturnContent().toString();
                    imBean.setToken(yunxinToken);
                    loginIm();
                }
            }
        };
        ApiMethodBoss.refreshYXTokenInBoss(new SimpleLbObserver<BaseResponse>(
                onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }
}
