// Stand-in for the NetEase IM UIKit: drags an unread badge with the finger; released far enough from where
// it was picked up, the badge disappears and the unread count of its conversation is cleared.
package com.netease.nim.uikit.common.ui.drop;

import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class DropManager {

    private static final float DROP_DISTANCE_DP = 60f;

    private static final DropManager INSTANCE = new DropManager();

    private Object currentId;
    private View dragView;
    private boolean dragging;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    /** The object the drag belongs to; a RecentContact has its unread count cleared on a drop. */
    public void setCurrentId(Object currentId) {
        this.currentId = currentId;
    }

    public Object getCurrentId() {
        return currentId;
    }

    public void down(View view, CharSequence text) {
        dragView = view;
        dragging = true;
        if (view instanceof DropFake) {
            startX = ((DropFake) view).downRawX;
            startY = ((DropFake) view).downRawY;
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            startX = location[0] + view.getWidth() / 2f;
            startY = location[1] + view.getHeight() / 2f;
        }
        lastX = startX;
        lastY = startY;
    }

    public void move(float curX, float curY) {
        if (!dragging || dragView == null) {
            return;
        }
        lastX = curX;
        lastY = curY;
        dragView.setTranslationX(curX - startX);
        dragView.setTranslationY(curY - startY);
    }

    public void up() {
        if (!dragging || dragView == null) {
            return;
        }
        dragging = false;
        View view = dragView;
        dragView = null;
        view.setTranslationX(0);
        view.setTranslationY(0);
        double distance = Math.hypot(lastX - startX, lastY - startY);
        if (distance > ScreenUtil.dip2px(DROP_DISTANCE_DP)) {
            view.setVisibility(View.INVISIBLE);
            if (currentId instanceof RecentContact) {
                RecentContact recent = (RecentContact) currentId;
                NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
            }
        }
    }
}
