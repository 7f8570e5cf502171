// Stand-in for Banner 1.x's BannerConfig: the indicator styles accepted by Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
}
