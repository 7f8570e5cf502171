/*
 * Renders one guide step as a "name：title" heading over a description. setContent compares the
 * bean's id with markStep. The matching step gets dark text and a click handler that passes the
 * bean to the OnStepClickListener; any other step is drawn in light grey with its handler removed.
 * Only the one-argument constructor inflates the layout, so the attribute constructor leaves the
 * views unset.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.GuideStepBean;

public class LbGuideStepLayout extends LinearLayout {

    private TextView tvStepName;
    private TextView tvStepContent;
    private RelativeLayout layoutContent;
    private Context mContext;
    private OnStepClickListener mOnStepClickListener;
    /**
     * Last bean passed to setContent; the click handler reads it when a tap arrives.
     */
    private GuideStepBean guideStepBean;

    public LbGuideStepLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_guide_step, this);
        tvStepName = (TextView) findViewById(R.id.tv_step_name);
        tvStepContent = (TextView) findViewById(R.id.tv_step_content);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_step_content);
    }

    public LbGuideStepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(GuideStepBean guideStepBean, int markStep) {
        this.guideStepBean = guideStepBean;
        // A step name "Step 1" with title "Greet" shows as "Step 1：Greet", joined by a full-width
        // colon.
        tvStepName.setText(guideStepBean.getStepName() + "：" + guideStepBean.getStepTitle());
        tvStepContent.setText(guideStepBean.getStepDesc());
        if (this.guideStepBean.getId() == markStep) {
            tvStepName.setTextColor(Color.rgb(38,38,38));
            tvStepContent.setTextColor(Color.rgb(133,133,133));
            // The handler is removed again when a later setContent uses a different markStep.
            enableClick();
        } else {
            // Heading and description share one light grey to mark a step that is not the current
            // one.
            tvStepName.setTextColor(Color.rgb(217,217,217));
            tvStepContent.setTextColor(Color.rgb(217,217,217));
            layoutContent.setOnClickListener(null);
        }
    }

    private void enableClick() {
        layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideStepBean != null) {
                    // The listener is called without a null check, so setOnStepClickListener has
                    // to run before the current step can be tapped.
                    mOnStepClickListener.onStepClick(guideStepBean);
                }
            }
        });
    }

    public void setOnStepClickListener(OnStepClickListener mOnStepClickListener) {
        this.mOnStepClickListener = mOnStepClickListener;
    }

    public interface OnStepClickListener{
        void onStepClick(GuideStepBean guideStepBean);
    }
}
