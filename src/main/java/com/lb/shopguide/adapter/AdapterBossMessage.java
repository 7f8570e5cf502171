/*
 * Renders a mixed message list whose row kind comes from each entity's item type: instant-message
 * notices, step-by-step guidance, activity invitations, daily income and member counts, balance
 * notices, marketing advice and activity applications. The constructor maps each type code to a
 * layout, and convert picks the matching branch, casts the entity to the bean it expects and fills
 * the row. Read, check, join and close taps all go to one OnMsgManagerListener. The isHome flag
 * decides whether close icons appear, and the class also supplies the paint for a flexible divider
 * decoration.
 */
package com.lb.shopguide.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.BossImMessageBean;
import com.lb.shopguide.entity.BossMessageBean;
import com.lb.shopguide.entity.GuidanceBean;
import com.lb.shopguide.entity.GuideStepBean;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterBossMessage extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements
        FlexibleDividerDecoration.PaintProvider {

    /**
     * Fixed at construction; when true, rows that have a close icon show it and report its tap
     * through onMsgClose, otherwise the icon is hidden.
     */
    private boolean isHome;

    /**
     * Shared by every row kind and null-checked at tap time, so taps made before a listener is set
     * are dropped.
     */
    private OnMsgManagerListener mOnMsgManagerListener;

    public AdapterBossMessage(List<MultiItemEntity> data, boolean isHome) {
        super(data);
        this.isHome = isHome;
        // Each key must equal the item type the entity reports, or the library has no layout to
        // inflate; types 312, 321 and 322 share one layout and one branch in convert.
        addItemType(1, R.layout.item_im_message);       // IM消息
        addItemType(2, R.layout.layout_guider_view);     // 导引消息
        addItemType(331, R.layout.item_merchant_activity);     // 活动消息
        addItemType(323, R.layout.item_income_member_daily);     // 每日会员和收入
        addItemType(322, R.layout.item_balance_not_enough);
        addItemType(321, R.layout.item_balance_not_enough);
        addItemType(312, R.layout.item_balance_not_enough);
        addItemType(332, R.layout.item_market_advice);     // 营销建议
        addItemType(341, R.layout.item_secretary_activity_apply);     // 管家商家活动申请消息
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        final View itemView = helper.itemView;
        // Each branch casts to a fixed bean: type 1 to BossImMessageBean, type 2 to GuidanceBean
        // and every other type to BossMessageBean, so an entity reporting the wrong type fails
        // with ClassCastException.
        switch (helper.getItemViewType()) {
            case 1: {
                TextView tvGet = itemView.findViewById(R.id.tv_msg_get);
                TextView tvCheck = itemView.findViewById(R.id.tv_msg_check);
                TextView tvContent = itemView.findViewById(R.id.tv_msg_content);
                TextView tvMsgTime = itemView.findViewById(R.id.tv_message_time);

                final BossImMessageBean msgBean = (BossImMessageBean) item;
                // The IM time is in milliseconds, so it is first formatted to a string and then
                // turned into a span relative to now.
                tvMsgTime.setText(TimeUtils.getFriendlyTimeSpanByNow(TimeUtils.millis2String(msgBean.getTime())));
                tvContent.setText(msgBean.getMsgContent());
                // The read and check buttons pass no message data; the listener decides what to
                // act on.
                tvGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMsgManagerListener != null) {
                            mOnMsgManagerListener.onImMsgRead();
                        }
                    }
                });
                tvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMsgManagerListener != null) {
                            mOnMsgManagerListener.onCheckMsg();
                        }
                    }
                });
                break;
            }
            case 2: {
                GuidanceBean guidBean = (GuidanceBean) item;

                TextView tvGuideCount = itemView.findViewById(R.id.tv_guide_step_count);
                TextView tvGuideConent = itemView.findViewById(R.id.tv_step_content);
                TextView tvGuideTitle = itemView.findViewById(R.id.tv_step_name);
                // currentProcess is one-based and must lie between 1 and the step list size; for
                // example, a current process of 2 with 5 steps shows the step at index 1 and the
                // counter "2/5".
                GuideStepBean stepBean = guidBean.getMerInfoStepList().get(guidBean.getCurrentProcess() - 1);
                tvGuideCount.setText(guidBean.getCurrentProcess() + "/" + guidBean.getMerInfoStepList().size());
                tvGuideTitle.setText(stepBean.getStepName() + ":" + stepBean.getStepTitle());
                tvGuideConent.setText(stepBean.getStepDesc());
                break;
            }
            case 312:
            case 321:
            case 322: {
                final BossMessageBean msgBean = (BossMessageBean) item;

                TextView tvMsgContent = itemView.findViewById(R.id.tv_message_content);
                TextView tvMsgTime = itemView.findViewById(R.id.tv_message_time);
                TextView tvMsgTitle = itemView.findViewById(R.id.tv_message_title);
                ImageView mCloseIcon = itemView.findViewById(R.id.iv_ignore);

                // The close listener captures this row's message, so the app message code reported
                // belongs to the row that was tapped.
                if (isHome) {
                    mCloseIcon.setVisibility(View.VISIBLE);
                    mCloseIcon.setVisibility(View.VISIBLE);
                    mCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMsgManagerListener != null) {
                                mOnMsgManagerListener.onMsgClose(msgBean.getAppMsgCode());
                            }
                        }
                    });
                } else {
                    mCloseIcon.setVisibility(View.GONE);
                }

                // For these messages createTime is already a time string, unlike the millisecond
                // time of IM messages, so it goes straight into the relative span.
                tvMsgTime.setText(TimeUtils.getFriendlyTimeSpanByNow(msgBean.getCreateTime()));
                tvMsgTitle.setText(msgBean.getMsgTitle());
                // Only type 312 gets the plain content first; for 321 and 322 the content view is
                // filled only by setBoldNumber, which sets text only when the content holds a
                // full-width colon.
                if (helper.getItemViewType() == 312) {
                    tvMsgContent.setText(msgBean.getMsgContent());
                }

                setBoldNumber(msgBean.getMsgContent(), tvMsgContent);
                break;
            }
            case 323: { // 每日收入和会员数
                final BossMessageBean msgBean = (BossMessageBean) item;

                TextView tvMsgTime = itemView.findViewById(R.id.tv_message_time);
                TextView tvMsgTitle = itemView.findViewById(R.id.tv_message_title);
                ImageView mCloseIcon = itemView.findViewById(R.id.iv_ignore);
                if (isHome) {
                    mCloseIcon.setVisibility(View.VISIBLE);
                    mCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMsgManagerListener != null) {
                                mOnMsgManagerListener.onMsgClose(msgBean.getAppMsgCode());
                            }
                        }
                    });
                } else {
                    mCloseIcon.setVisibility(View.GONE);
                }

                TextView tvContentIncome = itemView.findViewById(R.id.tv_message_content_income);
                TextView tvContentMember = itemView.findViewById(R.id.tv_message_content_member);

                tvMsgTime.setText(TimeUtils.getFriendlyTimeSpanByNow(msgBean.getCreateTime()));
                tvMsgTitle.setText(msgBean.getMsgTitle());
                // The content must contain "&": the part before it is the income line and the part
                // after it the member line, and without "&" index 1 throws
                // ArrayIndexOutOfBoundsException.
                String content = msgBean.getMsgContent();
                String income = content.split("&")[0];
                String member = content.split("&")[1];

                setBoldNumber(income, tvContentIncome);
                setBoldNumber(member, tvContentMember);
                break;
            }
            case 331: { // 活动消息
                final BossMessageBean msgBean = (BossMessageBean) item;

                TextView tvMsgTime = itemView.findViewById(R.id.tv_message_time);
                tvMsgTime.setText(TimeUtils.getFriendlyTimeSpanByNow(msgBean.getCreateTime()));

                ImageView ivBack = itemView.findViewById(R.id.iv_activity_back);
                Button btnJoin = itemView.findViewById(R.id.btn_join_activity);
                // This branch sets only the time and a background picture with corner radius 4;
                // there is no close icon or title here.
                ImageLoaderUtils.displayRound(mContext, ivBack, msgBean.getMsgIconUrl(), 4);
                btnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMsgManagerListener != null) {
                            // Only the link URL is passed; the activity code argument is always an
                            // empty string from this adapter.
                            mOnMsgManagerListener.gotoActivity(msgBean.getMsgLinkUrl(), "");
                        }
                    }
                });
                break;
            }
            case 332: { // 营销建议
                final BossMessageBean msgBean = (BossMessageBean) item;

                TextView tvMsgTime = itemView.findViewById(R.id.tv_message_time);
                TextView tvMsgTitle = itemView.findViewById(R.id.tv_message_title);
                ImageView mCloseIcon = itemView.findViewById(R.id.iv_ignore);

                TextView tempName = itemView.findViewById(R.id.tv_temp_name);
                TextView tempTitle = itemView.findViewById(R.id.tv_temp_title);
                TextView title = itemView.findViewById(R.id.tv_advice_name);
                TextView shopName = itemView.findViewById(R.id.tv_advice_shop);
                TextView desc = itemView.findViewById(R.id.tv_advice_desc);
                ImageView icon = itemView.findViewById(R.id.iv_temp_icon);
                if (isHome) {
                    mCloseIcon.setVisibility(View.VISIBLE);
                    mCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMsgManagerListener != null) {
                                mOnMsgManagerListener.onMsgClose(msgBean.getAppMsgCode());
                            }
                        }
                    });
                } else {
                    mCloseIcon.setVisibility(View.GONE);
                }

                tvMsgTime.setText(TimeUtils.getFriendlyTimeSpanByNow(msgBean.getCreateTime()));
                tvMsgTitle.setText(msgBean.getMsgTitle());

                // Every advice field comes from the attached content object, so for type 332 that
                // object must be present or these calls throw NullPointerException.
                tempName.setText(msgBean.getMsgAttachedContent().getTemplateName());
                tempTitle.setText(msgBean.getMsgAttachedContent().getTemplateDesc());

                title.setText(msgBean.getMsgAttachedContent().getTipTitle());
                shopName.setText(msgBean.getMsgAttachedContent().getStoreName());
                desc.setText(msgBean.getMsgAttachedContent().getTipDesc());
                ImageLoaderUtils.displayCircle(mContext, icon, msgBean.getMsgAttachedContent().getTemplatePicUrl());
                break;
            }
            case 341: { // 管家商家活动申请消息
                final BossMessageBean msgBean = (BossMessageBean) item;

                TextView tvMsgTime = itemView.findViewById(R.id.tv_message_time);
                TextView tvTitle = itemView.findViewById(R.id.tv_message_title);
                TextView tvContent = itemView.findViewById(R.id.tv_message_content);
                ImageView mCloseIcon = itemView.findViewById(R.id.iv_ignore);

                if (isHome) {
                    mCloseIcon.setVisibility(View.VISIBLE);
                    mCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMsgManagerListener != null) {
                                mOnMsgManagerListener.onMsgClose(msgBean.getAppMsgCode());
                            }
                        }
                    });
                } else {
                    mCloseIcon.setVisibility(View.GONE);
                }

                tvMsgTime.setText(TimeUtils.getFriendlyTimeSpanByNow(msgBean.getCreateTime()));
                tvTitle.setText(msgBean.getMsgTitle());
                // The content line shows the attached store title, not the message content.
                tvContent.setText(msgBean.getMsgAttachedContent().getStoreTitle());
                break;
            }
        }
    }

    /**
     * Emphasises the number after the first full-width colon: the span starts one past the prefix,
     * skipping the colon, and runs for the length of the value after BizUtil.getPureNumber, and it
     * is enlarged 1.6 times, bold and dark grey. For "A：12" with a two-character pure value, the
     * span covers indices 2 to 4. Without a colon the method returns and the view's text is left
     * unchanged.
     */
    private void setBoldNumber(String content, TextView textView) {
        if (content.contains("：")) {
            // Only the text between the first and second colon counts as the value, and content
            // ending in the colon leaves no element at index 1, which throws.
            String str = content.split("：")[0];
            String value = content.split("：")[1];
            value = BizUtil.getPureNumber(value);
            SpannableString msp = new SpannableString(content);
            msp.setSpan(new RelativeSizeSpan(1.6f), str.length() + 1, str.length() + 1 + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new StyleSpan(Typeface.BOLD), str.length() + 1, str.length() + 1 + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), str.length() + 1, str.length() + 1 + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(msp);
        }
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 240));
        paint.setStrokeWidth(5.0f);
        return paint;
    }

    /**
     * Sets the single listener used for read, check, join and close taps across all row kinds.
     */
    public void setOnMsgCloseListener(OnMsgManagerListener onMsgManagerListener) {
        this.mOnMsgManagerListener = onMsgManagerListener;
    }

    /**
     * gotoActivity receives the link URL first and then an activity code.
     */
    public interface OnMsgManagerListener {
        void gotoActivity(String activityLink, String activityCode);

        void onImMsgRead();

        void onCheckMsg();

        void onMsgClose(String appMsgCode);
    }
}
