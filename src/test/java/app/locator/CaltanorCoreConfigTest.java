/*
 * Builds CaltanorCoreConfig with fixed arguments and a mask, then checks which fields keep the
 * value passed in and which fall back to empty or zero.
 */
package app.locator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CaltanorCoreConfigTest {
    private static CaltanorCoreConfig config(int mask) {
        return new CaltanorCoreConfig("app.id", "http://server", "client", "secret", "http://pay", "devkey",
                139, "00000000", 240, "619", true, 754, "8.1.26", mask);
    }

    @Test
    public void maskBitsReplaceTheirArgumentsWithDefaults() {
        CaltanorCoreConfig kept = config(0);
        assertEquals("http://server", kept.serverUrl);
        assertEquals(139, kept.brandId);
        assertEquals(240, kept.marketId);

        // This combined mask sets serverUrl, brandId, marketId and ddd to empty or zero, while
        // applicationId keeps its value.
        CaltanorCoreConfig blanked = config(2 | 64 | 256 | 512 | 32);
        assertEquals("", blanked.serverUrl);
        assertEquals(0, blanked.brandId);
        assertEquals(0, blanked.marketId);
        assertEquals("", blanked.ddd);
        assertEquals("app.id", blanked.applicationId);
        // bit 32 is not read: the dev key stays as passed
        assertEquals("devkey", blanked.appsFlyerDevKey);
        // Two configs built from the same arguments compare equal, so equals compares field values
        // rather than identity.
        assertEquals(config(0), kept);
    }
}
