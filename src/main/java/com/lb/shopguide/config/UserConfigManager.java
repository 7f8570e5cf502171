/*
 * Singleton for the logged-in user's session and settings, stored in userConfig.preferences. Each
 * getter reads SharedPreferences directly with a fixed key and default. Each string setter turns
 * null into an empty string and only stages the value, so callers must commit or call
 * save2Sp(true) to persist it. The constructor snapshots some keys into fields and loads a bundled
 * font once; apart from the typeface, the public accessors never use those fields.
 */
package com.lb.shopguide.config;

import android.content.Context;
import android.graphics.Typeface;

public class UserConfigManager extends BaseSpConfig {

    private static UserConfigManager mUserConfigManager;
    private static final String SP_FILE_NAME = "userConfig";
    private static String mSpFileName;
    private static final int TENANTID = 2;

    /**
     * Fields filled by importPref2Mem hold the values seen at construction; setters do not update
     * them and getters do not read them.
     */
    private String usercode;
    /**
     * 用户token
     */
    private String userToken;
    /**
     * 用户IM账号token
     */
    private String imToken;
    private String accId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 用户图片Url
     */
    private String userImageUrl;
    /**
     * 是否是首次进入app
     */
    private boolean isFirstTime;
    /**
     * 是否是显示更新app
     */
    private boolean showUpdate;

    /**
     * 用户手机号
     */
    private String mobileNum;
    /**
     * 是否更新
     */

    private String updateVersion;

    /**
     * 幂集信息
     */
    private String mijiInfo;
    private int terminalType;
    /**
     * 管辖区域
     */
    private String districtInfo;
    /**
     * 商铺id
     */
    private String storeCode;
    /**
     * 商铺logo图片地址
     */
    private String storeLogoUrl;
    /**
     * Description：字体
     */
    private Typeface typeface;

    /**
     * 是否开启推送语音提醒
     */
    private boolean isRecOpen = false;

    /**
     * 第一次引导提示
     */
    private boolean firstPooDialogGuide = false;
    /**
     * 第二次引导提示
     */
    private boolean secondPooDialogGuide = false;



    private UserConfigManager(Context context) {
        super.initBaseConfig(context);
        // Must be set before importPref2Mem, because every read passes this name,
        // userConfig.preferences.
        mSpFileName = SP_FILE_NAME + ".preferences";
        // This first read also opens the preferences file, which fixes the file this instance uses
        // from then on.
        importPref2Mem();
        // The font is created from assets once per process and shared by every caller through
        // getTypeface.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZLanTingHeiS-EL-GB.TTF");
    }

    private void importPref2Mem() {
        usercode = getString(mSpFileName, "pre_key_userId", "");
        userToken = getString(mSpFileName, "pre_key_userToken", "");
        userName = getString(mSpFileName, "pre_key_userName", "");
        isFirstTime = getBoolean(mSpFileName, "pre_key_app_init", true);
        userImageUrl = getString(mSpFileName, "pre_key_user_url", "");
        storeCode = getString(mSpFileName, "pre_key_store_code", "");
        imToken = getString(mSpFileName, "pre_key_imToken", "");
        accId = getString(mSpFileName, "pre_key_accid", "");
        storeLogoUrl = getString(mSpFileName, "pre_key_store_url", "");
        districtInfo = getString(mSpFileName, "pre_key_district", "");
        // A value of -1 means no terminal type has been stored yet; the public getter uses the
        // same default.
        terminalType = getInt(mSpFileName, "pre_key_terminal_type", -1);
    }

    public static UserConfigManager getInstance(Context mContext) {
        if (mUserConfigManager == null) {
            mUserConfigManager = new UserConfigManager(mContext);
        } else if (null == mUserConfigManager.mContext) {
            // As in AppConfigManager, a later context replaces the stored one only when that is
            // null, so the file and font come from the first context.
            mUserConfigManager.mContext = mContext;
        }

        return mUserConfigManager;
    }

    /**
     * Reads preferences on each call, so a value passed to setUserId shows up here only after
     * commit has applied the editor.
     */
    public String getUserId() {
        return getString(mSpFileName, "pre_key_userId", "");
    }

    public void setUserId(String usercode) {
        // A null id is stored as "", the same value as the default, so a cleared id reads the same
        // as one never set.
        if (null == usercode) {
            usercode = "";
        }
        setString(mSpFileName, "pre_key_userId", usercode);
    }

    public Integer getPreUserId() {
        // Returns -1 when no previous id has been stored.
        return getInt(mSpFileName, "pre_key_preuserId", -1);
    }

    public void setPreUserId(Integer preUsercode) {
        // The Integer is unboxed for this comparison, so a null argument throws
        // NullPointerException.
        if (preUsercode == 0) {
            preUsercode = 0;
        }

        setInt(mSpFileName, "pre_key_preuserId", preUsercode);
    }

    public String getUserToken() {
        return getString(mSpFileName, "pre_key_userToken", "");
    }

    public void setUserToken(String userToken) {
        // Same null-to-empty rule as setUserId; the token is only staged until the next commit.
        if (null == userToken) {
            userToken = "";
        }
        setString(mSpFileName, "pre_key_userToken", userToken);
    }

    public String getImToken() {
        return getString(mSpFileName, "pre_key_imToken", "");
    }

    public void setImToken(String imToken) {
        if (null == imToken) {
            imToken = "";
        }
        setString(mSpFileName, "pre_key_imToken", imToken);
    }

