/*
 * Lets a user create a new store or edit an existing one, then submits the form through the
 * addShop request. The STORE_ID argument picks the mode: when it is present the store details are
 * fetched, bound to the form and geocoded. A background thread parses locally stored region JSON
 * into three parallel lists for a cascaded province/city/district picker, and it reports back
 * through mHandler; isLoaded keeps the picker closed until parsing ends. A logo is captured or
 * picked with a 1:1 crop and compressed, then uploaded to Qiniu with a fetched token, which sets
 * picUrl. Geocode results move the map camera and the store marker.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.QiniuInfo;
import com.lb.shopguide.entity.StoreDetailBean;
import com.lb.shopguide.entity.local.AreaBean;
import com.lb.shopguide.event.boss.AddShopEvent;
import com.lb.shopguide.event.boss.AddShopEventInMine;
import com.lb.shopguide.event.boss.EditShopEvent;
import com.lb.shopguide.event.boss.RookieAddShopEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogSelectPic;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.LbMapContainer;
import com.lb.shopguide.util.AMapUtil;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.SelectPicUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @info: 添加（新增/编辑）门店
 */
public class FragmentAddEditShop extends BaseCommonFragment implements TakePhoto.TakeResultListener, InvokeListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Message codes for mHandler: MSG_LOAD_DATA starts the parse thread, MSG_LOAD_SUCCESS marks
     * the region lists ready, and MSG_LOAD_FAILED is sent by parseData on an exception but changes
     * nothing.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_shop_phone_num)
    EditText etShopPhoneNum;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    /**
     * Holds the logo preview and its delete button; showShopLogo makes it visible and hideShopLogo
     * removes it from layout.
     */
    @BindView(R.id.layout_delete_shop)
    RelativeLayout layoutDeletePic;

    @BindView(R.id.tv_shop_addr)
    TextView tvShopAddr;

    @BindView(R.id.et_postal_code)
    EditText etPostalCode;

    @BindView(R.id.iv_addr_search)
    ImageView ivAddrSearch;
    @BindView(R.id.et_exact_addr)
    EditText etExactAddr;
    @BindView(R.id.btn_add_shop)
    TextView tvAddShop;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPwd;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.map_container)
    LbMapContainer mapContainer;
    @BindView(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @BindView(R.id.layout_shop_addr)
    RelativeLayout layoutShopAddr;
    /**
     * Created lazily by getTakePhoto; invokeParam is kept only when invoke gets a WAIT permission
     * result, so onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Local path of the compressed image from takeSuccess; the Qiniu upload reads it after the
     * token arrives.
     */
    private String filePath;
    private UploadManager uploadManager;
    /**
     * Parallel lists built by initJsonData: options2Items.get(i) holds the cities of province i,
     * and options3Items.get(i).get(j) holds the districts of city j in that province. The
     * background thread fills them, and showPickerView reads them only after isLoaded is set.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set to true on the handler's thread once initJsonData finishes; shopAddrClick opens the
     * picker only when it is true.
     */
    private boolean isLoaded = false;
    private int mode = -1;
    /**
     * Set by the picker or by bindDetail. All three go into the request body, and city also scopes
     * address searches. In add mode they stay null until the user picks a region.
     */
    private String province, city, district;
    /**
     * Must be non-empty before getRequestBody builds a body. It is set by a finished upload or by
     * loaded details, and deletePic clears it.
     */
    private String picUrl;
    /**
     * Assigned only in edit mode after a successful detail response; getRequestBody reads
     * storeCode and id from it when type is 0.
     */
    private StoreDetailBean storeDetailBean;
    /**
     * 0：编辑
     * 1：新增
     */
    private int type;
    /**
     * Sends its asynchronous results to onGeocodeSearched once initListener has registered this
     * fragment.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Zoom level used for the initial camera and after each successful geocode.
     */
    private int defaultMapLevel = 15;
    /**
     * City used to scope searchAddress when no city has been picked or loaded.
     */
    private String defaultCity = "上海";
    private MapView mapView;//地图
    private Marker shopMarker;
    private Marker markerLocation;
    private LatLng shopPosition;
    private AMap aMap;
    /**
     * Written from the live map in onDestroy; bindMap uses it, when non-null, in place of
     * shopPosition at the default zoom.
     */
    private CameraPosition cameraPosition;

    /**
     * Without arguments, initData chooses add mode (type 1).
     */
    public static FragmentAddEditShop newInstance() {
        FragmentAddEditShop fragment = new FragmentAddEditShop();
        return fragment;
    }

    /**
     * The id stored under "STORE_ID" makes initData choose edit mode and fetch that store.
     */
    public static FragmentAddEditShop newInstance(int storeId) {
        FragmentAddEditShop fragment = new FragmentAddEditShop();
        Bundle args = new Bundle();
        args.putInt("STORE_ID", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto instance at once and lets it restore any state it saved in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera, gallery and crop results to TakePhoto, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant result into a permission type; handlePermissionsResult uses the
        // invokeParam stored by invoke to resume or report the blocked photo action.
        PermissionManager.TPermissionType type
                = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_shop;
    }


    /**
     * Built without a Looper argument, so it handles messages on the thread that constructed the
     * fragment; this is how isLoaded is set off the parse thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check means at most one parse thread per fragment instance, even if
                    // initData runs again when the view is recreated.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
                default:
                    break;
            }
        }
    };

    private Thread thread;

    /**
     * 弹出框选择图片
     */
    private DialogSelectPic.OnSelectPhotoListener mOnSelectPhotoListener = new DialogSelectPic.OnSelectPhotoListener() {
        @Override
        public void onTakePhoto(int type, boolean isMulti) {
            // Each capture writes to a new file named by the current time in milliseconds; missing
            // parent directories are created first.
            File file = new File(AppConfigManager.DIR_IMAGE + System.currentTimeMillis()
                    + ".jpg");
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            // Compression and capture options are applied again before every pick, so each result
            // is cropped, compressed and rotation-corrected the same way.
            configCompress(takePhoto);
            configTakePhotoOption(takePhoto);

            // type is the id of the dialog row that was tapped; any other id starts nothing.
            switch (type) {
                case R.id.rl_profile_take_photo:
                /*拍照后裁剪*/
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    break;
                case R.id.rl_profile_local_photo:
                /*本地相册选择后裁剪*/
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must come before initData and initView, which use the bound views.
        // mapView must receive onCreate before bindMap calls getMap.
        view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mapView = (MapView) view.findViewById(R.id.mapview);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        initData();
        initView();
        bindMap();
        return view;
    }

    /**
     * 地图初始化
     */
    private void bindMap() {
        // Adds the store marker only once; it is placed and draggable only when shopPosition is
        // known. The camera uses the saved position if there is one, otherwise shopPosition at
        // defaultMapLevel.
        initMap();
        if (shopMarker == null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_shop_address));
            if (shopPosition != null) {
                markerOption.position(shopPosition).draggable(true);
            }
            shopMarker = aMap.addMarker(markerOption);
        }
        if (getCameraPosition() == null) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(shopPosition, defaultMapLevel, 0, 0)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition()));
        }
    }

    private void initMap() {
        // Turns off the location layer, its button and the zoom buttons, so the map only shows the
        // store marker.
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomPosition(1);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(false);// 隐藏定位层并不可触发定位
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
    }

    @Override
    public void initData() {
        // An argument bundle containing STORE_ID selects edit mode (type 0) and starts the detail
        // request; anything else, including no bundle, selects add mode (type 1).
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("STORE_ID")) {
            type = 0;
            //获取门店详情
            sendRequestGetStoreById(bundle.getInt("STORE_ID"));
        } else {
            type = 1;
        }
        // mUserConfigManager is assigned before MSG_LOAD_DATA is queued, because the parse thread
        // reads the district JSON from it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//开始解析json数据
        // The UploadManager is built with an automatic zone and is reused for every logo upload.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        uploadManager = new UploadManager(config);
        geocoderSearch = new GeocodeSearch(mContext);
    }


    @Override
    public void initView() {
        // The title follows the mode chosen in initData, so initData must run first.
        if (type == 1) {
            ctb.setTvTitle("新建门店");
        } else if (type == 0) {
            ctb.setTvTitle("编辑门店");
        }
        ctb.setLeftImageSrc(R.drawable.iv_back);
        mapContainer.setScrollView(scrollView);
        initListener();
    }


    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        //session过期
        BossMainActivity guideMainActivity = (BossMainActivity) getActivity();
        // The host must be a BossMainActivity; any other activity makes this cast throw
        // ClassCastException.
        guideMainActivity.onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    public TakePhoto getTakePhoto() {
        // The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, which routes permission
        // checks for photo actions through invoke.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void initListener() {
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public String getPageTag() {
        return FragmentAddEditShop.class.getName();
    }

    /**
     * 店铺地址
     */
    @OnClick(R.id.layout_shop_addr)
    void shopAddrClick() {
        // Hides the keyboard, then opens the region picker only when the JSON has been parsed;
        // otherwise a toast asks the user to wait.
        KeyboardUtils.hideSoftInput(_mActivity);
        if (isLoaded) {
            showPickerView();
        } else {
            Toast.makeText(mContext, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 点击新增门店
     */
    @OnClick(R.id.btn_add_shop)
    void addShop() {
        // Add mode and edit mode both submit through this request; type decides the id fields and
        // the events posted on success.
        sendRequestAddShop();
    }

    /**
     * 上传门店logo点击事件
     */
    @OnClick(R.id.iv_add_pic)
    void addPic() {
        SelectPicUtil.showDialogSelectPic("上传门店logo", mOnSelectPhotoListener, FragmentAddEditShop.this);
    }

    /**
     * 删除门店logo
     */
    @OnClick(R.id.iv_delete_pic)
    void deletePic() {
        // Clearing picUrl makes submission fail validation until a new logo has been uploaded.
        hideShopLogo();
        picUrl = null;
    }

    /**
     * 搜索门店地址
     */
    @OnClick(R.id.iv_addr_search)
    void searchAddress() {
        // Only the typed detailed address is searched; the city comes from the picked or loaded
        // region, or from defaultCity.
        String exactAddr = etExactAddr.getText().toString();
        if (!TextUtils.isEmpty(exactAddr)) {
            searchAddress(exactAddr);
        } else {
            ToastUtils.showShort("请输入地址再搜索");
        }
    }

    @OnClick(R.id.ctb_iv_back)
    void popClick() {
        pop();
    }

    /**
     * 显示门店logo
     *
     * @param url
     */
    private void showShopLogo(String url) {
        layoutDeletePic.setVisibility(View.VISIBLE);
        // Loads the image from the given URL into the preview and makes the preview area visible.
        ImageLoaderUtils.display(mContext, ivShopLogo, url);
    }

    /**
     * 隐藏门店logo
     */
    private void hideShopLogo() {
        layoutDeletePic.setVisibility(View.GONE);
    }

    /**
     * 门店详情绑定
     *
     * @param data
     */
    private void bindDetail(StoreDetailBean data) {
        etPostalCode.setText(data.getPostCode());
        etExactAddr.setText(data.getConnectAddress());
        etLoginName.setText(data.getUserName());
        // The stored password is not shown; the field gets a placeholder, and getRequestBody
        // leaves userPwd out while that placeholder is still there.
        etLoginPwd.setText("………………");
        etShopName.setText(data.getStoreName());
        etShopPhoneNum.setText(data.getMobileNum());
        showShopLogo(data.getStoreLogoUrl());
        picUrl = data.getStoreLogoUrl();
        // The loaded region is kept for saving and for the address search, as a pick would set it.
        province = data.getProvince();
        city = data.getCity();
        district = data.getDistrict();
        // With a city the label reads "province,city,district"; without one it reads "province,"
        // followed by the empty city value.
        if (!TextUtils.isEmpty(data.getCity())) {
            String address = data.getProvince() + ","
                    + data.getCity() + ","
                    + data.getDistrict();
            tvShopAddr.setText(address);
        } else {
            String address = data.getProvince() + ","
                    + data.getCity();
            tvShopAddr.setText(address);
        }
        // 绑定Marker搜索
        GeocodeQuery query = new GeocodeQuery(data.getConnectAddress(), data.getCity());
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 根据地址搜索经纬度，逆向移动地图
     *
     * @param address
     */
    private void searchAddress(String address) {
        // The local city shadows the field; for example, with no region picked, "X Road" is
        // searched within the default city.
        String city = defaultCity;
        if (!TextUtils.isEmpty(FragmentAddEditShop.this.city)) {
            city = FragmentAddEditShop.this.city;
        }
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 获取门店详情
     *
     * @param storeId
     */
    private void sendRequestGetStoreById(int storeId) {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code binds the details; other codes are ignored here, and
                // transport errors go to otherListener.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    storeDetailBean = JsonUtil.getObject(baseResponse.getReturnContent(), StoreDetailBean.class);
                    bindDetail(storeDetailBean);
                }
            }
        };
        // Tied to FragmentEvent.DESTROY_VIEW, so rxlifecycle disposes the request when the view is
        // destroyed and no late response reaches the views.
        ApiMethodBoss.getStoreById(new SimpleLbObserver<BaseResponse>(listener, otherListener), storeId,
                FragmentAddEditShop.this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 新增门店
     */
    private void sendRequestAddShop() {
        // A null body means a field failed validation and a toast has already named it; nothing is
        // sent.
        final RequestBody body = getRequestBody();
        if (body == null) {
            return;
        }
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Edit mode posts EditShopEvent. Add mode posts three add events for the
                    // screens that subscribe to them. The fragment then pops itself in both cases.
                    if (type == 0) {
                        ToastUtils.showShort("编辑门店成功");
                        EventBus.getDefault().post(new EditShopEvent());
                    } else {
                        ToastUtils.showShort("新增门店成功");
                        EventBus.getDefault().post(new AddShopEvent());
                        EventBus.getDefault().post(new AddShopEventInMine());
                        EventBus.getDefault().post(new RookieAddShopEvent());
                    }
                    pop();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        ApiMethodBoss.addShop(new SimpleLbObserver<BaseResponse>(listener, otherListener), body,
                FragmentAddEditShop.this, FragmentEvent.DESTROY_VIEW);
    }

    private CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    private void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /**
     * 根据各种边界条件，获取requestBody
     *
     * @return
     */
    private RequestBody getRequestBody() {
        //校验门店名称
        String name = etShopName.getText().toString();
        // Fields are checked in form order and the first empty one stops the build, so only one
        // error toast appears per attempt.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("门店名称必填");
            return null;
        }
        //校验联系电话
        String phone = etShopPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("联系电话必填");
            return null;
        }
        //校验邮政编码
        String postalCode = etPostalCode.getText().toString();
        if (TextUtils.isEmpty(postalCode)) {
            ToastUtils.showShort("邮政编码必填");
            return null;
        }
        //校验门店logo
        if (TextUtils.isEmpty(picUrl)) {
            ToastUtils.showShort("门店logo必须选择");
            return null;
        }
        //校验详细地址
        String exactAddr = etExactAddr.getText().toString();
        if (TextUtils.isEmpty(exactAddr)) {
            ToastUtils.showShort("详细地址必填");
            return null;
        }
        //校验登录账户
        String account = etLoginName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("登录账户必填");
            return null;
        }
        String password = etLoginPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("登录密码必填");
            return null;
        }
        // A new store is sent with id 0; an edit sends the loaded id and storeCode, so
        // storeDetailBean must have loaded before an edit is submitted.
        Map<String, Object> params = new HashMap<>();
        if (type == 0) {
            params.put("storeCode", storeDetailBean.getStoreCode());
            params.put("id", storeDetailBean.getId());
        } else {
            params.put("id", 0);
        }
        params.put("storeName", name);
        params.put("mobileNum", phone);
        params.put("postCode", postalCode);
        params.put("storeLogoUrl", picUrl);
        params.put("userName", account);
        // 密码仍为占位符时不提交
        if (!password.equals("………………") && !password.contains("……")) {
            params.put("userPwd", password);
        }
        params.put("connectAddress", exactAddr);
        // These may be null when no region was picked in add mode; they go into the map as they
        // are.
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        return BizUtil.getBodyFromMap(params);
    }

    private void showPickerView() {//弹出门店地址选择器
        // The picker returns indices into the parallel lists; for example options1=2, options2=0,
        // options3=1 gives the third province, its first city and that city's second district.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {//选中事件的监听
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = options1Items.get(options1);
                city = options2Items.get(options1).get(options2);
                district = options3Items.get(options1).get(options2).get(options3);
                String address = province + "," + city + "," + district;
                tvShopAddr.setText(address);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Shows the picker only when the first province has at least one city; otherwise nothing
        // happens and no message is shown.
        if (!options2Items.isEmpty() && options2Items.get(0).size() != 0) {
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }
    }

    private void initJsonData() {//解析province数据

        // Runs on the parse thread; the district JSON comes from the user configuration.
        String JsonData = mUserConfigManager.getDistrictInfo();

        ArrayList<AreaBean> jsonBean = parseData(JsonData);

        // For each province, adds its name to the first list, its city names to the second and,
        // for each city, its district names to the third, keeping all three aligned by index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            options1Items.add(jsonBean.get(i).getName());
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int j = 0; j < jsonBean.get(i).getChild().size(); j++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getChild().get(j).getName());
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city with no districts gets a single empty entry, so the third wheel still has
                // an item and the picked district becomes an empty string.
                if (jsonBean.get(i).getChild().get(j).getChild() == null || jsonBean.get(i).getChild().get(j).getChild().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getChild().get(j).getChild().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getChild().get(j).getChild().get(d).getName();
                        City_AreaList.add(AreaName);
                    }
                }
                //添加该城市所有地区数据
                Province_AreaList.add(City_AreaList);
            }

            //添加城市数据
            options2Items.add(CityList);


            //添加地区数据
            options3Items.add(Province_AreaList);
        }
        // Sent after the loop whether or not parseData hit an error, so isLoaded can become true
        // with partial or empty lists; showPickerView's check then decides whether the picker
        // opens.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);//数据解析完成
    }


    /**
     * Expects an array of objects with a name under "v" and optional children under "c", three
     * levels deep; for example [{"v":"P","c":[{"v":"C","c":[{"v":"D"}]}]}] gives province P, city
     * C and district D. On an exception the areas parsed so far are kept and returned.
     */
    public ArrayList<AreaBean> parseData(String result) {//JSON 解析
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = new AreaBean();
                // getString throws when "v" is missing and the cast throws for a non-object
                // element; both end the parse in the catch below.
                JSONObject obj = (JSONObject) data.get(i);
                entity.setName(obj.getString("v"));
                if (obj.has("c")) {
                    ArrayList<AreaBean> city = new ArrayList<>();
                    JSONArray clist = obj.getJSONArray("c");
                    for (int j = 0; j < clist.length(); j++) {
                        AreaBean ce = new AreaBean();
                        JSONObject cobj = (JSONObject) clist.get(j);
                        ce.setName(cobj.getString("v"));
                        if (cobj.has("c")) {
                            ArrayList<AreaBean> area = new ArrayList<>();
                            JSONArray alist = cobj.getJSONArray("c");
                            for (int k = 0; k < alist.length(); k++) {
                                JSONObject aobj = (JSONObject) alist.get(k);
                                AreaBean ae = new AreaBean();
                                ae.setName(aobj.getString("v"));
                                area.add(ae);
                            }
                            ce.setChild(area);
                        }
                        city.add(ce);
                    }
                    entity.setChild(city);
                }
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 上传图片之请求七牛token
     */
    private void sendRequestGetQiniuToken() {
        // A fresh upload token is requested for every logo; the response also gives the domain
        // used to build the public URL.
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    final QiniuInfo qiniuInfo = JsonUtil.getObject(baseResponse.getReturnContent(), QiniuInfo.class);
                    String token = qiniuInfo.getUploadToken();
                    final String domain = qiniuInfo.getPathUrl();
                    //创建随机key
                    final String key = "appuser/headpic/" + System.currentTimeMillis()
                            + "_" + "android" + "_" + BizUtil.getRandomName(3) + ".png";
                    //qiniu sdk
                    uploadManager.put(filePath, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // Without a response body the logo and picUrl stay as they were.
                            if (res == null) {
                                return;
                            }
                            try {
                                picUrl = domain + "/" + res.getString("key");
                                showShopLogo(picUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
                } else {
                    // The user is told the logo cannot be uploaded now.
                    ToastUtils.showShort("暂时不能上传门店logo");
                }
            }
        };
        ApiMethodGuide.getQiniuToken(new SimpleLbObserver<BaseResponse>(listener, otherListener), FragmentAddEditShop.this,
                FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Asks for a 1:1 crop using TakePhoto's own crop screen.
     */
    private CropOptions getCropOptions() {
        int height = 1;
        int width = 1;
        boolean withWonCrop = true;

        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(width).setAspectY(height);

        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * 配置压缩参数
     */
    private void configCompress(TakePhoto takePhoto) {
        // Luban compression limits the image to 480x480 pixels and 200 KB; enableReserveRaw keeps
        // the uncompressed file next to the compressed one.
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(480)
                .setMaxWidth(480)
                .setMaxSize(200 * 1024)
                .create();
        CompressConfig config = CompressConfig.ofLuban(option);
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 配置相机参数
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and corrects image rotation before the crop.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's resume and pause forwarded to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves TakePhoto's state and the map's state so both can be restored in onCreate and
        // onCreateView.
        getTakePhoto().onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Records the camera before the map is destroyed, since bindMap restores it when the field
        // is non-null.
        if (aMap != null) {
            setCameraPosition(aMap.getCameraPosition());
        }
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, sets the support Fragment's private mChildFragmentManager field to
            // null by reflection; if the field is missing or cannot be set, a RuntimeException is
            // thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only a non-empty compressed path starts the token request and upload; otherwise picUrl
        // is left unchanged.
        filePath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(filePath)) {
            sendRequestGetQiniuToken();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
        ToastUtils.showShort("取消");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means permission was requested, so invokeParam is stored for
        // onRequestPermissionsResult to resume the action.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of
                (this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * 地址转换经纬度回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 1000 is the AMap search success code; other codes are ignored silently. Only the first
        // match is used: the camera animates to it at defaultMapLevel and the marker moves there.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(address.getLatLonPoint()), defaultMapLevel));
                shopMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
            } else {
                ToastUtils.showShort("搜索不到该地址");
            }
        }
    }
}
