/*
 * Formats money for display with the Brazilian currency format from the standard NumberFormat.
 */
package formatting;

import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyFormat {
    /** Brazilian reais, e.g. 12.5 gives "R$ 12,50". */
    public static String format(Double value) {
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(value);
    }
}
