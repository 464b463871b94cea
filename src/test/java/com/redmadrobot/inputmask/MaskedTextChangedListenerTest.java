/*
 * Exercises MaskedTextChangedListener on EditText fields under Robolectric. The tests type one
 * character at a time at the caret, delete text and set whole text, then check the text and the
 * caret position. In a mask, bracketed 0 positions take digits, and fixed characters appear once a
 * digit must follow them. A final case calls CompiledPattern.format directly, whose filling
 * direction differs from typing.
 */
package com.redmadrobot.inputmask;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import app.text.caret.CaretText;
import app.text.scan.CompiledPattern;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskedTextChangedListenerTest {

    private static EditText masked(String format) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new MaskedTextChangedListener(format, field));
        return field;
    }

    // Types each character at the caret, as the keyboard does.
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Inserting at getSelectionStart triggers the listener once per key, as a keyboard
            // would.
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
    }

    @Test
    public void cepIsFormattedAsTypedAndWhenSet() {
        EditText cep = masked("[00000]-[000]");
        // After four digits the hyphen is not shown yet, because no digit follows it.
        type(cep, "0131");
        assertEquals("0131", cep.getText().toString());
        type(cep, "0100");
        assertEquals("01310-100", cep.getText().toString());
        // The caret ends after the last of the nine characters.
        assertEquals(9, cep.getSelectionStart());
        // The mask is full and x is not a digit, so neither key changes the text.
        type(cep, "9x");
        assertEquals("01310-100", cep.getText().toString());

        // setText also passes through the listener, so eight raw digits gain the hyphen.
        cep.setText("04538133");
        assertEquals("04538-133", cep.getText().toString());
    }

    @Test
    public void phoneIsFormattedAsTypedAndDeleted() {
        EditText phone = masked("([00]) [0] [0000]-[0000]");
        type(phone, "1");
        // The opening parenthesis is added as soon as the first digit arrives.
        assertEquals("(1", phone.getText().toString());
        type(phone, "1987654321");
        assertEquals("(11) 9 8765-4321", phone.getText().toString());
        assertEquals(16, phone.getSelectionStart());

        // Deleting the last digit leaves the text shorter than the mask, and nothing is added
        // back.
        phone.getText().delete(15, 16);
        assertEquals("(11) 9 8765-432", phone.getText().toString());
        // A digit typed in the middle goes in at the caret, the caret stays after it and the
        // rest moves on.
        phone.setSelection(5);
        type(phone, "3");
        assertEquals("(11) 3 9876-5432", phone.getText().toString());
        assertEquals(6, phone.getSelectionStart());
        // The caret moves from 6 to 8. Position 6 holds the space, so the 4 lands at 7 and the
        // caret sits after it.
        type(phone, "4");
        assertEquals("(11) 3 4987-6543", phone.getText().toString());
        assertEquals(8, phone.getSelectionStart());
    }

    @Test
    public void compiledPatternFillsTheMaskFromTheRight() {
        // Formatted straight through the pattern, 1234 becomes 1-234. The digits fill the mask
        // from the right, unlike the left-to-right typing above, where 0131 stayed without a
        // hyphen.
        CompiledPattern pattern = new CompiledPattern("[00000]-[000]", Collections.emptyList());
        assertEquals("1-234", pattern.format(new CaretText("1234", 4, CaretText.Direction.Forward.INSTANCE)).getText().getText());
        assertEquals("12345-678", pattern.format(new CaretText("12345678", 8, CaretText.Direction.Forward.INSTANCE)).getText().getText());
    }
}
