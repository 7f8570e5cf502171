/*
 * Builds one tag view for each alias name of an Attribute, for display in a FlowLayout when
 * choosing a goods specification. Names listed in the attribute's failure list are inflated from
 * the disabled tag layout. All other names use the normal tag layout, coloured white when their
 * position is pre-checked and black when it is not.
 */
package com.lb.shopguide.adapter.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.flowlayout.Attribute;
import com.lb.shopguide.ui.view.flowlayout.FlowLayout;
import com.lb.shopguide.ui.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Des:  商品规格选择时的Adapter
 */

public class AdapterFlowTag extends TagAdapter<String> {

    private LayoutInflater mInflater;
    /**
     * Holds only the view built by the latest getView call. Each call replaces it, so it carries
     * no state for any position.
     */
    private TextView tv;

    private Context mContext;


    public AdapterFlowTag(Context context, Attribute attributes) {
        super(attributes);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Attribute attribute) {
        // A null failure list means that no name is disabled.
        List<String> failurelist = attribute.failureAliasName;
        boolean dec = false;
        if (failurelist != null) {
            for (int i = 0; i < failurelist.size(); i++) {
                // Matching is by string equality with the name at this position. The loop keeps
                // going after a hit, so a name listed twice only sets the flag twice.
                if (failurelist.get(i).equals(attribute.aliasName.get(position))) {
                    dec = true;
                }
            }
        }
        if (!dec) {
            tv = (TextView) mInflater.inflate(R.layout.tv_tag, parent, false);
            tv.setText(attribute.aliasName.get(position));

            // The pre-checked list from TagAdapter holds positions rather than names, so if
            // position 2 is pre-checked, the third tag is drawn white.
            if (getPreCheckedList().contains(position)) {
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.sg_black));
            }
        } else {
            // Disabled tags skip the checked colouring even when their position is pre-checked.
            tv = (TextView) mInflater.inflate(R.layout.tv_tag_unable, parent, false);
            tv.setText(attribute.aliasName.get(position));
        }
        return tv;
    }
}
