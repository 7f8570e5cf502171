/*
 * Shows a one-to-one chat built on the NIM UIKit message activity, with its own title bar. start
 * packs the account, customization and optional anchor message into the intent, and fragment()
 * passes those same extras plus the P2P type to MessageFragment. onCreate registers EventBus,
 * resolves the title, registers user-info, custom-notification, contact and online-state observers
 * and a STAFF_LOGIN receiver; onDestroy removes each of them. The title comes from UserInfoHelper
 * and falls back to a server fetch. Custom notifications for this chat appear as toasts only while
 * the screen is resumed.
 */
package com.lb.shopguide.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.R;
import com.lb.shopguide.event.guide.OnMessageGoodsClickEvent;
import com.lb.shopguide.manager.receiver.MyReceiver;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单聊界面
 */
public class MessageDetailActivity extends BaseMessageActivity {
    private UserInfoObserver uinfoObserver;
    /**
     * True from onResume until onStop, so a paused but still visible screen keeps showing command
     * toasts.
     */
    private boolean isResume = false;
    private MyReceiver mReceiver;
    private NormalTitleBar ntb;

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, MessageDetailActivity.class);
        // If this activity is already on top, it is reused instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; gotoGoodsDetail receives events only in
        // between.
        EventBus.getDefault().register(this);
        mReceiver=new MyReceiver();
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        initReceiver();
    }

    private void initReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("STAFF_LOGIN");
        // Only senders holding AppConstant.PERMISSION_BROADCAST can deliver STAFF_LOGIN to
        // MyReceiver.
        registerReceiver(mReceiver, filter, AppConstant.PERMISSION_BROADCAST, null);
    }

    @Override
    protected void initToolBar() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoGoodsDetail(OnMessageGoodsClickEvent event){
        String code=event.getProductCode();
        Intent intent = new Intent(MessageDetailActivity.this, GoodsDetailActivity.class);
        intent.putExtra("PRODUCT_CODE", code);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        registerOnlineStateChangeListener(false);
        if(mReceiver!=null){
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    private void requestBuddyInfo() {
        // A title equal to the account id is treated as no known name, so the name is fetched from
        // the server instead.
        if(!sessionId.equals(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))){
            ntb.setTitleText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }else{
            getUserNameFromServer();
        }
    }

    private void getUserNameFromServer(){
        List<String> accounts = new ArrayList<>();
        accounts.add(sessionId);
        // Only one account is asked for, so the first result is used; an empty result, a failure
        // or an exception all show "未知用户".
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param == null || param.isEmpty()) {
                    ntb.setTitleText("未知用户");
                    return;
                }
                ntb.setTitleText(param.get(0).getName());
            }

            @Override
            public void onFailed(int code) {
                ntb.setTitleText("未知用户");
            }

            @Override
            public void onException(Throwable exception) {
                ntb.setTitleText("未知用户");
            }
        });
    }

    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        // The same flag registers or unregisters, so onDestroy's false call undoes onCreate's true
        // call.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    private void registerOnlineStateChangeListener(boolean register) {
        // With online state disabled, neither registration nor display happens; both branches pass
        // the register flag through unchanged.
        if (!NimUIKit.enableOnlineState()) {
            return;
        }
        if (register) {
            com.netease.nim.uikit.impl.NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeListener, register);
        } else {
            com.netease.nim.uikit.impl.NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeListener, register);
        }
    }

    private void displayOnlineState() {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }
        NimUIKit.getOnlineStateContentProvider().getDetailDisplay(sessionId);
    }

    OnlineStateChangeObserver onlineStateChangeListener = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // Reacts only when the changed accounts include this chat's account.
            if (accounts.contains(sessionId)) {
                displayOnlineState();
            }
        }
    };

    private void registerUserInfoObserver() {
        // Created once and reused, so the unregister call removes the same instance that was
        // registered.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, false);
        }
    }

    /**
     * Any friend or blacklist change refreshes the title, whichever accounts changed.
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
        ntb.setTitleText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
        ntb.setTitleText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
        ntb.setTitleText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
        ntb.setTitleText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Ignores notifications from other sessions or from non-P2P sessions.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            // A missing or non-numeric "id" reads as 0, so only {"id":1} shows the typing toast;
            // any other parsed content is shown raw, and content that fails to parse shows
            // nothing.
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected MessageFragment fragment() {
        // The intent's extras carry the account, customization and optional anchor from start; the
        // session type is added before they become the fragment arguments.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_detail;
    }

}
