/*
 * Subclassing Gson's TypeToken keeps the List<? extends OrderItem> generic type available at
 * runtime.
 */
package com.caltanor.core.orders.model;

import java.util.List;

public final class OrderItemListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends OrderItem>> {
}
