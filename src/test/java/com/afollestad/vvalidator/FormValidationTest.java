/*
 * Builds a small form in a Robolectric activity, with four EditTexts and a submit Button, and
 * binds vvalidator rules to it from Java through raw Kotlin Function0 and Function1 lambdas. It
 * then checks the error each field shows after a submit click. buildForm runs before each test, so
 * every test starts with empty fields, legalEntity false and submitted at zero. The tests expect
 * the submitWith callback to run only when every active rule passes, and they read its count and
 * each EditText's getError.
 */
package com.afollestad.vvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;
import com.afollestad.vvalidator.assertion.input.InputAssertions.NumberAssertion;
import com.afollestad.vvalidator.field.FormField;
import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormValidationTest {
    /**
     * Ids for the fields registered by id; state and year get none and are registered by their
     * view instead.
     */
    private static final int CEP = 101, NAME = 102, SUBMIT = 103;
    private Activity activity;
    private EditText cep, name, state, year;
    private Button submit;
    /**
     * The state field's condition reads this at each submit, so a test can switch that rule on
     * after the form is built.
     */
    private final boolean[] legalEntity = {false};
    private int submitted;

    @Before
    public void buildForm() {
        activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        cep = field(layout, CEP);
        name = field(layout, NAME);
        state = field(layout, 0);
        year = field(layout, 0);
        submit = new Button(activity);
        submit.setId(SUBMIT);
        layout.addView(submit);
        activity.setContentView(layout);

        FormsKt.form(activity, form -> {
            // Written the way the app's Java form blocks are.
            form.input(CEP, "CEP", false, (Function1) o -> {
                InputField input = (InputField) o;
                input.isNotEmpty().description("Digite seu cep");
                LengthAssertion length = input.length();
                // The CEP passes only with nine characters, e.g. "01310-100"; "01310" has five and
                // gets "CEP Inválido".
                length.exactly(9);
                length.description("CEP Inválido");
                return Unit.INSTANCE;
            });
            form.input(NAME, "Nome", false, (Function1) o -> {
                InputField input = (InputField) o;
                input.isNotEmpty().description("Digite seu nome completo");
                // The trimmed text must contain a space, so "Maria" fails and "Maria Silva"
                // passes.
                input.assertion("É necessario nome e sobrenome", (Function1) e -> ((EditText) e).getText().toString().trim().contains(" "));
                return Unit.INSTANCE;
            });
            form.input(state, "Inscrição estadual", false, (Function1) o -> {
                FormField scope = (InputField) o;
                // The isNotEmpty rule inside is applied only while the Function0 returns
                // legalEntity[0] as true.
                scope.conditional((Function0) () -> legalEntity[0], (Function1) c -> {
                    ((InputField) c).isNotEmpty().description("Digite sua inscrição estadual");
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            form.input(year, "Ano", false, (Function1) o -> {
                NumberAssertion number = ((InputField) o).isNumber();
                number.atLeast(2024L);
                number.description("Ano inválido");
                return Unit.INSTANCE;
            });
            form.submitWith(SUBMIT, (Function1) result -> {
                submitted++;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    private EditText field(LinearLayout layout, int id) {
        EditText text = new EditText(activity);
        // Id 0 leaves the view's own id, for fields passed to form.input as views.
        if (id != 0) text.setId(id);
        layout.addView(text);
        return text;
    }

    @Test
    public void failingFieldsShowTheirDescriptionAndBlockTheSubmit() {
        // Only cep and name fail on this first submit, both for being empty.
        year.setText("2030");
        submit.performClick();
        assertEquals("Digite seu cep", cep.getError().toString());
        assertEquals("Digite seu nome completo", name.getError().toString());
        assertEquals(0, submitted);

        cep.setText("01310");
        name.setText("Maria");
        submit.performClick();
        assertEquals("CEP Inválido", cep.getError().toString());
        assertEquals("É necessario nome e sobrenome", name.getError().toString());
        assertEquals(0, submitted);

        cep.setText("01310-100");
        name.setText("Maria Silva");
        // cep and name now pass and lose their errors; the year 2020 is below atLeast(2024) and
        // still blocks the submit.
        year.setText("2020");
        submit.performClick();
        assertNull(cep.getError());
        assertEquals("Ano inválido", year.getError().toString());
        assertEquals(0, submitted);
    }

    @Test
    public void conditionalRulesApplyOnlyWhileTheirConditionHolds() {
        cep.setText("01310-100");
        name.setText("Maria Silva");
        year.setText("2030");
        submit.performClick();
        assertEquals(1, submitted);
        assertNull(state.getError());

        legalEntity[0] = true;
        submit.performClick();
        assertEquals("Digite sua inscrição estadual", state.getError().toString());
        assertEquals(1, submitted);

        state.setText("123456");
        submit.performClick();
        assertNull(state.getError());
        assertEquals(2, submitted);
    }
}
