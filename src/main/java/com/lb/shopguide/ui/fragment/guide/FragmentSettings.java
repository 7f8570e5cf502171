/*
 * Shows a settings screen for a staff user: profile fields and app version, with actions to change
 * nickname and avatar, clear image caches, log out, and open a debug page after rapid taps on the
 * version row. Profile data comes from the host activity, or from a staff-info request when the
 * activity has none. Edits go through saveUserInfo, whose success path updates the shared userBean
 * and the saved config, then posts a UserInfoChangeEvent. An avatar change runs as a chain: the
 * picker starts a TakePhoto capture or gallery pick with crop and compression, takeSuccess stores
 * the compressed path in filePath, and a token request follows. The file is then uploaded to Qiniu
 * and the resulting URL is saved. TakePhoto calls pass through a proxy that checks permissions
 * first and holds a pending call in invokeParam until the permission result arrives.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.QiniuInfo;
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.event.guide.UserInfoChangeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.dialog.DialogSelectPic;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.LbStringUtils;
import com.lb.shopguide.util.lb.LogoutHelper;
import com.lb.shopguide.util.lb.SelectPicUtil;
import com.lb.shopguide.util.pic.GlideCleanUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TakePhoto result listener and as the InvokeListener that the permission proxy built
 * in getTakePhoto consults before each TakePhoto call.
 */
