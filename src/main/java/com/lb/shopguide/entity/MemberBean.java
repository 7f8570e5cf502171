/*
 * Non-serializable holder for one member: avatar URL, nickname, mobile number, real name, app user
 * and member codes, unread count, an activity text symbol and two flags. Every field is a plain
 * value behind a getter and setter.
 */
package com.lb.shopguide.entity;

public class MemberBean {
    private String headPicUrl;
    private String nickName;
    private String mobileNum;
    /**
     * The accessors drop the is prefix (isNew and setNew), so tools that map by bean property see
     * the name new while the field is isNew.
     */
    private boolean isNew;
    /**
     * Same pattern: isInActivities and setInActivities expose the property inActivities.
     */
    private boolean isInActivities;
    private String appUserCode;
    /**
     * A plain int count that reads 0 when unset; nothing here stops negative values.
     */
    private int unreadNum;
    private String memberCode;
    /**
     * Held as free text; this class defines no allowed values for it.
     */
    private String actTextSymbol;
    /**
     * Separate from nickName; nothing here falls back from one to the other when one is null.
     */
    private String trueName;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isInActivities() {
        return isInActivities;
    }

    public void setInActivities(boolean inActivities) {
        isInActivities = inActivities;
    }

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getActTextSymbol() {
        return actTextSymbol;
    }

    public void setActTextSymbol(String actTextSymbol) {
        this.actTextSymbol = actTextSymbol;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
