package app.locator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import ce.f0_2;
import ce.i0_2;
import ce.o0_2;
import ce.r0_2;
import ce.t0_2;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    // Default-argument bridge: bit 1 of defaultsMask selects the default context, bit 2 the default start mode
    public static i0_2 launchCoroutine(ce.p scope, ld.f context, kotlinx.coroutines.a start, sd.p block, int defaultsMask, Object marker) {
        // A set bit replaces the caller's argument regardless of the value passed.
        if ((defaultsMask & 1) != 0) {
            context = ld.h_2.p;
        }
        kotlinx.coroutines.a coroutineStart;
        if ((defaultsMask & 2) != 0) {
            coroutineStart = kotlinx.coroutines.a.DEFAULT;
        } else {
            coroutineStart = start;
        }
        ld.f newContext;
        // When ce.q_2.a is set, each launch adds a ce.n_2 carrying the next value of the counter
        // ce.q_2.c.
        if (ce.q_2.a) {
            newContext = context.plus(new ce.n_2(ce.q_2.c.incrementAndGet()));
        } else {
            newContext = context;
        }
        ce.l_2 defaultDispatcher = ce.v_2.a;
        // The default dispatcher is added only when the context is not already it and has no
        // element for key ld.e_2.a.a.
        if (context != defaultDispatcher) {
            if (context.get(ld.e_2.a.a) == null) {
                newContext = newContext.plus(defaultDispatcher);
            }
        }
        t0_2 coroutine;
        // Only LAZY builds an o0_2 holding the block; every other start mode builds a t0_2.
        if (coroutineStart == kotlinx.coroutines.a.LAZY) {
            coroutine = new o0_2(newContext, block);
        } else {
            coroutine = new t0_2(newContext, true);
        }
        i0_2 parentJob = coroutine.r.get(i0_2.a_4);
        if (parentJob != null) {
            parentJob.start();
            ce.b handle = coroutine.parentHandle = parentJob.e(coroutine);
            if (!(coroutine.t() instanceof f0_2)) {
                handle.e();
                coroutine.parentHandle = r0_2.p;
            }
        } else {
            coroutine.parentHandle = r0_2.p;
        }
        // Ordinal 0 runs q8.h_2.t, 2 and 3 use their own starters, 1 starts nothing here, and any
        // other ordinal throws.
        int ordinal = coroutineStart.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new id.e_2();
                    }
                    c7.a.s(block, coroutine, coroutine);
                } else {
                    q8.h_2.j(q8.h_2.d(block, coroutine, coroutine)).f(id.n_2.a);
                }
            }
        } else {
            q8.h_2.t(block, coroutine, coroutine);
        }
        return coroutine;
    }

    /**
     * A whole value returns its int form, so 5.0 gives "5". Parsing the formatted text back drops
     * trailing zeros: 2.50 with 2 decimals gives "2.5" before be.i_2.Q. Negative fractions take
     * the integer branch, so -1.5 gives "-1".
     */
    public static final String formatDecimal(double value, int decimals) {
        int integerPart = (int) value;
        if (value - integerPart > 0.0) {
            String pattern = "%." + decimals + "f";
            String formatted = String.format(Locale.ENGLISH, pattern, value);
            return be.i_2.Q(String.valueOf(Double.parseDouble(formatted)), ".", ",", false, 4);
        }
        return String.valueOf(integerPart);
    }

    public static final <T> List<T> pairToList(id.g_2<? extends T, ? extends T> pair) {
        return c7.a.n(pair.p, pair.q);
    }

    // Writes the message line by line, in chunks of at most 4000 characters
    public static final void logOkHttp(int level, String message, Throwable error) {
        // Level 5 maps to Log.WARN (5); any other level maps to Log.DEBUG (3).
        int priority = 5;
        if (level != 5) {
            priority = 3;
        }
        if (error != null) {
            message = message + "\n" + Log.getStackTraceString(error);
        }
        // An empty message logs nothing.
        int length = message.length();
        int start = 0;
        while (start < length) {
            int lineEnd = be.m_2.b0(message, '\n', start, false, 4);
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
        // be.i_2.Q with the pattern \\w.
        String symbol = Currency.getInstance(new Locale("pt", "BR")).getSymbol();
        return be.i_2.Q(symbol, "\\w", "", false, 4);
    }
}
