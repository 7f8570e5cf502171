/*
 * Serializable progress record for a guidance flow: a finished flag, a current process value and a
 * list of GuideStepBean steps. It also implements MultiItemEntity so that a list adapter can
 * choose a row layout, with msgItemTypeCode serving as the item type.
 */
package com.lb.shopguide.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class GuidanceBean implements Serializable,MultiItemEntity{
    private boolean finished;
    private int currentProcess;
    private int msgItemTypeCode;
    /**
     * Null until setMerInfoStepList is called; the getter returns the stored list itself, so edits
     * made through it change this bean.
     */
    private ArrayList<GuideStepBean> merInfoStepList;

    public ArrayList<GuideStepBean> getMerInfoStepList() {
        return merInfoStepList;
    }

    public void setMerInfoStepList(ArrayList<GuideStepBean> merInfoStepList) {
        this.merInfoStepList = merInfoStepList;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(int currentProcess) {
        this.currentProcess = currentProcess;
    }

    public int getMsgItemTypeCode() {
        return msgItemTypeCode;
    }

    public void setMsgItemTypeCode(int msgItemTypeCode) {
        this.msgItemTypeCode = msgItemTypeCode;
    }

    /**
     * Returns msgItemTypeCode unchanged, so the setter alone decides the view type, which is 0
     * while unset.
     */
    @Override
    public int getItemType() {
        return msgItemTypeCode;
    }
}
