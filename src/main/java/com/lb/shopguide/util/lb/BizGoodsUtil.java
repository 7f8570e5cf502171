/*
 * Reshapes SKU and cart lists for goods selection and checkout by collecting distinct spec values
 * for choice dialogs, grouping SKUs by color, finding the SKU for a chosen pair, and summing
 * quantities and amounts. The money totals pass values as strings through MathDecimalUtil and
 * return its result as a string. The other methods only read their input lists and build new
 * collections.
 */
package com.lb.shopguide.util.lb;

import com.blankj.utilcode.util.LogUtils;
import com.lb.shopguide.entity.goods.GoodsDetailBean;
import com.lb.shopguide.entity.goods.SkuBean;
import com.lb.shopguide.entity.order.GoodsInOrderBean;
import com.lb.shopguide.entity.recommend.RecSkuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BizGoodsUtil {
    /**
     * 按 size & color 统计
     */
    public static List<Map<String, String>> getSizeAndColorInDialog(ArrayList<SkuBean> skuBeanList) {//对商品款式存储进行整理
        // Index 0 holds the distinct sizes and index 1 the distinct colors. Duplicate values
        // collapse into one key, and HashMap keeps no input order. Empty input gives two empty
        // maps.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> mapSize = new HashMap<>();//K:V==size:size
        Map<String, String> mapColor = new HashMap<>();//K:V==color:color
        for (int i = 0; i < skuBeanList.size(); i++) {
            SkuBean skuBean = skuBeanList.get(i);

            mapSize.put(skuBean.getSize(), skuBean.getSize());
            mapColor.put(skuBean.getColor(), skuBean.getColor());
        }

        list.add(mapSize);
        list.add(mapColor);
        return list;
    }

    public static List<LinkedHashMap<String, String>> getSpec12InDialog(ArrayList<RecSkuBean> recSkuBeanList) {//对商品款式存储进行整理
        List<LinkedHashMap<String, String>> list = new ArrayList<>();
        // LinkedHashMap keeps each spec value at its first-seen position, so the dialog options
        // follow SKU order. Index 0 is spec 1 and index 1 is spec 2.
        LinkedHashMap<String, String> mapSpec1 = new LinkedHashMap<>();//K:V==spec1:spec1
        LinkedHashMap<String, String> mapSpec2 = new LinkedHashMap<>();//K:V==spec2:spec2
        for (int i = 0; i < recSkuBeanList.size(); i++) {
            RecSkuBean recSkuBean = recSkuBeanList.get(i);
            LogUtils.dTag("devlog", recSkuBean.getSkuPicUrl());
            mapSpec1.put(recSkuBean.getSpecAttr1(), recSkuBean.getSpecAttr1());
            mapSpec2.put(recSkuBean.getSpecAttr2(), recSkuBean.getSpecAttr2());
        }

        list.add(mapSpec1);
        list.add(mapSpec2);
        return list;
    }


    /**
     * 按 color 分组
     */
    public static Map<String, List<SkuBean>> getSizeAndColorInDetail(ArrayList<SkuBean> skuBeanList) {//对商品款式存储进行整理
        // Each color maps to its SKUs in input order. A null color becomes its own key, since
        // HashMap allows one null key.
        Map<String, List<SkuBean>> map = new HashMap<>();

        for (SkuBean skuBean : skuBeanList) {
            if (map.containsKey(skuBean.getColor())) {
                map.get(skuBean.getColor()).add(skuBean);
            } else {
                List<SkuBean> list = new ArrayList<>();
                list.add(skuBean);
                map.put(skuBean.getColor(), list);
            }
        }
        return map;
    }


    /**
     * 得到订单(一种)商品数量之和
     */
    public static int getTotalSum(List<GoodsInOrderBean> goodsInOrderBeanList) {
        // An empty list gives 0, and the int sum wraps on overflow.
        int sum = 0;
        for (GoodsInOrderBean goodsInOrderBean : goodsInOrderBeanList) {
            sum += goodsInOrderBean.getProductSum();
        }
        return sum;
    }

    /**
     * 根据当前规格组合,得到SkuBean对象
     *
     * @param curSize     当前选中size
     * @param curColor    当前选中color
     * @param skuBeanList 这里传的是商品包含的集合(而不是型号款式集合)
     */
    public static SkuBean getCurSkuBean(String curSize, String curColor, ArrayList<SkuBean> skuBeanList) {
        SkuBean resSkuBean;
        for (int i = 0; i < skuBeanList.size(); i++) {
            SkuBean skuBean = skuBeanList.get(i);
            // The first SKU matching both values wins, and no match gives null. A SKU with a null
            // color or size throws here, while a null argument simply never matches.
            if (skuBean.getColor().equals(curColor) && skuBean.getSize().equals(curSize)) {
                resSkuBean = skuBean;
                return resSkuBean;
            }
        }
        return null;
    }


    /**
     * 根据当前规格组合,得到RecSkuBean对象
     *
     * @param curSpec1SkuBean 当前选中规格1
     * @param curSpec2SkuBean 当前选中规格2
     * @param recSkuBeanList  这里传的是商品包含的集合(而不是型号款式集合)
     */
    public static RecSkuBean getCurRecSkuBean(String curSpec1SkuBean, String curSpec2SkuBean, ArrayList<RecSkuBean> recSkuBeanList) {
        RecSkuBean resRecSkuBean;
        for (int i = 0; i < recSkuBeanList.size(); i++) {
            RecSkuBean recSkuBean = recSkuBeanList.get(i);
            // This is the same lookup over spec 1 and spec 2: the first match is returned,
            // otherwise null.
            if (recSkuBean.getSpecAttr1().equals(curSpec1SkuBean) && recSkuBean.getSpecAttr2().equals(curSpec2SkuBean)) {
                resRecSkuBean = recSkuBean;
                return resRecSkuBean;
            }
        }
        return null;
    }

    /**
     * 获得商品集合总价
     */
    public static String getTotalPrice(List<GoodsDetailBean> goodsDetailBeanList) {
        // The total starts at "0.0", so an empty list yields that string. Each item adds its
        // discount price times its quantity, read from the current SKU, so every item must have
        // getCurSkuBean set.
        String resultPrice = "0.0";

        for (GoodsDetailBean goodsDetailBean : goodsDetailBeanList) {
            resultPrice = "" + MathDecimalUtil.add(resultPrice, "" + MathDecimalUtil.mul("" + goodsDetailBean.getCurSkuBean().getDiscountPrice(), "" + goodsDetailBean.getSum()));
        }
        return resultPrice;
    }

    /**
     * 获得商品集合总折扣金额(即已折扣节省的金额)
     */
    public static String getTotalDiscount(List<GoodsDetailBean> goodsDetailBeanList) {
        String resPrice = "0.0";

        for (GoodsDetailBean goodsDetailBean : goodsDetailBeanList) {
            // The saving per item is (price − discountPrice) × quantity. For example, price 12,
            // discount price 9.9 and quantity 2 pass "12" and "9.9" to sub, then pass that result
            // and "2" to mul, before the product is added to the running total.
            resPrice = "" + MathDecimalUtil.add(resPrice, "" + MathDecimalUtil.mul("" + MathDecimalUtil.sub("" + goodsDetailBean.getCurSkuBean().getPrice(), "" + goodsDetailBean.getCurSkuBean().getDiscountPrice()), "" + goodsDetailBean.getSum()));
        }

        return resPrice;
    }

    /**
     * 得到列表的选中集合
     */
    public static ArrayList<GoodsDetailBean> getSelectedList(ArrayList<GoodsDetailBean> goodsDetailBeanList) {
        // Returns a new list holding the same checked bean objects in input order; the input list
        // is left unchanged.
        ArrayList<GoodsDetailBean> arrayList = new ArrayList<>();
        for (GoodsDetailBean goodsDetailBean : goodsDetailBeanList) {
            if (goodsDetailBean.isChecked()) {
                arrayList.add(goodsDetailBean);
            }
        }
        return arrayList;
    }

}
