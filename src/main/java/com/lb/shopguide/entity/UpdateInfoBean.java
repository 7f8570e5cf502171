/*
 * Update record that is Serializable for passing between screens and a multi-type list item with a
 * fixed type.
 */
package com.lb.shopguide.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class UpdateInfoBean implements Serializable, MultiItemEntity {

    private String appVersion;
    private boolean force;
    private String versionDesc;
    private String downloadUrl;
    private String releaseTime;

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isForce() {
        return force;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    @Override
    public int getItemType() {
        // Fixed at 2, so every update entry uses the same list layout.
        return 2;
    }
}
