// Stand-in for the NetEase IM UIKit: per-session settings handed to the message screen.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
