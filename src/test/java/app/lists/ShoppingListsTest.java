package app.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltanor.core.activities.ProductListActivity;
import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.activities.ProductListReminderConfigActivity;
import com.caltanor.core.model.Market;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.ActivityDialogClickListener;
import app.callbacks.ReminderConfigCallback;
import app.callbacks.UpdateListNameAction;
import app.locator.CaltanorApplication;
import server.StubRedirect;

/** Shopping lists (jobs A11) against the stand-in server; seed list 1 of 61999990000 at market 240. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListsTest {
    @Before
    public void start() throws Exception {
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.getDatabase().putString2("TELEFONE1", "61999990000");
        BrandRepository.market = new Gson().fromJson("{\"id\":\"240\",\"name\":\"Loja\"}", Market.class);
        StubRedirect.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void reminderShowsWeekdayOrInterval() {
        Intent intent = new Intent().putExtra("list_id", 1);
        ProductListReminderConfigActivity a = Robolectric.buildActivity(ProductListReminderConfigActivity.class, intent).setup().get();
        new ReminderConfigCallback(a).invoke(3, null, "weekly", null);
        assertEquals(View.VISIBLE, a.binding.weekdaysPicker.getVisibility());
        new ReminderConfigCallback(a).invoke(null, 15, "biweekly", null);
        assertTrue(a.binding.biweeklyOption.isChecked());
        assertEquals(View.INVISIBLE, a.binding.customIntervalLayout.getVisibility());
        new ReminderConfigCallback(a).invoke(null, 10, "custom", null);
        assertEquals("10", a.binding.customIntervalInput.getText().toString());
        assertTrue(a.binding.customOption.isChecked());
    }
}
