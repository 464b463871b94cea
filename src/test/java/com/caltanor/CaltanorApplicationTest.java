/*
 * Checks that the Robolectric application is a CaltanorApplication. It also checks that, by
 * startup, the application has placed a CaltanorCoreConfig with brand 139, market 240, ddd "619"
 * and version "8.1.26" in AppConfigHolder and saved it as JSON under the CONFIG key.
 */
package com.caltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.locator.AppConfigHolder;
import app.locator.CaltanorCoreConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaltanorApplicationTest {
    @Test
    public void startInstallsTheBrandConfigAndSavesItAsConfig() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CaltanorApplication);

        CaltanorCoreConfig config = AppConfigHolder.Companion.getInstance().config;
        assertEquals(139, config.brandId);
        assertEquals(240, config.marketId);
        assertEquals("619", config.ddd);
        assertEquals("8.1.26", config.versionName);
        // no dev key: AppsFlyer is not started
        assertEquals("", config.appsFlyerDevKey);

        // The saved copy is parsed back from the string stored under CONFIG and must carry the
        // same brand and market ids.
        JSONObject saved = new JSONObject(CaltanorApplication.getDatabase().getString("CONFIG"));
        assertEquals(139, saved.getInt("brandId"));
        assertEquals(240, saved.getInt("marketId"));
        // the mask blanks the OAuth id, not kept as null
        assertEquals("", saved.getString("oAuthClientId"));
    }
}
