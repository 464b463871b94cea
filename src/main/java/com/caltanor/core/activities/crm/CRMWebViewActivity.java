/*
 * Shows the club's web page fragment in the activity's content view, tagged "WEBVIEW_FRAGMENT".
 */
package com.caltanor.core.activities.crm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.login.CrmWebViewFragment;

/**
 * The club as a web page only: CrmWebViewFragment fills the screen.
 */
public class CRMWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CrmWebViewFragment(), "WEBVIEW_FRAGMENT").commit();
        }
    }
}
