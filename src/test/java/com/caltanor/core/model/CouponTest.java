/*
 * Checks the text Coupon gives for its discount under each CouponType and how it renders the end
 * date. Every case goes through the coupon helper, which fixes all constructor arguments except
 * type, value and end date.
 */
package com.caltanor.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltanor.core.enums.CouponType;

import org.junit.Test;

public class CouponTest {
    private static Coupon coupon(CouponType type, double value, String endDate) {
        return new Coupon(1, "Cupom", null, "BEMVINDO", endDate, value, type, 50.0, 1, null, "2024-05-01T00:00:00");
    }

    @Test
    public void discountTextPerTypeAndEndDate() {
        // Only the ending is checked for the absolute amount, so whatever currency prefix
        // showDiscount adds is left free.
        assertTrue(coupon(CouponType.ABSOLUTE, 5.0, "").showDiscount().endsWith("5,00"));
        assertEquals("12,5%", coupon(CouponType.PERCENTAGE, 12.5, "").showDiscount());
        assertEquals("Frete Grátis", coupon(CouponType.FREE_DELIVERY, 0.0, "").showDiscount());
        // a percentage, not a money amount
        assertEquals("Frete Grátis + 10%", coupon(CouponType.FREE_DELIVERY_PLUS_PERCENTAGE, 10.0, "").showDiscount());

        assertEquals("31/05/2024", coupon(CouponType.ABSOLUTE, 5.0, "2024-05-31T23:59:59-03:00").showEndDate());
        // An end date already written as day/month/year is not parsed and gives an empty string,
        // while the offset date-time on the line above gives 31/05/2024.
        assertEquals("", coupon(CouponType.ABSOLUTE, 5.0, "31/05/2024").showEndDate());
    }
}
