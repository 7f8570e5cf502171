/*
 * Serializable read-only pair of a zone code and a zone name.
 */
package com.lb.shopguide.entity.recommend;

import java.io.Serializable;

public class ZoneTypeBean implements Serializable {

    private String zoneCode;
    private String zoneName;

    public String getZoneCode() {
        return zoneCode;
    }

    public String getZoneName() {
        return zoneName;
    }
}
