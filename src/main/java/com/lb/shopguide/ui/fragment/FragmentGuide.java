/*
 * Runs the launch step. It fires an ad request and an app-version request, and copies the IM
 * account and token into Preferences. The version reply, an error code or a failed request each
 * lead to initProcess, which calls jump 800 ms later. jump reads the two fields the network
 * callbacks fill: with an ad bean it hands over to FragmentAd; otherwise a stored user id opens a
 * main activity chosen by terminal type, and no user id opens the role chooser.
 */
package com.lb.shopguide.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.GuideAdBean;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.im.Preference.Preferences;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.util.json.JsonUtil;

public class FragmentGuide extends BaseCommonFragment{

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private UpdateInfoBean updateInfoBean;
    private GuideAdBean guideAdBean;

    public static FragmentGuide newInstance() {
        return new FragmentGuide();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void initData() {
        // The manager is set before the requests go out, because saveLoginInfo here and jump later
        // both read it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);

        // Nothing waits for the ad reply. jump() is triggered by the version reply or its error, so
        // the ad shows only if its reply arrived before then; a failed ad request is left silent.
        sendRequestGetAdLoading();
        sendRequestGetAppVersion();

        // The account id and IM token are copied from the user config into Preferences.
        saveLoginInfo(mUserConfigManager.getAccId(), mUserConfigManager.getImToken());
    }

    @Override
    public void requestError(String info) {
        // The message is shown, then startup continues, so a failed version check still leaves the
        // splash with updateInfoBean left null.
        ToastUtils.showShort(info);
        initProcess();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentGuide.class.getName();
    }

    @Override
    public void sessionOutOfDate() {

    }

    private void sendRequestGetAppVersion() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Success with no content still continues, just without update info.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    if (baseResponse.getReturnContent() != null) {
                        // The parsed bean is kept for jump, which forwards it to the next screen.
                        updateInfoBean = (UpdateInfoBean) JsonUtil.getObject(baseResponse.getReturnContent(), UpdateInfoBean.class);
                        initProcess();
                    } else {
                        initProcess();
                    }
                } else {
                    // An error code continues too, after its message, as a failed request does.
                    requestError(baseResponse.getMessage());
                }
            }
        };

        // The request passes "android" and "s" as its two parameters. The version request also
        // hands the base class's otherListener to the observer, which lets failures reach
        // requestError.
        ApiMethodGuide.getAppVersion(new SimpleLbObserver(listener,otherListener), "android", "s");
    }

    private void sendRequestGetAdLoading() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Both a success code and content are needed; otherwise guideAdBean stays null and
                // jump skips the ad.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS && baseResponse.getReturnContent() != null) {
                    guideAdBean = (GuideAdBean) JsonUtil.getObject(baseResponse.getReturnContent(), GuideAdBean.class);
                }
            }
        };

        // With null as the second listener, a failing ad request neither shows a message nor
        // changes the flow.
        ApiMethodGuide.getAdLoading(new SimpleLbObserver(listener,null));
    }

    /**
     * 保存：用户帐号、Token
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    //进入应用初始化流程
    private void initProcess(){
        // With no bound image view, no jump is scheduled.
        if(ivBack !=null){
            // Posting on the view runs jump on the main thread 800 ms later; an ad reply that
            // arrives before then is still used.
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jump();
                }
            },800L);
        }
    }

    private void jump() {
        //跳转广告页优先
        if (guideAdBean != null) {
            // FragmentAd takes over the rest of the routing through its own jump.
            startWithPop(FragmentAd.newInstance(updateInfoBean, guideAdBean));
        } else {

            if (!TextUtils.isEmpty(mUserConfigManager.getUserId())) {
                Intent intent = null;
                // Terminal type 2 opens the guide screen and 1 the boss screen; -1 is first stored
                // as 2 and then takes the guide screen.
                if (mUserConfigManager.getTerminalType() == 2) {
                    intent = ((GuideActivity) _mActivity).getGuideMainActivityIntent();
                } else if (mUserConfigManager.getTerminalType() == 1) {
                    intent = ((GuideActivity) _mActivity).getBossMainActivityIntent();
                } else if (mUserConfigManager.getTerminalType() == -1) {
                    //异常退回
                    mUserConfigManager.setTerminalType(2);
                    intent = ((GuideActivity) _mActivity).getGuideMainActivityIntent();
                }

                // The update bean is attached only when both it and an intent exist.
                if (updateInfoBean != null && intent != null) {
                    intent.putExtra("UPDATE_BEAN", updateInfoBean);
                }

                // A detached fragment cannot start an activity, so when the callback fires after
                // detach nothing happens.
                if (isAdded()) {
                    startActivity(intent);
                    _mActivity.finish();
                }
            } else {
                // With no stored user id the role chooser replaces this fragment and receives the
                // update bean, null or not.
                startWithPop(FragmentChooseRole.newInstance(updateInfoBean));
            }
        }
    }
}
