/*
 * Hosts one of two chat pickers in a single fragment container. The `status` extra chooses the
 * picker: 0 loads the goods selection and 1 loads the order list for the given account id.
 * `GoodsCallback` cannot travel in an Intent, so `start` stores it in a static field and
 * `onGoodsSelected` hands the chosen goods to it. Back presses pop pushed fragments until only the
 * root is left, then close the screen.
 */
package com.lb.shopguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.im.callback.GoodsCallback;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderList;
import com.lb.shopguide.util.lb.BizUtil;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 选择商品和选择订单
 */
public class MessageDetailChooseActivity extends BaseActivity {
    public static final String INTENT_KEY_MESSAGE_DETAIL_STATUS = "INTENT_KEY_MESSAGE_DETAIL_STATUS";
    public static final String INTENT_KEY_ACCID = "pre_key_accid";

    private String accId;
    private int mStatus;
    private UserConfigManager mUserConfigManager;

    /**
     * Static because the callback cannot be put into the Intent extras. Each `start` call
     * overwrites it, so only the most recent caller gets selections, and it outlives this activity
     * instance.
     */
    private static GoodsCallback mCallback;


    /**
     * Stores the callback before launching, so it is already in place when a fragment reports a
     * selection.
     */
    public static void start (Activity activity, GoodsCallback callback, String accId, int status) {
        Intent intent = new Intent();

        mCallback = callback;

        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_MESSAGE_DETAIL_STATUS, status);
        bundle.putString(INTENT_KEY_ACCID, accId);

        intent.setClass(activity, MessageDetailChooseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_choose);

        mUserConfigManager = UserConfigManager.getInstance(this);

        Bundle bundle = getIntent().getExtras();
        // A missing key leaves `mStatus` at its default 0, so a launch without status shows the
        // goods picker.
        if (bundle.containsKey(INTENT_KEY_MESSAGE_DETAIL_STATUS)) {
            mStatus = bundle.getInt(INTENT_KEY_MESSAGE_DETAIL_STATUS);
        }

        if (bundle.containsKey(INTENT_KEY_ACCID)) {
            accId = bundle.getString(INTENT_KEY_ACCID);
        }

        // On recreation the fragment manager restores the fragments itself; loading a root again
        // would stack a second copy. A status other than 0 or 1 loads nothing and leaves the
        // container empty.
        if (savedInstanceState == null) {
            if (mStatus == 0) {
                loadRootFragment(R.id.fl_container, FragmentSelectGoods.newInstance(2));
            } else if (mStatus == 1) {
                loadRootFragment(R.id.fl_container, FragmentOrderList.newInstance(accId, true));
            }
        }
    }

    /**
     * Entry point for the goods selection. With no callback stored, the list is dropped silently.
     */
    public void onGoodsSelected (List<GoodsInListBean> more) {
        if (mCallback != null) {
            mCallback.onGoodsSelected(more);
        }
    }

    /**
     * session过期. The chat and main screen under this one finish too, so the role screen the
     * logout opens is the task's root and stays.
     */
    public void onSessionOutOfDate () {
        finishAffinity();
        BizUtil.logout(this, mUserConfigManager);
    }

    @Override protected void onDestroy () {
        super.onDestroy();
    }

    @Override public FragmentAnimator onCreateFragmentAnimator () {
        return super.onCreateFragmentAnimator();
    }

    @Override public void onBackPressedSupport () {
        // More than one entry means something was started on top of the root, so pop back to it.
        // With only the root left, popping would empty the container, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

}
