/*
 * Shows a list of picture URLs as a swipeable gallery that does not autoplay and opens at a chosen
 * picture. newInstance packs the start position and URL list into the fragment arguments, and
 * initData reads them back into fields. initView needs those fields: it hands the list to the
 * banner and then moves the banner's pager to the chosen picture.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.os.Bundle;

import butterknife.BindView;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.util.pic.GlideOrgImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoodsImage extends BaseCommonFragment {
    @BindView(R.id.banner)
    Banner banner;
    private int curPos;
    private ArrayList<String> picList;

    /**
     * picList must be an ArrayList at runtime, otherwise the cast throws ClassCastException.
     */
    public static FragmentGoodsImage newInstance(int curPos, List<String> picList) {
        FragmentGoodsImage fragment = new FragmentGoodsImage();
        Bundle args = new Bundle();
        args.putInt("POSITION", curPos);
        args.putStringArrayList("PIC_URL_LIST", (ArrayList<String>) picList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // A missing key leaves curPos at 0 and picList null.
        Bundle args = getArguments();
        if (args.containsKey("POSITION")) {
            curPos = args.getInt("POSITION");
        }
        if (args.containsKey("PIC_URL_LIST")) {
            picList = args.getStringArrayList("PIC_URL_LIST");
        }
    }

    @Override
    public void initView() {
        banner.setImageLoader(new GlideOrgImageLoader());
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(false);
        banner.setImages(picList);
        // Starting the banner first fills its pager. The jump that follows uses curPos + 1,
        // treating the pager index as one ahead of the picture index, so picture 0 opens as page
        // 1.
        banner.start();
        ((BannerViewPager) banner.getRootView().findViewById(R.id.bannerViewPager)).setCurrentItem(curPos + 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_image_gallery;
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsImage.class.getCanonicalName();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void sessionOutOfDate() {

    }
}
