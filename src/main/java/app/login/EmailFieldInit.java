/*
 * Adds two rules to an InputField in this order: not empty, with a prompt for the email, and then
 * an email-format check. Each rule has its own message. It holds no state, so the single INSTANCE
 * is shared.
 */
package app.login;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailFieldInit extends Lambda implements Function1 {
    public static final EmailFieldInit INSTANCE = new EmailFieldInit();

    public EmailFieldInit() {
        super(1);
    }

    @Override
    public Object invoke(Object field) {
        InputField input = (InputField) field;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu email");
        input.isEmail().description("O email não é válido");
        return Unit.INSTANCE;
    }
}
