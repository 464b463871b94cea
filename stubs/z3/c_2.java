package z3;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** Plain stand-in for FirebaseUI's HelperActivityBase (sign-in; not served). */
public class c_2 extends AppCompatActivity {
    /** createBaseIntent(context, target, flowParams): an intent for the target; the parameters are not passed. */
    public static Intent P(Context context, Class<?> target, x3.b flowParams) {
        return new Intent(context, target);
    }

    /** finish(resultCode, intent). */
    public void Q(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }
}
