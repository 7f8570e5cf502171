/*
 * Lists material goods with an ad banner on top and builds a shareable goods card for each item.
 * initData and onRefresh start a fresh list and fire both requests. The goods response appends the
 * parsed items and rebinds the adapter, while the banner response adds a header only once. A share
 * tap shows a loading dialog, fills the hidden share layout, copies the item text, snapshots the
 * layout after a delay and saves the card on a worker thread. The worker then posts a message
 * whose handler opens the share dialog, or defers it to onResume when the page is not resumed.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.zxing.WriterException;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterMaterialGoods;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.base.BaseFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.entity.recommend.MaterialGoodsBean;
import com.lb.shopguide.entity.recommend.RecBannerBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.dialog.DialogShare2Circle;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.FileUtilsExt;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.AdJumpUtil;
import com.lb.shopguide.util.lb.BarcodeUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public class FragmentMaterialGoods extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_share_image)
    LinearLayout layoutShareImage;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private AdapterMaterialGoods mAdapterMaterialsGoods;
    private List<MaterialGoodsBean> mMaterialGoodsList;
    /**
     * Item whose card is being shared; startTask sets it, and showShareDialog later reads its
     * product code.
     */
    private MaterialGoodsBean mMaterialGoodsBean;
    /**
     * Link encoded in the QR code of the current card, rebuilt on each share.
     */
    private String shareUrl;
    private Stack<MaterialGoodsBean> taskStack;
    /**
     * Loading dialog of the current share, created on each share tap and closed by hideLoading,
     * which needs it to be non-null.
     */
    private LoadingDialog ld;
    /**
     * Set when the card is saved while the page is not resumed, so onResume can replay the message
     * that opens the share dialog.
     */
    private boolean mShareWaiting;

    public static FragmentMaterialGoods newInstance() {
        return new FragmentMaterialGoods();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material_goods;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {
        // A new empty list is needed because getMaterialGoods appends to the list; reusing the old
        // one would repeat every item after a refresh.
        mMaterialGoodsList = new ArrayList<>();
        initRequest();
    }

    @Override
    public void initData() {
        taskStack = new Stack<>();
        // The list must exist before the goods response appends to it.
        mMaterialGoodsList = new ArrayList<>();
        initRequest();
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("全部必推素材商品");
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The empty and error views are inflated against the list's parent without attaching them,
        // and tapping either one reloads through onRefresh.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂无素材商品");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Pull-to-refresh calls this fragment's onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the same list object; later rebinding goes through setNewData in
        // bindMaterialGoods.
        mAdapterMaterialsGoods = new AdapterMaterialGoods(R.layout.item_material_goods, mMaterialGoodsList, this);
        mRecyclerView.setAdapter(mAdapterMaterialsGoods);
        initListener();
    }

    private void addHeaderView(RecBannerBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_banner_top, null);
        ImageView ivBanner = view.findViewById(R.id.iv_banner);
        int width = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBanner.getLayoutParams();
        layoutParams.width = width;
        // The banner keeps a fixed aspect ratio: on a screen 1080 px wide the height is (int)(1080
        // × 0.432) = 466 px.
        layoutParams.height = (int) (width * 0.432f);
        ivBanner.setLayoutParams(layoutParams);
        ImageLoaderUtils.display(mContext, ivBanner, bean.getBannerPicUrl());
        mAdapterMaterialsGoods.addHeaderView(view);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap rewrites the banner's jump URL with BizUtil.fixActivityUrl, stores it on
                // the bean and hands the bean to jumpLogic.
                String destinationUrl = BizUtil.fixActivityUrl(bean.getJumpUrl(), "XD0012");
                bean.setJumpUrl(destinationUrl);
                jumpLogic(bean);
            }
        });
    }

    /**
     * banner跳转链接
     */
    private void jumpLogic(RecBannerBean bean) {
        // AdJumpUtil turns the banner fields into a target fragment. The recommend home is reached
        // by popping this page, and a virtual-activity target is not pushed: its web URL and title
        // are copied into an intent for ActivityActivityDetail. Any other fragment is pushed with
        // start.
        BaseFragment fragment = AdJumpUtil.jumpToDestination(bean.getJumpMode(), bean.getPageSdCode(), bean.getRelCode(), bean.getRelName(), bean.getJumpUrl());
        if (fragment instanceof FragmentRecommendHome) {
            pop();
        } else if (fragment instanceof FragmentVirtualActivity) {
            Intent intent = new Intent(getContext(), ActivityActivityDetail.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", fragment.getArguments().getString("WEB_URL"));
            bundle.putString("WEB_TITLE", fragment.getArguments().getString("WEB_TITLE"));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            start(fragment);
        }
    }

    private void startTask(MaterialGoodsBean materialCode) {
        // Kept for showShareDialog, which runs only after the save completes.
        mMaterialGoodsBean = materialCode;
        // The goods image takes the last share picture URL, so getSharePicUrls must not be empty.
        // The save threads started for the URLs are kept and later passed to saveShareCard
        // together with the card bitmap.
        ImageView viewImgView = layoutShareImage.findViewById(R.id.iv_goods);
        ImageView imgQrCode = layoutShareImage.findViewById(R.id.iv_barcode);
        //存放各个链接url的bitmap到图库
        List<Thread> saveThreads = FileUtilsExt.saveSharePictures(materialCode.getProductCode(), materialCode.getSharePicUrls());
        //接下来加载最后一个大图url
        ImageLoaderUtils.display(mContext, viewImgView, materialCode.getSharePicUrls().get(materialCode.getSharePicUrls().size() - 1));
        // Dev mode 3 selects one host for the share link and any other value selects the other.
        // The link carries the product code, the entrance type and the user id as the linking
        // staff.
        if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
            shareUrl = "https://page.shopguide.example/activity_2018/eightHalf_index?productCode=" + materialCode.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID + "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=XD0008&orderEntryCode=2&productType=3";
        } else {
            shareUrl = "https://test.shopguide.example/activity_2018/eightHalf_index?productCode=" + materialCode.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID + "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=XD0008&orderEntryCode=2&productType=3";
        }
        try {
            // The QR code is 95 dp square and is turned into PNG bytes, which Glide loads with
            // disk caching off. PNG is lossless, so the quality of 60 has no effect. If encoding
            // throws WriterException, the QR view keeps whatever it showed before.
            Bitmap bitmap = BarcodeUtil.createQRCode(shareUrl, SizeUtils.dp2px(95f));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
            byte[] bytes = baos.toByteArray();
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .error(R.drawable.iv_default_avatar)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            ImageLoaderUtils.getGlideManager().load(bytes).apply(options).into(imgQrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        TextView tvShareGoodsName = layoutShareImage.findViewById(R.id.tv_share_goods_name);
        TextView tvSharePriceOrigin = layoutShareImage.findViewById(R.id.tv_share_price_origin);
        // The original price is drawn struck through next to the sale price.
        tvSharePriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvSharePrice = layoutShareImage.findViewById(R.id.tv_share_price);
        LinearLayout layoutSec = layoutShareImage.findViewById(R.id.layout_sec);
        TextView tvLimitTime = layoutShareImage.findViewById(R.id.tv_limit_time);
        TextView tvSaleHour = layoutShareImage.findViewById(R.id.tv_sale_hour);


        // Only flash-sale items show the time row. Status 0 shows the start time and how long the
        // sale lasts; status 1 shows the end time and hides the duration.
        if (materialCode.isSecSymbol()) {
            //显示秒杀
            if (materialCode.getSecStatus() == 0) {
                //1.即将开始
                Date date = TimeUtils.millis2Date(materialCode.getSecBeginTimeStamp());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // A time that falls today shows only hour and minute, while other days put
                // month-day first. Calendar.MONTH counts from 0, hence the + 1, and only the
                // minute is zero-padded, so 9:05 on 3 March shows as 3-3 9:05.
                if (TimeUtils.isToday(date)) {
                    tvLimitTime.setText("今天 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "开始");
                } else {
                    tvLimitTime.setText((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)
                            + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "开始");
                }
                tvSaleHour.setVisibility(View.VISIBLE);
                // The sale window is the end stamp minus the begin stamp, formatted by
                // BizUtil.formatDuring.
                tvSaleHour.setText("仅售卖" + BizUtil.formatDuring(materialCode.getSecEndTimeStamp() - materialCode.getSecBeginTimeStamp()));
            } else if (materialCode.getSecStatus() == 1) {
                //2.进行中
                Date date = TimeUtils.millis2Date(materialCode.getSecEndTimeStamp());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (TimeUtils.isToday(date)) {
                    tvLimitTime.setText("今天 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "结束");
                } else {
                    tvLimitTime.setText((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)
                            + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "结束");
                }
                tvSaleHour.setVisibility(View.GONE);
            }
            layoutSec.setVisibility(View.VISIBLE);
        } else {
            layoutSec.setVisibility(View.GONE);
        }

        tvShareGoodsName.setText(materialCode.getProductName());
        tvSharePriceOrigin.setText("￥" + materialCode.getOrgPrice());
        tvSharePrice.setText("￥" + materialCode.getSalePrice());
        // The price is rebuilt as a span so that its first character, the currency sign, is drawn
        // at half size; for ￥59 only ￥ shrinks.
        SpannableString spannableString = new SpannableString(tvSharePrice.getText().toString());
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        spannableString.setSpan(sizeSpan, 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSharePrice.setText(spannableString);

        // Saving and the share dialog happen only when copying the text to the clipboard succeeds;
        // otherwise the loading dialog is closed at once.
        if (BizUtil.copyToClipboard(mContext, materialCode.getMatText())) {
            /*保存商品分享图片至相对应的销售文案图库中*/
            imgQrCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The snapshot waits 2500 ms so that the goods image and the QR code requested
                    // above can appear before the layout is drawn into a bitmap. The bitmap is
                    // drawn on the UI thread, and only the file work moves to a new thread, which
                    // ends by posting message 0 to myHandler.
                    Bitmap cardBitmap = QMUIDrawableHelper.createBitmapFromView(layoutShareImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtilsExt.saveShareCard(mContext, materialCode.getProductCode(), saveThreads, cardBitmap);
                            Message msg = Message.obtain();
                            msg.what = 0;
                            myHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }, 2500);

        } else {
            // Without copied text nothing is saved and no share dialog opens, so the loading
            // dialog has to be closed here.
            hideLoading();
        }

    }

    /**
     * new Handler() with no looper binds to the thread that creates the fragment, so handleMessage
     * runs on that thread and may touch views and fragments.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A page that is not resumed (its host may have saved its state) cannot add the
                // dialog; onResume sends the message again.
                if (!isResumed()) {
                    mShareWaiting = true;
                    return;
                }
                // The share dialog is shown first, and only then does the loading dialog close.
                showShareDialog();
                hideLoading();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the message is resent, so the deferred share dialog opens
        // only once.
        if (mShareWaiting) {
            mShareWaiting = false;
            myHandler.sendEmptyMessage(0);
        }
    }

    private void initListener() {
        mAdapterMaterialsGoods.setOnMaterialListener(new AdapterMaterialGoods.OnMaterialListener() {
            @Override
            public void onShareCircle(MaterialGoodsBean materialCode) {
                // Each tap gets a new loading dialog that blocks back presses until hideLoading
                // closes it, either after the save or on a clipboard failure.
                ld = new LoadingDialog(mContext);
                ld.setLoadingText("处理中")
                        .setInterceptBack(true)
                        .setLoadSpeed(LoadingDialog.Speed.SPEED_ONE)
                        .show();
                ld.show();
                startTask(materialCode);
            }

            @Override
            public void viewImage(int curPos, List<String> mPicList) {
                // Opens the gallery on picture curPos of mPicList.
                start(FragmentGoodsImage.newInstance(curPos, mPicList));
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull-to-refresh spinner and the adapter's load-more state; the goods
        // response calls this whether it succeeds or not.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterMaterialsGoods.loadMoreComplete();
    }

    /**
     * An expired session is handed to the host activity, which must be a GuideMainActivity or the
     * cast throws.
     */
    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        // On a request error only the spinner stops; the list keeps its current content.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getPageTag() {
        return FragmentMaterialGoods.class.getCanonicalName();
    }

    private void bindBanner(RecBannerBean adBannerBean) {
        // The header is added only when the adapter has none, so a refresh never stacks a second
        // banner and later banner responses do not replace the first.
        if (mAdapterMaterialsGoods.getHeaderLayoutCount() == 0) {
            addHeaderView(adBannerBean);
        }
    }

    private void showShareDialog() {
        // Uses share type 3 and the product code of the item stored by startTask. A banner tap
        // inside the dialog dismisses it, allowing state loss, before jumping.
        DialogShare2Circle dialogShare2Circle = DialogShare2Circle.getDialogShare2Circle(3, mMaterialGoodsBean.getProductCode());
        dialogShare2Circle.show(getFragmentManager(), getPageTag());
        dialogShare2Circle.setOnDialogClickListener(new DialogShare2Circle.OnDialogClickListener() {
            @Override
            public void onBannerClick(RecBannerBean mRecBannerBean) {
                dialogShare2Circle.dismissAllowingStateLoss();
                jumpLogic(mRecBannerBean);
            }

            @Override
            public void onShareCircle() {
                BizUtil.jumpToWechat(mContext);
            }
        });
    }

    /**
     * 绑定列表数据
     */
    private void bindMaterialGoods() {
        // setNewData hands the adapter the current list object. The footer, 56 dp high and full
        // width (-1 is MATCH_PARENT), is added only once.
        mAdapterMaterialsGoods.setNewData(mMaterialGoodsList);
        if (mAdapterMaterialsGoods.getFooterLayoutCount() == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rec_common_footer, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, SizeUtils.dp2px(56f)));
            mAdapterMaterialsGoods.addFooterView(view);
        }
    }

    private void hideLoading() {
        // Relies on ld, which onShareCircle sets before any share task starts.
        ld.close();
    }

    /**
     * 初始化各项请求
     */
    private void initRequest() {
        // The two requests run independently, and neither waits for the other's response.
        getMaterialGoods();
        getAdBanner();
    }

    /**
     * 获取素材商品信息
     */
    private void getMaterialGoods() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener =
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success each array element is parsed and appended to the current
                        // list, which is shown again. On failure the list is hidden and a toast
                        // shows the server message.
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                            for (int i = 0; i < jsonArray.size(); i++) {
                                MaterialGoodsBean materialGoodsBean = JsonUtil.getGson().
                                        fromJson(jsonArray.get(i), MaterialGoodsBean.class);
                                mMaterialGoodsList.add(materialGoodsBean);
                            }
                            bindMaterialGoods();
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        finishRefresh();
                    }
                };
        // Bound to DESTROY_VIEW, so the request is disposed together with the fragment's view and
        // onNext does not run on released views.
        ApiMethodGuide.listMaterialProduct(new SimpleLbObserver<>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取广告页内容
     */
    private void getAdBanner() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener =
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A failed banner response is ignored: no header, no toast and no change
                        // to the refresh state.
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            RecBannerBean mRecBannerBean = (RecBannerBean) JsonUtil.getObject(baseResponse.getReturnContent(), RecBannerBean.class);
                            bindBanner(mRecBannerBean);
                        }
                    }
                };
        // Bound to DESTROY_VIEW in the same way as the goods request.
        ApiMethodGuide.getAdBanner(2, new SimpleLbObserver<>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }
}
