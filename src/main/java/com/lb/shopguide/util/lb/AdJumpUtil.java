/*
 * Maps an ad's jump type, and for internal jumps its page code, to a new fragment instance for the
 * caller to show, or returns null when no destination matches. Internal jumps pick a fixed page
 * per code, while the other types open a goods detail by id or a web page built from the ad's
 * title and URL.
 */
package com.lb.shopguide.util.lb;

import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.base.BaseFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentSetAlipayAccount;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentMaterialGoods;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentPlayVideo;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecGoodsDetail;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendGoods;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendOrderList;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentVirtualActivity;

public class AdJumpUtil {
    /**
     * Page codes matched by the internal-jump switch; the incoming pageCode must equal one of
     * these exactly, because a string switch compares with equals and is case-sensitive.
     */
    private final static String pageCodeTssy = "TSSY";
    private final static String pageCodeSpbfym = "SPBFYM";
    private final static String pageCodeQbbtsc = "QBBTSC";
    private final static String pageCodeQubtsp = "QUBTSP";
    private final static String pageCodeBzzx = "BZZX";
    private final static String pageCodeDdlb = "DDLB";
    private final static String pageCodeZfbbdym = "ZFBBDYM";

    /**
     * Each type reads only the arguments it needs: type 1 uses pageCode, 2 uses adUrl, 3 uses
     * goodsId, and 4 uses adTitle and adUrl. Any other type returns null.
     */
    public static BaseFragment jumpToDestination(int adjumpType, String pageCode, String goodsId, String adTitle, String adUrl) {
        switch (adjumpType) {
            case 1://内部跳转
                // A null pageCode throws NullPointerException here, as any string switch does. An
                // unknown code leaves the switch through the break and ends at the null return.
                switch (pageCode) {
                    case pageCodeTssy:
                        return FragmentRecommendHome.newInstance();
                    case pageCodeSpbfym:
                        return FragmentPlayVideo.newInstance();
                    case pageCodeQbbtsc:
                        return FragmentMaterialGoods.newInstance();
                    case pageCodeQubtsp:
                        return FragmentRecommendGoods.newInstance();
                    case pageCodeBzzx:
                        String url = "";
                        // Dev mode 3 selects the first help-page URL; every other mode gets the
                        // second one.
                        if (AppConfigManager.getAppconfigManager(GuideApplication.context()).getDevMode() == 3) {//生产环境
                            url = "https://page.host.example/activity_2018/eightHalf_guide_help";
                        } else {
                            url = "https://test.host.example/activity_2018/eightHalf_guide_help";
                        }
                        return FragmentVirtualActivity.newInstance("赚钱秘籍", url);
                    case pageCodeDdlb:
                        return FragmentRecommendOrderList.newInstance();
                    case pageCodeZfbbdym:
                        return FragmentSetAlipayAccount.newInstance(0);
                }
                break;
            case 2:
                return FragmentVirtualActivity.newInstance("", adUrl);
            case 3://推荐商品详情
                return FragmentRecGoodsDetail.newInstance(goodsId);
            case 4://一般H5
                return FragmentVirtualActivity.newInstance(adTitle, adUrl);
        }
        return null;
    }
}
