/*
 * Maps item type 0 to the item_settings layout and type 1 to item_last_settings. Only type-0 rows
 * get their name and number bound; type-1 rows show their layout unchanged.
 */
package com.lb.shopguide.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.SettingsItem;

import java.util.List;

public class AdapterSettingsItem extends BaseMultiItemQuickAdapter<SettingsItem,BaseViewHolder>{

    public AdapterSettingsItem(Context context, List<SettingsItem> data) {
        super(data);
        // These type values must match the item type each SettingsItem reports, or the base
        // adapter cannot pick a layout.
        addItemType(0, R.layout.item_settings);
        addItemType(1, R.layout.item_last_settings);
    }

    @Override
    protected void convert(BaseViewHolder helper,SettingsItem item) {
        View itemView = helper.itemView;
        if(helper.getItemViewType() == 0){
            TextView tvNumber = itemView.findViewById(R.id.tv_item_number);
            TextView tvName = itemView.findViewById(R.id.tv_item_name);
            tvName.setText(item.getItemName());
            // Appending "" turns the number into text; setText with a bare int would be read as a
            // string resource id.
            tvNumber.setText(item.getItemNum()+"");
        }
    }
}
