/*
 * Lets the user choose between a boss role and a guide role. Tapping the boss row opens
 * FragmentBossLogin and tapping the guide row opens FragmentEnterPhone. Either choice forwards the
 * update bean that newInstance may have stored in the arguments and initData read back. The other
 * lifecycle hooks are left empty.
 */
package com.lb.shopguide.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.ui.fragment.boss.FragmentBossLogin;
import com.lb.shopguide.ui.fragment.guide.FragmentEnterPhone;

public class FragmentChooseRole extends BaseCommonFragment {


    @BindView(R.id.layout_boss)
    RelativeLayout layoutBoss;
    @BindView(R.id.layout_guide)
    RelativeLayout layoutGuide;

    private UpdateInfoBean updateInfoBean;

    /**
     * A null update bean leaves the key out, and initData turns that absence back into null.
     */
    public static FragmentChooseRole newInstance(UpdateInfoBean updateBean) {
        FragmentChooseRole fragment = new FragmentChooseRole();

        Bundle bundle = new Bundle();
        if (updateBean != null) {
            bundle.putSerializable("UPDATE_BEAN", updateBean);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_role;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();

        // A missing key clears the field explicitly, so both screens it opens receive null.
        if (bundle.containsKey("UPDATE_BEAN")) {
            updateInfoBean = (UpdateInfoBean) bundle.getSerializable("UPDATE_BEAN");
        } else {
            updateInfoBean = null;
        }
    }

    @Override
    public void requestError(String info) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentChooseRole.class.getName();
    }

    @Override
    public void sessionOutOfDate() {

    }

    @OnClick(R.id.layout_boss)
    void bossClick() {
        // The update bean is passed on unchanged, so the login screen can still act on it.
        start(FragmentBossLogin.newInstance(updateInfoBean));
    }

    @OnClick(R.id.layout_guide)
    void guideClick() {
        // The guide path carries the same update bean as the boss path.
        start(FragmentEnterPhone.newInstance(updateInfoBean));
    }
}
