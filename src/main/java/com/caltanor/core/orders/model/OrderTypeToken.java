/*
 * Subclassing Gson's TypeToken gives Gson calls a reusable runtime type for Order.
 */
package com.caltanor.core.orders.model;

public final class OrderTypeToken extends com.google.gson.reflect.TypeToken<Order> {
}
