/*
 * Checks AppUtils' plain helpers without Robolectric: decimals use a comma and drop a zero
 * fraction, the currency symbol is R$, a Pair becomes a two-item list, and yearsBetween counts
 * whole years.
 */
package app.locator;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import kotlin.Pair;

import org.junit.Test;

public class AppUtilsTest {
    @Test
    public void decimalsCurrencySymbolAndAge() {
        assertEquals("2,5", AppUtils.formatDecimal(2.5, 2));
        assertEquals("5", AppUtils.formatDecimal(5.0, 2));
        assertEquals("-1,5", AppUtils.formatDecimal(-1.5, 2));
        assertEquals("R$", AppUtils.getCurrencySymbol());
        assertEquals(java.util.Arrays.asList("a", "b"), AppUtils.pairToList(new Pair<>("a", "b")));

        // One day short of the anniversary gives 29 and the day itself gives 30, so the count
        // rises only when the day is reached.
        assertEquals(29, AppUtils.yearsBetween(new GregorianCalendar(1990, 2, 5).getTime(), new GregorianCalendar(2020, 2, 4).getTime()));
        assertEquals(30, AppUtils.yearsBetween(new GregorianCalendar(1990, 2, 5).getTime(), new GregorianCalendar(2020, 2, 5).getTime()));
    }
}
