package app.locator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.chat.activities.ChatActivity;
import com.onesignal.IdsAvailableRunnable;
import com.onesignal.OneSignal;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

import app.core.ActivityTracker;
import app.brand.PreferencesStore;

import dialogs.ReviewDialog;

import app.notifications.OpenedNotification;

import app.push.DeviceIdsListener;

import com.github.kittinunf.fuel.core.FuelManager;
import com.github.kittinunf.fuel.core.interceptors.LogRequestInterceptor;
import com.github.kittinunf.fuel.core.interceptors.LogResponseInterceptor;

import kotlin.text.StringsKt;

/**
 * Process-wide holder for the application context, the preferences store and the activity tracker.
 * It also starts OneSignal and routes opened notifications.
 */
public class CaltanorApplication extends Application {

    private static final String TAG = "NOTIFICATION_OPENED";

    public static final CaltanorApplication instance = null;

    public static PreferencesStore db;
    public static WeakReference<Context> context;

    public static final ActivityTracker activityTracker = new ActivityTracker();

    public static String deviceId;

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate sets context, or once the weak
        // referent has been cleared.
        return Objects.requireNonNull(context.get());
    }

    public static Activity getCurrentActivity() {
        return activityTracker.currentActivity;
    }

    public static PreferencesStore getDatabase() {
        // Null until onCreate runs, and stays null if the context was already gone when the store
        // was to be built.
        return db;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = new WeakReference<>(getApplicationContext());

        // Registered first, so getCurrentActivity reflects activities started from here on.
        registerActivityLifecycleCallbacks(activityTracker);

        Context appContext = context.get();
        if (appContext != null) {
            db = new PreferencesStore(appContext);
        }

        // Configure and start OneSignal with the values from the manifest metadata
        OneSignal.Builder builder = new OneSignal.Builder(this, null);
        builder.mDisplayOption = 1;
        builder.mNotificationReceivedHandler = new NotificationHandler(this, 0);
        builder.mNotificationOpenedHandler = new NotificationHandler(this, 1);
        Objects.requireNonNull(OneSignal.mInitBuilder);
        OneSignal.mInitBuilder = builder;
        // From here on only the local builderContext holds the context; the builder's own field is
        // cleared.
        Context builderContext = builder.mContext;
        builder.mContext = null;
        try {
            // Without GET_META_DATA metaData is null. A missing metaData bundle throws here and ends
            // up in the catch below.
            Bundle metaData = builderContext.getPackageManager().getApplicationInfo(builderContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Only the part after the first four characters is used
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String oneSignalAppId = metaData.getString("onesignal_app_id");
            OneSignal.Builder initBuilder = OneSignal.mInitBuilder;
            OneSignal.init(builderContext, senderId, oneSignalAppId, initBuilder.mNotificationOpenedHandler, initBuilder.mNotificationReceivedHandler);
        } catch (Throwable e) {
            // Any failure during setup is only printed; onCreate carries on with the rest of its
            // work.
            e.printStackTrace();
        }

        DeviceIdsListener idsListener = DeviceIdsListener.INSTANCE;
        if (!OneSignal.shouldLogUserPrivacyConsentErrorMessageForMethodName("idsAvailable()")) {
            OneSignal.idsAvailableHandler = idsListener;
            IdsAvailableRunnable idsTask = new IdsAvailableRunnable();
            // The task runs at once only when OneSignal.appContext is set and tasks do not go through
            // the queue; otherwise it is queued through OneSignal.addTaskToQueue.
            if (OneSignal.appContext != null && !OneSignal.shouldRunTaskThroughQueue()) {
                idsTask.run();
            } else {
                OneSignal.Log(3,
                        "You must initialize OneSignal before getting tags! Moving this tag operation to a pending queue.",
                        null);
                OneSignal.addTaskToQueue(new OneSignal.PendingTaskRunnable(idsTask));
            }
        }

        // The same FuelManager is fetched three times. The request logger and ApplicationCallback
        // go into its request interceptors, in that order, and the response logger into its
        // response interceptors.
        FuelManager.Companion fuelManagers = FuelManager.Companion;
        FuelManager fuelManager = fuelManagers.getInstance();
        LogRequestInterceptor requestLogger = LogRequestInterceptor.INSTANCE;
        Objects.requireNonNull(fuelManager);
        fuelManager.addRequestInterceptor(requestLogger);
        FuelManager secondFuelManager = fuelManagers.getInstance();
        kotlin.jvm.functions.Function1 responseLogger = LogResponseInterceptor.INSTANCE;
        Objects.requireNonNull(secondFuelManager);
        secondFuelManager.addResponseInterceptor(responseLogger);
        FuelManager thirdFuelManager = fuelManagers.getInstance();
        ApplicationCallback applicationCallback = new ApplicationCallback(this);
        Objects.requireNonNull(thirdFuelManager);
        thirdFuelManager.addRequestInterceptor(applicationCallback);
    }

    /**
     * Routing priority: a non-empty url opens product detail. Otherwise type "chat_message" opens
     * chat. Otherwise a pending-rating dialog may show.
     */
    public final void onNotificationOpened(OpenedNotification result) {
        Log.d(TAG, "Notification: " + result.payload);

        String orderNumber;
        String marketId;
        String orderId;
        String url;
        String messageType;
        Integer chatId;

        JSONObject additionalData = result.payload.additionalData;
        if (additionalData != null) {
            // chatId is null when chat_id is missing or null; optInt gives 0 for a non-numeric
            // value.
            chatId = additionalData.isNull("chat_id") ? null : additionalData.optInt("chat_id");
            orderNumber = additionalData.optString("order_number");
            orderNumber = orderNumber != null ? orderNumber : "";
            marketId = additionalData.optString("market_id");
            marketId = marketId != null ? marketId : "";
            orderId = additionalData.optString("order_id");
            orderId = orderId != null ? orderId : "";
            url = additionalData.optString("url");
            url = url != null ? url : "";
            messageType = additionalData.optString("type");
            messageType = messageType != null ? messageType : "";
        } else {
            chatId = null;
            orderNumber = marketId = orderId = url = messageType = "";
        }

        Log.d(TAG, "orderNumber: " + orderNumber);
        Log.d(TAG, "marketId: " + marketId);
        Log.d(TAG, "orderId: " + orderId);
        Log.d(TAG, "url: " + url);
        Log.d(TAG, "messageType: " + messageType);

        if (url.length() > 0) {
            Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
            // startActivity is called on the Application, not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (messageType.equals("chat_message")) {

            Log.d(TAG, "OPENED CHAT");

            Integer orderIdInt = StringsKt.toIntOrNull(orderId);
            Integer chatIdInt = chatId;

            Intent intent = null;

            // In the background the chat opens from the application context. In the foreground it
            // opens only from a non-null current activity that is not already a ChatActivity;
            // otherwise nothing starts.
            if (!result.appInFocus) {
                Log.d(TAG, "APP NOT IN FOCUS");
                intent = new Intent(getApplicationContext(), ChatActivity.class);
            } else {
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null && !(currentActivity instanceof ChatActivity)) {
                    intent = new Intent(currentActivity, ChatActivity.class);
                }
            }

            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            if (intent != null) {
                intent.putExtra("market_id", marketId);
            }

            // Order extras are added only when orderId converts to a non-null Integer.
            // force_firebase_chat is true only when chatId is null.
            if (orderIdInt != null) {
                if (intent != null) {
                    intent.putExtra("order_id", orderIdInt.intValue());
                }

                if (intent != null) {
                    intent.putExtra("order_number", orderNumber);
                }

                if (intent != null) {
                    intent.putExtra("force_firebase_chat", chatIdInt == null);
                }
            }

            if (intent != null) {
                Log.d(TAG, "STARTING CHAT INTENT");
                startActivity(intent);
            }
        } else {

            // getDatabase() is null if onCreate never built the store, which makes this call
            // throw. The dialog also needs all three ids to be non-empty.
            boolean evaluationRequested = getDatabase().getBoolean("AVALIACAO_PENDENTE_KEY");

            if (evaluationRequested && marketId.length() > 0 && orderNumber.length() > 0 && orderId.length() > 0) {
                Activity currentActivity = getCurrentActivity();

                // Showing a dialog on a finishing activity can fail with a window token error, so
                // such activities are skipped.
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    ReviewDialog dialog = new ReviewDialog(
                            currentActivity,
                            marketId,
                            orderNumber,
                            new PendingRatingCallback(
                                    currentActivity,
                                    marketId,
                                    orderId
                            )
                    );

                    dialog.show();
                }
            }
        }
    }
}
