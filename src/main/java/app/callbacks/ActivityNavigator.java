package app.callbacks;

import android.content.Context;
import android.content.Intent;

public final class ActivityNavigator {
    /** flags: Intent.FLAG_ACTIVITY_* values, e.g. NEW_TASK | CLEAR_TASK to restart from an application context. */
    public static void start(Context context, Class<?> activity, int flags) {
        Intent intent = new Intent(context, activity);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
