/*
 * Shows a sales guide's home page: avatar, name and payout account, sales totals, activity
 * banners, product category tabs and material goods that can be shared. initData registers for bus
 * events and calls refresh, which replaces the three list fields and fires one request per
 * section; each success callback fills its list and rebinds the matching view, while a failed
 * response toasts or hides the section. Sharing a good fills a card layout, copies the text,
 * waits, draws the card to a bitmap and saves it on a worker thread, then hands back to myHandler
 * to show the share dialog, holding that step in mShareWaiting until the page is resumed.
 * onSupportVisible steps through a first-visit sequence driven by firstIn and toastFlag.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.zxing.WriterException;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterMaterialGoods;
import com.lb.shopguide.adapter.AdapterRecActivity;
import com.lb.shopguide.adapter.viewpager.AdapterRecommendType;
import com.lb.shopguide.base.BaseFragment;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.entity.AlipayAccountBean;
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.entity.recommend.ActivityBannerBean;
import com.lb.shopguide.entity.recommend.MaterialGoodsBean;
import com.lb.shopguide.entity.recommend.RecBannerBean;
import com.lb.shopguide.entity.recommend.ZoneTypeBean;
import com.lb.shopguide.entity.trace.TraceBean;
import com.lb.shopguide.event.guide.ActivityFinishEvent;
import com.lb.shopguide.event.guide.BindAlipayEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.trace.TraceManager;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.ActivityRecommendGuide;
import com.lb.shopguide.ui.dialog.DialogShare2Circle;
import com.lb.shopguide.ui.dialog.DialogZoneToast;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentSetAlipayAccount;
import com.lb.shopguide.ui.view.ViewPagerForScrollView;
import com.lb.shopguide.util.FileUtilsExt;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.AdJumpUtil;
import com.lb.shopguide.util.lb.BarcodeUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe ------ 主页
 */

