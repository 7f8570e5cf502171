/*
 * On a fresh task it shows either FragmentGuide or, when launched with INTENT_KEY_FROM_LOGOUT, the
 * role chooser as root fragment. Back presses are intercepted: they do nothing while FragmentGuide
 * is on top, pop other fragments, and need a double press to exit at the last one. Resume and
 * pause are reported to Umeng's MobclickAgent, and it builds intents for the guide and boss main
 * activities that carry the launch extras only when they contain PUSH_TYPE.
 */
package com.lb.shopguide.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.FragmentGuide;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class GuideActivity extends BaseActivity {
    private UserConfigManager mUserConfigManager;
    private volatile boolean isExit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mUserConfigManager = UserConfigManager.getInstance(this);


        // If the activity is not the root of its task, it closes before loading any fragment, so a
        // second launch does not stack a duplicate screen.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("INTENT_KEY_FROM_LOGOUT")) {
            loadRootFragment(R.id.fl_container, (FragmentChooseRole.newInstance(null)));
        }
        else {
            loadRootFragment(R.id.fl_container, (FragmentGuide.newInstance()));
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            // While FragmentGuide is on top, back is consumed and ignored.
            if (!(getTopFragment() instanceof FragmentGuide)) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    pop();
                else {
                    exitBy2Click();
                }
            }


            // Returning true for every back press keeps the default handling from finishing the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same two-second double-press rule as in BossMainActivity, with isExit cleared on the Timer
     * thread.
     */
    private void exitBy2Click() {
        final Timer firstTimer; // 声明一个Timer变量
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtils.showShort("再按一次退出程序");
            firstTimer = new Timer();
            firstTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    firstTimer.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired so each visible period of this screen is
        // reported.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public Intent getGuideMainActivityIntent() {
        Intent intent = new Intent(GuideActivity.this, GuideMainActivity.class);
        Bundle bundle = getMainActivityBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public Intent getBossMainActivityIntent() {
        Intent intent = new Intent(GuideActivity.this, BossMainActivity.class);
        Bundle bundle = getMainActivityBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
    /**
     * Returns the launch extras only when they contain PUSH_TYPE; otherwise null, and both intent
     * builders then add no extras.
     */
    private Bundle  getMainActivityBundle(){
        Bundle intentBundle = getIntent().getExtras();

        if (intentBundle != null && intentBundle.containsKey("PUSH_TYPE")) {
            return intentBundle;
        }
        return null;
    }




}
