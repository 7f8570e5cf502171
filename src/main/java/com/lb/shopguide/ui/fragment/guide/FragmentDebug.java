/*
 * Shows the device's Android ID, as DeviceUtils.getAndroidID returns it, on a page with a back
 * button. The page loads no data, so initData and the request callbacks are empty.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.ui.view.NormalTitleBar;

/**
 * <p>
 * 该界面用来显示设备信息（Android ID）
 */
public class FragmentDebug extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.tv_deviceId)
    TextView tvDeviceId;


    public FragmentDebug() {
    }

    public static FragmentDebug newInstance() {
        FragmentDebug fragment = new FragmentDebug();
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("开发工具");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The ID is read once, when the view is set up, and not refreshed later.
        tvDeviceId.setText(DeviceUtils.getAndroidID());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug;
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String str) {

    }

    @Override
    public String getPageTag() {
        return null;
    }
}
