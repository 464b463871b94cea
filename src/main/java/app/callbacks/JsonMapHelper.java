/*
 * Turns a map into a JSON object string. The message argument serves only as the label for the
 * Kotlin non-null check.
 */
package app.callbacks;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonMapHelper {
    public static String mapToJsonString(Map map, String message) {
        JSONObject json = new JSONObject(map);
        String jsonBody = json.toString();
        Intrinsics.checkNotNullExpressionValue(jsonBody, message);
        return jsonBody;
    }
}
