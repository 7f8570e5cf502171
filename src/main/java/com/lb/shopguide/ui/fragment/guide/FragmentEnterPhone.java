/*
 * Lets a shop guide sign in with a phone number and an SMS verification code. Clicks on the code
 * and login buttons first pass checkPhoneNum. A code request then starts a 60 s resend countdown.
 * A login request stores the returned staff info, user token and IM credentials through the config
 * manager and then signs into IM. A successful IM login opens the main guide screen with the
 * optional update info given to newInstance and finishes the host activity, while onPause and
 * onResume cancel and resume the countdown.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.im.Preference.Preferences;
import com.lb.shopguide.im.Preference.UserPreferences;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.ClickUtil;
import com.lb.shopguide.util.lb.LogoutHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购员验证手机号
 */
public class FragmentEnterPhone extends BaseCommonFragment {

	@BindView(R.id.et_guide_phone)
	EditText etPhone;
	@BindView(R.id.et_verify_code)
	EditText etVerifyCode;
	@BindView(R.id.tv_protocol)
	TextView tvProtocol;
	@BindView(R.id.tv_get_verifycode)
	TextView tvVerifyCode;
	@BindView(R.id.chk_protocol)
	CheckBox chkProtocol;
	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.ctb)
	ClearTitleBar ctb;

	/**
	 * Set by checkPhoneNum on every validation, so the click handlers read the phone number from
	 * here rather than from the text field.
	 */
	private String phoneNum;
	private MyCountDown countDown;
	/**
	 * Milliseconds left on the current countdown as of its last tick, and 0 once it finishes;
	 * onResume uses it to rebuild the timer.
	 */
	private long countDownLeft;
	/**
	 * IM credentials from the last successful phone verification; loginIm reads them and the token
	 * refresh overwrites the token.
	 */
	private ImBean imBean;

	/**
	 * Optional update info from the arguments, forwarded to the main screen after login; stays
	 * null when none was passed.
	 */
	private UpdateInfoBean updateInfoBean;


	public static FragmentEnterPhone newInstance(UpdateInfoBean updateInfoBean) {
		FragmentEnterPhone fragment = new FragmentEnterPhone();
		// The bundle is attached even without an update bean, so getArguments in initData returns
		// a bundle for instances made by newInstance.
		Bundle bundle = new Bundle();
		if (updateInfoBean != null) {
			bundle.putSerializable("UPDATE_BEAN", updateInfoBean);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initData() {
		mUserConfigManager = UserConfigManager.getInstance(mContext);
		Bundle arguments = getArguments();
		// The key is present only when newInstance received a non-null bean.
		if (arguments.containsKey("UPDATE_BEAN"))
			updateInfoBean = (UpdateInfoBean) arguments.getSerializable("UPDATE_BEAN");
	}

	@Override
	public void onDetach() {
		super.onDetach();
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
	public void requestError(String errorMsg) {
		ToastUtils.showShort(errorMsg);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_enter_phone;
	}

	@Override
	public String getPageTag() {
		return FragmentEnterPhone.class.getName();
	}

	@Override
	public void finishRefresh() {

	}



	/**
	 * Drives the resend label: while running, the label can't be clicked and shows the whole
	 * seconds left, and on finish it becomes clickable again and clears the shared countdown
	 * state.
	 */
	class MyCountDown extends CountDownTimer {
		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long l) {
			tvVerifyCode.setClickable(false);
			// Integer division truncates, e.g. 59500 ms left shows "59s".
			tvVerifyCode.setText((l/1000) + "s");
			// Saved so onResume can restart from this point after onPause cancels the timer.
			countDownLeft = l;
		}

		@Override
		public void onFinish() {
			tvVerifyCode.setClickable(true);
			tvVerifyCode.setText("重新发送");
			countDownLeft = 0;
			// Dropping the timer lets the next countDown call create a fresh 60 s one and makes
			// onResume skip the restart.
			countDown = null;
		}
	}

	private void countDown(){
		if (countDown == null){
			// A 60 s timer ticking every second is created when none is pending. Calling start again
			// restarts it from the full 60 s.
			countDown = new MyCountDown(60000, 1000);
		}
		countDown.start();
	}

	/**
	 * Returns true only if the agreement box is checked and the field holds a valid mobile number,
	 * and shows a toast for the first failed check; the agreement is checked first, so an
	 * unchecked box hides any phone error.
	 */
	private boolean checkPhoneNum(){
		if (!chkProtocol.isChecked()){
			ToastUtils.showShort("请先接受协议");
			return false;
		}

		// Stored in the field before validation; callers use it only after a true result.
		phoneNum = etPhone.getText().toString();
		if (!TextUtils.isEmpty(phoneNum)){
			if (!RegexUtils.isMobileExact(phoneNum)){
				ToastUtils.showShort("请输入正确的手机号码");
				return false;
			}
		}else {
			ToastUtils.showShort("手机号码不能为空");
			return false;
		}

		return true;
	}

	@OnClick(R.id.tv_protocol) void protocolClick(){
		start(FragmentAgreement.newInstance("协议", "file:///android_asset/pro.htm", true));
	}

	@OnClick(R.id.tv_get_verifycode) void getVerifyCode(){
		if (checkPhoneNum()){
			sendRequestGetVerifyNum(phoneNum);
		}
	}
	/** 返回 */
	@OnClick({R.id.image_left, R.id.tv_left}) void popClick() { pop(); }

	/**
	 * The phone is validated before the double-click guard, so invalid input shows its toast on
	 * every tap.
	 */
	@OnClick(R.id.btn_login) void btnLoginClick(){
		if (checkPhoneNum()) {
			if (ClickUtil.isFastDoubleClick())
				return;

			String verifyCode = etVerifyCode.getText().toString();
			if (!TextUtils.isEmpty(verifyCode)){
				// The code must be exactly four characters, e.g. "123" or "12345" gets a toast and
				// no request is sent.
				if (StringUtils.length(verifyCode) == 4){
					sendRequestVerifyPhone(phoneNum, verifyCode);
				}else {
					ToastUtils.showShort("请输入正确的验证码");
				}
			}else {
				ToastUtils.showShort("请输入验证码");
			}
		}
	}


	/**
	 * Copies the staff info, user token and IM credentials into the config manager, then persists
	 * them in one save2Sp call; the setters must run before that call for their values to be
	 * saved.
	 */
	private void savePreference(UserBean userBean, ImBean imBean, String token){
		mUserConfigManager.setTerminalType(2);
		mUserConfigManager.setUserId(userBean.getStaffCode());
		mUserConfigManager.setStoreCode(userBean.getStoreCode());
		mUserConfigManager.setUserToken(token);
		mUserConfigManager.setStoreLogoUrl(userBean.getStoreLogoUrl());
		mUserConfigManager.setAccId(imBean.getAccid());
		mUserConfigManager.setImToken(imBean.getToken());
		mUserConfigManager.setUserName(userBean.getStaffNickName());
		mUserConfigManager.save2Sp(true);
		//设置极光 推送类型: 手机号
		JPushInterface.setMobileNumber(mContext, 4, userBean.getMobileNum());
	}

	/**
	 * Signs into IM with the credentials in imBean only when ImCache holds no account; otherwise
	 * it logs out and calls itself again to reach the login branch.
	 */
	private void loginIm() {
		if (TextUtils.isEmpty(ImCache.getAccount())) {
			// ------------------------------- 云信登录 -------------------------------------
			final String account = imBean.getAccid();
			final String token = imBean.getToken();
			final String appKey = "YOUR_NIM_APP_KEY";

			LoginInfo info = new LoginInfo(account, token, appKey);
			RequestCallback<LoginInfo> callback =
					new RequestCallback<LoginInfo>() {
						@Override
						public void onSuccess(LoginInfo param) {
							// 记录登录用户 account
							ImCache.setAccount(account);

							// 保存登录状态
							saveLoginInfo(account, token);

							// 初始化通知提醒配置
							initNotificationConfig();

							// The host activity is cast to GuideActivity, so this fragment must be
							// shown inside one.
							Intent intent = ((GuideActivity) _mActivity).getGuideMainActivityIntent();
							intent.putExtra("UPDATE_BEAN", updateInfoBean);
							_mActivity.startActivity(intent);
							_mActivity.finish();

						}

						@Override
						public void onFailed(int code) {
							// For failure codes 302 and 404 a new IM token is fetched and login is
							// retried through sendRequestRefreshYXToken; any other code is only
							// shown in a toast.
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
		} else {
			LogoutHelper.logout();
			loginIm();
		}
	}

	private void saveLoginInfo(final String account, final String token) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}

	private void initNotificationConfig() {
		// 初始化消息提醒配置
		NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

		// 加载状态栏配置
		StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
		// With no stored status bar config, the default from ImCache is used and saved, so later
		// logins find it in preferences.
		if (statusBarNotificationConfig == null) {
			statusBarNotificationConfig = ImCache.getNotificationConfig();
			UserPreferences.setStatusConfig(statusBarNotificationConfig);
		}
		// 更新配置
		NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
	}
	//------------------------------接口相关-------------------------------
	private void sendRequestGetVerifyNum(String phoneNum){
		SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
			@Override
			public void onNext(BaseResponse model) {
				// On success the keyboard is hidden, any server message other than "ok" is shown,
				// and the resend countdown starts; this listener does nothing for responses that
				// aren't successful.
				if (model.getReturnCode() == ResponseCode.RESPONSE_SUCCESS){
					KeyboardUtils.hideSoftInput(_mActivity);
					if (!model.getMessage().equals("ok"))
						ToastUtils.showShort(model.getMessage());
					countDown();
				}

			}
		};

		ApiMethodGuide.getVerifyNum(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), phoneNum, this, FragmentEvent.DESTROY_VIEW);

	}

	private void sendRequestVerifyPhone(String phoneNum, String code){
		SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
			@Override
			public void onNext(BaseResponse model) {
				if (model.getReturnCode() == ResponseCode.RESPONSE_SUCCESS){
					// The return content is turned into JSON that must carry staffInfo, imInfo and
					// token; if any of them is missing, the JSONException is only printed, and
					// neither saving nor IM login happens.
					JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(model.getReturnContent());
					try {
						UserBean userBean = JsonUtil.getGson().fromJson(jsonObject.getString("staffInfo"), UserBean.class);//用户信息
						// Kept in the field because loginIm and the token refresh read it later.
						imBean = JsonUtil.getGson().fromJson(jsonObject.getString("imInfo"), ImBean.class);//im信息
						String token = jsonObject.getString("token");//用户token
						savePreference(userBean, imBean, token);

						// IM login runs after the preferences are saved, so they hold the user
						// even if IM login fails.
						loginIm();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		ApiMethodGuide.verifyPhone(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), phoneNum, code, this, FragmentEvent.DESTROY_VIEW);
	}

	private void sendRequestRefreshYXToken(){
		SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
			@Override
			public void onNext(BaseResponse model) {
				if (model.getReturnCode() == ResponseCode.RESPONSE_SUCCESS){
					// The return content itself is the new IM token; it replaces the one in imBean
					// before loginIm retries.
					String yxToken = model.getReturnContent().toString();
					imBean.setToken(yxToken);
					loginIm();
				}
			}
		};

		ApiMethodGuide.refreshGuideYXToken(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Continues a countdown that was stopped while paused, from the time it had left.
		if (countDown != null && countDownLeft > 0) {
			countDown = new MyCountDown(countDownLeft, 1000);
			countDown.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling leaves countDown and countDownLeft set, and onResume checks these two to
		// resume the countdown.
		if (countDown != null)
			countDown.cancel();
 	}
}
