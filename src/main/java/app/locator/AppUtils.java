package app.locator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    // Default-argument bridge: bit 1 of defaultsMask selects the default context, bit 2 the default start mode
    public static Job launchCoroutine(CoroutineScope scope, kotlin.coroutines.CoroutineContext context, CoroutineStart start, kotlin.jvm.functions.Function2 block, int defaultsMask, Object marker) {
        // A set bit replaces the caller's argument regardless of the value passed.
        if ((defaultsMask & 1) != 0) {
            context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        }
        CoroutineStart coroutineStart;
        if ((defaultsMask & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        } else {
            coroutineStart = start;
        }
        return BuildersKt.launch(scope, context, coroutineStart, block);
    }

    /**
     * A whole value returns its int form, so 5.0 gives "5". Parsing the formatted text back drops
     * trailing zeros: 2.50 with 2 decimals gives "2.5" before the comma goes in. Negative fractions take
     * the fraction branch too, so -1.5 gives "-1,5".
     */
    public static final String formatDecimal(double value, int decimals) {
        int integerPart = (int) value;
        if (value - integerPart != 0.0) {
            String pattern = "%." + decimals + "f";
            String formatted = String.format(Locale.ENGLISH, pattern, value);
            return kotlin.text.StringsKt.replace(String.valueOf(Double.parseDouble(formatted)), ".", ",", false);
        }
        return String.valueOf(integerPart);
    }

    public static final <T> List<T> pairToList(kotlin.Pair<? extends T, ? extends T> pair) {
        return kotlin.collections.CollectionsKt.listOf(pair.getFirst(), pair.getSecond());
    }

    // Writes the message line by line, in chunks of at most 4000 characters
    public static final void logOkHttp(int level, String message, Throwable error) {
        // Level 5 maps to Log.WARN (5); any other level maps to Log.DEBUG (3).
        int priority = Log.WARN;
        if (level != 5) {
            priority = Log.DEBUG;
        }
        if (error != null) {
            message = message + "\n" + Log.getStackTraceString(error);
        }
        // An empty message logs nothing.
        int length = message.length();
        int start = 0;
        while (start < length) {
            int lineEnd = kotlin.text.StringsKt.indexOf(message, '\n', start, false);
            if (lineEnd == -1) {
                lineEnd = length;
            }
            while (true) {
                // A 9000-character line is logged as chunks of 4000, 4000 and 1000.
                int end = Math.min(lineEnd, start + 4000);
                String chunk = message.substring(start, end);
                Log.println(priority, "OkHttp", chunk);
                if (end >= lineEnd) {
                    // The + 1 skips the newline, so it never starts a chunk.
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }

    public static boolean hasBroadcastReceivers(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }

    public static final String getCurrencySymbol() {
        // Uses the pt-BR locale's currency symbol from the device's locale data, passed through
        // StringsKt.replace with the literal text \\w.
        String symbol = Currency.getInstance(new Locale("pt", "BR")).getSymbol();
        return kotlin.text.StringsKt.replace(symbol, "\\w", "", false);
    }

    /**
     * Reads the text out through accessibility services (e.g. TalkBack) when they are on.
     */
    public static void announce(Context context, String message) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(message);
        manager.sendAccessibilityEvent(event);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Width first, then height, in pixels. */
    public static kotlin.Pair<Integer, Integer> getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new kotlin.Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** Whole years from start to end, e.g. an age: 05/03/1990 to 04/03/2020 gives 29. */
    public static int yearsBetween(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int monthDiff = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
