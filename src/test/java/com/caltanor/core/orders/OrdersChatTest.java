/*
 * Drives the orders list, order detail, review and survey dialogs, cancellation, delivery-time
 * changes, drive-thru arrival and chat under Robolectric, against the server reached through
 * ApiClient.baseUrl. Before each test, standIn sets a new preferences store, stores the customer
 * phone under TELEFONE1, clears the pending-rating flag and calls StubRedirect.start().
 * Asynchronous work is awaited by await, which idles the main looper until a condition holds.
 * Toasts and dialogs are read back from Robolectric's shadows. Tests that need an order the
 * customer can still change create one with placeOrder rather than using the fixed ORDER.
 */
package com.caltanor.core.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.model.OperatingTime;
import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.brand.PreferencesStore;
import app.delivery.ArrivalDialog;
import app.delivery.SurveyDialog;
import app.locator.CaltanorApplication;
import app.locator.NotificationHandler;
import app.notifications.OpenedNotification;
import app.orders.actions.RefreshOrders;
import app.orders.actions.UpdateDeliveryTime;
import caltanor.fgl.com.donadecasa.R;
import dialogs.DeliveryTimeDialog;
import dialogs.ReviewDialog;
import http.HttpRequestsKt;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubRedirect;
import services.ApiClient;

/** Orders and chat (A10) against the stand-in server; seed order 1 (delivered) of 61999990000 at market 240. */
@RunWith(RobolectricTestRunner.class)
public class OrdersChatTest {
    /**
     * Used where the tests need an order the server already knows. Only id, number, market and
     * total are filled; the other arguments are zero or null.
     */
    private static final Order ORDER = new Order(1, "240-0001", 240, null, 0, 0, 0, 0, 52.78, null);

    /**
     * Runs before every test. CaltanorApplication.db is set before anything reads it through
     * getDatabase(). The TELEFONE1 phone decides which orders the screens list. The pending-rating
     * flag starts false, so a push opens no review unless a test sets the flag.
     */
    @Before
    public void standIn() throws Exception {
        CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.getDatabase().putString("TELEFONE1", "61999990000");
        CaltanorApplication.getDatabase().putBoolean("AVALIACAO_PENDENTE_KEY", false);
        StubRedirect.start();
    }

    /**
     * Polls at most 2000 rounds, each idling the main looper and then sleeping 10 ms, so the wait
     * is about 20 seconds plus the looper work. The final assertTrue fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * String.valueOf turns a missing toast into the text "null" instead of null, so callers can
     * use equals and startsWith without a null check.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string. For a
     * view that is not a ViewGroup the loop ends at once, because the instanceof test fails.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Setup only: a pending order of the phone, placed on the stand-in. */
    private static Order placeOrder(String phone) {
        return placeOrder("240", phone, "delivery");
    }

