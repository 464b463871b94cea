package com.firebase.ui.auth.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.data.model.FlowParameters;

/** Plain stand-in for FirebaseUI's HelperActivityBase (sign-in; not served). */
public class HelperActivityBase extends AppCompatActivity {
    /** An intent for the target; the parameters are not passed. */
    public static Intent createBaseIntent(Context context, Class<?> target, FlowParameters flowParams) {
        return new Intent(context, target);
    }

    public void finish(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }
}
