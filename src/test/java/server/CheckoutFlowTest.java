/*
 * Runs the checkout screens under Robolectric against a StubServer started for each test, then
 * checks both what the screens show and the JSON records the server kept. The shared singletons
 * (CurrentOrder, CartManager, OrderHolder, BrandRepository and the preferences store) outlive a
 * test, so the @Before method rebuilds them each time: a cart of two rice units, a delivery method
 * taxed 8.0, a delivery window one day ahead, and a market whose public key comes from a static
 * RSA pair. The helpers pump the main looper while polling, read and press the latest AlertDialog,
 * catch the next started activity, and fetch the newest record the server stored under a key.
 * Inside a test, later steps rely on the payment type, id and cart that earlier steps left on
 * those singletons.
 */
package server;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import app.brand.*;
import app.callbacks.*;
import app.cart.*;
import app.delivery.SurveyDialog;
import app.locator.CaltanorApplication;
import dialogs.DialogHolder;
import caltanor.fgl.com.donadecasa.R;
import com.caltanor.core.activities.*;
import com.caltanor.core.enums.AntifraudStatus;
import com.caltanor.core.model.*;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.orders.model.Order;
import com.caltanor.core.singletons.CurrentOrder;
import com.github.kittinunf.fuel.core.FuelManager;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.*;
import formatting.CurrencyFormat;
import java.security.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import javax.crypto.Cipher;
import kotlin.jvm.functions.Function1;
import json.JsonUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** A7 jobs from their screens, with the cart and order the cart and information screens leave, against StubServer. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {
    /**
     * Static, so it is generated once and reused by every test; the market publishes its public
     * half, which lets picPayPayment decrypt what the app encrypted with it.
     */
    private static KeyPair keys;
    /**
     * The one product the cart starts with. Two units at 24.9 give the 49.8 subtotal that the 60.3
     * total is built from.
     */
    private final Product rice = json("{'id':1001,'product_id':501,'price':24.9,'stock':40,'description':'Arroz'}", Product.class);
    private StubServer server;

    static <T> T json(String text, Class<T> type) {
        // Lets fixtures use single quotes: each ' becomes " before Gson parses the text, so a
        // fixture cannot contain a literal apostrophe.
        return new Gson().fromJson(text.replace('\'', '"'), type);
    }

    static CurrentOrder order() {
        // A process-wide instance, so what one test sets on it is still there in the next unless
        // the @Before method clears it.
        return CurrentOrder.Companion.getInstance();
    }

    static CartManager cart() {
        return CartManager.Companion.getInstance();
    }

    @Before
    public void cartLeftByTheCartScreen() throws Exception {
        // RSA key generation is slow, so only the first test pays for it.
        if (keys == null) keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        server = StubRedirect.start();
        PreferencesStore db = CaltanorApplication.getDatabase();
        db.putString("TELEFONE1", "61999990000");
        // The market is stored as JSON. Its service_tax 2.5 joins the total, and mpay_public_key
        // is the Base64 of the X.509-encoded public key.
        db.putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Asa Norte\",\"service_tax\":2.5,\"mpay_public_key\":\""
                + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}");
        // placedOrderIsRatedFromTheMarketMenu assigns market 241 to this static field, so it is
        // reset here to keep that value out of later tests.
        BrandRepository.market = null;
        // The ads module is what confirmationShowsAndReports relies on when it waits for an ads
        // conversion record.
        BrandRepository.brand = json("{'id':139,'modules':['crm','ads'],'ads_api_key':'k'}", Brand.class);
        UserProfile.Companion.fromJson("{\"id\":7,\"name\":\"Maria Souza\",\"phone\":\"61999990000\",\"email\":\"maria@example.com\",\"birth_date\":\"05/03/1990\"}").createOrUpdateStorage();
        UserSession.cpf = "52998224725";
        // OrderHolder and the editing order and cart are static state that editPlacedOrder and
        // submitted orders change, so all of them are reset before the cart is rebuilt.
        OrderHolder.Companion.getInstance().clear();
        OrderHolder.Companion.getInstance().name = "Maria Souza";
        OrderHolder.Companion.getInstance().phone = "(61) 99999-0000";
        CartManager.Companion.saveEditingOrder(null);
        CartManager.Companion.setEditingCart(null);
        cart().getItems().clear();
        order().clear();
        // Tax 8.0 plus the 49.8 cart plus the 2.5 service tax gives 60.3, the total that later
        // tests assert.
        order().setDeliveryMethod(json("{'id':1,'type':'delivery','tax':8.0}", DeliveryMethod.class));
        cart().addProduct(rice, null, null, 2, null, null);
        // Both ends of the window are the same instant one day ahead. submitErrors moves the
        // window into the past to get the schedule error.
        order().setDeliveryTimes(slot(1), slot(1));
    }

    @After
    public void noOrderLeftInEditing() {
        CartManager.Companion.saveEditingOrder(null);
    }

    static String slot(int day) {
        // The int day times a long constant is computed in long, so large day counts cannot
        // overflow. A negative day gives a past instant: slot(-1) is 24 hours ago.
        return JsonUtils.formatDate(new Date(System.currentTimeMillis() + day * 86_400_000L));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 2000 times with a 10 ms sleep, about 20 seconds in all. Each round idles
        // the main looper so callbacks posted from background responses can run.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the condition is still false after the last poll, the test fails here.
        assertTrue(done.getAsBoolean());
    }

    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the latest dialog is not an AlertDialog, for example a SurveyDialog.
        // message() then returns an empty string, so callers can keep polling on it.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    static String message() {
        // dialog() is called twice here, and each call idles the looper again.
        return dialog() == null ? "" : ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void press(int button, String typed) {
        // Assumes the dialog has a custom view whose first child is an EditText. That is where
        // cash change and item notes are typed.
        if (typed != null) ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(typed);
        dialog().getButton(button).performClick();
        // Idling after the click runs whatever the button posted, such as a toast or finish,
        // before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = {null};
        // getNextStartedActivity consumes the intent it returns, so the array keeps the first hit
        // instead of losing it on the next poll. The short-circuit stops further calls once one is
        // found.
        await(() -> found[0] != null || (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Compares only the component class name, so extras and flags are left for the caller to
        // check on the returned intent.
        assertEquals(screen.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    JsonObject last(String key) {
        JsonArray all = server.db.getAsJsonArray(key);
        // Returns null when the server stored nothing under the key; otherwise returns the most
        // recent record for that key.
        return all == null ? null : all.get(all.size() - 1).getAsJsonObject();
    }

    // The review screen with the payment type chosen, its finish button tapped
    static OrderFinalizationActivity submit(String paymentType) {
        // The payment type goes onto the shared order before the screen is created, so both the
        // screen and its submission see it.
        order().setPaymentType(json(paymentType, PaymentType.class));
        OrderFinalizationActivity review = Robolectric.setupActivity(OrderFinalizationActivity.class);
        // Clicks finish without waiting. Callers use the returned activity to wait for the screen
        // or dialog that follows.
        review.findViewById(R.id.finishButton).performClick();
        return review;
    }

    // A7-01: days in a 3-column grid, the server's warning, a tapped time kept as the order's window
    @Test
    public void scheduleSlotChosen() throws Exception {
        ScheduleActivity s = Robolectric.setupActivity(ScheduleActivity.class);
        // The days arrive asynchronously from the server; three are expected.
        await(() -> s.dayItems.size() == 3);
        assertEquals(3, ((GridLayoutManager) s.binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("Pedidos feitos após as 20h saem no dia seguinte.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Without a laid-out size, the RecyclerView binds no rows and getChildAt would return
        // null.
        s.binding.recyclerView.layout(0, 0, 1000, 3000);
        ((ViewGroup) s.binding.recyclerView.getChildAt(1).findViewById(R.id.timesContainer)).getChildAt(1).performClick();
        // The second time of the second day, which is the same button clicked on the second row
        // above.
        OperatingTime chosen = s.operatingDays.get(1).getOperatingTimes().get(1);
        assertSame(chosen, s.selection);
        // Finishing the screen is what copies the selection into CurrentOrder, which the next line
        // reads.
        s.finish();
        assertEquals(JsonUtils.formatDate(chosen.getStartTime()), order().getStartDTime());
    }

    // A7-01: no slots; every slot disabled (the warning not again); a load error
    @Test
    public void scheduleWithoutSlots() throws Exception {
        ScheduleActivity s = Robolectric.setupActivity(ScheduleActivity.class);
        await(() -> s.dayItems.size() == 3);
        // An empty day list that carries a message: the unavailable-hour toast appears, and the
        // assertion that follows shows the message was not shown as a new warning dialog.
        new ScheduleLoadHandler(s).invoke(List.of(), "outro", null);
        assertEquals(s.getString(R.string.unavailable_hour), ShadowToast.getTextOfLatestToast());
        assertNotEquals("outro", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Date later = new Date(System.currentTimeMillis() + 3_600_000L);
        // One day whose only time starts an hour from now and has its flag set to false. The
        // screen answers with the expired-hour toast.
        new ScheduleLoadHandler(s).invoke(List.of(new OperatingDay(List.of(new OperatingTime(later, later, false)))), null, null);
        assertEquals(s.getString(R.string.expirated_hour), ShadowToast.getTextOfLatestToast());
        // The third argument is a load error, and its text is shown as a toast as given.
        new ScheduleLoadHandler(s).invoke(null, null, "Sem conexão");
        assertEquals("Sem conexão", ShadowToast.getTextOfLatestToast());
    }

    // A7-02: over the maximum a toast; the installments the total reaches, the next tier hinted
    @Test
    public void paymentTypeWithInstallments() throws Exception {
        PaymentTypesActivity p = Robolectric.setupActivity(PaymentTypesActivity.class);
        await(() -> p.paymentTypes.size() == 3);
        ListView list = p.findViewById(R.id.paymentTypesList);
        // 1500 is over the maximum of the type at position 1, so the click is refused with a toast
        // and no dialog.
        order().setTotalPrice(1500);
        list.performItemClick(null, 1, 0);
        assertEquals("O valor máximo para pedidos com essa forma de pagamento foi excedido.", ShadowToast.getTextOfLatestToast());
        order().setTotalPrice(150);
        list.performItemClick(null, 2, 0);
        // At a total of 150, the hint is formatted with 50.0 and 3, which is 150 split into 3
        // parts.
        assertEquals(p.getString(R.string.mensagemParcelamento, 50.0, 3), ShadowToast.getTextOfLatestToast());
        // The installment dialog offers two choices. Picking the one at index 1 stores 2 parcels
        // on the order and closes the screen.
        assertEquals(2, dialog().getListView().getCount());
        dialog().getListView().performItemClick(null, 1, 0);
        assertEquals("linx_pay", order().getPaymentType().getCompany());
        assertEquals(2, order().getNumberOfParcels());
        assertTrue(p.isFinishing());
    }

    // A7-02: cash: no change needed; change below the total or not a number refused; enough change kept
    @Test
    public void cashChange() throws Exception {
        // The total is set before the screen exists, so the change check compares against 60.3.
        order().setTotalPrice(60.3);
        PaymentTypesActivity p = Robolectric.setupActivity(PaymentTypesActivity.class);
        await(() -> p.paymentTypes.size() == 3);
        ListView list = p.findViewById(R.id.paymentTypesList);
        list.performItemClick(null, 0, 0);
        // The negative button means no change is needed: cash is kept as the payment type and the
        // screen finishes at once.
        press(BUTTON_NEGATIVE, null);
        assertEquals("cash", order().getPaymentType().getCompany());
        assertTrue(p.isFinishing());
        list.performItemClick(null, 0, 0);
        // 50 is below the 60.3 total, so the change is refused.
        press(BUTTON_POSITIVE, "50");
        assertEquals(p.getString(R.string.valorMenorCarrinho), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        // A comma decimal is refused as an invalid value rather than read as 50.5.
        press(BUTTON_POSITIVE, "50,5");
        assertEquals(p.getString(R.string.valorInvalido), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        // 100 covers the total and is stored as the cash amount on the order.
        press(BUTTON_POSITIVE, "100");
        assertEquals(100.0, order().getCash(), 0);
    }

    // A7-03, A7-04: the total (cart + delivery + service), coupons and friend campaign loaded; the order the
    // server then holds; the next screen by payment type
    @Test
    public void reviewAndSubmit() throws Exception {
        OrderFinalizationActivity review = submit("{'id':1,'company':'cash'}");
        // Coupons and the friend campaign load asynchronously after the screen opens.
        await(() -> review.coupons.size() == 2 && review.friendCampaignInfo != null);
        // 49.8 cart + 8.0 delivery + 2.5 service = 60.3, shown through the app's own currency
        // formatter.
        assertEquals(CurrencyFormat.format(60.3), ((TextView) review.findViewById(R.id.totalText)).getText().toString());
        next(review, ConfirmationActivity.class);
        assertEquals(60.3, last("orders").get("total_price").getAsDouble(), 0.001);
        // The order number comes back in the server's reply and is written to CurrentOrder.
        assertEquals(last("orders").get("number").getAsString(), order().getOrderNumber());
        // Each submit opens a new review screen. The company of the payment type decides the next
        // screen: PicPay checkout or online card payment.
        next(submit("{'id':2,'company':'picpay'}"), PicPayCheckoutActivity.class);
        next(submit("{'id':3,'company':'linx_pay'}"), OnlinePaymentActivity.class);
    }

    // A7-04: 405 back to the schedule; 406 the cart's problems, then the cart; other errors a dialog only
    @Test
    public void submitErrors() throws Exception {
        // A window one day in the past makes the server refuse the slot.
        order().setDeliveryTimes(slot(-1), slot(-1));
        OrderFinalizationActivity review = submit("{'id':1,'company':'cash'}");
        await(() -> message().equals("O horário escolhido não está mais disponível. Escolha outro."));
        // The neutral button dismisses the dialog, and the review screen then goes back to
        // ScheduleActivity.
        press(BUTTON_NEUTRAL, null);
        next(review, ScheduleActivity.class);
        order().setDeliveryTimes(slot(1), slot(1));
        // kept from before: price and stock changed since
        cart().getItems().put(1001, new kotlin.Pair<>(json("{'id':1001,'price':20,'stock':1,'description':'Arroz'}", Product.class), 2));
        // The cart entry has just been replaced with a stale copy (price 20, stock 1, 2 units), so
        // the server lists a stock problem for it.
        OrderFinalizationActivity again = submit("{'id':1,'company':'cash'}");
        await(() -> message().startsWith("Arroz: 1 em estoque"));
        press(BUTTON_NEUTRAL, null);
        next(again, CartActivity.class);
        // The cart entry goes back to the current rice model so the third submit passes the stock
        // check.
        cart().getItems().put(1001, new kotlin.Pair<>(rice, 2));
        // Payment type id 99 is unknown, so the server answers with a plain error message.
        OrderFinalizationActivity third = submit("{'id':99,'company':'cash'}");
        await(() -> message().equals("Escolha a forma de pagamento"));
        press(BUTTON_NEUTRAL, null);
        // A generic error leads nowhere. orderInProgress is cleared so the user can submit again.
        assertNull(shadowOf(third).getNextStartedActivity());
        assertFalse(third.orderInProgress);
    }

    /**
     * Opens a fresh payment screen and fills the card number and the holder, document, birth date,
     * phone, CEP and state fields; expiry and CVV are left to the caller.
     */
    static OnlinePaymentActivity card(String number) {
        OnlinePaymentActivity pay = Robolectric.setupActivity(OnlinePaymentActivity.class);
        pay.binding.cardNumber.setText(number);
        pay.binding.cardHolderName.setText("Maria Souza");
        pay.binding.document.setText("529.982.247-25");
        pay.binding.birthDate.setText("05/03/1990");
        pay.binding.phone.setText("(61) 99999-0000");
        pay.binding.cepEditText.setText("70750-000");
        pay.binding.stateInput.setText("DF");
        return pay;
    }

    // A7-05, A7-06, A7-07: leaving the CEP fills the address; the card paid (profile data copied), APPROVED completes
    @Test
    public void cardPaymentApproved() throws Exception {
        // Submitting first gives the order a server id for the payment to reference.
        next(submit("{'id':3,'company':'linx_pay'}"), OnlinePaymentActivity.class);
        OnlinePaymentActivity pay = card("6365 9800 1234 5678");
        // The state is cleared so that DF can only come back from the CEP lookup.
        pay.binding.stateInput.setText("");
        // Calling the listener with hasFocus false acts as leaving the CEP field, which starts the
        // address lookup.
        pay.binding.cepEditText.getOnFocusChangeListener().onFocusChange(pay.binding.cepEditText, false);
        await(() -> "DF".equals(pay.binding.stateInput.getText().toString()));
        assertEquals("SQN 210", pay.binding.streetInput.getText().toString());
        pay.binding.payButton.performClick();
        next(pay, ConfirmationActivity.class);
        // Spaces typed in the card number are stripped before sending.
        assertEquals("6365980012345678", last("orders").getAsJsonObject("card_payment").get("cardNumber").getAsString());
        // The document typed with punctuation reaches the stored profile as digits only.
        assertEquals("52998224725", UserProfile.Companion.load().getDocument());
    }

    // A7-05, A7-07, A7-09: wrong BIN; server error (logged); too many tries; REPROVED; expired card, short CVV;
    // pending: the confirmation's antifraud message
    @Test
    public void cardPaymentRulesAndOutcomes() throws Exception {
        next(submit("{'id':3,'company':'linx_pay'}"), OnlinePaymentActivity.class);
        // Kept so the real order id can be restored after the unknown-id step.
        int id = order().getId();
        OnlinePaymentActivity pay = card("4111 1111 1111 1111");
        pay.binding.payButton.performClick();
        // The number fails the BIN rule for this payment company, and the error is set at once on
        // the field.
        assertEquals("O número do cartão é inválido", pay.binding.cardNumber.getError().toString());
        // An id the server does not know makes the payment fail. The app logs the failure, which
        // the server keeps under antifraud_errors with code 404.
        order().setId(99999);
        pay.binding.cardNumber.setText("6365 9800 1234 5678");
        pay.binding.payButton.performClick();
        await(() -> message().equals(pay.getString(R.string.erroAntifraud)) && last("antifraud_errors") != null);
        assertEquals(404, last("antifraud_errors").get("code").getAsInt());
        // Forces the attempt counter to its limit, so the next click shows the too-many-tries
        // message without any request.
        pay.attempts = 10;
        pay.binding.payButton.performClick();
        assertEquals(pay.getString(R.string.muitasTentativas), message());
        order().setId(id);
        // A fresh screen for the real order, with a number the server does not approve. The
        // positive button on that dialog closes the screen.
        OnlinePaymentActivity again = card("6365 9800 0000 0000");
        again.binding.payButton.performClick();
        await(() -> message().equals(again.getString(R.string.pagamentoNaoAprovado)));
        press(BUTTON_POSITIVE, null);
        assertTrue(again.isFinishing());

        // Under credit_card the same 4111 number passes, so only the expiry and CVV errors remain.
        order().setPaymentType(json("{'id':4,'company':'credit_card'}", PaymentType.class));
        OnlinePaymentActivity other = card("4111 1111 1111 1111");
        other.binding.mesCartao.setText("01");
        other.binding.anoCartao.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        // A two-digit CVV is too short, and this error is reported together with the expiry error
        // from the same click.
        other.binding.cvv.setText("12");
        other.binding.payButton.performClick();
        assertEquals("Cartão expirado", other.binding.anoCartao.getError().toString());
        assertEquals("O CVV digitado é inválido", other.binding.cvv.getError().toString());
        // The result handler is called directly with IN_ANALYSIS. It starts the confirmation,
        // which then shows the pending-antifraud message.
        new AntifraudResultHandler(other, 0).invoke(null, AntifraudStatus.IN_ANALYSIS);
        ConfirmationActivity c = Robolectric.buildActivity(ConfirmationActivity.class, next(other, ConfirmationActivity.class)).setup().get();
        assertEquals(c.getString(R.string.antifraud_pending_message), c.binding.customMessageTextView.getText().toString());
    }

    // A7-08, A7-10: PicPay form (email required) -> encrypted payment -> confirmation opens its PicPay page; error dialog
    @Test
    public void picPayPayment() throws Exception {
        // Submitting sends the review screen to PicPayCheckoutActivity. The form itself is filled
        // on a separately created instance.
        next(submit("{'id':2,'company':'picpay'}"), PicPayCheckoutActivity.class);
        PicPayCheckoutActivity picPay = Robolectric.setupActivity(PicPayCheckoutActivity.class);
        picPay.binding.editFirstName.setText("Maria");
        picPay.binding.editLastName.setText("Souza");
        picPay.binding.editPhone.setText("(61) 99999-0000");
        picPay.binding.editDocument.setText("529.982.247-25");
        // The first confirm leaves the email empty, so the email field gets an error.
        picPay.findViewById(R.id.confirmButton).performClick();
        assertNotNull(picPay.binding.editEmail.getError());
        picPay.binding.editEmail.setText("maria@example.com");
        picPay.findViewById(R.id.confirmButton).performClick();
        Intent done = next(picPay, ConfirmationActivity.class);
        String url = last("payments").get("payment_url").getAsString();
        assertEquals(url, done.getStringExtra("picpay_payment_url"));
        // value_to_authorize was RSA-encrypted with the market's public key. Decrypting it with
        // the private key and PKCS1 padding gives the plain total, 60.3.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        String value = last("payments").getAsJsonObject("payment").get("value_to_authorize").getAsString();
        assertEquals("60.3", new String(rsa.doFinal(Base64.getDecoder().decode(value))));
        ConfirmationActivity confirmation = Robolectric.buildActivity(ConfirmationActivity.class, done).setup().get();
        confirmation.binding.goToPicpayButton.performClick();
        // Comparing toUri(0) strings compares the action and data of the VIEW intent that opens
        // the payment page.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).toUri(0), shadowOf(confirmation).getNextStartedActivity().toUri(0));
        // An id the server does not know makes the payment fail and brings up the error dialog.
        order().setId(99999);
        picPay.findViewById(R.id.confirmButton).performClick();
        await(() -> message().startsWith("Ocorreram erros ao processar seu pagamento"));
    }

    // A7-09, A7-11: the order shown, the drive-thru reminder, the last order stored, the cart emptied; the
    // purchase the ads pixel and Chaordic then hold, once (not again when the screen is recreated)
    @Test
    public void confirmationShowsAndReports() throws Exception {
        // The drivethru delivery type is what adds the reminder containing "Cheguei" to the custom
        // message.
        order().setDeliveryMethod(json("{'id':3,'type':'drivethru'}", DeliveryMethod.class));
        // Both times carry a -0300 offset and are shown as one day with a from and to hour.
        order().setDeliveryTimes("2030-05-06T10:00:00-0300", "2030-05-06T12:00:00-0300");
        order().setOrderNumber("240-0042");
        order().setId(42);
        order().setTotalPrice(60.3);
        ConfirmationActivity c = Robolectric.setupActivity(ConfirmationActivity.class);
        assertEquals("Pedido nº 240-0042", c.binding.orderNumberTextView.getText().toString());
        assertEquals("Maria Souza, recebemos seu pedido!", c.binding.clientNameTextView.getText().toString());
        assertEquals("06/05/2030, das 10:00 às 12:00", c.binding.deliveryTimeTextView.getText().toString());
        assertEquals(CurrencyFormat.format(60.3), c.binding.totalPriceTextView.getText().toString());
        // The confirmation screen stores the order number as the last order and empties the cart.
        assertEquals("240-0042", CaltanorApplication.getDatabase().getString("LAST_ORDER_NUMBER_V2"));
        assertTrue(cart().getProducts().isEmpty());
        // The reminder text appears asynchronously, so the test polls for it.
        await(() -> c.binding.customMessageTextView.getText().toString().contains("Cheguei"));
        await(() -> last("ads_conversions") != null && last("transactions") != null);
        // The conv parameter is URL-encoded JSON. It is decoded, then parsed through json(), whose
        // quote swap leaves already-double-quoted text as it is.
        JsonObject conv = json(java.net.URLDecoder.decode(last("ads_conversions").get("conv").getAsString(), "utf-8"), JsonObject.class);
        assertEquals(60.3, conv.get("total").getAsDouble(), 0);
        // The reported sku is the product_id 501, not the item id 1001.
        assertEquals("501", conv.getAsJsonArray("products").get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals("42", last("transactions").get("id").getAsString());
        // Counts the reports before the screen is recreated, so duplicates would show up as a
        // larger sum.
        int reported = server.db.getAsJsonArray("ads_conversions").size() + server.db.getAsJsonArray("transactions").size();
        // Recreating with a saved-state Bundle is the case that must not report the purchase
        // again.
        Robolectric.buildActivity(ConfirmationActivity.class).setup(new android.os.Bundle());
        // Absence cannot be polled for, so the looper is idled for a fixed second before the count
        // is compared.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(reported, server.db.getAsJsonArray("ads_conversions").size() + server.db.getAsJsonArray("transactions").size());
    }

    // A7-09, A12-06: the order just placed is rated from the products drawer's "Mais opções": the custom review of
    // the market (240) opens as that order's survey; a market without one (241) thanks
    @Test
    public void placedOrderIsRatedFromTheMarketMenu() throws Exception {
        // Placing and confirming a cash order stores it as the last order, which the market menu
        // then offers to rate.
        Robolectric.buildActivity(ConfirmationActivity.class, next(submit("{'id':1,'company':'cash'}"), ConfirmationActivity.class)).setup();
        ProductsActivity products = Robolectric.setupActivity(ProductsActivity.class);
        products.onMenuOptionSelected(1112233);
        MarketMenuActivity menu = Robolectric.buildActivity(MarketMenuActivity.class, next(products, MarketMenuActivity.class)).setup().get();
        assertEquals(android.view.View.VISIBLE, menu.binding.rateOrderLayout.getVisibility());
        List<String> asked = new ArrayList<>();
        // A Fuel interceptor that records each request path and then passes the request on
        // unchanged.
        Function1<Function1<? super Request, ? extends Request>, Function1<Request, Request>> spy =
                next -> request -> { asked.add(request.getUrl().getPath()); return next.invoke(request); };
        // Removed in the finally block so later tests do not keep recording requests.
        FuelManager.Companion.getInstance().addRequestInterceptor(spy);
        try {
            menu.binding.rateButton.performClick();
            // A loading dialog is up while the custom review is fetched.
            assertTrue(DialogHolder.dialog.isShowing());
            await(() -> ShadowDialog.getLatestDialog() instanceof SurveyDialog);
        } finally {
            FuelManager.Companion.getInstance().removeRequestInterceptor(spy);
        }
        SurveyDialog survey = (SurveyDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.contains("/markets/240/custom_review"));
        // The loading dialog is gone once the survey is showing.
        assertFalse(DialogHolder.dialog.isShowing());
        assertEquals(last("orders").get("id").getAsInt(), survey.orderId.intValue());
        assertEquals(2, survey.questions.size());
        // The server has no custom review for market 241, so rating ends in a thank-you toast.
        BrandRepository.market = json("{'id':'241'}", Market.class);
        menu.binding.rateButton.performClick();
        await(() -> "Obrigado pela sua opinião!".equals(ShadowToast.getTextOfLatestToast()));
    }

    // A7-12, A7-13: a VIEW link restarts at Splash; finish leaves for the products with an empty cart
    @Test
    public void confirmationLeaves() throws Exception {
        org.robolectric.android.controller.ActivityController<ConfirmationActivity> controller = Robolectric.buildActivity(ConfirmationActivity.class).setup();
        // A VIEW intent delivered to the running confirmation makes it restart at SplashActivity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/x")));
        next(controller.get(), SplashActivity.class);
        // A product is put back in the cart so the test can show that finishOrder empties it.
        cart().addProduct(rice, null, null, 1, null, null);
        controller.get().finishOrder(controller.get().binding.titleTextView);
        next(controller.get(), ProductsActivity.class);
        assertTrue(cart().getProducts().isEmpty());
    }

    // A7-14: a placed order edited: totals, the search field opens the search, an item's note
    @Test
    public void editPlacedOrder() throws Exception {
        // Total 58.3 is 49.8 cart + 8 delivery + 2.5 service + 1 bag - 3 discounts. The price text
        // shows the order's stored total_price, 40.
        CartManager.Companion.saveEditingOrder(json("{'delivery_tax':8,'service_tax':2.5,'custom_bag_value_total':1,'total_discounts':3,'total_price':40}", Order.class));
        cart().addProduct(rice, null, null, 2, null, null);
        OrderEditingCheckoutActivity e = Robolectric.setupActivity(OrderEditingCheckoutActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CurrencyFormat.format(58.3), e.binding.totalText.getText().toString());
        assertEquals(CurrencyFormat.format(40.0), e.binding.priceText.getText().toString());
        // Focusing the search field opens the product search screen.
        e.binding.searchField.requestFocus();
        next(e, ProductsSearchActivity.class);
        // Lays out the list so its rows exist; tapping the first row opens the note dialog for
        // that item.
        e.binding.itemsList.layout(0, 0, 1000, 2000);
        e.binding.itemsList.getChildAt(0).performClick();
        press(BUTTON_POSITIVE, "sem casca");
        assertEquals("sem casca", cart().getPreference(rice));
    }
}
