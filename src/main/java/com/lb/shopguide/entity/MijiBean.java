/*
 * Serializable record of one item keyed by esoCode, with its title, cover picture URL, short
 * description and liked count. It also holds liked and top flags and the tutor's code, name, title
 * and picture URL. The tutor fields are copies stored here, not a reference to a TutorTypeBean.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class MijiBean implements Serializable {
    private String esoTitle;
    private String esoCoverPicUrl;
    private String esoCode;
    /**
     * A separate field from isLiked: calling setLiked does not change this count, so the two must
     * be updated together to stay consistent.
     */
    private int esoLikedNum;
    private String tutorName;
    private String tutorPicUrl;
    /**
     * The accessors isLiked, setLiked, isTop and setTop drop the is prefix, so bean-property tools
     * see liked and top.
     */
    private boolean isLiked;
    private boolean isTop;
    private String shortDesc;
    /**
     * Has the same name as TutorTypeBean.tutorCode; because each bean keeps its own copy, a tutor
     * change must be written to both.
     */
    private String tutorCode;
    /**
     * May be null even when tutorName is set; nothing here keeps the tutor fields complete.
     */
    private String tutorTitle;

    public String getEsoTitle() {
        return esoTitle;
    }

    public void setEsoTitle(String esoTitle) {
        this.esoTitle = esoTitle;
    }

    public String getTutorCode() {
        return tutorCode;
    }

    public void setTutorCode(String tutorCode) {
        this.tutorCode = tutorCode;
    }

    public String getEsoCoverPicUrl() {
        return esoCoverPicUrl;
    }

    public void setEsoCoverPicUrl(String esoCoverPicUrl) {
        this.esoCoverPicUrl = esoCoverPicUrl;
    }

    public String getEsoCode() {
        return esoCode;
    }

    public void setEsoCode(String esoCode) {
        this.esoCode = esoCode;
    }

    public int getEsoLikedNum() {
        return esoLikedNum;
    }

    public void setEsoLikedNum(int esoLikedNum) {
        this.esoLikedNum = esoLikedNum;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getTutorPicUrl() {
        return tutorPicUrl;
    }

    public void setTutorPicUrl(String tutorPicUrl) {
        this.tutorPicUrl = tutorPicUrl;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getTutorTitle() {
        return tutorTitle;
    }

    public void setTutorTitle(String tutorTitle) {
        this.tutorTitle = tutorTitle;
    }
}
