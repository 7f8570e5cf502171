/*
 * Lists the items for one tutor type in a pull-to-refresh RecyclerView with per-row like toggles.
 * When the tutor has a code, a header describing the tutor is added. initData reads the
 * TutorTypeBean, starts the list request and registers with EventBus; onDestroyView unregisters.
 * Clicking a row builds a detail URL and posts a StartBrotherEvent carrying a FragmentMijiDetail.
 * Liking from a row sends a praise request and updates that row on success. curPos remembers the
 * last clicked or liked row, so onMijiLike can copy the detail page's like result back into it.
 */
package com.lb.shopguide.ui.fragment.guide.miji;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterMijiList;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.MijiBean;
import com.lb.shopguide.entity.TutorTypeBean;
import com.lb.shopguide.event.guide.MijiLikeEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMijiList extends BaseMainFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private AdapterMijiList mAdapterMijiList;

    /**
     * The list given to the adapter. List responses append to it, and refresh swaps in a fresh one
     * first so a reload does not duplicate rows.
     */
    private List<MijiBean> mMijiBeanList;
    private TutorTypeBean tutorTypeBean;

    /**
     * Set by the like listener just before sendRequestPraiseMiji, which copies them at once.
     * curPos is also set on row click and read by onMijiLike.
     */
    private MijiBean curMiji;
    private int curPos;
    private boolean liked;

    public static FragmentMijiList newInstance(TutorTypeBean tutorTypeBean) {
        FragmentMijiList fragment = new FragmentMijiList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TUTOR_TYPE_BEAN", tutorTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miji_list;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        mMijiBeanList = new ArrayList<>();

        Bundle bundle = getArguments();
        // The list request starts only when the argument is present.
        if (bundle.containsKey("TUTOR_TYPE_BEAN")) {
            tutorTypeBean = (TutorTypeBean) bundle.getSerializable("TUTOR_TYPE_BEAN");
            sendRequestGetMijiList();
        }

        // Must be paired with the unregister in onDestroyView; registering twice would make
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Inflated against the RecyclerView's parent for layout params but not attached; onRefresh
        // later installs one of these as the adapter's empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂时没有该类秘籍");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉圆圈上的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xFD, 0x5B, 0x59));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterMijiList = new AdapterMijiList(R.layout.item_miji_list, mMijiBeanList);
        mRecyclerView.setAdapter(mAdapterMijiList);
        mAdapterMijiList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                MijiBean mijiBean = (MijiBean) adapter.getItem(position);

                //跳转到详情
                String url;
                // Dev mode 3 picks the first base address and any other value picks the second.
                // Both append the item code and the user token as query parameters.
                if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
                    url = "https://singlepage.vendor.example/v2/esotericaInfo?esoCode=" + mijiBean.getEsoCode() + "&token=" + mUserConfigManager.getUserToken();
                } else {
                    url = "http://192.168.1.102:8088/v2/esotericaInfo?esoCode=" + mijiBean.getEsoCode() + "&token=" + mUserConfigManager.getUserToken();
                }
                // The title passed here becomes the detail page's title bar text.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentMijiDetail.newInstance(url, mijiBean.getEsoCode(), mijiBean.getEsoTitle())));
            }
        });
        mAdapterMijiList.setOnLikeClickListener(new AdapterMijiList.OnLikeClickListener() {
            @Override
            public void onLikeClick(int position, boolean isPraise) {
                curPos = position;
                liked = isPraise;

                curMiji = mAdapterMijiList.getItem(position);

                sendRequestPraiseMiji(curMiji.getEsoCode());
            }
        });

        // The header appears only for a tutor with a code; bindEmpty acts only when the code is
        // null.
        if (tutorTypeBean.getTutorCode() != null)
            addHeaderView();
    }

    /**
     * Stops both the pull spinner and the load-more indicator. It is called after a parsed list
     * reply and on errors.
     */
    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterMijiList.loadMoreComplete();
    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
        finishRefresh();
    }

    /**
     * No further pages are requested, because the list request carries no page argument.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public String getPageTag() {
        return FragmentMijiList.class.getName();
    }


    /**
     * Every header text and the avatar come from tutorTypeBean; nothing is fetched for it.
     */
    private void addHeaderView() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.layout_miji_header, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvTitle = (TextView) header.findViewById(R.id.tv_tutor_name);
        TextView tvDesc1 = (TextView) header.findViewById(R.id.tv_position);
        TextView tvDesc2 = (TextView) header.findViewById(R.id.tv_desc);
        ImageView tutorAvatar = (ImageView) header.findViewById(R.id.iv_tutor_avatar);
        ImageLoaderUtils.display(mContext, tutorAvatar, tutorTypeBean.getTutorPicUrl());
        tvDesc1.setText(tutorTypeBean.getTutorTitle());
        tvTitle.setText(tutorTypeBean.getTutorName());
        tvDesc2.setText(tutorTypeBean.getTutorShortDesc());

        mAdapterMijiList.addHeaderView(header);
    }

    /**
     * On success, reads the esoList array. An empty array goes to bindEmpty. Otherwise each
     * element string is parsed with Gson, given the tutor's short description, appended, and then
     * the whole list is handed to the adapter.
     */
    private void sendRequestGetMijiList() {
        SimpleObserverOnNextListener<BaseResponse> observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("esoList");

                        if (jsonArray.length() == 0) {
                            bindEmpty();
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The tutor's short description overwrites any parsed value, so
                                // every row shows the same text.
                                MijiBean mijiBean = JsonUtil.getGson().fromJson(jsonArray.getString(i), MijiBean.class);
                                mijiBean.setShortDesc(tutorTypeBean.getTutorShortDesc());
                                mMijiBeanList.add(mijiBean);
                            }

                            mAdapterMijiList.setNewData(mMijiBeanList);
                        }

                        // Runs for both the empty and the filled case, but is skipped when the
                        // JSON throws.
                        finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethodGuide.getMijiListByTutorCode(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener), tutorTypeBean.getTutorCode(), mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestPraiseMiji(String esoCode) {
        // These are copied now so that a second like tap before this reply cannot change which row
        // it updates. Example: like row 2, then row 5; row 2's reply still writes to row 2.
        final MijiBean reqMiji = curMiji;
        final int reqPos = curPos;
        final boolean reqLiked = liked;
        SimpleObserverOnNextListener<BaseResponse> observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Sets the requested state rather than flipping it. Example: liking at count 3
                    // stores true with 4, and unliking at 3 stores false with 2.
                    reqMiji.setLiked(reqLiked);
                    if (reqLiked) {
                        reqMiji.setEsoLikedNum(reqMiji.getEsoLikedNum() + 1);
                        ToastUtils.showShort("点赞成功");
                    } else {
                        reqMiji.setEsoLikedNum(reqMiji.getEsoLikedNum() - 1);
                        ToastUtils.showShort("取消点赞成功");
                    }

                    // Replaces the bean at reqPos and redraws that row.
                    mAdapterMijiList.setData(reqPos, reqMiji);
                }
            }
        };
        // The request is tied to this fragment's lifecycle up to DESTROY_VIEW.
        ApiMethodGuide.praiseMiji(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener), mUserConfigManager.getUserId(), esoCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Runs on the main thread because it touches the adapter. It takes liked and count from the
     * detail page's bean and writes them into the row at curPos, which is the row last clicked to
     * open that page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMijiLike(MijiLikeEvent mijiLikeEvent) {
        MijiBean mijiBean = mijiLikeEvent.getMijiBean();
        MijiBean mijiBean1 = mMijiBeanList.get(curPos);
        mijiBean1.setLiked(mijiBean.isLiked());
        mijiBean1.setEsoLikedNum(mijiBean.getEsoLikedNum());
        mAdapterMijiList.setData(curPos, mijiBean1);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * With a null tutor code, this empties the list and sets mNoData; onRefresh then shows
     * noDataView. With a code, the header stays and the list is simply left empty.
     */
    private void bindEmpty() {
        if (tutorTypeBean.getTutorCode() == null) {
            mMijiBeanList.clear();
            mAdapterMijiList.setNewData(mMijiBeanList);
            mNoData = true;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off on every pull.
        mAdapterMijiList.setEnableLoadMore(false);
        // mError and mNoData are one-shot flags. Each is cleared once its view is shown, so for
        // example the pull after the empty view appears goes on to refresh and reloads.
        if (mError) {
            mAdapterMijiList.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterMijiList.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    /**
     * Starts from a new list so the reply's appends replace the old rows instead of adding to
     * them.
     */
    public void refresh() {
        mMijiBeanList = new ArrayList<>();
        sendRequestGetMijiList();
    }
}
