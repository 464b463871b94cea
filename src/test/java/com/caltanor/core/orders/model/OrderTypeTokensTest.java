/*
 * Checks that the Gson type tokens for an Order, a list of Order and a list of OrderItem keep
 * their element types, so parsed lists hold Order and OrderItem objects rather than generic maps.
 */
package com.caltanor.core.orders.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

public class OrderTypeTokensTest {
    @Test
    public void tokensKeepTheOrderElementType() {
        Gson gson = new Gson();
        Order order = gson.fromJson("{\"id\":7,\"number\":\"A-7\",\"market_id\":240,\"total_price\":59.9}", new OrderTypeToken().getType());
        assertEquals(Integer.valueOf(240), order.getMarketId());

        // The first element is the output of Order.toJson parsed back, and the second has only an
        // id.
        List<Order> orders = gson.fromJson("[" + order.toJson() + ",{\"id\":8}]", new OrderListTypeToken().getType());
        assertEquals("A-7", orders.get(0).getNumber());
        assertEquals(8, orders.get(1).getId());

        List<OrderItem> items = gson.fromJson("[{},{}]", new OrderItemListTypeToken().getType());
        assertEquals(OrderItem.class, items.get(1).getClass());
    }
}
