/*
 * Checks which activity NotificationHandler starts when a push notification is opened. open()
 * wraps a JSON payload in an OpenedNotification, passes it to a handler built on the Robolectric
 * application, and returns the next activity that the shadow application recorded. Each call
 * consumes one started intent.
 */
package app.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.notifications.OpenedNotification;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedTest {
    private static Intent open(JSONObject data, boolean appInFocus) {
        CaltanorApplication app = (CaltanorApplication) RuntimeEnvironment.getApplication();
        new NotificationHandler(app, 1).handle(new OpenedNotification(new OpenedNotification.Payload(data), appInFocus));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushWithAUrlOpensTheProductDetail() throws Exception {
        String url = "https://loja.example/?loja=240&produto=77";
        // The payload also has type chat_message, but the expected target is the product screen,
        // so a url key wins over the type.
        Intent intent = open(new JSONObject().put("url", url).put("type", "chat_message"), false);
        assertEquals("com.caltanor.core.activities.ProductDetailActivity", intent.getComponent().getClassName());
        assertEquals(Uri.parse(url), intent.getData());
        // The handler starts the activity from the application context, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK; the mask checks that bit alone.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aChatMessageOpensTheChatWithTheOrder() throws Exception {
        JSONObject data = new JSONObject().put("type", "chat_message").put("market_id", "240")
                .put("order_id", "12").put("order_number", "A-12");
        Intent intent = open(data, false);
        assertEquals("com.caltanor.core.chat.activities.ChatActivity", intent.getComponent().getClassName());
        assertEquals("240", intent.getStringExtra("market_id"));
        // order_id arrives as the JSON string "12" but is read back as the int extra 12, so the
        // handler converts it.
        assertEquals(12, intent.getIntExtra("order_id", 0));
        assertEquals("A-12", intent.getStringExtra("order_number"));
        // no chat_id in the push: the chat is forced to Firebase
        assertTrue(intent.getBooleanExtra("force_firebase_chat", false));

        // put changes the same JSONObject, so this payload is the earlier one plus chat_id 5.
        Intent withChatId = open(data.put("chat_id", 5), false);
        assertFalse(withChatId.getBooleanExtra("force_firebase_chat", true));
    }
}
