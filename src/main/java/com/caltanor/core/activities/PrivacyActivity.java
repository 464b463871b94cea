/*
 * Privacy screen with one button. Pressing it shows a blocking loading dialog and posts the saved
 * profile's phone number and e-mail to the customers data_request endpoint. PrivacyEmailCallback,
 * wrapped in ResponseHandler, handles the reply.
 */
package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.UserProfile;
import com.github.kittinunf.fuel.core.Method;

import java.util.Map;

import app.callbacks.JsonMapHelper;
import app.callbacks.PrivacyEmailCallback;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import services.ApiClient;
import services.ResponseHandler;

/**
 * Privacy (LGPD): the customer asks for the data the app keeps about them, sent to their e-mail.
 * PrivacyEmailCallback reports the answer.
 */
public final class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        findViewById(R.id.sendDataButton).setOnClickListener(v -> requestDataByEmail());
    }

    private void requestDataByEmail() {
        (DialogHolder.dialog = new InfoDialog(this, null, 3)).setCancelable(false);
        // The dialog is shown only while the activity is not finishing, since showing it on a
        // closing activity would fail.
        if (!isFinishing()) DialogHolder.dialog.show();
        UserProfile profile = UserProfile.Companion.load();
        // The phone number has its formatting stripped before sending; both values come from the
        // profile saved on the device.
        Map<String, Object> body = MapsKt.mapOf(new Pair<>("phone_number", HttpRequestsKt.stripPhoneFormatting(profile.getTelephone())),
                new Pair<>("email", profile.getEmail()));
        // The map is serialized by JsonMapHelper before the request is sent.
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/customers/data_request", Method.POST,
                JsonMapHelper.mapToJsonString(body, "body"), null).response(new ResponseHandler(new PrivacyEmailCallback(this)));
    }
}
