/*
 * Full-screen screen that shows a web page in a JS-bridge WebView and lets the page's script call
 * native actions: share, scan a barcode, dial, save a picture and close the screen. The URL and
 * optional title come from intent extras. A barcode request stores the bridge callback and starts
 * the scanner, and onActivityResult returns the scanned code through it. A broadcast receiver
 * registered for "WAP_QRPAY" passes an order number to the page's "paySuccess" handler, and it is
 * unregistered in onDestroy.
 */
package com.lb.shopguide.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.manager.interf.WebviewInterface;
import com.lb.shopguide.ui.dialog.DialogShare;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.FileUtilsExt;
import com.lb.shopguide.util.lb.BizUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityActivityDetail extends BaseActivity implements WebviewInterface {

	protected String webUrl;
	protected BridgeWebView mWebView;
	protected ProgressBar progressBar;
	private LbReceiver mLbReceiver;
	protected Context mContext;
	protected NormalTitleBar ntb;
	private String title;
	private String barcode;
	/**
	 * Reply channel of the latest "getBarcode" request; a second request before the scan returns
	 * replaces it, so only the newest caller gets the result.
	 */
	private CallBackFunction barcodeCallBackFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this has to run
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_webview);
		// initData must come first: registerReceiver needs the receiver it creates, and the bridge
		// handlers set up in initView use mContext.
		initData();
		initView();
		registerReceiver();
	}

	public void initData() {
		mLbReceiver = new LbReceiver();
		mContext = this;
	}

	private void initBundle() {
		// Expects the launching intent to carry an extras bundle; a missing key leaves webUrl or
		// title null.
		Bundle b = getIntent().getExtras();
		if (b.containsKey("WEB_URL"))
			webUrl = b.getString("WEB_URL");
		if (b.containsKey("WEB_TITLE"))
			title = b.getString("WEB_TITLE");

		// A null or empty title hides the title bar entirely instead of showing a blank one.
		if (TextUtils.isEmpty(title))
			ntb.setVisibility(View.GONE);
		else {
			ntb.setVisibility(View.VISIBLE);
			ntb.setTitleText(title);
		}
		LogUtils.d("ActivityActivityDetail====weburl" + webUrl + "====WEB_TITLE=====" + title);
	}

	public void initView() {
		ntb = (NormalTitleBar) findViewById(R.id.ntb);
		mWebView = (BridgeWebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		ntb.setLeftImageSrc(R.drawable.iv_back);
		ntb.setOnLeftImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after ntb is looked up, because it sets the bar's visibility, and before loadUrl,
		// which needs webUrl.
		initBundle();
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible while loading and is hidden once progress reaches 100.
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				} else
					progressBar.setVisibility(View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// setMixedContentMode exists only from API 21, so older devices keep their default
		// mixed-content handling.
		if (Build.VERSION.SDK_INT >= 21) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		// Handles bridge messages sent from the page without a handler name.
		mWebView.setDefaultHandler(new DefaultHandler());
		mWebView.loadUrl(webUrl);
		LogUtils.i("WebView", "UA: " + mWebView.getSettings().getUserAgentString());
		// Each of these calls registers a named bridge handler that the page's script can call;
		// the page is already loading, so they are in place before its script can call them.
		share();
		getBarcode();
		call();
		savePic();
		charge();
		backToActivityList();
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("WAP_QRPAY");
		registerReceiver(mLbReceiver, filter, AppConstant.PERMISSION_BROADCAST, null);
	}

	private void unRegisterReceiver() {
		if (mLbReceiver != null)
			unregisterReceiver(mLbReceiver);
	}

	@Override
	public void share() {
		// The page sends JSON with linkUrl, title, content and imgUrl. linkUrl goes to the dialog,
		// and the chosen platform sends all four fields. A missing key raises JSONException, which
		// is caught and printed, so nothing is shared.
		mWebView.registerHandler("share", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				try {
					final JSONObject jsonObject = new JSONObject(data);
					String imageUrl = jsonObject.getString("linkUrl");
					final DialogShare dialogShare = BizUtil.showShareDialog(getSupportFragmentManager(), imageUrl);
					// No listener is attached if the dialog could not be shown.
					if (dialogShare != null) {
						dialogShare.setOnPlatformClickListener(new DialogShare.OnSharePlatformClick() {
							@Override
							public void onPlatformClick(int layoutId) {
								switch (layoutId) {
									case R.id.ly_share_weichat_circle:
										dialogShare.dismiss();
										try {
											BizUtil.share(mContext, jsonObject.getString("title"), jsonObject.getString
													("content"), jsonObject.getString("linkUrl"), jsonObject.getString
													("imgUrl"), "WechatMoments");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										break;

									case R.id.ly_share_weichat:
										dialogShare.dismiss();
										try {
											BizUtil.share(mContext, jsonObject.getString("title"), jsonObject.getString
													("content"), jsonObject.getString("linkUrl"), jsonObject.getString
													("imgUrl"), "Wechat");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										break;
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void backToPrePage() {

	}

	@Override
	public void backToHome() {

	}

	@Override
	public void getBarcode() {
		mWebView.registerHandler("getBarcode", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				barcodeCallBackFunction = function;
				Intent scanIntent = new Intent(mContext, ScanSmallActivity.class);
				scanIntent.putExtra("SCAN_MODE", 1);
				// Request code 14 is the value onActivityResult checks to route the scan result
				// back to the page.
				startActivityForResult(scanIntent, 14);
			}
		});
	}

	@Override
	public void call() {
		mWebView.registerHandler("call", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// The page's data string is used as the phone number to dial.
				PhoneUtils.dial(data);
			}
		});
	}

	@Override
	public void savePic() {
		mWebView.registerHandler("savePic", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				String name = "_android_" + BizUtil.getRandomName(3) + ".png";
				// The page sends the image as a string, which is converted to a bitmap and saved
				// at quality 100 under a name with a random part.
				FileUtilsExt.saveImageToGallery(name, BizUtil.stringToBitmap(data), 100);
				FileUtilsExt.notifyGallery(mContext, name);
				ToastUtils.showShort("保存图片成功");
			}

		});
	}

	@Override
	public void charge() {
		mWebView.registerHandler("charge", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
			}
		});
	}
	@Override
	public void goToMyActivity() {
	}

	@Override
	public void backToActivityList() {
		mWebView.registerHandler("backToActivityList", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful scan with request code 14 answers the page. The code is read from the
		// "BARCODE" extra and sent through the stored callback.
		if (resultCode == RESULT_OK && requestCode == 14) {
			barcode = data.getStringExtra("BARCODE");
			barcodeCallBackFunction.onCallBack(barcode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public class LbReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("WAP_QRPAY")) {
				Bundle bundle = intent.getExtras();
				String orderNum = null;
				try {
					// The order number comes from the JSON string stored under the
					// "cn.jpush.android.EXTRA" extra; if parsing fails, orderNum stays null and
					// null is still passed to the page.
					orderNum = new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("orderNum");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Tells the page's "paySuccess" handler about the payment; its reply is ignored.
				mWebView.callHandler("paySuccess", orderNum, new CallBackFunction() {

					@Override
					public void onCallBack(String data) {
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; the receiver is registered once per instance,
		// so it is unregistered once here.
		unRegisterReceiver();
	}
}
