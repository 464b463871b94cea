package com.caltanor.core.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.locator.CaltanorApplication;

import app.callbacks.BarcodeScanResultHandler;
import app.callbacks.CompoundButtonHandler;

import com.caltanor.core.model.Market;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.DialogFragment;

import dialogs.DialogHolder;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import caltanor.fgl.com.donadecasa.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;


import com.google.zxing.Result;

import services.ApiClient;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;

import app.delivery.InfoDialog;

import androidx.viewbinding.ViewBindings;

/**
 * Camera barcode scanner with flash and auto-focus; the scanned code is sent with the current market id.
 */
public final class BarScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    public static final int startCode = 0;
    public ZXingScannerView scannerView;
    public boolean flashOn;
    public boolean autoFocusOn;
    /**
     * -1 is the value used when no camera has been chosen. It is passed as is to startCamera
     * and survives recreation through the saved state.
     */
    public int cameraId = -1;

    @Override
    public void handleResult(Result rawResult) {
        Intrinsics.checkNotNullParameter(rawResult, "rawResult");

        String barcode = rawResult.getText();

        Intrinsics.checkNotNullExpressionValue(barcode, "barcode");

        // Cached market, else the one saved in the preferences.
        Market market = BrandRepository.market;
        if (market == null) {
            try {
                PreferencesStore store = CaltanorApplication.getDatabase();
                if (store.getString("CURRENT_MARKET_V7").length() != 0) {
                    String marketJson = store.getString("CURRENT_MARKET_V7");
                    market = new Gson().fromJson(marketJson, Market.class);
                    BrandRepository.market = market;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
                market = null;
            }
        }

        String marketId;
        // Without a market or its id, the barcode is sent with an empty market id. There is no
        // config fallback here.
        if (market == null || (marketId = market.getId()) == null) {
            marketId = "";
        }

        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);

        if (!isFinishing()) {
            InfoDialog dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }

        ApiClient.INSTANCE.fetchProductByBarcode(marketId, barcode,
                new BarcodeScanResultHandler(BarScannerActivity.this, barcode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These defaults (flash off, auto-focus on, camera -1) must match those in
        // onSaveInstanceState and use the same keys.
        if (savedInstanceState != null) {
            flashOn = savedInstanceState.getBoolean("FLASH_STATE", false);
            autoFocusOn = savedInstanceState.getBoolean("AUTO_FOCUS_STATE", true);
            cameraId = savedInstanceState.getInt("CAMERA_ID", -1);
        } else {
            flashOn = false;
            autoFocusOn = true;
            cameraId = -1;
        }

        // Check the layout's views; the first missing one is reported below.
        View view = getLayoutInflater().inflate(R.layout.bar_scanner_activity, null, false);
        int missingId = R.id.content_frame;
        if (ViewBindings.findChildViewById(view, R.id.content_frame) != null) {
            if (ViewBindings.findChildViewById(view, R.id.toogleFlash) != null) {
                if (ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                    // The layout root must be a RelativeLayout, or this cast fails.
                    setContentView((RelativeLayout) view);

                    Toolbar toolbar = findViewById(R.id.toolbar);
                    // The toolbar is installed before the action bar is read, so the up arrow is
                    // set on it.
                    setSupportActionBar(toolbar);

                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    ViewGroup contentFrame = findViewById(R.id.content_frame);
                    ToggleButton flash = findViewById(R.id.toogleFlash);

                    // Only the view is created here. The camera is opened in onResume and released
                    // in onPause.
                    scannerView = new ZXingScannerView(this);

                    scannerView.setFormats(ZXingScannerView.ALL_FORMATS);

                    contentFrame.addView(scannerView);

                    flash.setOnCheckedChangeListener(new CompoundButtonHandler(this));
                    return;
                }
                // Reached only when the toolbar lookup failed. If content_frame is absent, the
                // initial missingId stays.
                missingId = R.id.toolbar;
            } else {
                missingId = R.id.toogleFlash;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is registered again on each resume, because the scanner view outlives pause
        // and resume.
        scannerView.setResultHandler(this);

        // Open the camera on the scanner's background thread.
        int requestedCameraId = cameraId;
        // The thread is created lazily. onPause quits it and clears the field, so every resume
        // gets a fresh one.
        // The camera is opened on the camera thread's looper, not the main thread, with the saved
        // or default id.
        scannerView.startCamera(requestedCameraId);

        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(autoFocusOn);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop the preview, release the camera and quit its thread.
        // The preview is stopped and its references dropped before the camera is released, so the
        // preview never uses a released camera.
        scannerView.stopCamera();

        // Dialogs left open under these tags are closed when the activity leaves the foreground.
        dismissFragment("scan_results");
        dismissFragment("format_selector");
    }

    public final void dismissFragment(String fragmentId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // The call does nothing when no fragment has the tag. A fragment found under the tag must
        // be a DialogFragment.
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(fragmentId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // These keys must match the reads in onCreate.
        outState.putBoolean("FLASH_STATE", flashOn);
        outState.putBoolean("AUTO_FOCUS_STATE", autoFocusOn);
        outState.putInt("CAMERA_ID", cameraId);
    }
}
