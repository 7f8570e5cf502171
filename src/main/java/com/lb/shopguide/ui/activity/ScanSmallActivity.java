/*
 * Barcode scanning screen used from checkout and from goods selection. `SCAN_MODE` picks what a
 * result does. Mode 1 returns the code to the caller as the `BARCODE` extra. Mode 2 shows a manual
 * search bar and posts a search event, chosen by `SCAN_FROM`, over EventBus. Both modes then
 * finish. Scanning runs through the ZXing embedded `CaptureManager`, whose lifecycle follows the
 * activity's. `decodeSingle` delivers one result, and the torch button toggles the flashlight
 * based on the listener-tracked state.
 */
package com.lb.shopguide.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.event.guide.SearchBarcodeCheckoutEvent;
import com.lb.shopguide.event.guide.SearchBarcodeSelectgoodsEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 这个扫一扫可以适用于结账界面  也可以适用于商品选择界面
 */
public class ScanSmallActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener, View.OnClickListener {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private Button switchFlashlightButton;
    private BeepManager beepManager;
    private EditText etBarcode;
    private ImageView ivSearch;
    private RelativeLayout layoutSearch;

    private int mode; // 1 扫码后返回条码结果  2 扫码后直接发送搜索事件
    private int from; // 从哪里进来  1 结账  2 选择商品

    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_scanner);

        // Runs before the views are set up, because `mode` decides the search bar's visibility
        // below.
        bindData();

        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        etBarcode = (EditText) findViewById(R.id.et_barcode);
        ivSearch = (ImageView) findViewById(R.id.btn_search);
        layoutSearch = (RelativeLayout) findViewById(R.id.layout_search);

        barcodeScannerView.setTorchListener(this);


        capture = new CaptureManager(this, barcodeScannerView);
        // Lets the capture manager apply scan options from the launching intent and restore its
        // saved state.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Delivers one decoded result to `barcodeCallback` and then stops decoding.
        barcodeScannerView.decodeSingle(barcodeCallback);

        switchFlashlightButton = (Button) findViewById(R.id.switch_flashlight);
        switchFlashlightButton.setOnClickListener(this);

        // Any other mode, such as 0 when the extra is missing, leaves the layout as inflated, and
        // a scan then only beeps.
        if (mode == 1) {
            layoutSearch.setVisibility(View.GONE);
        } else if (mode == 2) {
            layoutSearch.setVisibility(View.VISIBLE);
        }

        beepManager = new BeepManager(this);

        initListener();
    }

    private void bindData () {
        if (getIntent().hasExtra("SCAN_MODE")) {
            // The `hasExtra` check keeps the field default when absent; a non-int value would
            // still yield 0.
            mode = getIntent().getIntExtra("SCAN_MODE", 0);
        }

        if (getIntent().hasExtra("SCAN_FROM")) {
            from = getIntent().getIntExtra("SCAN_FROM", 0);
        }
    }


    private void initListener () {
        ivSearch.setOnClickListener(this);
        etBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Every editor action, whatever its `actionId`, starts a search. Returning true
            // consumes it so the keyboard takes no further default action.
            @Override public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
                startSearch();
                return true;
            }
        });
    }

    // 点击搜索 或者键盘搜索按钮
    private void startSearch () {
        String barCode = etBarcode.getText().toString();
        // Empty input shows a toast and keeps the screen open; any text is sent as-is, then the
        // screen closes.
        if (!TextUtils.isEmpty(barCode)) {
            pushEvent(barCode);
            finish();
        } else {
            ToastUtils.showShort("请输入条码再搜索");
        }
    }

    private void pushEvent (String barCode) {
        // A `from` other than 1 or 2 posts no event, yet the callers still finish the screen.
        if (from == 1) {
            EventBus.getDefault().post(new SearchBarcodeCheckoutEvent(barCode));
        } else if (from == 2) {
            EventBus.getDefault().post(new SearchBarcodeSelectgoodsEvent(barCode));
        }
    }


    /**
     * The capture manager opens and releases the camera with the activity, so it needs each
     * lifecycle call passed on.
     */
    @Override protected void onResume () {
        super.onResume();
        capture.onResume();
    }

    @Override protected void onPause () {
        super.onPause();
        capture.onPause();
    }

    @Override protected void onDestroy () {
        super.onDestroy();
        capture.onDestroy();
    }

    /**
     * Changed only by the torch listener callbacks, so it follows the view's real torch state
     * rather than button presses.
     */
    private boolean isTorchOn = false;

    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        public void barcodeResult (BarcodeResult result) {
            // The beep plays for any mode, including one that does nothing else with the result.
            beepManager.playBeepSound();
            if (mode == 1) {
                Intent intent = new Intent();
                intent.putExtra("BARCODE", result.getText());
                setResult(RESULT_OK, intent);
                finish();
            } else if (mode == 2) {
                // Mode 2 sends the scanned code through the same event path as a manual search.
                etBarcode.setText(result.getText());
                pushEvent(result.getText());
                finish();
            }

        }

        public void possibleResultPoints (List<ResultPoint> resultPoints) {
        }
    };

    @Override public void onTorchOn () {
        isTorchOn = true;
    }

    @Override public void onTorchOff () {
        isTorchOn = false;
    }

    @Override public void onClick (View v) {
        switch (v.getId()) {
            case R.id.switch_flashlight:
                // 手电筒
                if (isTorchOn) {
                    barcodeScannerView.setTorchOff();
                } else {
                    barcodeScannerView.setTorchOn();
                }
                break;
            case R.id.btn_search:
                startSearch();
                break;
        }
    }


}
