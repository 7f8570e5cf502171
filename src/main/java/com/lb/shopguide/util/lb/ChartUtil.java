/*
 * Turns performance responses into the data lists that the app's custom chart views draw. Each
 * method reads series 0 and, where present, the first x or y axis, matching entries by index, so
 * every array it reads must be at least as long as the list the loop walks. Line and bar binders
 * track the largest value, starting at zero, and pass it with the data so the view can scale its
 * axis. Pie binders turn percentage strings into slice angles with BizUtil.getPureNumber, and the
 * remaining methods build list-row beans instead of drawing.
 */
package com.lb.shopguide.util.lb;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.shopguide.entity.GuidePerformanceBean;
import com.lb.shopguide.entity.local.InOutData;
import com.lb.shopguide.entity.local.LineBean;
import com.lb.shopguide.entity.local.PieBean;
import com.lb.shopguide.ui.view.chart.LbBarView;
import com.lb.shopguide.ui.view.chart.LbCircleView;
import com.lb.shopguide.ui.view.chart.LbLineView;
import com.lb.shopguide.ui.view.chart.LbTwoLineView;
import com.lb.shopguide.ui.view.chart.entity.MemberPercentBean;
import com.lb.shopguide.ui.view.chart.entity.PerformanceBean;
import com.lb.shopguide.ui.view.chart.entity.SeriesBean;
import com.lb.shopguide.ui.view.chart.entity.SeriesDataBean;
import com.lb.shopguide.ui.view.chart.entity.ShopDataBean;
import com.lb.shopguide.ui.view.chart.entity.XAxisBean;
import com.lb.shopguide.ui.view.chart.entity.YAxisBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ChartUtil {

    public static void bindLineChart(LbLineView chartView, PerformanceBean bean) {
        // The x labels drive the loop, so the first series needs at least as many values as there
        // are labels.
        ArrayList<String> xData = bean.getxAxis().get(0).getData();
        ArrayList<LineBean> lineData = new ArrayList<>();
        ArrayList<SeriesDataBean> dataList = bean.getSeries().get(0).getData();
        // Starts at zero, so an all-negative series still reports 0 as its maximum.
        Float maxValue = 0.0f;
        for(int i=0; i < xData.size(); i++) {
            // An empty value is drawn as zero rather than being skipped, so every label keeps a
            // point.
            if(TextUtils.isEmpty(dataList.get(i).getValue())) {
                LineBean lineBean = new LineBean();
                float floatValue = 0;
                maxValue = floatValue > maxValue ? floatValue : maxValue;
                lineBean.setDate(xData.get(i));
                lineBean.setValue(floatValue);
                lineData.add(lineBean);
            } else {
                LineBean lineBean = new LineBean();
                float floatValue = Float.parseFloat(dataList.get(i).getValue());
                maxValue = floatValue > maxValue ? floatValue : maxValue;
                lineBean.setDate(xData.get(i));
                lineBean.setValue(floatValue);
                lineData.add(lineBean);
            }
        }
        chartView.setData(lineData, maxValue);
    }

    public static void bindLineChartGuide(LbTwoLineView chartView, GuidePerformanceBean bean) {
        ArrayList<LineBean> lineData = new ArrayList<>();
        ArrayList<LineBean> secondLineData = new ArrayList<>();
        float max = 0;
        // Each element is a JSON object whose keys become point labels and whose values are parsed
        // as floats. For example, {"1月":"12.5"} gives date "1月" and value 12.5. Points follow the
        // map's key iteration order.
        for (JsonElement jsonElement : bean.getMonthsOrderList()) {
            LineBean lineBean;
            Map itemMap = JSON.parseObject(jsonElement.toString());
            Set keySet = itemMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                lineBean = new LineBean();
                String nextString = iterator.next();
                lineBean.setDate(nextString + "");
                float value = Float.parseFloat(itemMap.get(nextString).toString());
                lineBean.setValue(value);
                if(value > max) {
                    max = value;
                }
                lineData.add(lineBean);
            }
        }
        // The member list is optional and may be null, in which case the second line stays empty.
        // The order list has no null check.
        JsonArray monthsMemberList = bean.getMonthsMemberList();
        if(monthsMemberList != null) {
            for (JsonElement jsonElement : monthsMemberList) {
                LineBean lineBean;
                Map itemMap = JSON.parseObject(jsonElement.toString());
                Set keySet = itemMap.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    lineBean = new LineBean();
                    String nextString = iterator.next();
                    lineBean.setDate(nextString + "");
                    float value = Float.parseFloat(itemMap.get(nextString).toString());
                    lineBean.setValue(value);
                    if(value > max) {
                        max = value;
                    }
                    secondLineData.add(lineBean);
                }
            }
        }
        // One shared maximum covers both lines so they use the same scale. The member line is
        // passed first and the order line second.
        chartView.setData(secondLineData, lineData, max);
    }

    public static boolean bindPieChartInHome(LbCircleView chartView, PerformanceBean bean, int[] color) {
        ArrayList<SeriesDataBean> dataList = bean.getSeries().get(0).getData();
        ArrayList<PieBean> lineData = new ArrayList<>();
        boolean hasData = false;
        for(int i=0; i < dataList.size(); i++) {
            PieBean item = new PieBean();
            SeriesDataBean data = dataList.get(i);
            // Items whose share is exactly "0.00%" are left out of the pie.
            if(!data.getScaleValue().equals("0.00%")) {//跳过占比为0的项
                // The color is picked by the item's original index, so the color array must be as
                // long as the full data list, skipped items included.
                item.setColor(color[i]);
                item.setTopText(data.getValue()+"人");
                item.setBottomText(data.getScaleValue());

                String temp = BizUtil.getPureNumber(data.getScaleValue());
                // A percentage becomes degrees, so a full circle is 100%. For example, "25.00%"
                // becomes "25.00" and then 90°.
                float angle = Float.parseFloat(temp) * 360.0f/100;
                item.setValue(angle);
                lineData.add(item);
                hasData = true;
            }
        }
        chartView.setData(lineData);

        // False means every item was zero, so the caller has nothing to draw.
        return hasData;
    }

    public static boolean bindPieChartInShop(LbCircleView chartView, PerformanceBean bean, int[] color) {
        ArrayList<SeriesDataBean> dataList = bean.getSeries().get(0).getData();
        ArrayList<PieBean> lineData = new ArrayList<>();
        boolean hasData = false;
        for(int i=0; i < dataList.size(); i++) {
            PieBean item = new PieBean();
            SeriesDataBean data = dataList.get(i);
            if(!data.getScaleValue().equals("0.00%")) {//跳过占比为0的项
                item.setColor(color[i]);
                // Unlike the home pie, the label is the item name rather than a person count.
                item.setTopText(data.getName());
                item.setBottomText(data.getScaleValue());
                String temp = BizUtil.getPureNumber(data.getScaleValue());
                float angle = Float.parseFloat(temp) * 360.0f/100;
                // The angle is rounded to a whole degree. For example, "33.33%" gives 119.988,
                // which becomes 120.
                item.setValue(Math.round(angle));
                lineData.add(item);
                hasData = true;
            }
        }
        chartView.setData(lineData);
        return hasData;
    }

    public static void bindBarChart(LbBarView chartView, PerformanceBean bean) {
        // Series 0 holds the in values and series 1 the out values. Both are read by the same
        // index as the x labels.
        ArrayList<SeriesDataBean> inDataList = bean.getSeries().get(0).getData();
        ArrayList<SeriesDataBean> outDataList = bean.getSeries().get(1).getData();
        ArrayList<String> xData = bean.getxAxis().get(0).getData();
        ArrayList<InOutData> list = new ArrayList<>();
        Float max = 0.0f;
        // The in list sets the bar count. Empty or non-numeric values throw NumberFormatException,
        // because no empty-value fallback exists here as it does for the line chart.
        for(int i=0; i < inDataList.size(); i++) {

            InOutData item = new InOutData();
            float inData = Float.parseFloat(inDataList.get(i).getValue());
            max = inData > max ? inData : max;
            float outData = Float.parseFloat(outDataList.get(i).getValue());
            max = outData > max ? outData : max;
            item.setInData(inData);
            item.setOutData(outData);
            item.setDate(xData.get(i));
            list.add(item);
        }
        chartView.setData(list, max);
    }

    /**
     * 获取门店数据
     */
    public static ArrayList<ShopDataBean> getShopDataList(PerformanceBean bean) {
        ArrayList<ShopDataBean> result = new ArrayList<>();
        ArrayList<SeriesDataBean> dataList = bean.getSeries().get(0).getData();
        // Shop names come from the y axis labels, matched to values by index.
        ArrayList<String> xData = bean.getyAxis().get(0).getData();
        for(int i=0; i<dataList.size(); i++) {
            ShopDataBean itemBean = new ShopDataBean();
            itemBean.setShopName(xData.get(i));
            itemBean.setCurSale(dataList.get(i).getValue());
            itemBean.setCurPer(dataList.get(i).getScaleValue());
            result.add(itemBean);
        }
        return result;
    }

    /**
     * 获取会员渗透率数据
     */
    public static ArrayList<MemberPercentBean> getMemberPercentList(PerformanceBean bean) {
        ArrayList<MemberPercentBean> result = new ArrayList<>();
        ArrayList<SeriesBean> series = bean.getSeries();
        // The y axis is read before the null check, so the first series and the first y axis must
        // both be present even when there is no data.
        ArrayList<SeriesDataBean> dataList = series.get(0).getData();
        ArrayList<String> xData = bean.getyAxis().get(0).getData();
        // A series with no data list gives an empty result instead of an exception.
        if(dataList == null) {
            return result;
        }

        for(int i=0; i<dataList.size(); i++) {
            MemberPercentBean item = new MemberPercentBean();
            SeriesDataBean data = dataList.get(i);
            item.setCurPer(data.getScaleValue());
            item.setMemberNum(data.getValue());
            item.setShopName(xData.get(i));
            result.add(item);
        }
        return result;
    }
}
