/*
 * Shows an activity's introduction image under a title bar whose back icon pops the fragment. The
 * image URL arrives as the IMAGE_URL argument and is loaded once in initView through
 * ImageLoaderUtils.displayBigPhoto.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

public class FragmentActivityIntroduce extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Despite its name, this holds the introduction image; it is the view that displayBigPhoto
     * fills.
     */
    @BindView(R.id.iv_activity_intro)
    ImageView ivBack;

    @BindView(R.id.tv_activity_detail)
    TextView tvActivityDetail;

    private String picUrl;

    /**
     * The URL is stored under the IMAGE_URL key, which initData reads back.
     */
    public static FragmentActivityIntroduce newInstance(String picUrl) {
        FragmentActivityIntroduce initBusinessProcessFragment = new FragmentActivityIntroduce();
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_URL", picUrl);
        initBusinessProcessFragment.setArguments(bundle);
        return initBusinessProcessFragment;
    }

    @Override
    public void initData() {
        // Arguments must be set through newInstance; when IMAGE_URL is absent, picUrl stays null
        // and is still passed to the image loader.
        Bundle bundle = getArguments();
        if (bundle.containsKey("IMAGE_URL")) {
            this.picUrl = bundle.getString("IMAGE_URL");
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("活动介绍");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        ImageLoaderUtils.displayBigPhoto(mContext, ivBack, picUrl);
    }

    @OnClick(R.id.tv_activity_detail)
    void gotoActivityDetail() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public String getPageTag() {
        return FragmentActivityIntroduce.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_introduce;
    }
}
