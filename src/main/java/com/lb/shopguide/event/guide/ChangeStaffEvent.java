/*
 * Immutable event carrying one accid string, stored as passed, null included.
 */
package com.lb.shopguide.event.guide;

public class ChangeStaffEvent {

    private String accid;

    public ChangeStaffEvent(String accid) {
        this.accid = accid;
    }

    public String getAccid() {
        return accid;
    }
}
