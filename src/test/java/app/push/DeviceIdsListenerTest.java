/*
 * Checks that DeviceIdsListener.INSTANCE.idsAvailable leaves its first argument, "player-1",
 * stored under PUSH_USER_ID_KEY in the database returned by CaltanorApplication.getDatabase().
 */
package app.push;

import static org.junit.Assert.assertEquals;

import app.locator.CaltanorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsListenerTest {
    @Test
    public void thePushUserIdIsKeptForTheProfileAndChat() {
        DeviceIdsListener.INSTANCE.idsAvailable("player-1", "registration");
        assertEquals("player-1", CaltanorApplication.getDatabase().getString("PUSH_USER_ID_KEY"));
    }
}
