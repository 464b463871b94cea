/*
 * Runs the shopping-list screens against the server started by StubRedirect, making real HTTP
 * calls and waiting for their answers by idling the main looper. Each test creates its own list
 * through call() under its own phone number and stores that number as TELEFONE1 so the screens act
 * as that customer. It then opens the screen under test and drives it through the detail menu,
 * handed straight to ProductListMenuHandler, and the latest dialog's buttons. Results are checked
 * on the screens' bindings, toasts and started intents, and by asking the server directly with
 * call().
 */
package app.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.caltanor.core.activities.ProductListActivity;
import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.activities.ProductListReminderConfigActivity;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.ProductList;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.ActivityDialogClickListener;
import app.callbacks.ProductListMenuHandler;
import app.callbacks.ReminderConfigCallback;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import http.HttpRequestsKt;
import server.StubRedirect;
import services.ApiClient;

/** Shopping lists (jobs A11) against the stand-in server; customer Maria 61999990000 owns seed list 1 at market 240. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListsTest {
    /**
     * This number is stored as TELEFONE1 before each test; tests that need their own customer
     * overwrite it after creating their list.
     */
    private static final String MARIA = "61999990000";

    @Before
    public void start() throws Exception {
        CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.getDatabase().putString("TELEFONE1", MARIA);
        // The market name "Loja" shows up in the plain-text share checked in
        // shareInvitesOrSharesText.
        BrandRepository.market = new Gson().fromJson("{\"id\":\"240\",\"name\":\"Loja\"}", Market.class);
        StubRedirect.start();
    }

    /**
     * Polls up to 2000 times with a 10 ms sleep, about 20 seconds, idling the main looper each
     * time so callbacks posted after background HTTP work can run; the final idle and assert make
     * a timeout fail the test instead of passing silently.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns an empty string instead of null when no toast has been shown, so callers can use
     * startsWith and equals without a null check.
     */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    /**
     * The cast expects the latest dialog to be an AppCompat AlertDialog; where that is not
     * certain, callers first wait for an instanceof check.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A call straight to the stand-in (setup and check only); its answer text. */
    private static String call(Method method, String path, String body) {
        // responseString blocks until the answer arrives; getSecond is the Fuel response, whose
        // raw bytes are decoded as UTF-8.
        byte[] data = HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + path, method, body, null)
                .responseString().getSecond().getData();
        return new String(data, StandardCharsets.UTF_8);
    }

    private static ProductList createList(String phone, String name) {
        // The name goes into the JSON unescaped, so names passed here must not contain quotes or
        // backslashes.
        String body = "{\"market_id\":\"240\",\"name\":\"" + name + "\",\"phone_number\":\"" + phone + "\",\"items\":[]}";
        return new Gson().fromJson(call(Method.POST, "/caltanor_market_lists", body), ProductList.class);
    }

    private static ProductListDetailActivity open(ProductList list) {
        // The list travels as Gson JSON in the "list" extra, the same form the list screen puts
        // into the intent it starts, as listsLoadOpenAndDelete checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListDetailActivity.class)
                .putExtra("list", new Gson().toJson(list));
        return Robolectric.buildActivity(ProductListDetailActivity.class, intent).setup().get();
    }

    /** An item of the list's popup menu, as the screen hands it to ProductListMenuHandler. */
    private static void menu(ProductListDetailActivity activity, int item) {
        // The popup only supplies real MenuItems from the menu resource and is never shown.
        PopupMenu popup = new PopupMenu(activity, activity.binding.menuButton);
        popup.inflate(R.menu.product_list_detail);
        // onMenuItemClick must return true, meaning the handler took the item.
        assertTrue(new ProductListMenuHandler(activity, 0).onMenuItemClick(popup.getMenu().findItem(item)));
    }

    /** A button of the latest dialog; its listener runs through the main looper. */
    private static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(String text) {
        ((EditText) dialog().findViewById(R.id.editDialog)).setText(text);
        // The input dialogs keep their text field under editDialog, and the rename test reads the
        // current name from the same field.
        click(DialogInterface.BUTTON_POSITIVE);
    }

    private static void share(ProductListDetailActivity activity, String ddd, String number) {
        menu(activity, R.id.share_list);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.editArea)).setText(ddd);
        ((EditText) dialog.findViewById(R.id.editNumber)).setText(number);
        // The share dialog takes the area code and the number in two separate fields, both filled
        // before OK is pressed.
        click(DialogInterface.BUTTON_POSITIVE);
    }

    // A11-01: my lists load and open; delete -> DELETE -> reloaded (none left: empty text); a refused delete -> toast
    @Test
    public void listsLoadOpenAndDelete() throws Exception {
        String phone = "61977776666";
        ProductList party = createList(phone, "Festa");
        CaltanorApplication.getDatabase().putString("TELEFONE1", phone);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // The adapter is set only after the lists arrive from the server, so its presence marks
        // the load as done.
        await(() -> activity.binding.listView.getAdapter() != null);
        assertEquals(1, activity.binding.listView.getAdapter().getCount());
        // The adapter items are the list names as plain strings.
        assertEquals("Festa", activity.binding.listView.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
        // Tapping the row starts the detail screen with the list as JSON, and comparing ids shows
        // the right list was passed.
        activity.binding.listView.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(party.getId(), new Gson().fromJson(opened.getStringExtra("list"), ProductList.class).getId());

        // A long press asks for confirmation; OK sends the DELETE and the screen reloads, showing
        // the empty text once no list is left.
        activity.binding.listView.getOnItemLongClickListener().onItemLongClick(activity.binding.listView, null, 0, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        await(() -> activity.binding.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.binding.listView.getAdapter().getCount());

        // Running the delete listener again for the list already deleted gets a refusal from the
        // server, which shows the error toast.
        new ActivityDialogClickListener(party, activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
        await(() -> toast().startsWith("Ocorreram erros ao excluir sua lista"));
    }

    // A11-02, A11-05: share with a customer -> invite sent, who shares shows them; a number no customer has ->
    // plain-text chooser; an invite the server refuses -> error toast
    @Test
    public void shareInvitesOrSharesText() throws Exception {
        String phone = "61966665555";
        ProductList list = createList(phone, "Churrasco");
        CaltanorApplication.getDatabase().putString("TELEFONE1", phone);
        ProductListDetailActivity activity = open(list);
        // This number belongs to a customer the server knows, so the share sends an invite and
        // shows the conviteEnviado toast.
        share(activity, "61", "99999-0000");
        await(() -> activity.getString(R.string.conviteEnviado).equals(toast()));

        menu(activity, R.id.verUsers);
        // The users dialog lists the owner's phone first and then the invited customer's name.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().getListView() != null);
        ListAdapter users = dialog().getListView().getAdapter();
        assertEquals(2, users.getCount());
        assertEquals(phone, users.getItem(0));
        assertEquals("Maria Souza", users.getItem(1));

        share(activity, "11", "90000-0000");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the text intent in EXTRA_INTENT, which is unpacked here to read the
        // share text.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Veja minha lista de compras do Loja"));

        // Pointing the screen at an id the server does not have makes the invite fail, and the
        // loading view must be hidden again after the error.
        activity.receivedList = new ProductList(999, "Sumiu");
        share(activity, "61", "99999-0000");
        await(() -> toast().startsWith("Ocorreram erros ao enviar o convite"));
        assertEquals(View.GONE, activity.binding.loading.getVisibility());
    }

    // A11-03: rename -> input dialog with the name -> PATCH (trimmed) -> new name shown; empty -> campoVazio; not the
    // owner -> refused, error toast
    @Test
    public void renameList() throws Exception {
        String phone = "61955554444";
        CaltanorApplication.getDatabase().putString("TELEFONE1", phone);
        ProductListDetailActivity activity = open(createList(phone, "Semana"));
        menu(activity, R.id.rename_list);
        assertEquals("Semana", ((EditText) dialog().findViewById(R.id.editDialog)).getText().toString());
        // Spaces around the answer are trimmed before sending, so both the screen and the server
        // end up holding "Feira".
        answer("  Feira ");
        await(() -> "Feira".equals(activity.binding.listName.getText().toString()));
        // Reading the list back from the server shows the PATCH was stored, not only shown on
        // screen.
        assertTrue(call(Method.GET, "/caltanor_market_lists/" + activity.receivedList.getId(), null).contains("\"Feira\""));

        menu(activity, R.id.rename_list);
        answer("");
        // The toast is checked at once with no await, so the empty-name check happens without
        // waiting for any server answer.
        assertEquals(activity.getString(R.string.campoVazio), toast());

        // With TELEFONE1 switched to a customer who did not create the list, the server refuses
        // the rename and the shown name stays "Feira".
        CaltanorApplication.getDatabase().putString("TELEFONE1", MARIA);
        menu(activity, R.id.rename_list);
        answer("Outra");
        await(() -> toast().startsWith("Ocorreram erros ao renomear sua lista"));
        assertEquals("Feira", activity.binding.listName.getText().toString());
    }

    // A11-04: leave a shared list -> POST leave -> warning; OK marks leftList and closes; the member is gone
    @Test
    public void leaveSharedList() throws Exception {
        ProductList list = createList("61944443333", "Casa");
        // The list belongs to another number and the default customer is invited to it, so the
        // screen, acting as TELEFONE1, is a member who can leave.
        call(Method.POST, "/caltanor_market_lists/invite", "{\"id\":" + list.getId() + ",\"phone_number\":\"" + MARIA + "\"}");
        ProductListDetailActivity activity = open(list);
        menu(activity, R.id.encerrarShare);
        String warning = activity.getString(R.string.avisoSaiuLista);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && warning.equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
        // OK on the warning sets leftList and finishes the screen; the users call afterwards shows
        // the member was removed on the server.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.leftList);
        assertTrue(activity.isFinishing());
        assertFalse(call(Method.GET, "/caltanor_market_lists/" + list.getId() + "/users", null).contains(MARIA));
    }

    // A11-06: reminder from the menu -> ProductListReminderConfigActivity (list_id) loads the stored reminder (every
    // 30 days); a weekday, 15 days or custom interval shows its own selection
    @Test
    public void reminderShowsWeekdayOrInterval() throws Exception {
        // The detail screen gets a locally built list with id 1, so the reminder screen asks the
        // server for the reminder stored under that id.
        ProductListDetailActivity detail = open(new ProductList(1, "Compras do mês"));
        menu(detail, R.id.config_reminder);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductListReminderConfigActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("list_id", 0));
        ProductListReminderConfigActivity a = Robolectric.buildActivity(ProductListReminderConfigActivity.class, intent).setup().get();
        // A stored 30-day interval checks the monthly option and shows the interval choices.
        await(() -> a.binding.monthlyOption.isChecked());
        assertEquals(View.VISIBLE, a.binding.intervalOptions.getVisibility());

        // ReminderConfigCallback is invoked directly, as a loaded reminder would call it; the
        // first argument is set for the weekly kind and the second for the interval kinds.
        new ReminderConfigCallback(a).invoke(3, null, "weekly", null);
        assertEquals(View.VISIBLE, a.binding.weekdaysPicker.getVisibility());
        new ReminderConfigCallback(a).invoke(null, 15, "biweekly", null);
        assertTrue(a.binding.biweeklyOption.isChecked());
        // The 15-day case selects the biweekly option and keeps the custom input hidden but still
        // laid out (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, a.binding.customIntervalLayout.getVisibility());
        new ReminderConfigCallback(a).invoke(null, 10, "custom", null);
        // An interval of 10, which matches neither preset, goes under custom with the number
        // written into the input.
        assertEquals("10", a.binding.customIntervalInput.getText().toString());
        assertTrue(a.binding.customOption.isChecked());
    }
}
