package com.lb.shopguide.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.shopguide.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds recent IM sessions into swipeable rows with an unread badge that can be dragged away, a
 * message digest and a time. The delete and row-click listeners are optional, and taps are ignored
 * while they are null.
 */
public class AdapterContact extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    private OnDeleteClickListener mOnDeleteClickListener;
    private OnItemListener mOnItemListener;
    private RecentContactsCallback callback;

    /**
     * This holds the unread count of whichever row was refreshed last. It is one value shared by
     * all rows, not one per session.
     */
    private int lastUnreadCount = 0;

    public AdapterContact(@LayoutRes int layoutResId, @Nullable List<RecentContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecentContact item) {
        View view = helper.itemView;
        FrameLayout portraitPanel = (FrameLayout) view.findViewById(R.id.portrait_panel);
        final DropFake tvUnread = (DropFake) view.findViewById(R.id.unread_number_tip);
        RelativeLayout delete_layout = (RelativeLayout) view.findViewById(R.id.delete_layout);
        LinearLayout layout_root = (LinearLayout)view.findViewById(R.id.layout_root);

        SwipeRevealLayout swipe_reveal_layout = (SwipeRevealLayout) view.findViewById(R.id.swipe_reveal_layout);
        // Rows are recycled, so each bind snaps the swipe layout shut. Otherwise a reused row
        // would appear already swiped open.
        swipe_reveal_layout.close(true);

        refresh(helper, item, helper.getAdapterPosition());


        // Listeners are replaced on every bind, so each one captures the item currently shown in
        // the recycled row.
        tvUnread.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                // Recording the item first lets DropManager know which session the drag belongs
                // to.
                DropManager.getInstance().setCurrentId(item);
                DropManager.getInstance().down(tvUnread, tvUnread.getText());
            }

            @Override
            public void onMove(float curX, float curY) {
                DropManager.getInstance().move(curX, curY);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });

        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(item);
                }
            }
        });

        layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItem(item);
                }
            }
        });
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    /**
     * Redraws every part of a row. It plays the explosion animation when the unread count has just
     * dropped to zero.
     */
    public void refresh(BaseViewHolder helper, RecentContact recent, int position) {
        View view = helper.itemView;
        ImageView gifImageView = (ImageView) view.findViewById(R.id.unread_number_explosion);

        // This is true only when the previously refreshed row had unread messages and this one has
        // none. The counter must be read before it is overwritten on the next line.
        final boolean noUnread = lastUnreadCount > 0 && recent.getUnreadCount() == 0;
        lastUnreadCount = recent.getUnreadCount();

        updateBackground(helper, recent, position);
        loadPortrait(helper, recent);
        updateNickLabel(helper, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        updateOnlineState(helper, recent);
        updateMsgLabel(helper, recent);
        updateNewIndicator(helper, recent);

        if (noUnread) {
            Object currentId = DropManager.getInstance().getCurrentId();
            // The animation runs only when the drop manager's current id is the String "0". Any
            // other id leaves the explosion image as it was.
            if (currentId instanceof String && currentId.equals("0")) {
                // 取消拖拽的各种状态
                gifImageView.setImageResource(R.drawable.nim_explosion);

                gifImageView.setVisibility(View.VISIBLE);
                // Posting defers the start to the main looper, after this bind returns. The
                // drawable is then cast to AnimationDrawable, so the resource must be a frame
                // animation.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AnimationDrawable drawable = (AnimationDrawable) gifImageView.getDrawable();
                        drawable.start();

                        notifyItemChanged(getHeaderLayoutCount() + position);
                    }
                });
            }
        } else {
            gifImageView.setVisibility(View.GONE);
        }
    }

    private void updateBackground(BaseViewHolder helper, RecentContact recent, int position) {
        View view = helper.itemView;
        View topLine = view.findViewById(R.id.top_line);
        View bottomLine = view.findViewById(R.id.bottom_line);
        topLine.setVisibility(View.GONE);
        // The bottom divider is hidden when the adapter position equals the last index of the data
        // list.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // 云信特有的置顶
        if ((recent.getTag() & 1L) == 0) {
            helper.getConvertView().setBackgroundResource(R.color.white);
        } else {
            helper.getConvertView().setBackgroundResource(R.drawable.nim_recent_contact_sticky_selecter);
        }
    }

    protected void loadPortrait(BaseViewHolder helper, RecentContact recent) {
        View view = helper.itemView;
        HeadImageView headImg = (HeadImageView) view.findViewById(R.id.img_head);
        // Session types other than P2P and Team leave the avatar that was last loaded into this
        // recycled view.
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            headImg.loadBuddyAvatar(recent.getContactId());
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            headImg.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(recent.getContactId()));
        }
    }

    private void updateNewIndicator(BaseViewHolder helper, RecentContact recent) {
        View view = helper.itemView;
        DropFake icon = (DropFake) view.findViewById(R.id.unread_number_tip);
        int unreadNum = recent.getUnreadCount();
        if (unreadNum > 0) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // Text is set even when the badge is hidden, so a count of 0 yields "0" here.
        icon.setText(unreadCountShowRule(unreadNum));
    }

    private void updateMsgLabel(BaseViewHolder helper, RecentContact recent) {
        View view = helper.itemView;
        TextView tvContent = (TextView) view.findViewById(R.id.tv_message);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_date_time);
        ImageView msgStatus = (ImageView) view.findViewById(R.id.img_msg_status);
        MoonUtil.identifyRecentVHFaceExpressionAndTags(mContext, tvContent, getContent(recent),
                -1, 0.45f);
        switch (recent.getMsgStatus()) {
            case fail:
                msgStatus.setImageResource(R.drawable.nim_g_ic_failed_small);
                msgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                msgStatus.setImageResource(R.drawable.nim_recent_contact_ic_sending);
                msgStatus.setVisibility(View.VISIBLE);
                break;
            // Any status other than fail or sending hides the icon, so a recycled row does not
            // keep a stale marker.
            default:
                msgStatus.setVisibility(View.GONE);
                break;
        }

        tvTime.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
    }

    protected void updateOnlineState(final BaseViewHolder helper, final RecentContact recent) {
        View view = helper.itemView;
        TextView tvOnlineState = (TextView) view.findViewById(R.id.tv_online_state);
        if (recent.getSessionType() == SessionTypeEnum.Team){
            tvOnlineState.setVisibility(View.GONE);
        }else {
            tvOnlineState.setVisibility(View.VISIBLE);
            tvOnlineState.setText(getOnlineStateContent(recent));
        }
    }

    protected void updateNickLabel(BaseViewHolder helper, String nick) {
        View view = helper.itemView;
        TextView tvName = (TextView) view.findViewById(R.id.tv_nickname);
        // For example, a 1080 px screen at density 3 gives 1080 - 360 = 720 px. A non-positive
        // result leaves the max width unchanged.
        int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120.0F);
        if (maxWidth > 0) {
            tvName.setMaxWidth(maxWidth);
        }
        tvName.setText(nick);
    }

    protected String unreadCountShowRule(int unread) {
        // This caps the badge text at two digits, so 150 becomes "99".
        return String.valueOf(Math.min(unread, 99));
    }

    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    /**
     * Text messages return raw content. Tips and attachments first ask the callback and fall back
     * to the default digest when it returns null. Anything else gives an empty string.
     */
    protected String descOfMsg(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }

        if (recent.getMsgType() == MsgTypeEnum.tip) {
            String tip = getCallback() != null ? getCallback().getDigestOfTipMsg(recent) : null;

            return tip != null ? tip : getDefaultDigest(null, recent);
        }

        if (recent.getAttachment() != null) {
            String digest = null;
            if (getCallback() != null) {
                digest = getCallback().getDigestOfAttachment(recent, recent.getAttachment());
            }

            return digest != null ? digest : getDefaultDigest(recent.getAttachment(), recent);

        }

        return "";
    }

    /**
     * The attachment argument is not read. Notifications take the attachment straight from the
     * contact.
     */
    private String getDefaultDigest(MsgAttachment attachment, RecentContact msg) {
        switch (msg.getMsgType()) {
            case text:
                return msg.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip:
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msg.getRecentMessageId());
                // Looks up the stored message by the recent message id and uses its content. If
                // none is found, it falls back to the generic label.
                List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (messages != null && messages.size() > 0) {
                    return messages.get(0).getContent();
                }
                return "[通知提醒]";
            case notification:
                return TeamNotificationHelper.getTeamNotificationText(msg.getContactId(), msg.getFromAccount(),
                        (NotificationAttachment) msg.getAttachment());
            default:
                return "[自定义消息] ";
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    /**
     * Defaults to empty text. Subclasses override it to show a presence string for non-team
     * sessions.
     */
    protected String getOnlineStateContent(RecentContact recent) {
        return "";
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(RecentContact recentContact);
    }

    public interface OnItemListener {
        void onItem(RecentContact recentContact);
    }

}
