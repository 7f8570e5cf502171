/*
 * Builds an inventory table in code. For every entry of the map, setData adds a one-pixel divider
 * and a row: the key at the left, the sizes of its SkuBeans stacked in the centre, and their stock
 * counts with a "件" suffix at the right. Rows follow the map's iteration order. Views are only
 * appended, so each call adds its rows after those of earlier calls.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.goods.SkuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LbSkuDisplayLayout extends LinearLayout {

    public LbSkuDisplayLayout(Context context) {
        super(context);
    }

    public LbSkuDisplayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Map<String, List<SkuBean>> dataMap) {
        for (Map.Entry<String, List<SkuBean>> entry: dataMap.entrySet()) {
            // Calls the private addView(Map.Entry) overload below, not ViewGroup.addView.
            addView(entry);
        }
    }

    private void addView(Map.Entry<String, List<SkuBean>> entry) {
        // Density converts dp to pixels: at density 2.0 the 10 dp margins become 20 px, and the
        // int casts drop any fraction.
        float scale = GuideApplication.getAppContext().getResources().getDisplayMetrics().density;
        ArrayList<String> sizeList = new ArrayList<>();
        ArrayList<String> sumList = new ArrayList<>();
        // Sizes and counts are collected at matching indexes, so the n-th size in the centre
        // column sits level with the n-th count on the right.
        for (SkuBean skuBean: entry.getValue()) {
            String size = skuBean.getSize();
            String sum = skuBean.getStoreSum() +"";
            sizeList.add(size);
            sumList.add(sum);
        }
        View line = new View(getContext());
        // The height is 1 pixel rather than 1 dp; a plain View given WRAP_CONTENT takes the full
        // width offered.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        line.setBackgroundColor(getResources().getColor(R.color.sg_common_line_bg_dark));
        addView(line, params);

        //color name
        LinearLayout.LayoutParams parentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A RelativeLayout lets the three columns be placed independently within one row.
        RelativeLayout parentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name is centred vertically against the row, whose height comes from the taller of
        // the two stacked columns.
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameParams.setMargins((int) (10.0f *scale),0,0,0);
        TextView nameTv = new TextView(getContext());
        nameTv.setText(entry.getKey());
        nameTv.setTextColor(getResources().getColor(R.color.sg_black));
        nameTv.setTextSize(12.0f);
        nameTv.setGravity(Gravity.CENTER);
        parentLayout.addView(nameTv, nameParams);

        //sizes
        RelativeLayout.LayoutParams sizesParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sizesParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout sizesLayout = new LinearLayout(getContext());
        sizesLayout.setOrientation(LinearLayout.VERTICAL);
        // Each size becomes its own TextView, created by addSize.
        for (String size: sizeList) {
            addSize(sizesLayout, size);
        }
        parentLayout.addView(sizesLayout, sizesParams);

        //sums
        RelativeLayout.LayoutParams sumsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sumsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sumsParams.setMargins(0,0,(int) (10.0f *scale),0);
        LinearLayout sumLayout = new LinearLayout(getContext());
        sumLayout.setOrientation(LinearLayout.VERTICAL);
        for (String sum: sumList) {
            addSum(sumLayout, sum);
        }
        parentLayout.addView(sumLayout, sumsParams);
        addView(parentLayout, parentParams);
    }

    //add size list
    private void addSize(LinearLayout parentLayout, String size) {
        float scale = GuideApplication.getAppContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 20 dp above and below each entry sets the row height: three sizes take 6 × 20 dp of
        // margin plus their text.
        sizeParams.setMargins(0, (int) (20.0f * scale), 0, (int) (20.0f *scale));
        TextView sizeTv = new TextView(getContext());
        sizeTv.setTextColor(getResources().getColor(R.color.sg_black));
        sizeTv.setText(size);
        sizeTv.setTextSize(12.0f);
        sizeTv.setGravity(Gravity.RIGHT);
        parentLayout.addView(sizeTv, sizeParams);
    }

    //add sum list
    private void addSum(LinearLayout parentLayout, String sum) {
        float scale = GuideApplication.getAppContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams sumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sumParams.setMargins(0, (int) (20.0f * scale), 0, (int) (20.0f *scale));
        TextView sumTv = new TextView(getContext());
        sumTv.setTextColor(getResources().getColor(R.color.sg_black));
        sumTv.setText(sum + "件");
        sumTv.setTextSize(13.0f);
        // Right gravity on the layout params aligns each count to the column's right edge, so
        // counts of different widths line up.
        sumParams.gravity = Gravity.RIGHT;
        parentLayout.addView(sumTv, sumParams);
    }
}
