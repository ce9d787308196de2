/*
 * Shows a camera barcode scanner built on the ZXing embedded CaptureManager and
 * DecoratedBarcodeView. onCreate binds the view to the manager, applies the scan options from the
 * launching intent and any saved state, and then starts decoding. The pause, resume, save and
 * destroy callbacks are passed on to the manager so that scanning follows the activity's
 * lifecycle. Key presses go to the barcode view first, and the photo link posts a "scanOpenPhoto"
 * bus event before closing.
 */
package com.sy.suishos.ui.scan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sy.suishos.R;

import com.jeremyliao.liveeventbus.LiveEventBus;

public final class CustomScannerActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {
    private CaptureManager captureManager;
    private DecoratedBarcodeView decoratedBarcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        this.decoratedBarcodeView = findViewById(R.id.zxing_barcode_scanner);
        this.captureManager = new CaptureManager(this, this.decoratedBarcodeView);
        // The intent and saved state are read before decode() so that the scan starts with those
        // settings already applied.
        this.captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        this.captureManager.decode();
        // Torch changes are reported to this activity, but both torch callbacks below are empty.
        this.decoratedBarcodeView.setTorchListener(this);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(view -> finish());
        // Signals that the user wants to pick a photo instead, then closes the scanner
        ((TextView) findViewById(R.id.openPhoto)).setOnClickListener(view -> {
            // The payload is an empty string because only the event itself matters to listeners.
            LiveEventBus.get("scanOpenPhoto").post("");
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super so the manager releases its resources once the activity has finished
        // tearing down.
        this.captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default activity key handling runs only when the barcode view does not consume the key.
        return this.decoratedBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {
    }
}