    public String getAccId() {
        return getString(mSpFileName, "pre_key_accid", "");
    }

    public void setAccId(String accId) {
        if (null == accId) {
            accId = "";
        }
        setString(mSpFileName, "pre_key_accid", accId);
    }

    public String getStoreCode() {
        return getString(mSpFileName, "pre_key_store_code", "");
    }

    public void setStoreCode(String storeCode) {
        if (null == storeCode) {
            storeCode = "";
        }
        setString(mSpFileName, "pre_key_store_code", storeCode);
    }

    public String getStoreLogoUrl() {
        return getString(mSpFileName, "pre_key_store_url", "");
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        if (null == storeLogoUrl) {
            storeLogoUrl = "";
        }
        setString(mSpFileName, "pre_key_store_url", storeLogoUrl);
    }

    public String getUserName() {
        return getString(mSpFileName, "pre_key_userName", "");
    }

    public void setUserName(String userName) {
        if (null == userName) {
            userName = "";
        }
        setString(mSpFileName, "pre_key_userName", userName);
    }

    public String getRealname() {
        // Has no snapshot field and is not loaded at construction; it exists only under
        // pre_key_realname.
        return getString(mSpFileName, "pre_key_realname", "");
    }

    public void setRealname(String realname) {
        if (null == realname) {
            realname = "";
        }
        setString(mSpFileName, "pre_key_realname", realname);
    }

    public String getUserImageUrl() {
        return getString(mSpFileName, "pre_key_user_url", "");
    }

    public void setUserImageUrl(String userImageUrl) {
        if (null == userImageUrl) {
            userImageUrl = "";
        }
        setString(mSpFileName, "pre_key_user_url", userImageUrl);
    }

    public String getMobileNum() {
        return getString(mSpFileName, "pre_key_mobile_num", "");
    }

    public void setMobileNum(String mobileNum) {
        if (null == mobileNum) {
            mobileNum = "";
        }
        setString(mSpFileName, "pre_key_mobile_num", mobileNum);
    }

    public String getUpdateVersion() {
        return getString(mSpFileName, "pre_key_update_version", "");
    }

    public void setUpdateVersion(String updateVersion) {
        if (null == updateVersion) {
            updateVersion = "";
        }
        setString(mSpFileName, "pre_key_update_version", updateVersion);
    }

    public String getMijiInfo() {
        return getString(mSpFileName, "pre_key_miji_info", "");
    }

    public void setMijiInfo(String mijiInfo) {
        if (null == mijiInfo) {
            mijiInfo = "";
        }
        setString(mSpFileName, "pre_key_miji_info", mijiInfo);
    }

    public boolean isAppInitTag() {
        // The app-init flag and the first-in flag behind isFirstTime use different keys and are
        // stored separately; both default to true until set to false and committed.
        return getBoolean(mSpFileName, "pre_key_app_init", true);
    }

    public void setAppInitTag(boolean appInitTag) {
        setBoolean(mSpFileName, "pre_key_app_init", appInitTag);
    }

    public boolean isPushMessage() {
        return getBoolean(mSpFileName, "pre_key_push_message", true);
    }

    public void setIsPushMessage(boolean isPushMessage) {
        setBoolean(mSpFileName, "pre_key_push_message", isPushMessage);
    }

    public String getDistrictInfo() {
        return getString(mSpFileName, "pre_key_district", "");
    }

    public void setDistrictInfo(String districtInfo) {
        if (null == districtInfo) {
            districtInfo = "";
        }
        setString(mSpFileName, "pre_key_district", districtInfo);
    }

    public int getTerminalType() {
        // Returns -1 until a terminal type has been stored and committed.
        return getInt(mSpFileName, "pre_key_terminal_type", -1);
    }

    public void setTerminalType(int terminalType) {
        setInt(mSpFileName, "pre_key_terminal_type", terminalType);
    }

    public boolean isFirstTime() {
        return getBoolean(mSpFileName, "pre_key_is_first_in", true);
    }

    public void setFirstTime(boolean firstTime) {
        setBoolean(mSpFileName, "pre_key_is_first_in", firstTime);
    }

    public boolean isShowUpdate() {
        // Defaults to true, so the update prompt counts as enabled until it is turned off and
        // saved.
        return getBoolean(mSpFileName, "pre_key_is_show_update", true);
    }

    public void setShowUpdate(boolean showUpdate) {
        setBoolean(mSpFileName, "pre_key_is_show_update", showUpdate);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isRecOpen() {
        // Voice reminders for pushes default to off.
        return getBoolean(mSpFileName, "pre_key_rec_open", false);
    }

    public void setRecOpen(boolean recOpen) {
        setBoolean(mSpFileName, "pre_key_rec_open", recOpen);
    }

    public boolean isFirstPooDialogGuide() {
        // Both guide-dialog flags default to false and stay false until their setters run and the
        // editor is committed.
        return getBoolean(mSpFileName, "pre_key_first_pop_dialog", false);
    }

    public void setFirstPooDialogGuide(boolean firstPooDialogGuide) {
        setBoolean(mSpFileName, "pre_key_first_pop_dialog", firstPooDialogGuide);
    }

    public boolean isSecondPooDialogGuide() {
        return getBoolean(mSpFileName, "pre_key_second_pop_dialog", false);
    }

    public void setSecondPooDialogGuide(boolean secondPooDialogGuide) {
        setBoolean(mSpFileName, "pre_key_second_pop_dialog", secondPooDialogGuide);
    }
}
