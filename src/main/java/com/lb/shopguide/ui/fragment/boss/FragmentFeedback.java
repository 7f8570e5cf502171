/*
 * Screen where a boss-side user types free-text feedback and submits it. A submit click checks
 * that the text is not empty, then sendRequestFeedback builds a request body with the entry type
 * and the content. It sends that body through ApiMethodBoss, passing this fragment and
 * DESTROY_VIEW as the lifecycle bound. A successful return code shows a toast and pops this
 * fragment. An error only shows a failure toast and leaves the text in place.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FragmentFeedback extends BaseCommonFragment {
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public static FragmentFeedback newInstance() {
        FragmentFeedback fragmentFeedback = new FragmentFeedback();
        return fragmentFeedback;
    }

    @Override
    public void initData() {
        // Only prepares the user config manager; nothing is fetched until submit.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
    }

    @Override
    public void initView() {
        ctb.setLeftImageSrc(R.drawable.iv_back);
        // Title reads "Feedback", and the back arrow pops this fragment.
        ctb.setTvTitle("意见反馈");
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    /**
     * These base-class hooks are left empty: this screen has no list to refresh and handles
     * request errors in its own listener.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public String getPageTag() {
        return FragmentFeedback.class.getName();
    }

    private void sendRequestFeedback(String feedbackContent) {
        Map<String, String> paramMap = new HashMap();
        // The body carries exactly two keys, the Android entrance constant and the raw text, and
        // BizUtil turns the map into the request body.
        paramMap.put("appEntranceType", AppConstant.APP_ENTRANCE_ANDROID);
        paramMap.put("feedbackContent", feedbackContent);
        RequestBody requestBody = BizUtil.getBodyFromMap(paramMap);

        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // A delivered response with a non-success code does nothing: no toast and no pop,
                // so the user stays on the screen and can retry.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    ToastUtils.showShort("意见反馈成功");
                    pop();
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String msg) {
                // Failure only shows a toast; the typed text stays in the field for another
                // attempt.
                ToastUtils.showShort("意见反馈失败");
            }

            @Override
            public void onSessionOutOfDate() {

            }
        };
        SimpleLbObserver lbObserver = new SimpleLbObserver(onNextListener, otherListener);
        ApiMethodBoss.bossFeedback(lbObserver, requestBody, this, FragmentEvent.DESTROY_VIEW);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }


    @OnClick(R.id.tv_submit)
    void submit() {
        String feedbackContent = etContent.getText().toString();
        // TextUtils.isEmpty is true only for a zero-length string, so input of three spaces passes
        // and is sent.
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtils.showShort("请输入反馈意见");
            return;
        } else {
            sendRequestFeedback(feedbackContent);
        }
    }
}
