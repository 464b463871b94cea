/*
 * Runs the launch path: StubRedirect.start(), then SplashActivity, then two seconds of main-looper
 * time so the splash starts its next screen, whose Intent builds AddressActivity. The test then
 * polls until BrandRepository.brand is loaded and checks brand id 139, printing the visible texts
 * of each screen along the way.
 */
package com.caltanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.brand.BrandRepository;
import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubRedirect;

/**
 * The start as the manifest joins it, against the stand-in server: application, launcher splash, then the
 * address screen loading the brand settings. Prints the visible texts of each screen
 * (README: mvn -B -o test -Dtest=AppStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Prints the class name followed by every visible non-empty text found in the window's view
     * tree, each in brackets.
     */
    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that isn't VISIBLE ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void splashOpensTheAddressScreenWithTheServersBrand() throws Exception {
        StubRedirect.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, next).setup().get();
        // Up to 400 rounds of a 50 ms sleep, about 20 s, idling the main looper each time so that
        // posted answers are delivered; the assertion below then fails if no brand arrived.
        for (int i = 0; i < 400 && BrandRepository.brand == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(address);
        assertEquals(139, BrandRepository.getBrand().getId());
    }
}
