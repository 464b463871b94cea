package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;

import java.util.Calendar;

public final class CardExpiryRule extends td.j_2 implements sd.l_2 {

    public final OnlinePaymentActivity activity;

    public CardExpiryRule(OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object f(Object obj) {
        u1.a formBuilder = (u1.a) obj;
        // Calendar field 1 is YEAR. It is read at every call, so the rule follows the current
        // year.
        int year = Calendar.getInstance().get(1);
        formBuilder.g().b_4 = "Digite o mês de validade do cartão";
        s1.d dVar = new s1.d();
        formBuilder.a(dVar);
        long j = (long) year;
        dVar.d_3 = j;
        dVar.b_4 = "Ano inválido";
        // The expiry check gets the activity and reports failures as "Cartão expirado".
        formBuilder.e("Cartão expirado", new CardExpiryValidator(this.activity));
        return id.n_2.a;
    }
}