    /**
     * The delivery start is set two days ahead in ISO offset form, so the placed order's window
     * still lies in the future.
     */
    private static Order placeOrder(String market, String phone, String deliveryType) {
        String start = OffsetDateTime.now().plusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
        // The body posts one item with amount 1 and price 24.9, payment type 1, and the phone
        // under client_attributes. That phone is what later lists the order for a matching
        // TELEFONE1.
        String body = "{\"order\":{\"deliver_start_time\":\"" + start + "\",\"delivery_type\":\"" + deliveryType + "\",\"payment_type_id\":1,\"client_attributes\":{\"phone\":\""
                + phone + "\"},\"order_items_attributes\":[{\"item_id\":1001,\"amount\":1,\"price\":24.9}]}}";
        // The POST is sent synchronously by responseString. getSecond() is the Fuel response, and
        // its data is the raw body that Gson parses into Order.
        byte[] json = HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/" + market + "/orders", Method.POST, body, null)
                .responseString().getSecond().getData();
        return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), Order.class);
    }

    /**
     * The order travels as the order_description extra, the same key the list row uses when it
     * opens the detail. setup() drives the activity through create, start and resume
     * synchronously.
     */
    private static OrderDetailActivity openDetail(Order order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_description", order);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter holds rows, then measures and lays out the list by hand in a 1000 ×
     * 2000 box. RecyclerView only creates view holders during layout, so without this
     * findViewHolderForAdapterPosition would return null.
     */
    private static View firstRow(OrdersActivity activity) throws InterruptedException {
        RecyclerView list = activity.binding.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** A button of the latest dialog (its listener runs through the main looper). */
    private static void click(int button) {
        ((AlertDialog) latest()).getButton(button).performClick();
        // Idling runs the work posted by the button's listener, so the next dialog or request
        // exists when the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order menu (MenuItemClickListener k1), then one of its buttons. */
    private static void orderMenu(OrderDetailActivity activity, int button) {
        // The first options-menu item opens a dialog. Its positive button leads to the
        // delivery-time change and its negative button to cancelling, as changeDeliveryTime and
        // cancel use them.
        shadowOf(activity).clickMenuItem(0);
        click(button);
    }

    private static void cancel(OrderDetailActivity activity, String reason) {
        orderMenu(activity, DialogInterface.BUTTON_NEGATIVE);
        ((EditText) latest().findViewById(R.id.editDialog)).setText(reason);
        // The positive button submits whatever reason was typed into editDialog of the latest
        // dialog, an empty one included.
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Gives the latest dialog's standard message text, or an empty string when it has none, so
     * await can poll this before the alert appears.
     */
    private static String message() {
        TextView view = latest().findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

    // A10-01, A10-02, A10-03: rows open detail and chat; an empty reload drops the rows and shows naoFezPedidos
    @Test
    public void ordersListOpensDetailAndChat() throws Exception {
        // setup() starts loading the orders for TELEFONE1, and firstRow waits until they arrive.
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        View row = firstRow(activity);
        row.findViewById(R.id.detailButton).performClick();
        // getNextStartedActivity consumes the recorded intent, so the chat click below is checked
        // against its own intent.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getSerializableExtra("order_description") instanceof Order);
        row.findViewById(R.id.chatButton).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getIntExtra("order_id", 0) > 0);
        assertEquals("240", chat.getStringExtra("market_id"));

        // The new phone has no orders on the server, so the RefreshOrders reload comes back with
        // none.
        CaltanorApplication.getDatabase().putString("TELEFONE1", "11900000000");
        new RefreshOrders(activity).invoke();
        // After an empty reload the adapter is removed, not left holding zero rows, so the check
        // is for null.
        await(() -> activity.binding.recyclerView.getAdapter() == null);
        await(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.naoFezPedidos)));
    }

    // A10-02: the order's items; an order the server does not know: "could not load" toast
    @Test
    public void detailShowsItemsOrCouldNotLoad() throws Exception {
        OrderDetailActivity activity = openDetail(ORDER);
        // The items arrive asynchronously. The known order has two items, and the empty view stays
        // hidden.
        await(() -> activity.binding.itemsList.getAdapter() != null);
        assertEquals(2, activity.binding.itemsList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());

        // For id 999 the detail still sets an adapter, with zero items, and only the toast reports
        // the failure.
        OrderDetailActivity unknown = openDetail(new Order(999, "240-0999", 240, null, 0, 0, 0, 0, 0, null));
        await(() -> unknown.binding.itemsList.getAdapter() != null);
        assertEquals(0, unknown.binding.itemsList.getAdapter().getItemCount());
        assertEquals(unknown.getString(R.string.naoPossivelRecuperar), toast());
    }

    // A10-04, A10-05: rate from the row -> survey pages; sent only when all are answered; thanks, orders reloaded
    @Test
    public void reviewThenSurvey() throws Exception {
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        firstRow(activity).findViewById(R.id.reviewButton).performClick();
        ((ReviewDialog) latest()).binding.sendButton.performClick();
        await(() -> latest() instanceof SurveyDialog);
        SurveyDialog survey = (SurveyDialog) latest();
        // The survey pages through a ViewPager; next moves it from page 0 to page 1.
        survey.binding.nextButton.performClick();
        assertEquals(1, survey.binding.viewPager.getCurrentItem());
        // Answers are keyed by question number. With only question 1 answered, the send is refused
        // with a toast.
        survey.answers.put(1, "Boa");
        survey.binding.sendButton.performClick();
        assertTrue(toast().startsWith("Por favor, responda"));
        survey.answers.put(2, "Sim");
        // A one-element array lets the lambda count emissions. observeForever delivers the current
        // value at once, so a count above one means RefreshOrders loaded the orders again.
        int[] loads = {0};
        activity.orders.observeForever(orders -> loads[0]++);
        survey.binding.sendButton.performClick();
        await(() -> !survey.isShowing());
        assertEquals(activity.getString(R.string.survey_thanks), toast());
        await(() -> loads[0] > 1); // RefreshOrders
    }

    // A10-04, A10-05: a market without a custom review -> thanked at once, orders reloaded, no survey
    @Test
    public void reviewWithoutQuestionsThanks() throws Exception {
        // Placing an order at market 241 under a separate phone, then switching TELEFONE1 to that
        // phone, makes this order the one listed in the first row.
        placeOrder("241", "61955554444", "delivery");
        CaltanorApplication.getDatabase().putString("TELEFONE1", "61955554444");
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        firstRow(activity).findViewById(R.id.reviewButton).performClick();
        // Observing starts before the send, so the reload that follows the thanks toast is
        // counted.
        int[] loads = {0};
        activity.orders.observeForever(orders -> loads[0]++);
        ((ReviewDialog) latest()).binding.sendButton.performClick();
        await(() -> "Obrigado pela sua opinião!".equals(toast()));
        assertFalse(latest() instanceof SurveyDialog);
        await(() -> loads[0] > 1);
    }

    // A10-06: cancel -> reason dialog (empty: campoVazio) -> POST cancel -> confirmation; cancelled again: error alert
    @Test
    public void cancelWithReason() throws Exception {
        Order order = placeOrder("61988887777");
        // TELEFONE1 holds the phone in formatted form while the order was placed with plain
        // digits, and the cancellation is still accepted.
        CaltanorApplication.getDatabase().putString("TELEFONE1", "(61) 98888-7777");
        OrderDetailActivity activity = openDetail(order);
        // An empty reason is refused locally with the campoVazio toast, and the cancel dialog can
        // then be opened again.
        cancel(activity, "");
        assertEquals(activity.getString(R.string.campoVazio), toast());
        cancel(activity, "Demorou");
        await(() -> activity.getString(R.string.textoCancelamentoEnviado).equals(message()));
        cancel(activity, "De novo");
        await(() -> activity.getString(R.string.cancelation_error_message).equals(message()));
    }

    // A10-07: change the delivery window -> pick a time -> POST -> toast; a time already past is refused
    @Test
    public void changeDeliveryTime() throws Exception {
        OrderDetailActivity activity = openDetail(placeOrder("61988887777"));
        orderMenu(activity, DialogInterface.BUTTON_POSITIVE);
        DeliveryTimeDialog dialog = (DeliveryTimeDialog) latest();
        // The time options load asynchronously into timesGroup, and the test picks the last one.
        await(() -> dialog.binding.timesGroup.getChildCount() > 0);
        dialog.binding.timesGroup.getChildAt(dialog.binding.timesGroup.getChildCount() - 1).performClick();
        dialog.binding.confirmButton.performClick();
        // The dialog closes on confirm, before the server's answer produces the success toast.
        assertFalse(dialog.isShowing());
        await(() -> "Pedido alterado com sucesso".equals(toast()));

        // A window that started two hours ago (7200 × 1000 ms) is sent straight through
        // UpdateDeliveryTime, without the dialog, and the server's refusal produces the error
        // toast.
        Date past = new Date(System.currentTimeMillis() - 7200 * 1000);
        new UpdateDeliveryTime(activity).invoke(new OperatingTime(past, new Date(), true));
        await(() -> toast().startsWith("Não foi possivel alterar"));
    }

    // A10-08: a drive-thru order's detail offers "Cheguei" (a delivery's does not): the store is told, the server
    // records the arrival; "Fechar" only closes
    @Test
    public void arrivalFromDriveThruOrderDetail() throws Exception {
        RoboMenu delivery = new RoboMenu(RuntimeEnvironment.getApplication());
        // The menu for the fixed ORDER is built into a RoboMenu, which lacks arrivedButton.
        openDetail(ORDER).onCreateOptionsMenu(delivery);
        assertNull(delivery.findItem(R.id.arrivedButton));
        Order order = placeOrder("240", "61966665555", "drivethru");
        OrderDetailActivity activity = openDetail(order);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Cheguei", menu.findItem(R.id.arrivedButton).getTitle().toString());
        activity.onOptionsItemSelected(menu.findItem(R.id.arrivedButton));
        ArrivalDialog dialog = (ArrivalDialog) latest();
        dialog.findViewById(R.id.arrivedButton).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.arrival_sent), toast());
        // Reads the order back with a synchronous GET. getThird().get() is the body text, which
        // must now contain customer_arrived_at.
        String stored = HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/orders/" + order.getId(), Method.GET, null, null).responseString().getThird().get();
        assertTrue(stored.contains("customer_arrived_at"));
        activity.onOptionsItemSelected(menu.findItem(R.id.arrivedButton));
        latest().findViewById(R.id.closeButton).performClick();
        assertFalse(latest().isShowing());
    }

    /**
     * Shared by both chat cases. It idles a fixed 100 rounds of about 10 ms rather than waiting on
     * a condition, then sends and expects the message back in the list.
     */
    private static void sendAndReceive(ActivityController<ChatActivity> controller) throws Exception {
        ChatActivity activity = controller.get();
        for (int i = 0; i < 100; i++) { // the chat is created and its socket opened
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The empty send must leave the list empty; otherwise the first message checked below
        // would not be the typed one.
        activity.binding.sendButton.performClick(); // nothing typed: nothing sent
        activity.binding.messageEditText.setText("Olá");
        activity.binding.sendButton.performClick();
        // The message counts only once it appears in the list adapter. The input field is cleared
        // after a send.
        await(() -> activity.binding.messageList.getAdapter().getItemCount() > 0);
        assertEquals("Olá", activity.model.getMessages().getValue().get(0).getText());
        assertEquals("", activity.binding.messageEditText.getText().toString());
        controller.pause().stop(); // disconnects the socket
    }

    // A10-09: order chat and general chat: created, socket opened, message sent and received back, closed on stop;
    // a chat not created closes too
    @Test
    public void chatSendsAndReceives() throws Exception {
        // With order extras, the title is Pedido followed by the order number. The general chat,
        // opened without extras, takes its title from talk_with_us.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("order_id", 1).putExtra("market_id", "240").putExtra("order_number", "240-0001");
        ActivityController<ChatActivity> order = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertEquals("Pedido 240-0001", order.get().binding.titleTextView.getText().toString());
        sendAndReceive(order);
        ActivityController<ChatActivity> general = Robolectric.buildActivity(ChatActivity.class).setup();
        assertEquals(general.get().getString(R.string.talk_with_us), general.get().binding.titleTextView.getText().toString());
        sendAndReceive(general);
        // a chat the server does not create (unknown order) has no socket to close on stop
        ActivityController<ChatActivity> refused = Robolectric.buildActivity(ChatActivity.class, intent.putExtra("order_id", 999999)).setup();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopping must go through without error although this chat never opened a socket.
        refused.pause().stop();
    }

    // A10-10, A10-05: a push with a pending rating opens the review, then the survey (answers for an unknown order are
    // refused; close closes); no pending flag: no dialog
    @Test
    public void pendingRatingPushOpensReview() throws Exception {
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        // The push is handled only after the first orders load has finished.
        await(() -> activity.orders.getValue() != null);
        CaltanorApplication app = (CaltanorApplication) RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject().put("market_id", "240").put("order_id", "999").put("order_number", "240-0999");
        // With the flag false, the push must leave the latest dialog unchanged. assertSame
        // compares by identity.
        Dialog before = latest();
        new NotificationHandler(app, 1).handle(new OpenedNotification(new OpenedNotification.Payload(data), true));
        assertSame(before, latest());

        CaltanorApplication.getDatabase().putBoolean("AVALIACAO_PENDENTE_KEY", true);
        new NotificationHandler(app, 1).handle(new OpenedNotification(new OpenedNotification.Payload(data), true));
        ReviewDialog review = (ReviewDialog) latest();
        // The review title is built from the push's order_number.
        assertEquals("Pedido 240-0999", review.binding.titleTextView.getText().toString());
        review.binding.sendButton.performClick();
        await(() -> latest() instanceof SurveyDialog);
        SurveyDialog survey = (SurveyDialog) latest();
        survey.answers.put(1, "Boa");
        survey.answers.put(2, "Sim");
        survey.binding.sendButton.performClick();
        // Order 999 is unknown, so the answers are refused. The survey stays open with the error
        // toast until closeButton dismisses it.
        await(() -> toast().startsWith("Ocorreram erros ao enviar a pesquisa"));
        assertTrue(survey.isShowing());
        survey.binding.closeButton.performClick();
        assertFalse(survey.isShowing());
    }
}
