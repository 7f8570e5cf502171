/*
 * Hosts a zxing-android-embedded scanner view: CaptureManager is built from the launching intent
 * and saved state, and each lifecycle callback is forwarded to it so the camera starts and stops
 * with the activity. The first decoded barcode's text goes back to the caller under the "QR_CODE"
 * extra with RESULT_OK, and the activity then finishes.
 */
package com.lb.shopguide.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;

import java.util.List;

/**
 * 扫描快递单号，结果以 QR_CODE 返回
 */
public class ScanActivity extends BaseActivity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        // The id zxing_barcode_scanner must exist in activity_scan, and the view must be found
        // before CaptureManager is created with it.
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // decodeSingle delivers only one result, so barcodeResult runs at most once per scan.
        barcodeScannerView.decodeSingle(barcodeCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            Intent intent = new Intent();
            intent.putExtra("QR_CODE", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        }

        // Candidate points found during decoding are not used.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
}
