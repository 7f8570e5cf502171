/*
 * Serializable description of one tutor: numeric id, code, name, picture URL, title, short
 * description, status and sort number. The sort number is only stored here; this class does not
 * order anything by it.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class TutorTypeBean implements Serializable {
    /**
     * Two identifiers exist, this int id and the String tutorCode; MijiBean carries only
     * tutorCode.
     */
    private int id;
    private String tutorName;
    private String tutorPicUrl;
    private String tutorCode;
    private String tutorTitle;
    private String tutorShortDesc;
    /**
     * A bare int with no constants defined here; it reads 0 when unset.
     */
    private int tutorStatus;
    /**
     * An int sort key; both the sorting and the handling of ties between equal values happen
     * outside this class.
     */
    private int sortNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTutorCode() {
        return tutorCode;
    }

    public void setTutorCode(String tutorCode) {
        this.tutorCode = tutorCode;
    }

    public String getTutorTitle() {
        return tutorTitle;
    }

    public void setTutorTitle(String tutorTitle) {
        this.tutorTitle = tutorTitle;
    }

    public String getTutorShortDesc() {
        return tutorShortDesc;
    }

    public void setTutorShortDesc(String tutorShortDesc) {
        this.tutorShortDesc = tutorShortDesc;
    }

    public int getTutorStatus() {
        return tutorStatus;
    }

    public void setTutorStatus(int tutorStatus) {
        this.tutorStatus = tutorStatus;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
