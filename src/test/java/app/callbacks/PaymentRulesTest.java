/*
 * Builds a real form in a Robolectric activity from four EditText fields and a button, hands each
 * field to the configurer the card screen uses, taps the button once, and checks the error text on
 * each field and whether the submit callback ran. The shared submitted counter shows whether the
 * whole form passed: the tests expect it to stay 0 whenever any field has an error. The last test
 * also checks the payment-kind check that the CVV flag follows.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.vvalidator.FormsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A7-05 card form rules as the card screen hands them to its form; A7-15 the linx_pay check. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
    /**
     * A one-element array so the lambda given to submitWith can increment it; JUnit makes a new
     * test instance for each test method, so it starts at 0 in every test.
     */
    private final int[] submitted = {0};

    /** Card-form fields: CVV (card flags), phone, UF, CEP; gives them after one submit tap. */
    private EditText[] submit(boolean linxPay, String cvv, String phone, String uf, String cep) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        EditText[] fields = new EditText[4];
        String[] texts = {cvv, phone, uf, cep};
        for (int i = 0; i < 4; i++) {
            fields[i] = new EditText(activity);
            fields[i].setText(texts[i]);
            layout.addView(fields[i]);
        }
        Button pay = new Button(activity);
        // submitWith(7, ...) finds the button by this id in the activity's content, so the id and
        // the content view set below must both be in place before form() runs.
        pay.setId(7);
        layout.addView(pay);
        activity.setContentView(layout);
        FormsKt.form(activity, (Function1) f -> {
            com.afollestad.vvalidator.form.Form form = (com.afollestad.vvalidator.form.Form) f;
            // The second constructor argument is the flag that the third test sets to true, and
            // under it an empty CVV raises no error; the first argument is false in every test.
            form.input(fields[0], "CVV", false, new CardInputConfigurer(false, linxPay));
            form.input(fields[1], "Telefone", false, PhoneInputConfigurator.INSTANCE);
            form.input(fields[2], "UF", false, StateFieldConfigurator.INSTANCE);
            form.input(fields[3], "CEP", false, CepInputConfigurator.INSTANCE);
            form.submitWith(7, (Function1) r -> { submitted[0]++; return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // One click runs every field's rules, writes any errors onto the EditTexts, and runs the
        // submit callback only if no rule failed.
        pay.performClick();
        return fields;
    }

    @Test
    public void validCardFormSubmits() {
        EditText[] f = submit(false, "123", "(11) 91234-5678", "SP", "70000-000");
        for (EditText e : f) assertNull(e.getError());
        assertEquals(1, submitted[0]);
    }

    @Test
    public void wrongFieldsShowTheirMessagesAndBlockTheSubmit() {
        EditText[] f = submit(false, "12", "(11) 1234-567", "S", "");
        assertEquals("O CVV digitado é inválido", f[0].getError().toString());
        assertEquals("O telefone inserido é inválido", f[1].getError().toString());
        assertEquals("A UF deve ter apenas 2 caracteres", f[2].getError().toString());
        assertEquals("Digite seu cep", f[3].getError().toString());
        assertEquals(0, submitted[0]);
        // An empty CVV gets the "type the CVV" message instead of the "invalid" one, so the rule
        // treats empty and too short as separate cases.
        assertEquals("Digite o CVV", submit(false, "", "", "", "")[0].getError().toString());
    }

    @Test
    public void linxPayCardHasNoCvvRule() {
        EditText[] f = submit(true, "", "(11) 91234-5678", "SP", "70000-000");
        assertNull(f[0].getError());
        assertEquals(1, submitted[0]);
        // The check compares the exact lowercase text: a different case and a null value both give
        // false.
        assertTrue(new IsLinxPayCheck("linx_pay").invoke());
        assertFalse(new IsLinxPayCheck("Linx_Pay").invoke());
        assertFalse(new IsLinxPayCheck(null).invoke());
    }
}
