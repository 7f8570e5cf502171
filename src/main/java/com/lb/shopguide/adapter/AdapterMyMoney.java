/*
 * Feeds a sticky-header list of balance records grouped by month. Each GuideMonthlyBalance in
 * mList is one section, with a header showing its month and one item per GuideBalanceBean in its
 * inner list. The sectioning base class sizes the list through getNumberOfSections and
 * getNumberOfItemsInSection. It then calls the create and bind methods with section and item
 * indexes, which are used directly as positions in mList and in the section's inner list. Every
 * section has a header and none has a footer.
 */
package com.lb.shopguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.GuideBalanceBean;
import com.lb.shopguide.entity.GuideMonthlyBalance;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AdapterMyMoney extends SectioningAdapter {

    /**
     * Held by reference, not copied. The outer index is the section and the inner list index is
     * the item. Neither the outer list nor any inner list may be null, because the count methods
     * dereference both.
     */
    private List<GuideMonthlyBalance> mList;

    private Context mContext;

    public AdapterMyMoney(List<GuideMonthlyBalance> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Wraps the inflated item_balance_title view; only the month title text is looked up.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        TextView tvTitleTime;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            tvTitleTime = (TextView) itemView.findViewById(R.id.tv_time_title);
        }
    }


    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        TextView tvDay;
        TextView tvTime;
        TextView tvOutIn;
        TextView tvAction;
        ImageView ivLogo;

        /**
         * Separator drawn under a record; onBindItemViewHolder hides it for the last record of
         * each section.
         */
        View ivLine;


        public ItemViewHolder(View itemView) {
            super(itemView);

            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvOutIn = (TextView) itemView.findViewById(R.id.tv_out_in);
            tvAction = (TextView) itemView.findViewById(R.id.tv_action);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);

            ivLine = itemView.findViewById(R.id.iv_line);

        }
    }


    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder itemViewHolder, int sectionIndex, final int itemIndex, int itemType) {

        GuideMonthlyBalance item = mList.get(sectionIndex);

        ItemViewHolder vh = (ItemViewHolder) itemViewHolder;

        GuideBalanceBean b = item.getList().get(itemIndex);


        vh.tvAction.setText(b.getInoutAccountTypeName());

        // Appending "" turns the amount into a string, so setText takes it as text and not as a
        // resource id if the getter returns an int.
        vh.tvOutIn.setText(b.getInvolveMoney() + "");


        // The happen time is parsed once and loaded into a Calendar, which supplies the hour,
        // minute, month and day used below.
        Date date = TimeUtils.string2Date(b.getHappenTime());

        Calendar c = Calendar.getInstance();

        c.setTime(date);


        // Records from today show the today label and a zero-padded 24-hour time, so 9:05 gives
        // "09:05". Older records show the weekday name and the month and day instead.
        if (TimeUtil.isSameDay(date, TimeUtils.getNowDate())) {

            vh.tvDay.setText("今天");

            String hour = c.get(Calendar.HOUR_OF_DAY) + "";
            if (c.get(Calendar.HOUR_OF_DAY) < 10) {
                hour = "0" + hour;
            }

            String minute = c.get(Calendar.MINUTE) + "";
            if (c.get(Calendar.MINUTE) < 10) {
                minute = "0" + minute;
            }

            vh.tvTime.setText("" + hour + ":" + minute);


        } else {

            // 周几
            vh.tvDay.setText(TimeUtil.getWeekOfDate(date));


            // Calendar.MONTH counts from 0, hence the +1. No padding is applied here, so March 7
            // shows as "3-7".
            vh.tvTime.setText((1 + c.get(Calendar.MONTH)) + "-" + c.get(Calendar.DAY_OF_MONTH));
        }


        // Type code "0401" gets the reward icon and any other code gets the charge-return icon.
        // equals is called on the bean's code, so that code must not be null.
        if (b.getInoutAccountTypeCode().equals("0401")) {

            vh.ivLogo.setImageResource(R.drawable.iv_reward);

        } else {
            vh.ivLogo.setImageResource(R.drawable.iv_charge_return);

        }


        // Compared against this section's item count. In a section of 4 records, index 3 hides the
        // line and indexes 0 to 2 show it; both branches set visibility so reused holders never
        // keep the wrong state.
        if (itemIndex == getNumberOfItemsInSection(sectionIndex) - 1) {

            vh.ivLine.setVisibility(View.GONE);
        } else {
            vh.ivLine.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder holder, int sectionIndex, int headerType) {

        GuideMonthlyBalance item = mList.get(sectionIndex);

        HeaderViewHolder vh = (HeaderViewHolder) holder;

        vh.tvTitleTime.setText(item.getMonth());

    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflated against the parent with attach set to false, because the RecyclerView adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.item_balance_title, parent, false);

        return new HeaderViewHolder(v);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.item_balance_record, parent, false);

        return new ItemViewHolder(v);
    }

    @Override
    public int getNumberOfSections() {
        return mList.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        GuideMonthlyBalance item = mList.get(sectionIndex);

        return item.getList().size();
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        // No section has a footer, so no footer holder is ever created or bound.
        return false;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section reports a header, which is why onBindHeaderViewHolder can read the month
        // for any section index.
        return true;
    }
}