public class FragmentSettings extends BaseCommonFragment implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Inclusive bounds on the value returned by LbStringUtils.getWordCount for a new nickname.
     */
    private static final int NICKNAME_MIN = 4;
    private static final int NICKNAME_MAX = 20;
    /**
     * A tap on the version row counts toward the debug sequence only if it comes less than this
     * many milliseconds after the previous tap.
     */
    private static final long MIN_CLICK_INTERVAL = 600; //最短点击时间间隔
    @BindView(R.id.ntb) NormalTitleBar ntb;
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tvNickname) TextView tvNickname;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_shop_name) TextView tvShopName;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.tv_real_name) TextView tvRealName;
    @BindView(R.id.rl_avatar) RelativeLayout layoutAvatar;
    @BindView(R.id.layout_clear_cache) RelativeLayout layoutCleanCache;
    @BindView(R.id.layout_version) RelativeLayout layoutVersion;
    @BindView(R.id.rl_nickname) RelativeLayout layoutNickname;
    @BindView(R.id.btn_logout) Button btnLogout;
    /**
     * Created by getTakePhoto, which onCreate calls, so the photo listener can use this field
     * directly afterwards.
     */
    private TakePhoto takePhoto;
    /**
     * Shared profile that bindData reads, uploadInfoSuccess updates, and the change event carries;
     * it may stay null until the staff-info request succeeds.
     */
    private UserBean userBean;
    private UploadManager uploadManager;
    private String picUrl;
    /**
     * Compressed image path set by takeSuccess and read later, inside the token callback, as the
     * file to upload.
     */
    private String filePath;
    /**
     * Holds a TakePhoto call that is waiting for a runtime permission, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;//获得层一个 调用方法 参数
    /**
     * Uptime of the previous version-row tap; it starts at 0, so the first tap always looks slow
     * and resets the counter.
     */
    private long mLastClickTime;
    private int mSecretNumber = 0;

    public static FragmentSettings newInstance() {
        return new FragmentSettings();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Takes userBean from GuideMainActivity (the cast fails under any other host). When userBean
     * is null it fetches the profile and binds it on success. The request is tied to DESTROY_VIEW,
     * so its callback is dropped once the view is gone.
     */
    @Override public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        userBean = ((GuideMainActivity) getActivity()).getUserBean();
        if (userBean == null) {
            //网络请求个人信息
            SimpleObserverOnNextListener<BaseResponse> simpleObserverOnNextListener =
                    new SimpleObserverOnNextListener<BaseResponse>() {
                        @Override public void onNext(BaseResponse t) {
                            if (t.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                                String content = t.getReturnContent();
                                // A non-success return code leaves userBean null, and the screen
                                // then shows only the version.
                                userBean = JsonUtil.getObject(content, UserBean.class);
                                bindData();
                            }
                        }
                    };
            ApiMethodGuide.getStaffInfo(
                    new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                    mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
        }
        // AutoZone lets the Qiniu SDK choose the upload region itself instead of using a fixed
        // zone.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        //创建上传对象
        uploadManager = new UploadManager(config);
    }

    @Override public void finishRefresh() {
    }

    @Override public void initView() {
        ntb.setTitleText("\u8bbe\u7f6e");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pop();
            }
        });
        // This is safe while userBean is still null, because bindData then sets only the version
        // text.
        bindData();
        layoutVersion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // The uptime clock is used so that changes to the wall clock cannot fake or break
                // the interval.
                long currentTime = SystemClock.uptimeMillis();
                long timeInterval = currentTime - mLastClickTime;
                mLastClickTime = currentTime;
                if (timeInterval < MIN_CLICK_INTERVAL) {

                    mSecretNumber++;

                    // 连续快速点击 9 次进入调试页
                    if (9 == mSecretNumber) {
                        // Any failure while opening the debug page is logged and swallowed, so the
                        // settings screen stays usable.
                        try {
                            start(FragmentDebug.newInstance());
                        } catch (Exception e) {
                            Log.i(getPageTag(), e.toString());
                        }
                    }
                } else {        //不在短时间间隔内
                    mSecretNumber = 0;
                }
            }
        });
    }

    @Override public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override public String getPageTag() {
        return FragmentSettings.class.getName();
    }

    /**
     * The TakePhoto instance is created and handed the saved state before the fragment restores
     * itself, so a capture that was in progress survives recreation.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * TakePhoto must see every activity result, because that is how capture, crop and pick results
     * reach takeSuccess, takeFail or takeCancel.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the raw permission result to a type. handlePermissionsResult then replays the call
        // held in invokeParam or reports failure, depending on that type.
        PermissionManager.TPermissionType type
                = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * Builds the instance lazily and once. Binding the TakePhotoImpl through
     * TakePhotoInvocationHandler returns a proxy that calls invoke() on this fragment before
     * running each permission-annotated method.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Fills the profile rows only when userBean is set. The version row is filled every time, as
     * "V" followed by the app version name.
     */
    private void bindData() {
        if (userBean != null) {
            tvNickname.setText(userBean.getStaffNickName());
            tvPhone.setText(userBean.getMobileNum());
            tvRealName.setText(userBean.getStaffName());
            tvShopName.setText(userBean.getStoreName());
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, userBean.getStaffHeadPicUrl());
        }
        tvVersion.setText("V" + AppUtils.getAppVersionName());
    }

    /** 获取七牛的token */
    private void sendRequestGetQiniuToken() {
        SimpleObserverOnNextListener<BaseResponse> simpleObserverOnNextListener =
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override public void onNext(BaseResponse t) {
                        if (t.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                            String content = t.getReturnContent();
                            QiniuInfo qiniuInfo = JsonUtil.getObject(content, QiniuInfo.class);
                            String token = qiniuInfo.getUploadToken();
                            final String domain = qiniuInfo.getPathUrl();
                            String nameFormat = ".png";
                            long mill = System.currentTimeMillis();
                            String random = BizUtil.getRandomName(3);
                            String key = "appuser/headpic/" + mill + "_android_" + random + nameFormat;
                            // The final null argument passes no extra upload options, so the SDK
                            // uses its defaults.
                            uploadManager.put(filePath, key, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // A null response means the upload failed; nothing is saved.
                                    if (response == null) {
                                        ToastUtils.showShort("\u4e0a\u4f20\u5931\u8d25");
                                        return;
                                    }
                                    try {
                                        // The public URL joins the token's domain, a slash and the
                                        // key the server echoed back. For example, domain D and
                                        // key K give D/K, which is stored in picUrl and sent as
                                        // the new head picture.
                                        picUrl = domain + "/" + response.getString("key");
                                        saveUserInfo(null, picUrl);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("\u4e0a\u4f20\u5931\u8d25");
                                    }
                                }
                            }, null);

                        } else {
                            ToastUtils.showShort("\u6682\u65f6\u4e0d\u80fd\u4e0a\u4f20\u5934\u50cf");
                        }
                    }
                };
        ApiMethodGuide.getQiniuToken(
                new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener), this,
                FragmentEvent.DESTROY_VIEW);

    }

    /**
     * Either argument may be null, and null means unchanged. The nickname is always sent: when
     * nickName is null, the text currently shown is sent instead, so an avatar-only save resends
     * the current nickname. The picture URL is added only when it is non-null. On success only the
     * non-null values are applied locally.
     */
    private void saveUserInfo(final String nickName, final String picUrl) {
        HashMap<String, Object> map = new HashMap<>();
        // The server identifies the staff record by the stored user id.
        map.put("staffCode", UserConfigManager.getInstance(mContext).getUserId());

        if (nickName != null) {
            map.put("staffNickName", nickName);
        } else {
            map.put("staffNickName", tvNickname.getText().toString());
        }
        if (picUrl != null) {
            map.put("staffHeadPicUrl", picUrl);
        }
        final RequestBody body = BizUtil.getBodyFromMap(map);
        SimpleObserverOnNextListener<BaseResponse> simpleObserverOnNextListener =
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override public void onNext(BaseResponse t) {
                        if (t.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                            ToastUtils.showShort("\u4fdd\u5b58\u6210\u529f");
                            uploadInfoSuccess(nickName, picUrl);
                        } else {
                            ToastUtils.showShort(t.getMessage());
                        }
                    }
                };
        // Session expiry on this request is deliberately ignored here. Any error shows a toast
        // with the server message appended.
        SimpleObserverOtherListener simpleObserverOtherListener = new SimpleObserverOtherListener() {
            @Override public void onSessionOutOfDate() {
            }

            @Override public void onError(String msg) {
                ToastUtils.showShort("\u4e0a\u4f20\u5931\u8d25" + msg);
            }
        };
        ApiMethodGuide.saveUserInfo(
                new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener,
                        simpleObserverOtherListener), body, this, FragmentEvent.DESTROY_VIEW);

    }

    /** 清除通知栏信息 */
    private void clearNotification() {
        // Cancels every notification this app has posted, so no pushes for the departing user stay
        // in the shade.
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Blanks the stored user id, token and IM credentials, then saves them. It also clears this
     * device's JPush alias, tags and mobile number, so later pushes do not target the old user.
     * Finally it ends the current activity and opens GuideActivity with the logout flag set.
     */
    private void logoutSuccess() {
        mUserConfigManager.setUserId("");
        mUserConfigManager.setUserToken("");
        mUserConfigManager.setAccId("");
        mUserConfigManager.setImToken("");
        // The credentials must be saved before the activity is finished, so the next screen reads
        // them as empty.
        mUserConfigManager.save2Sp(true);
        //清除JPush相关信息
        //别名
        JPushInterface.deleteAlias(mContext, 1);
        //标签
        JPushInterface.cleanTags(mContext, 3);
        //电话
        JPushInterface.setMobileNumber(mContext, 4, "");

        getActivity().finish();
        Intent intent = new Intent(mContext, GuideActivity.class);
        intent.putExtra("INTENT_KEY_FROM_LOGOUT", true);
        startActivity(intent);
    }

    /**
     * Applies only the parts that were saved. A new nickname updates the bean, the label and the
     * stored user name; a new picture URL updates the avatar view, the bean and the stored image
     * URL. Everything is then persisted and announced through EventBus so other screens refresh
     * from userBean.
     */
    private void uploadInfoSuccess(String nickName, String picUrl) {
        if (nickName != null) {
            userBean.setStaffNickName(nickName);
            tvNickname.setText(nickName);
            mUserConfigManager.setUserName(nickName);
        }
        if (picUrl != null) {
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, picUrl);
            userBean.setStaffHeadPicUrl(picUrl);
            mUserConfigManager.setUserImageUrl(picUrl);
        }
        mUserConfigManager.save2Sp(true);
        EventBus.getDefault().post(new UserInfoChangeEvent(userBean));
    }

    /**
     * An empty compressed path stops the chain, and nothing is uploaded.
     */
    @Override public void takeSuccess(TResult result) {
        filePath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(filePath)) {
            sendRequestGetQiniuToken();
        }
    }

    @Override public void takeFail(TResult result, String msg) {
    }

    @Override public void takeCancel() {
        ToastUtils.showShort("\u53d6\u6d88");
    }

    /**
     * Requests a square 1:1 crop using TakePhoto's own crop screen.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        boolean crop = true;
        builder.setWithOwnCrop(crop);
        return builder.create();
    }

    /**
     * Luban compression is capped at 360 by 480 pixels and a size limit of 204800 (200 × 1024).
     * The raw image is kept, and the second argument of onEnableCompress turns on the library's
     * progress dialog.
     */
    private void configCompress(TakePhoto takePhoto) {
        int maxSize = 204800;
        int width = 360;
        int height = 480;
        CompressConfig config;
        LubanOptions options = new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize)
                .create();
        config = CompressConfig.ofLuban(options);
        // Keeps the uncompressed original on disk next to the compressed copy.
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    /** 设置拍照的主要参数,拍照是自己定义界面 */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//自己处理图片选择页面
        //纠正拍照的照片旋转角度
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /** 清除通知栏，清空本地登录信息和 JPush 信息，退到登录界面 */
    @OnClick(R.id.btn_logout) void logout() {
        clearNotification();
        logoutSuccess();
        LogoutHelper.logout();
    }

    @OnClick(R.id.rl_avatar) void avatarClick() {
        SelectPicUtil.showDialogSelectPic("\u4fee\u6539\u5934\u50cf", mOnSelectPhotoListener,
                this);
    }

    /**
     * Clears both the utility disk cache and every Glide image cache. This does not touch the
     * user's login data.
     */
    @OnClick(R.id.layout_clear_cache) void clearCache() {
        CacheDiskUtils.getInstance().clear();
        GlideCleanUtil.getInstance().clearImageAllCache(mContext);
        ToastUtils.showShort("\u6e05\u9664\u56fe\u7247\u7f13\u5b58\u6210\u529f");
    }

    /**
     * Targets a new file in the image directory named by the current millis, creating the
     * directory if needed. Compression and photo options are set again before each pick. Only the
     * camera and gallery ids start a pick; any other id does nothing.
     */
    private DialogSelectPic.OnSelectPhotoListener mOnSelectPhotoListener =
            new DialogSelectPic.OnSelectPhotoListener() {
                @Override public void onTakePhoto(int id, boolean hasSdcard) {
                    File file = new File(
                            AppConfigManager.DIR_IMAGE + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);
                    configCompress(takePhoto);
                    configTakePhotoOption(takePhoto);
                    switch (id) {
                        case R.id.rl_profile_take_photo:
                            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                            break;
                        case R.id.rl_profile_local_photo:
                            takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                            break;
                    }
                }
            };

    /**
     * Returns early without a profile, because the dialog pre-fills the current nickname and puts
     * the cursor at its end.
     */
    @OnClick(R.id.rl_nickname) void nicknameClick() {
        if (userBean == null) {
            return;
        }
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_enter_nickname, null);
        final EditText etNickName = (EditText) view.findViewById(R.id.et_nickname);
        etNickName.setText(userBean.getStaffNickName());
        etNickName.setSelection(userBean.getStaffNickName().length());
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            // An empty entry just closes the dialog. Otherwise the count must lie within 4..20
            // inclusive and pass BizUtil.isUsername before it is saved. For example, counts of 3
            // and 21 are rejected, while 4 and 20 pass the range check.
            @Override public void onClick(DialogInterface dialog, int which) {
                String nickName = etNickName.getText().toString();
                if (!TextUtils.isEmpty(nickName)) {
                    int count = LbStringUtils.getWordCount(nickName);
                    if (count < NICKNAME_MIN) {
                        ToastUtils.showShort("\u7528\u6237\u540d\u8981\u5927\u4e8e4\u4e2a\u5b57\u7b26");
                        return;
                    }
                    if (count > NICKNAME_MAX) {
                        ToastUtils.showShort("\u7528\u6237\u540d\u8981\u5c0f\u4e8e20\u4e2a\u5b57\u7b26");
                        return;
                    }
                    if (BizUtil.isUsername(nickName)) {
                        saveUserInfo(nickName, null);
                    } else {
                        ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7528\u6237\u540d");
                    }
                }
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(mContext).setTitle(" ")
                .setPositiveButton("\u786e\u5b9a", listener)
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setView(view).create().show();
    }

    /**
     * Called by the proxy before each TakePhoto call. Only a WAIT result, meaning permission is
     * being requested, stores the call for later replay; any other result is returned as it is.
     */
    @Override public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
