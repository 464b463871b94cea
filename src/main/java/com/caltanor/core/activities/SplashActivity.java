package com.caltanor.core.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SplashLogoutListener;

import caltanor.fgl.com.donadecasa.R;

/**
 * Launcher screen: shows the splash for a moment, then opens the address screen and finishes.
 */
public final class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    // SplashLogoutListener's branch without logout: AddressActivity opens and the splash finishes.
    private final Runnable openAddress = () -> new SplashLogoutListener(false, this).onClick(null, DialogInterface.BUTTON_POSITIVE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashLogoutListener relaunches this screen with this extra (CLEAR_TOP): the new
        // instance closes straight away, and the app with it.
        if (getIntent().getBooleanExtra("logout", false)) {
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        this.handler.postDelayed(this.openAddress, 1500);
    }

    @Override
    protected void onDestroy() {
        this.handler.removeCallbacks(this.openAddress);
        super.onDestroy();
    }
}
