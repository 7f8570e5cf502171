/*
 * A static helper that turns a search-result point into the map's coordinate type.
 */
package com.lb.shopguide.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具
 */
public class AMapUtil {

    /**
     * 把搜索结果的LatLonPoint转成地图使用的LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Latitude goes first, then longitude; a null point throws NullPointerException.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
