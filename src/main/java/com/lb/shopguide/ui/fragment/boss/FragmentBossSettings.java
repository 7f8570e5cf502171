/*
 * Settings page for the boss side: a title bar with a back arrow, a push notification switch,
 * image cache clearing, the app version and logout. The push choice is kept in AppConfigManager;
 * bindPushToggle loads it into the switch, and every tap on the switch or its row writes it back,
 * saves it and starts or stops JPush to match. Logout overwrites the stored user credentials,
 * removes notifications and the JPush alias and tags, finishes the host activity and starts
 * GuideActivity marked as coming from logout, then calls LogoutHelper.logout.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.lb.LogoutHelper;
import com.lb.shopguide.util.pic.GlideCleanUtil;

public class FragmentBossSettings extends BaseCommonFragment {
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.layout_setting_push)
    RelativeLayout layoutPush;
    @BindView(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;
    @BindView(R.id.switch_push)
    SwitchCompat switchPush;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private AppConfigManager mAppConfigManager;

    public static FragmentBossSettings newInstance() {
        return new FragmentBossSettings();
    }

    @Override
    public void initData() {
        // Both managers must be set here before initView, because bindPushToggle and the handlers
        // read them; mUserConfigManager is declared in a parent class.
        mAppConfigManager = AppConfigManager.getAppconfigManager(mContext);
        mUserConfigManager = UserConfigManager.getInstance(mContext);
    }

    @Override
    public void initView() {

        ctb.setTvTitle("设置");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow pops this page.
                pop();
            }
        });

        bindPushToggle();

        tvVersion.setText("当前版本 V" + AppUtils.getAppVersionName());
    }

    /**
     * Nothing on this page starts a request, so the refresh, session and error callbacks have
     * nothing to do.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_settings;
    }


    @Override
    public String getPageTag() {
        return FragmentBossSettings.class.getName();
    }

    private void bindPushToggle() {
        // Loads the saved value rather than trusting the switch's own state, so after any tap the
        // switch shows what was stored.
        switchPush.setChecked(mAppConfigManager.isPushToggle());
    }

    @OnClick(R.id.tv_logout)
    void logout() {
        // Local cleanup and navigation run first, then LogoutHelper.logout.
        logoutSuccess();
        LogoutHelper.logout();
    }

    private void logoutSuccess() {
        clearNotification();
        // All four credentials are overwritten and then saved to shared preferences in one save2Sp
        // call.
        mUserConfigManager.setUserId("");
        mUserConfigManager.setUserToken("");
        mUserConfigManager.setAccId("");
        mUserConfigManager.setImToken("");
        mUserConfigManager.save2Sp(true);
        // Removes this device's push alias and tags so the logged-out account no longer receives
        // targeted pushes.
        JPushInterface.deleteAlias(mContext, 1);
        JPushInterface.cleanTags(mContext, 3);
        getActivity().finish();
        Intent intent = new Intent(mContext, GuideActivity.class);
        // The extra lets GuideActivity tell a start after logout from a normal launch.
        intent.putExtra("INTENT_KEY_FROM_LOGOUT", true);
        startActivity(intent);
    }

    /**
     * A tap on the row toggles the switch, then stores and applies its new state.
     */
    @OnClick(R.id.layout_setting_push)
    void togglePushFromRow() {
        // toggle() flips the checked state in code, so setPush then reads and stores the new
        // value.
        switchPush.toggle();
        setPush();
    }

    /**
     * Stores and applies the state the switch shows after it is tapped.
     */
    @OnClick(R.id.switch_push)
    void setPush() {
        // isChecked already reflects this tap, because SwitchCompat flips its own state before its
        // click listener runs.
        mAppConfigManager.setPushToggle(switchPush.isChecked());
        mAppConfigManager.save2Sp(true);
        // resumePush and stopPush make JPush follow the saved choice at once, not only on the next
        // launch.
        if (switchPush.isChecked()) {
            JPushInterface.resumePush(mContext);
        } else {
            JPushInterface.stopPush(mContext);
        }
        // Reloads the switch from the stored value just saved.
        bindPushToggle();
    }

    @OnClick(R.id.layout_clear_cache)
    void clearCache() {
        // Clears the disk cache and Glide's image caches together.
        CacheDiskUtils.getInstance().clear();
        GlideCleanUtil.getInstance().clearImageAllCache(mContext);
        ToastUtils.showShort("清除图片缓存成功");
    }


    /**
     * Removes every notification this app has posted, so none stay visible after logout.
     */
    private void clearNotification() {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

}
