/*
 * Round-trips a UserProfile through its storage. Fields are set on a loaded profile and saved with
 * createOrUpdateStorage, then a second load reads them back. The test checks the computed age, the
 * birth date converted for the server and the map form.
 */
package com.caltanor.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @Test
    public void profileIsStoredWithItsAgeAndServerBirthDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(app);
        CaltanorApplication.context = new WeakReference<>(app);

        UserProfile profile = UserProfile.Companion.load();
        // A birth on 1 January twenty years back means the birthday has already passed on any day
        // the test runs, so the expected age is always exactly 20.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        profile.setName("Ana Souza");
        profile.setDocument("52998224725");
        profile.setBirthDate("01/01/" + year);
        profile.setTelephone("+5561999998888");
        profile.createOrUpdateStorage();

        UserProfile stored = UserProfile.Companion.load();
        assertEquals("Ana Souza", stored.getName());
        assertEquals(20, stored.getAge());
        // parseBirthDate turns the day/month/year input into year-month-day, so 01/01/<year>
        // becomes <year>-01-01.
        assertEquals(year + "-01-01", stored.parseBirthDate());
        // toMap exposes the stored document under the cpf key.
        assertEquals("52998224725", stored.toMap().get("cpf"));
    }
}
