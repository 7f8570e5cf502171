/*
 * A card showing an activity picture with markers picked by a status code, which can open the
 * activity's web page on tap. setBossActivityBean stores the bean and draws it; enableClick adds a
 * tap handler that reads the stored bean when the tap occurs.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lb.shopguide.R;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.BossActivityBean;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

public class LbActivityItem extends LinearLayout {

    private ImageView ivBack;
    private ImageView ivActivityGoon;
    private ImageView ivActivityRec;
    private RelativeLayout layoutShadow;

    public static final int ACTIVITY_MINE = 0;
    public static final int ACTIVITY_HIS = 1;
    public static final int ACTIVITY_REC = 2;

    private int status;
    private Context mContext;

    private BossActivityBean bean;


    /**
     * Only a Context constructor exists, so layout inflation from XML cannot create this card; it
     * is built in code.
     */
    public LbActivityItem(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_boss_activity_item, this);
        ivBack = (ImageView) findViewById(R.id.iv_activity);
        ivActivityGoon = (ImageView) findViewById(R.id.iv_activity_goon);
        ivActivityRec = (ImageView) findViewById(R.id.iv_activity_rec);
        layoutShadow = (RelativeLayout) findViewById(R.id.layout_shadow);
    }

    public void setBossActivityBean(BossActivityBean bean, int status) {
        this.bean = bean;
        // ACTIVITY_MINE shows ivActivityGoon, ACTIVITY_HIS shows the shadow layout, and
        // ACTIVITY_REC shows ivActivityRec only when the activity status is nonzero; apart from
        // that ACTIVITY_REC case, no branch hides a view an earlier call made visible.
        if (status == ACTIVITY_MINE) {
            ivActivityGoon.setVisibility(VISIBLE);
        } else if (status == ACTIVITY_REC) {
            if (bean.getActivityStatus() != 0) {
                ivActivityRec.setVisibility(VISIBLE);
            } else {
                ivActivityRec.setVisibility(GONE);
            }
        } else if (status == ACTIVITY_HIS) {
            layoutShadow.setVisibility(VISIBLE);
        }
        ImageLoaderUtils.getGlideManager().asBitmap().load(bean.getPicUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(8)).into(ivBack);
    }

    public void enableClick() {
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be preceded by setBossActivityBean, as bean is read on each tap; the
                // WEB_URL extra is innerUrl followed by "?token=", the user's token and
                // "&type=android".
                Intent intent = new Intent(mContext,ActivityActivityDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", bean.getInnerUrl() + "?token=" + UserConfigManager.getInstance(mContext).getUserToken() + "&type=android");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }


}
