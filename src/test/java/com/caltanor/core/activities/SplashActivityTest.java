/*
 * Checks SplashActivity's two exits under Robolectric. A normal launch, after 2 s of looper time,
 * starts AddressActivity and finishes. A positive click on SplashLogoutListener restarts the
 * splash with only FLAG_ACTIVITY_CLEAR_TOP and a true "logout" extra. A splash created from that
 * intent finishes at once and starts nothing.
 */
package com.caltanor.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.callbacks.SplashLogoutListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void theSplashOpensTheAddressScreenAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper clock by 2 s lets the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.caltanor.core.activities.AddressActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logoutRestartsTheSplashWhichThenCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new SplashLogoutListener(true, splash).onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // assertEquals on the whole flags value means CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertTrue(restart.getBooleanExtra("logout", false));

        // Only create() runs; the restarted splash must already be finishing after onCreate.
        SplashActivity restarted = Robolectric.buildActivity(SplashActivity.class, restart).create().get();
        assertTrue(restarted.isFinishing());
        // a logout restart opens nothing
        assertEquals(null, shadowOf(restarted).getNextStartedActivity());
        // The application is checked too, so a start made through the application context would
        // also fail the test.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
