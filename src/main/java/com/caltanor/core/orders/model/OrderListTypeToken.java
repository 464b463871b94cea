/*
 * Subclassing Gson's TypeToken keeps the List<? extends Order> generic type available at runtime.
 */
package com.caltanor.core.orders.model;

import java.util.List;

public final class OrderListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends Order>> {
}
