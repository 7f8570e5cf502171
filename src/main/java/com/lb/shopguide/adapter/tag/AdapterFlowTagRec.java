/*
 * Builds one tag view for each alias name of an Attribute, for a FlowLayout in the recommendation
 * screens' specification chooser. A name found in failureAliasName gets the shared disabled tag
 * layout. Other names use the recommendation tag layout, with red text when their position is
 * pre-checked and dark grey text otherwise.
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

public class AdapterFlowTagRec extends TagAdapter<String> {

    private LayoutInflater mInflater;
    /**
     * Replaced on each getView call and returned straight away, so it never carries state from one
     * position to the next.
     */
    private TextView tv;

    private Context mContext;


    public AdapterFlowTagRec(Context context, Attribute attributes) {
        super(attributes);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Attribute attribute) {
        // When the failure list is null, every name is treated as selectable.
        List<String> failurelist = attribute.failureAliasName;
        boolean dec = false;
        if (failurelist != null) {
            for (int i = 0; i < failurelist.size(); i++) {
                // Names are compared by string equality. Scanning continues after a match, which
                // leaves the result unchanged.
                if (failurelist.get(i).equals(attribute.aliasName.get(position))) {
                    dec = true;
                }
            }
        }
        if (!dec) {
            tv = (TextView) mInflater.inflate(R.layout.tv_tag_rec, parent, false);
            tv.setText(attribute.aliasName.get(position));

            // Pre-checked entries are tag positions, so position 0 being pre-checked colours the
            // first name red.
            if (getPreCheckedList().contains(position)) {
                tv.setTextColor(mContext.getResources().getColor(R.color.rec_red_common));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.rec_color_333333));
            }
        } else {
            // This uses the same disabled layout as AdapterFlowTag, and no checked colour is
            // applied.
            tv = (TextView) mInflater.inflate(R.layout.tv_tag_unable, parent, false);
            tv.setText(attribute.aliasName.get(position));
        }
        return tv;
    }
}
