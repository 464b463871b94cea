/*
 * Builds real EditText fields under Robolectric and calls each rule's invoke on them. It checks
 * the exact boundary cases: masked versus unmasked CEP, one word versus two, extra and trailing
 * spaces, and a field's text copied into a payload map under a key.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.EditText;


import app.login.HasMultipleWords;
import caltanor.fgl.com.donadecasa.R;
import app.login.MapFieldPutter;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field rules that the card, PicPay, profile and club sign-up forms hand to their validators. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {
    /**
     * Plain fields work with the application context, while the TextInputEditText case needs a
     * themed context instead.
     */
    private static EditText field(String text) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setText(text);
        return e;
    }

    @Test
    public void cepNeedsNineCharacters() {
        assertEquals(true, CepLengthValidator.INSTANCE.invoke(field("70000-000")));
        // Eight unmasked digits fail, so the rule counts the nine characters of the masked form,
        // hyphen included.
        assertEquals(false, CepLengthValidator.INSTANCE.invoke(field("70000000")));
    }

    @Test
    public void fullNameRulesNeedTwoWords() {
        assertEquals(true, FullNameSplitValidator.INSTANCE.invoke(field("Ana Lima")));
        assertEquals(false, FullNameSplitValidator.INSTANCE.invoke(field("Ana")));
        // Two spaces between the words still pass, while a trailing space that leaves one word
        // fails.
        assertTrue(new FullNameValidator().invoke(field("Ana  Lima")));
        assertFalse(new FullNameValidator().invoke(field("Ana ")));
        assertTrue(HasMultipleWords.INSTANCE.invoke(field("Ana Maria Lima")));
        // Spaces around a single word do not make it count as more than one word.
        assertFalse(HasMultipleWords.INSTANCE.invoke(field("  Ana  ")));
    }

    @Test
    public void fieldTextGoesIntoThePayloadMap() {
        TextInputEditText et = new TextInputEditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        et.setText("123.456.789-09");
        Map<String, String> map = new HashMap<>();
        MapFieldPutter.putText(et, map, "cpf");
        // The text is stored as typed, with mask dots and hyphen kept.
        assertEquals("123.456.789-09", map.get("cpf"));
    }
}
