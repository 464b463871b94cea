package com.caltanor.core.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.model.OperatingTime;
import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import java.util.Date;
import java.util.function.BooleanSupplier;

import app.brand.PreferencesStore;
import app.delivery.ArrivalDialog;
import app.delivery.SurveyDialog;
import app.locator.CaltanorApplication;
import app.orders.actions.CancelOrderWithReason;
import app.orders.actions.UpdateDeliveryTime;
import dialogs.ReviewDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubRedirect;

/** Orders and chat (area A10) against the stand-in server, started from the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class OrdersChatTest {
    private static final Order ORDER = new Order(1, "240-0001", 240, null, 0, 0, 0, 0, 52.78);

    @Before
    public void standIn() throws Exception {
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.getDatabase().putString2("TELEFONE1", "61999990000");
        StubRedirect.start();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ordersListOpensDetailAndChat() throws Exception {
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        RecyclerView list = activity.binding.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(caltanor.fgl.com.donadecasa.R.id.detailButton).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("order_description"));
        row.itemView.findViewById(caltanor.fgl.com.donadecasa.R.id.chatButton).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getIntExtra("order_id", 0) > 0);
        assertEquals("240", chat.getStringExtra("market_id"));
    }

    @Test
    public void noOrdersShowsNoRows() throws Exception {
        CaltanorApplication.getDatabase().putString2("TELEFONE1", "11900000000");
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        await(() -> activity.orders.getValue() != null);
        assertNull(activity.binding.recyclerView.getAdapter());
    }

    @Test
    public void reviewThenSurvey() throws Exception {
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        await(() -> activity.orders.getValue() != null);
        new app.orders.actions.OpenReviewDialog(activity).invoke(ORDER);
        ReviewDialog review = (ReviewDialog) ShadowDialog.getLatestDialog();
        review.binding.sendButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SurveyDialog);
        SurveyDialog survey = (SurveyDialog) ShadowDialog.getLatestDialog();
        survey.binding.sendButton.performClick();
        assertTrue(toast().startsWith("Por favor, responda"));
        survey.answers.put(1, "Boa");
        survey.answers.put(2, "Sim");
        survey.binding.sendButton.performClick();
        await(() -> !survey.isShowing());
        assertEquals("Obrigado pela sua opinião!", toast());
    }

    @Test
    public void detailItemsCancelAndDeliveryTime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_description", ORDER);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> activity.binding.itemsList.getAdapter() != null);
        assertEquals(2, activity.binding.itemsList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());

        new CancelOrderWithReason(activity).invoke("");
        assertEquals("Por favor, digite um motivo de cancelamento.", toast());
        int dialogs = ShadowDialog.getShownDialogs().size();
        new CancelOrderWithReason(activity).invoke("Demorou"); // order 1 is delivered: the server refuses
        await(() -> ShadowDialog.getShownDialogs().size() > dialogs);

        Date start = new Date(System.currentTimeMillis() + 48L * 3600 * 1000);
        new UpdateDeliveryTime(activity).invoke(new OperatingTime(start, new Date(start.getTime() + 7200 * 1000), true));
        await(() -> "Pedido alterado com sucesso".equals(toast()));
    }

    @Test
    public void arrivalNotifiesStore() throws Exception {
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        ArrivalDialog dialog = new ArrivalDialog(activity, 1);
        dialog.show();
        dialog.findViewById(caltanor.fgl.com.donadecasa.R.id.arrivedButton).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(activity.getString(caltanor.fgl.com.donadecasa.R.string.arrival_sent), toast());
    }

    @Test
    public void orderChatSendsAndReceives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("order_id", 1).putExtra("market_id", "240").putExtra("order_number", "240-0001");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Pedido 240-0001", activity.binding.titleTextView.getText().toString());
        Thread.sleep(1000); // the chat is created and its socket opened
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.messageEditText.setText("Olá");
        activity.binding.sendButton.performClick();
        await(() -> activity.binding.messageList.getAdapter().getItemCount() > 0);
        assertEquals("Olá", activity.model.getMessages().getValue().get(0).getText());
        assertEquals("", activity.binding.messageEditText.getText().toString());
    }
}
