package services

import android.content.Context
import android.util.Log
import app.locator.AppConfigHolder
import com.appsflyer.AppsFlyerLib

/**
 * Sends one analytics event to each tracker the app reports to.
 */
object AnalyticsEvents {
    private const val TAG = "Analytics"

    // Firebase Analytics is not part of this build: the event is only logged.
    fun logFirebaseEvent(name: String, params: Map<String, Any?>) {
        Log.d(TAG, "firebase $name $params")
    }

    // The Facebook SDK is not part of this build: the event is only logged.
    fun logFacebookEvent(context: Context, name: String, valueToSum: Double?, params: Map<String, Any?>) {
        Log.d(TAG, "facebook $name $valueToSum $params")
    }

    // AppsFlyer is started only when a dev key is configured (CaltanorApplication); without one it stays off.
    fun logAppsFlyerEvent(context: Context, name: String, params: Map<String, Any?>) {
        if (AppConfigHolder.getInstance().config?.appsFlyerDevKey.isNullOrEmpty()) return
        AppsFlyerLib.getInstance().logEvent(context, name, params)
    }
}
