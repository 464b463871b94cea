/*
 * Checks three small helpers: a map turned into a JSON string, pieces joined onto a StringBuilder,
 * and a clickable link span's drawing and click. Robolectric supplies the application context and
 * the resources that the span reads its colour from.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import caltanor.fgl.com.donadecasa.R;
import http.ClickableLinkSpan;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelpersTest {
    @Test
    public void mapBecomesJsonAndPartsJoinIntoAUrl() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("cep", "01001-000");
        map.put("number", 12);
        // Parsing the result back with JSONObject checks the content rather than the exact spacing
        // or key order, and shows that 12 stays a number.
        JSONObject json = new JSONObject(JsonMapHelper.mapToJsonString(map, "body"));
        assertEquals("01001-000", json.getString("cep"));
        assertEquals(12, json.getInt("number"));

        // joinParts appends each argument in order and turns the int 240 into its text, so spaces
        // pass through unencoded as plain concatenation.
        assertEquals("https://wa.me/5561999999999?text=Loja 240 Centro",
                StringBuilderUtils.joinParts(new StringBuilder("https://wa.me/"), "5561999999999", "?text=Loja ", 240, " Centro"));
    }

    @Test
    public void linkSpanUsesTheAppColourAndCallsItsListener() {
        Context context = RuntimeEnvironment.getApplication();
        TextView textView = new TextView(context);
        textView.setText(new SpannableString("termos de uso"), TextView.BufferType.SPANNABLE);
        View[] clicked = new View[1];
        ClickableLinkSpan span = new ClickableLinkSpan(textView, new Pair<>("termos", v -> clicked[0] = v));

        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        // updateDrawState has to undo the underline set just before and put the app_color resource
        // into the paint.
        span.updateDrawState(paint);
        assertEquals(ContextCompat.getColor(context, R.color.app_color), paint.getColor());
        assertFalse(paint.isUnderlineText());

        // onClick passes the clicked view on to the listener held in the Pair's second value.
        span.onClick(textView);
        assertSame(textView, clicked[0]);
    }
}