public class FragmentRecommendHome extends BaseMainFragment {
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPagerForScrollView mViewPager;
    @BindView(R.id.rv_recommend_material)
    RecyclerView recyclerViewMaterial;
    @BindView(R.id.tv_month_sale)
    TextView tvMonthSale;
    @BindView(R.id.tv_today_sale_count)
    TextView tvTodaySaleCount;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_not_get_money)
    TextView tvNotGetMoney;
    @BindView(R.id.iv_earn_secret)
    ImageView ivEarnSecret;
    @BindView(R.id.layout_share_image)
    LinearLayout layoutShareImage;
    @BindView(R.id.layout_earn_secret)
    LinearLayout layoutEarnSecret;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_activity)
    RecyclerView rvActivitys;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_acount)
    TextView tvAccount;
    @BindView(R.id.tv_order_entrance)
    TextView tvOrderEntrance;
    private AdapterRecommendType mAdapterRecommendType;
    private AdapterMaterialGoods mAdapterMaterialsGoods;
    private AdapterRecActivity mAdapterRecActivity;
    private List<MaterialGoodsBean> mMaterialGoodsList;
    private List<ZoneTypeBean> mZoneTypeList;
    private List<ActivityBannerBean> mActivityList;
    private MaterialHeader mMaterialHeader;
    /**
     * Created anew on each share tap in onShareCircle; startTask closes it when the copy fails and
     * myHandler closes it before showing the share dialog, so both rely on this field holding the
     * latest one.
     */
    private LoadingDialog ld;
    /**
     * Set when the card save finished while the page was not resumed; onResume clears it and sends
     * message 0 again.
     */
    private boolean mShareWaiting;
    /**
     * Link encoded in the card's QR code, rebuilt on each share.
     */
    private String shareUrl;
    /**
     * Good of the most recent share; showShareDialog reads its product code after the background
     * save, so startTask sets it before any worker starts.
     */
    private MaterialGoodsBean mMaterialGoodsBean;
    /**
     * firstIn and toastFlag move onSupportVisible through the first-visit steps, both starting
     * false.
     */
    private boolean firstIn = false;
    private boolean toastFlag = false;
    /**
     * True once the account request returned a receive account; while false, tapping the account
     * text opens the bind page.
     */
    private boolean isBindAlipay;


    public static FragmentRecommendHome newInstance() {
        return new FragmentRecommendHome();
    }

    /**
     * Registers for the activity-finish and Alipay-bind events handled at the end of the class;
     * onDestroyView unregisters, pairing one register with one unregister per view.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        //视频
        sendRequestGetMaterial();
        refresh();
    }

    /**
     * Reloads every section but the guide material. The lists are replaced, not cleared, so
     * adapters keep their old data until each success callback binds the new list. On failure the
     * goods and activity rows are hidden, the tabs keep their old pages, and sales, account and
     * profile keep their last values.
     */
    private void refresh() {
        mActivityList = new ArrayList<>();
        mZoneTypeList = new ArrayList<>();
        mMaterialGoodsList = new ArrayList<>();

        //支付宝账号
        sendRequestGetAlipayAccount();
        //人员基本信息
        sendRequestGetStaffInfo();
        //人员显示信息
        getSalesStatistics();
        //分类
        getListProductZone();
        //商品
        getListMaterialProduct();
        //活动
        sendRequestGetActivityProgress();
    }

    /**
     * Builds both list adapters over the current list fields; nested scrolling is turned off on
     * the goods list, leaving scrolling to the surrounding layout.
     */
    @Override
    public void initView() {
        // The header is cast to MaterialHeader, so the layout must declare that header type or
        // this throws ClassCastException.
        mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        mMaterialHeader.setColorSchemeColors(Color.rgb(253, 91, 89));
        mAdapterMaterialsGoods = new AdapterMaterialGoods(R.layout.item_material_goods, mMaterialGoodsList, this);
        recyclerViewMaterial.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewMaterial.setAdapter(mAdapterMaterialsGoods);
        recyclerViewMaterial.setHasFixedSize(true);
        recyclerViewMaterial.setNestedScrollingEnabled(false);
        mAdapterRecActivity = new AdapterRecActivity(R.layout.item_rec_activity_item, mActivityList);
        // Activity banners run in one horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvActivitys.setLayoutManager(manager);
        rvActivitys.setAdapter(mAdapterRecActivity);
        ImageLoaderUtils.displayGif(R.drawable.shake, ivEarnSecret);
        initListener();
        refreshLayout.setEnableOverScrollDrag(false);
    }

    private void initListener() {
        mAdapterMaterialsGoods.setOnMaterialListener(new AdapterMaterialGoods.OnMaterialListener() {
            @Override
            public void onShareCircle(MaterialGoodsBean bean) {
                // A fresh dialog per tap replaces the field; back presses are intercepted so it
                // stays up while the card is built.
                ld = new LoadingDialog(mContext);
                ld.setLoadingText("处理中").setInterceptBack(true).setLoadSpeed(LoadingDialog.Speed.SPEED_ONE).show();
                ld.show();
                startTask(bean);
            }

            @Override
            public void viewImage(int position, List<String> images) {
                // Opens the full image viewer at the tapped picture's position.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsImage.newInstance(position, images)));
            }
        });
        mAdapterRecActivity.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // After refresh swaps in an empty mActivityList the adapter still shows the old
                // items, so a tap on them finds position beyond the new list and is ignored rather
                // than throwing.
                if (mActivityList.size() > position) {
                    String url = mActivityList.get(position).getActLinkPath();
                    // The link goes through BizUtil.fixActivityUrl with the code XD0009 before it
                    // opens; the page title is passed empty.
                    url = BizUtil.fixActivityUrl(url, "XD0009");
                    Intent intent = new Intent(getContext(), ActivityActivityDetail.class);
                    Bundle b = new Bundle();
                    b.putString("WEB_URL", url);
                    b.putString("WEB_TITLE", "");
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Each pull-to-refresh also opens the video page, then reloads all sections.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentPlayVideo.newInstance()));
                refresh();
                // The spinner closes right away; the requests started by refresh finish later and
                // update their own sections.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fills the share card from bean and, once the text copy succeeds, draws and saves it. Saving
     * the share pictures starts first, so those threads run while the card is laid out, and they
     * are handed to saveShareCard along with the card bitmap.
     */
    private void startTask(final MaterialGoodsBean bean) {
        mMaterialGoodsBean = bean;
        final ImageView ivGoods = (ImageView) layoutShareImage.findViewById(R.id.iv_goods);
        final ImageView ivQRCode = (ImageView) layoutShareImage.findViewById(R.id.iv_barcode);

        // An empty URL list saves no picture, but the get(size() - 1) below then throws, so at
        // least one URL is required.
        final List<Thread> saveThreads = FileUtilsExt.saveSharePictures(bean.getProductCode(), bean.getSharePicUrls());

        // The last share picture becomes the card's product image.
        ImageLoaderUtils.display(mContext, ivGoods, bean.getSharePicUrls().get(bean.getSharePicUrls().size() - 1));
        // 生成二维码
        if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
            // Dev mode 3 picks this host, any other mode the one below; the query carries the
            // product code, the Android entrance type, the staff id as linkStaffCode and fixed
            // codes, so product P1 and staff S1 yield
            // productCode=P1&...&linkStaffCode=S1&xd_code=XD0008&orderEntryCode=2&productType=3.
            shareUrl = "https://singlepage.guide-shop.example/activity_2018/eightHalf_index?productCode=" + bean.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID
                    + "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=" + "XD0008" + "&orderEntryCode=2&productType=" + 3;
        } else {
            shareUrl = "https://sintest.guide-shop.example/activity_2018/eightHalf_index?productCode=" + bean.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID
                    + "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=" + "XD0008" + "&orderEntryCode=2&productType=" + 3;
        }
        try {
            // The QR size is 95 dp in pixels; on a screen of density 3.0, SizeUtils.dp2px(95)
            // gives 285 px.
            Bitmap b = BarcodeUtil.createQRCode(shareUrl, SizeUtils.dp2px(95));
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 60 has no effect; the bytes are loaded through
            // Glide with disk caching off, so no code is written to the disk cache.
            b.compress(Bitmap.CompressFormat.PNG, 60, bs);
            byte[] qRCodeByte = bs.toByteArray();
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .error(R.drawable.iv_default_avatar)//加载失败占位
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            ImageLoaderUtils.getGlideManager().load(qRCodeByte).apply(options).into(ivQRCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        TextView tvShareGoodsName = (TextView) layoutShareImage.findViewById(R.id.tv_share_goods_name);
        TextView tvSharePriceOrigin = (TextView) layoutShareImage.findViewById(R.id.tv_share_price_origin);
        // Strikes through the original price.
        tvSharePriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvSharePrice = (TextView) layoutShareImage.findViewById(R.id.tv_share_price);
        LinearLayout layoutSec = (LinearLayout) layoutShareImage.findViewById(R.id.layout_sec);
        TextView tvLimitTime = (TextView) layoutShareImage.findViewById(R.id.tv_limit_time);
        TextView tvSaleHour = (TextView) layoutShareImage.findViewById(R.id.tv_sale_hour);
        // Timed-sale goods show the time row. Status 0 shows the start time and the sale length,
        // status 1 shows the end time and hides the length, and any other status leaves the texts
        // from the previous share in place.
        if (bean.isSecSymbol()) {
            if (bean.getSecStatus() == 0) {
                Date date = TimeUtils.millis2Date(bean.getSecBeginTimeStamp());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                if (TimeUtils.isToday(date)) {
                    // Hours are not padded but minutes are: a start at 9:05 today reads 今天 9:05开始.
                    tvLimitTime.setText("今天 " + c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + "开始");
                } else {
                    // Calendar months count from 0, and the first + adds numbers before any string
                    // joins, so 7 March at 14:30 gives 3-7 14:30开始.
                    tvLimitTime.setText(c.get(Calendar.MONTH) + 1 + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + "开始");
                }
                tvSaleHour.setVisibility(View.VISIBLE);
                // The length is end minus start timestamp in milliseconds, formatted by
                // BizUtil.formatDuring.
                tvSaleHour.setText("仅售卖" + BizUtil.formatDuring(bean.getSecEndTimeStamp() - bean.getSecBeginTimeStamp()));
            } else if (bean.getSecStatus() == 1) {
                Date date = TimeUtils.millis2Date(bean.getSecEndTimeStamp());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                if (TimeUtils.isToday(date)) {
                    tvLimitTime.setText("今天 " + c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + "结束");
                } else {
                    tvLimitTime.setText(c.get(Calendar.MONTH) + 1 + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE)) + "结束");
                }
                tvSaleHour.setVisibility(View.GONE);
            }
            layoutSec.setVisibility(View.VISIBLE);
        } else {
            layoutSec.setVisibility(View.GONE);
        }
        tvShareGoodsName.setText(bean.getProductName());
        tvSharePriceOrigin.setText("￥" + bean.getOrgPrice());
        tvSharePrice.setText("￥" + bean.getSalePrice());
        // Rebuilds the price as a span so only the leading currency sign, index 0 to 1, is drawn
        // at half size: for ￥59 just ￥ shrinks.
        SpannableString ss = new SpannableString(tvSharePrice.getText().toString());
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
        ss.setSpan(relativeSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSharePrice.setText(ss);

        // The card is saved and the share dialog shown only when the material text reaches the
        // clipboard; otherwise the loading dialog is closed at once.
        if (BizUtil.copyToClipboard(mContext, bean.getMatText())) {
            // The card is drawn to a bitmap 2.5 s after the copy, on the main thread, so whatever
            // the image loads have shown by then is what gets saved; only the file writing runs on
            // the worker thread.
            ivQRCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bitmap cardBitmap = QMUIDrawableHelper.createBitmapFromView(layoutShareImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With the 2.5 s wait above, the share dialog appears about 6.4 s after
                            // the tap.
                            FileUtilsExt.saveShareCard(mContext, bean.getProductCode(), saveThreads, cardBitmap);
                            // The worker must not touch views, so it reports completion to
                            // myHandler with what = 0.
                            Message msg = Message.obtain();
                            msg.what = 0;
                            myHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }, 2500);
        } else {
            ld.close();
        }
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * fragment and handleMessage runs there; the worker in startTask posts to it.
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
                // Closes the loading dialog from the last tap, then shows the share dialog for
                // mMaterialGoodsBean.
                ld.close();
                showShareDialog();
            }
        }
    };

    /**
     * Resolves a share-dialog banner through AdJumpUtil. A result of this page's type does
     * nothing; a FragmentVirtualActivity is not pushed, its WEB_URL and WEB_TITLE arguments open
     * ActivityActivityDetail instead; any other page is pushed with StartBrotherEvent.
     */
    private void jumpLogic(RecBannerBean bean) {
        BaseFragment fragment;
        fragment = AdJumpUtil.jumpToDestination(bean.getJumpMode(), bean.getPageSdCode(), bean.getRelCode()
                , bean.getRelName(), bean.getJumpUrl());

        if (!(fragment instanceof FragmentRecommendHome)) {
            if (fragment instanceof FragmentVirtualActivity) {
                Intent intent = new Intent(getContext(), ActivityActivityDetail.class);
                Bundle b = new Bundle();
                b.putString("WEB_URL", fragment.getArguments().getString("WEB_URL"));
                b.putString("WEB_TITLE", fragment.getArguments().getString("WEB_TITLE"));
                intent.putExtras(b);
                startActivity(intent);
            } else {
                EventBus.getDefault().post(new StartBrotherEvent(fragment));
            }
        }
    }

    private void showShareDialog() {
        final DialogShare2Circle dialogShare2Circle = DialogShare2Circle.getDialogShare2Circle(3, mMaterialGoodsBean.getProductCode());
        dialogShare2Circle.show(getFragmentManager(), getPageTag());
        // A banner tap dismisses with state loss allowed before jumping, so dismissal does not
        // throw when the host has already saved its state; the share button only opens WeChat.
        dialogShare2Circle.setOnDialogClickListener(new DialogShare2Circle.OnDialogClickListener() {
            @Override
            public void onBannerClick(RecBannerBean recBannerBean) {
                dialogShare2Circle.dismissAllowingStateLoss();
                jumpLogic(recBannerBean);
            }

            @Override
            public void onShareCircle() {
                BizUtil.jumpToWechat(mContext);
            }
        });
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentRecommendHome.class.getCanonicalName();
    }

    @Override
    public void sessionOutOfDate() {

    }

    /**
     * Replays a share completion that arrived while the page was paused; the flag is cleared first
     * so a later resume does not show the dialog again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mShareWaiting) {
            mShareWaiting = false;
            myHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Checks toastFlag before firstIn so each step lands on a later visit. Visit 1: recOpen is
     * false, so it is set and saved, a trace is sent, the video page opens and firstIn is set.
     * Visit 2: firstIn opens the guide activity and sets toastFlag. Visit 3: toastFlag requests
     * the interval hint. After that recOpen stays true and nothing here runs.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (toastFlag) {
            sendRequestGetIntervalHint();
            toastFlag = false;
        }
        if (firstIn) {
            toastFlag = true;
            firstIn = false;
            startActivity(new Intent(mContext, ActivityRecommendGuide.class));
        }
        UserConfigManager instance = (UserConfigManager.getInstance(mContext));
        if (!instance.isRecOpen()) {
            instance.setRecOpen(true);
            instance.save2Sp(true);
            firstIn = true;

            //行为轨迹
            TraceBean trace = new TraceBean();
            trace.setXdCode("XD0007");
            trace.setYdCode("YD0009");
            TraceManager.getTraceManager(mContext).trackFinishGuide(trace);

            EventBus.getDefault().post(new StartBrotherEvent(FragmentPlayVideo.newInstance()));

        }
    }

    @OnClick(R.id.tv_order_entrance)
    void enterOrder() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentRecommendOrderList.newInstance()));
    }

    /**
     * Opens the earning guide page on the host chosen by dev mode 3; startToActivityPage adds the
     * token.
     */
    @OnClick(R.id.iv_earn_secret)
    void secretClick() {
        String url;
        if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
            url = "https://singlepage.guide-shop.example/activity_2018/eightHalf_guide_help";
        } else {
            url = "https://sintest.guide-shop.example/activity_2018/eightHalf_guide_help";
        }
        startToActivityPage(url, "赚钱秘籍");
    }

    @OnClick(R.id.tv_acount)
    void bindAlipay() {
        // Only an unbound account opens the bind page; once an account is shown the tap does
        // nothing.
        if (!isBindAlipay) {

            EventBus.getDefault().post(new StartBrotherEvent(FragmentSetAlipayAccount.newInstance(0)));
        }
    }

    /**
     * Appends the user token and type=android with ? or & depending on whether the URL already has
     * a query: .../help gives .../help?token=T&type=android, while .../page?a=1 gives
     * .../page?a=1&token=T&type=android.
     */
    private void startToActivityPage(String url, String title) {
        Intent intent = new Intent(mContext, ActivityActivityDetail.class);
        Bundle bundle = new Bundle();
        if (url.contains("?")) {
            bundle.putString("WEB_URL", url + "&token=" + mUserConfigManager.getUserToken() + "&type=android");
        } else {
            bundle.putString("WEB_URL", url + "?token=" + mUserConfigManager.getUserToken() + "&type=android");
        }

        bundle.putString("WEB_TITLE", title);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Makes a new pager adapter over the zone list on every successful load and reattaches the tab
     * strip so the tabs match the new pages; up to 4 pages on each side of the current one stay
     * alive.
     */
    private void bindType() {
        mAdapterRecommendType = new AdapterRecommendType(getChildFragmentManager(), mZoneTypeList);
        mViewPager.setAdapter(mAdapterRecommendType);
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setViewPager(mViewPager);
    }

    private void bindMaterialGoods() {
        recyclerViewMaterial.setVisibility(View.VISIBLE);
        // Hands the adapter the list that refresh created and the callback just filled.
        mAdapterMaterialsGoods.setNewData(mMaterialGoodsList);
    }

    private void bindActivitys() {
        rvActivitys.setVisibility(View.VISIBLE);
        mAdapterRecActivity.setNewData(mActivityList);
    }

    /**
     * The day count is joined to "" so it is set as text, 12 giving "12"; TextView.setText(int)
     * would instead read it as a resource id.
     */
    private void bindSaleData(String monthSales, int daySales, String totalMoney, String notGetMoney) {

        tvMonthSale.setText(monthSales);
        tvTodaySaleCount.setText("" + daySales);
        tvAllMoney.setText(totalMoney);
        tvNotGetMoney.setText(notGetMoney);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_home;
    }

    @OnClick(R.id.tv_more)
    void moreClick() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentMaterialGoods.newInstance()));
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Shown when the interval-hint response is not zero.
     */
    private void showZoneToast() {
        DialogZoneToast dialogZoneToast = DialogZoneToast.getDialogZoneToast();
        dialogZoneToast.show(getFragmentManager(), getPageTag());

    }

    /**
     * 获取销售汇总
     */
    private void getSalesStatistics() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 返回结果码
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    try {
                        // The return content is turned back into a string and parsed as JSON; all
                        // four keys are required, and a missing or mistyped one throws
                        // JSONException, leaving every sales view as it was.
                        JSONObject jsonObject = new JSONObject(baseResponse.getReturnContent().toString());
                        String monthSalesMoney = jsonObject.getString("monthSalesMoney");
                        int dayOrderNum = jsonObject.getInt("dayOrderNum");
                        String totalBonusMoney = jsonObject.getString("totalBonusMoney");
                        String notTransferBonusMoney = jsonObject.getString("notTransferBonusMoney");
                        bindSaleData(monthSalesMoney, dayOrderNum, totalBonusMoney, notTransferBonusMoney);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethodGuide.getSalesStatistics(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), FragmentRecommendHome.this,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取主页分类
     */
    private void getListProductZone() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 返回结果码
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Items are appended to mZoneTypeList, which refresh has just replaced with an
                    // empty list, so each load starts from zero.
                    Object object = baseResponse.getReturnContent();
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(object);
                    ZoneTypeBean bean;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        bean = JsonUtil.getGson().fromJson(jsonArray.get(i), ZoneTypeBean.class);
                        mZoneTypeList.add(bean);
                    }
                    bindType();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        ApiMethodGuide.listProductZone(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), FragmentRecommendHome.this,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 首页素材商品
     */
    private void getListMaterialProduct() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 返回结果码
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Appended to the list refresh created; a failed response hides the goods row
                    // rather than leaving old items.
                    Object object = baseResponse.getReturnContent();
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(object);
                    MaterialGoodsBean bean;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        bean = JsonUtil.getGson().fromJson(jsonArray.get(i), MaterialGoodsBean.class);
                        mMaterialGoodsList.add(bean);
                    }
                    bindMaterialGoods();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                    recyclerViewMaterial.setVisibility(View.GONE);
                }
            }
        };
        ApiMethodGuide.listMaterialProductInHome(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), FragmentRecommendHome.this,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 首页获取活动轮播
     */
    private void sendRequestGetActivityProgress() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 返回结果码
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Also reached from the ActivityFinishEvent handler, which replaces
                    // mActivityList first so results are not appended to the old banners.
                    Object object = baseResponse.getReturnContent();
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(object);
                    ActivityBannerBean bean;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        bean = JsonUtil.getGson().fromJson(jsonArray.get(i), ActivityBannerBean.class);
                        mActivityList.add(bean);
                    }
                    bindActivitys();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                    rvActivitys.setVisibility(View.GONE);
                }
            }
        };
        ApiMethodGuide.getActivityProgress(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), null,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取支付宝账号
     */
    private void sendRequestGetAlipayAccount() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 返回结果码
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    AlipayAccountBean bean = (AlipayAccountBean) JsonUtil.getObject(baseResponse.getReturnContent(), AlipayAccountBean.class);
                    // A null receive account means none is bound: the text becomes a bind prompt
                    // with its own background, and isBindAlipay = false lets bindAlipay open the
                    // bind page.
                    if (bean.getReceiveAccount() != null) {
                        tvAccount.setText("收款账户  " + bean.getReceiveAccount());
                        tvAccount.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        isBindAlipay = true;
                    } else {
                        tvAccount.setText("去绑定支付宝");
                        tvAccount.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rec_home_account_not_bind));
                        isBindAlipay = false;
                    }
                }
            }
        };
        ApiMethodGuide.getAlipayAccount(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), null,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取店员的基本信息（头像、店员名 ）
     */
    private void sendRequestGetStaffInfo() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    UserBean bean = (UserBean) JsonUtil.getObject(baseResponse.getReturnContent(), UserBean.class);
                    ImageLoaderUtils.displayCircle(mContext, ivAvatar, bean.getStaffHeadPicUrl());
                    tvName.setText(bean.getStaffName());
                }
            }
        };
        ApiMethodGuide.getStaffInfo(new SimpleLbObserver(simpleObserverOnNextListener, otherListener),
                mUserConfigManager.getUserId(), null, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetIntervalHint() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The content is compared with the Double 0.0, so a numeric zero parsed as a
                    // Double suppresses the zone dialog and any other content shows it.
                    if (!baseResponse.getReturnContent().equals(0.0)) {
                        showZoneToast();
                    }
                }
            }
        };
        ApiMethodGuide.getIntervalHint(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), null,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取引导视频和图片
     */
    private void sendRequestGetMaterial() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 返回结果码
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    JSONObject jsonObject;
                    jsonObject = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                    try {
                        if (jsonObject.has("helpPicUrl")) {
                            jsonObject.getString("helpPicUrl");
                        }

                        if (jsonObject.has("helpPicLink")) {
                            jsonObject.getString("helpPicLink");

                        }
                        jsonObject.has("videoUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethodGuide.getMaterialUrl(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), FragmentRecommendHome.this,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Fired when an activity finishes; reloads only the banner row into a new list and leaves
     * other sections alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshaActivity(ActivityFinishEvent event) {
        mActivityList = new ArrayList<>();
        sendRequestGetActivityProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindAlipaySuccess(BindAlipayEvent event) {
        sendRequestGetAlipayAccount();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the register in initData, so the
        // bus handlers above stop receiving events once the view goes.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
