// Stand-in for the NetEase IM UIKit: per-session settings handed to the message screen.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Extra entries of the message screen's "more" panel. */
    public ArrayList<BaseAction> actions;
}
