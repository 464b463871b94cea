/*
 * Checks that PreferencesStore persists strings, ints and booleans to the package's default-named
 * preferences file, so that a fresh instance reads them back.
 */
package app.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {
    @Test
    public void valuesRoundTripThroughThePackagePreferencesFile() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesStore store = new PreferencesStore(context);
        // A key that was never written reads as an empty string.
        assertEquals("", store.getString("TELEFONE1"));

        store.putString("TELEFONE1", "61999990000");
        // Putting null leaves the earlier phone number in place, as the reopened store shows.
        store.putString("TELEFONE1", null);
        store.putInt("COUNT", 7);
        store.putBoolean("LOGGED", true);

        PreferencesStore reopened = new PreferencesStore(context);
        assertEquals("61999990000", reopened.getString("TELEFONE1"));
        assertEquals(7, reopened.getInt("COUNT"));
        assertTrue(reopened.getBoolean("LOGGED"));
        // Reading the file directly fixes its name as the package name plus "_preferences", opened
        // in private mode 0.
        assertEquals(7, context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getInt("COUNT", 0));
    }
}
