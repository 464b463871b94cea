package formatting

import app.locator.AppUtils

/** A money discount, e.g. 5.0 gives "R$ 5,00". */
fun formatAbsolute(value: Double): String? = CurrencyFormat.format(value)

/** A percentage discount, e.g. 12.5 gives "12,5%". */
fun formatPercentage(value: Double): String? = AppUtils.formatDecimal(value, 2) + "%"
