/*
 * Shows a splash ad image with a five-second skip countdown, then leaves either for role choice or
 * for a main screen. newInstance packs the optional update bean and the ad bean into the
 * arguments, initData reads them back, and initView loads the ad picture and starts the timer.
 * Tapping the image, tapping the countdown or the timer running out all end in jump. Only the
 * image tap passes true, which attaches the ad bean to the outgoing intent. onDetach cancels the
 * timer. A separate private pair builds and posts a notification on channel "channel_boss",
 * creating that channel first on Android 8 and later.
 */
package com.lb.shopguide.ui.fragment;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.GuideAdBean;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

/**
 * 广告闪屏页
 */

public class FragmentAd extends BaseCommonFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private MyCountDown countDown;

    private UpdateInfoBean updateInfoBean;
    private GuideAdBean guideAdBean;

    /**
     * The update bean is stored only when non-null, so initData can treat a missing key as "no
     * update". The ad bean is stored under its key even when null.
     */
    public static FragmentAd newInstance(UpdateInfoBean updateBean, GuideAdBean guideBean) {
        FragmentAd fragment = new FragmentAd();

        Bundle bundle = new Bundle();
        if(updateBean!=null){
            bundle.putSerializable("UPDATE_BEAN",updateBean);
        }
        bundle.putSerializable("GUIDANCE_BEAN",guideBean);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public void initData() {
        Bundle bundle=getArguments();
        // A missing key clears the field explicitly rather than leaving whatever it held.
        if(bundle.containsKey("UPDATE_BEAN")){
            updateInfoBean =  (UpdateInfoBean) bundle.getSerializable("UPDATE_BEAN");
        }else{
            updateInfoBean = null;
        }
        if(bundle.containsKey("GUIDANCE_BEAN")){
            guideAdBean = (GuideAdBean) bundle.getSerializable("GUIDANCE_BEAN");
        }
    }

    @Override
    public void initView() {
        // guideAdBean is read without a null check; FragmentGuide.jump creates this fragment only
        // when it holds a non-null ad bean.
        ImageLoaderUtils.display(mContext,ivBack, guideAdBean.getLoadingPicUrl1());

        countDown();
    }

    @OnClick(R.id.iv_back)
    void onBackClick(){
        // Passing true makes jump attach the ad to the main-screen intent. The timer is cancelled
        // afterwards, so onFinish cannot start a second jump.
        jump(true);
        releaseCount();
    }

    @Override
    public String getPageTag() {
        return FragmentAd.class.getCanonicalName();

    }

    @Override
    public void requestError(String info) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here keeps onFinish from calling jump after the fragment has left its
        // activity.
        releaseCount();
    }

    @OnClick(R.id.tv_time)
    public void onTimeClick() {
        // A tap on the countdown leaves without the ad, exactly as the timer's end does.
        jump(false);
    }

    private void countDown() {
        // An existing timer is reused, and start runs it again from the full duration.
        if (countDown == null) {
            // 5000 ms in total, with one tick about every 1000 ms.
            countDown = new MyCountDown(5 * 1000, 1000);
        }
        countDown.start();
    }

    /**
     * The null check lets both the image tap and onDetach call this; whichever comes second does
     * nothing.
     */
    private void releaseCount() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    class MyCountDown extends CountDownTimer {
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the seconds left, rounded up: 4998 ms gives 4 + 1 = 5 and 998 ms gives 0 + 1 =
            // 1.
            tvTime.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
        }

        @Override
        public void onFinish() {
            // tvTime is null once the bindings are cleared, so the final text is set only while
            // the view is still bound.
            if (tvTime != null) {
                tvTime.setText("跳过0s");
            }
            // Running out behaves like a skip tap, so the ad is not passed on.
            jump(false);
        }
    }


    /**
     * -----------------------测试通知----------------------------
     */
    private void showTestNotification(Context context) {
        prepareNotification(context);
    }

    private void prepareNotification(Context context) {
        // The content intent opens GuideMainActivity with target 3 and a JSON info string in its
        // extras.
        NotificationManager mNm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, "channel_boss");
        Intent intent = new Intent(context, GuideMainActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("NOTIFICATION_TARGET",3);
        bundle.putString("NOTIFICATION_INFO","{jumpMode:1,pageSdCode:\"TSSY\"}");

        intent.putExtras(bundle);
        // With FLAG_UPDATE_CURRENT and request code 1, a later pending intent with the same code
        // replaces these extras rather than creating a new one.
        notifyBuilder.setContentTitle("测试")
                .setContentText("测试内容")
                .setContentIntent(PendingIntent.getActivity(context,1,intent,PendingIntent.FLAG_UPDATE_CURRENT))
                .setTicker("cn.jpush.android.NOTIFICATION_CONTENT_TITLE" + "消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() +
                        "/2131296257"))
                .setSmallIcon(R.drawable.logo);

        // On Android 8 and later a notification is posted only to an existing channel, so the
        // channel is created before notify.
        adapterAndroidOreo(mNm);
        // The fixed id 100 makes a repeat post replace the previous notification.
        mNm.notify(100, notifyBuilder.build());
    }

    private void adapterAndroidOreo(NotificationManager mNm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with the same id keeps the sound and vibration settings it
            // was first given; the platform ignores changes to those on an existing channel.
            NotificationChannel channel = new NotificationChannel("channel_boss", "身边店", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            channel.setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() +
                    "/2131296257"), audioAttributes);
            mNm.createNotificationChannel(channel);
        }
    }


    /**
     * With no stored user id, the role chooser replaces this fragment. Otherwise the main activity
     * is picked by terminal type: 2 opens the guide screen, 1 the boss screen, and -1 is stored as
     * 2 before opening the guide screen. The update bean goes along when present, and the ad only
     * when isClickTwo is true.
     */
    private void jump(boolean isClickTwo) {
        if(TextUtils.isEmpty(mUserConfigManager.getUserId())){
            startWithPop(FragmentChooseRole.newInstance(updateInfoBean));
        }else {
            Intent intent = null;
            if (mUserConfigManager.getTerminalType() == 2) {
               intent= ((GuideActivity) _mActivity).getGuideMainActivityIntent();
            } else if (mUserConfigManager.getTerminalType() == 1) {
               intent= ((GuideActivity) _mActivity).getBossMainActivityIntent();
            } else if (mUserConfigManager.getTerminalType() == -1) {
                //异常退回
                mUserConfigManager.setTerminalType(2);
                intent= ((GuideActivity) _mActivity).getGuideMainActivityIntent();
            }

            if (updateInfoBean != null && intent != null) {
                intent.putExtra("UPDATE_BEAN", updateInfoBean);
            }
            //跳转广告页
            if (isClickTwo && guideAdBean != null) {
                // The ad bean itself is changed: its jump URL is rewritten through
                // BizUtil.fixActivityUrl with "XD0011" before the bean travels with the intent.
                guideAdBean.setJumpUrl(BizUtil.fixActivityUrl(guideAdBean.getJumpUrl(),
                        "XD0011"));
                intent.putExtra("GUIDEAD_BEAN", guideAdBean);
            }
            startActivity(intent);
            // Finishing the hosting activity means back from the main screen does not return to
            // the splash.
            _mActivity.finish();
        }
    }
}
