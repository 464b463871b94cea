/*
 * Helpers over org.json for reading an array or an optional string and for writing dates in the
 * server's format. They also turn a JSONObject into nested Java maps and lists, with toMap and
 * toValue calling each other recursively.
 */
package json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static JSONArray getArray(JSONObject json, String key) throws JSONException {
        // Throws JSONException when the key is missing or its value is not an array.
        return json.getJSONArray(key);
    }

    /** A missing key or a JSON null gives null. */
    public static String stringOrNull(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /** Nested objects become maps and arrays become lists. */
    public static Map<String, Object> toMap(JSONObject json) {
        // LinkedHashMap keeps the keys in the order the iterator gave them.
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // Anything else, such as strings, numbers, booleans and JSONObject.NULL, is kept as it is.
        return value;
    }

    /** Server date-time, e.g. "2024-05-03T14:30:00-0300". */
    public static String formatDate(Date date) {
        // Locale.US keeps the digits ASCII, and Z writes the offset without a colon, as in -0300.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date);
    }

    /** A delivery window end, sent like any other server date-time. */
    public static String formatTime(Date date) {
        return formatDate(date);
    }
}
