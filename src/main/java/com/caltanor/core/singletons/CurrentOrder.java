/*
 * Holds the order being built as one shared instance and keeps it stored as JSON in app
 * preferences under CURRENT_ORDER_JSON_V7. Provider.getInstance loads that JSON once, or starts an
 * empty order, and every later call returns the same object. Most setters call save() right after
 * the field changes, so the stored copy follows each edit; setAppGeneratedToken, setStartDTime,
 * setEndDTime and updateAppGeneratedToken do not. Fee getters mix the order's own values with the
 * market cached in BrandRepository, loading it from preferences when needed. toJson combines this
 * state with the cart items, the OrderHolder temp map and the session cpf into the order request
 * body.
 */
package com.caltanor.core.singletons;

import app.locator.CaltanorApplication;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.UserSession;
import app.cart.CartManager;
import app.cart.OrderHolder;

import androidx.annotation.Keep;

import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.model.CustomBag;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.PaymentType;

import kotlin.Pair;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import json.JsonUtils;

import kotlin.collections.MapsKt;

import caltanor.fgl.com.donadecasa.R;

import org.json.JSONObject;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Gson writes and reads instances by reflection, and the field names are the keys in the stored
 * JSON. Renaming a field means a previously saved order no longer fills it in.
 */
@Keep
public final class CurrentOrder {

    /**
     * Static, so Gson leaves it out of the saved JSON. It stays null until the first getInstance
     * call, and clear() replaces it.
     */
    private static CurrentOrder singleton;
    public static final Provider Companion = new Provider(null);
    private String antifraudSessionId;
    private String appGeneratedToken;
    private double cash;
    private String clientId;
    private String couponCode;
    private CustomBag customBag;
    private DeliveryMethod deliveryMethod;
    private String endDTime;
    private double friendCampaignDiscount;
    private Integer friendCampaignId;
    private String friendCode;
    private int id;
    private String missingItemsOption;
    private Integer missingItemsOptionId;
    private String orderNumber;
    private PaymentType paymentType;
    private Double serviceTax;
    private String startDTime;
    private double totalDiscounts;
    private double totalPrice;
    /**
     * A fresh order starts with a missing-items preference of 0 and one parcel. toJson sends both
     * values unchanged.
     */
    private Integer missingItemsPreference = 0;
    private int numberOfParcels = 1;

    private CurrentOrder() {
    }

    /**
     * Provider uses this constructor to build empty orders. The marker argument is ignored.
     */
    public CurrentOrder(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Replaces the shared instance with a blank order but keeps the current delivery method. The
     * object clear() is called on is left unchanged, so callers should fetch the new one through
     * getInstance.
     */
    public final void clear() {
        DeliveryMethod deliveryMethod = this.deliveryMethod;
        // Blanks the stored order first. setDeliveryMethod on the new instance then saves again,
        // so the key ends up holding the blank order with only the delivery method set, not an
        // empty string.
        CaltanorApplication.getDatabase().putString("CURRENT_ORDER_JSON_V7", "");
        singleton = new CurrentOrder();
        singleton.setDeliveryMethod(deliveryMethod);
    }

    public final String getAntifraudSessionId() {
        return this.antifraudSessionId;
    }

    public final String getAppGeneratedToken() {
        return this.appGeneratedToken;
    }

    public final double getCash() {
        return this.cash;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public final CustomBag getCustomBag() {
        return this.customBag;
    }

    public final DeliveryMethod getDeliveryMethod() {
        return this.deliveryMethod;
    }

    public final String getDeliveryTaxLabel() {
        String label;
        // Uses the cached market, or loads it from the stored JSON when none is cached.
        Market market = BrandRepository.market;
        // An empty stored string leaves market null. A parse failure also clears the cache, so the
        // next call tries to load it again.
        if (market == null) {
            try {
                PreferencesStore preferences = CaltanorApplication.getDatabase();
                if (preferences.getString("CURRENT_MARKET_V7").length() != 0) {
                    market = new Gson().fromJson(preferences.getString("CURRENT_MARKET_V7"), Market.class);
                    BrandRepository.market = market;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
            }
        }
        // When the market sums service with delivery and there is no delivery tax, the service fee
        // label wins. Example: delivery tax 0.0 and service tax 2.5 give a sum of 2.5, so the
        // label is service_fee. If the delivery tax is 3.0 instead, it falls through to the
        // drive-thru or delivery label.
        if (market != null ? market.getShouldSumServiceWithDeliveryTax() : false) {
            Double serviceTax;
            if (getDeliveryTax() <= 0.0d
                    && ((serviceTax = getServiceTax()) != null ? serviceTax.doubleValue() : 0.0d) > 0.0d
                    && getServicePlusDeliveryTaxes() > 0.0d) {
                label = CaltanorApplication.getAppContext().getString(R.string.service_fee);
            } else {
                DeliveryMethod deliveryMethod = this.deliveryMethod;
                if (deliveryMethod == null ? false : deliveryMethod.isDrivethru()) {
                    label = CaltanorApplication.getAppContext().getString(R.string.drivethru_fee);
                } else {
                    label = CaltanorApplication.getAppContext().getString(R.string.delivery_fee);
                }
            }
        } else {
            DeliveryMethod deliveryMethod = this.deliveryMethod;
            if (deliveryMethod == null ? false : deliveryMethod.isDrivethru()) {
                label = CaltanorApplication.getAppContext().getString(R.string.drivethru_fee);
            } else {
                label = CaltanorApplication.getAppContext().getString(R.string.delivery_fee);
            }
        }
        return label;
    }

    /**
     * With an online payment type, only the method's tax counts. Otherwise roundTrip is preferred,
     * with tax as the fallback. Example: tax 5.0 and roundTrip 8.0 give 5.0 when paying online and
     * 8.0 otherwise. With roundTrip null, both cases give 5.0. With no delivery method, the result
     * is 0.0.
     */
    public final double getDeliveryTax() {
        boolean onlinePayment;
        double onlineTax = 0.0d;
        PaymentType paymentType = this.paymentType;
        if (paymentType != null && paymentType.isOnlinePayment()) {
            onlinePayment = true;
        } else {
            onlinePayment = false;
        }
        if (onlinePayment) {
            DeliveryMethod deliveryMethod = this.deliveryMethod;
            if (deliveryMethod != null) {
                Double tax = deliveryMethod.getTax();
                if (tax != null) {
                    onlineTax = tax.doubleValue();
                }
            }
            return onlineTax;
        }
        DeliveryMethod roundTripMethod = this.deliveryMethod;
        Double roundTrip = roundTripMethod == null ? null : roundTripMethod.getRoundTrip();
        if (roundTrip == null) {
            DeliveryMethod taxMethod = this.deliveryMethod;
            if (taxMethod == null) {
                return 0.0d;
            }
            Double tax = taxMethod.getTax();
            if (tax == null) {
                return 0.0d;
            }
            return tax.doubleValue();
        }
        return roundTrip.doubleValue();
    }

    public final String getEndDTime() {
        return this.endDTime;
    }

    public final double getFriendCampaignDiscount() {
        return this.friendCampaignDiscount;
    }

    public final Integer getFriendCampaignId() {
        return this.friendCampaignId;
    }

    public final String getFriendCode() {
        return this.friendCode;
    }

    public final int getId() {
        return this.id;
    }

    public final String getMissingItemsOption() {
        return this.missingItemsOption;
    }

    public final Integer getMissingItemsOptionId() {
        return this.missingItemsOptionId;
    }

    public final Integer getMissingItemsPreference() {
        return this.missingItemsPreference;
    }

    public final int getNumberOfParcels() {
        return this.numberOfParcels;
    }

    public final String getOrderNumber() {
        return this.orderNumber;
    }

    public final PaymentType getPaymentType() {
        return this.paymentType;
    }

    /**
     * A service tax set on the order overrides the market's value. Without one, the market value
     * is used, and the result is null only when no market is cached or stored, or loading it
     * fails.
     */
    public final Double getServiceTax() {
        Double serviceTax = this.serviceTax;
        if (serviceTax != null) {
            return this.serviceTax;
        }
        // Uses the cached market, or loads it from the stored JSON when none is cached.
        Market market = BrandRepository.market;
        if (market == null) {
            try {
                PreferencesStore preferences = CaltanorApplication.getDatabase();
                if (preferences.getString("CURRENT_MARKET_V7").length() != 0) {
                    market = new Gson().fromJson(preferences.getString("CURRENT_MARKET_V7"), Market.class);
                    BrandRepository.market = market;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
            }
        }
        if (market == null) {
            return null;
        }
        return Double.valueOf(market.getServiceTax());
    }

    /**
     * A null service tax counts as 0. Example: service tax 2.5 and delivery tax 5.0 give 7.5.
     */
    public final double getServicePlusDeliveryTaxes() {
        Double serviceTax = getServiceTax();
        return (serviceTax != null ? serviceTax.doubleValue() : 0.0d) + getDeliveryTax();
    }

    public final String getStartDTime() {
        return this.startDTime;
    }

    public final double getTotalDiscounts() {
        return this.totalDiscounts;
    }

    public final double getTotalPrice() {
        return this.totalPrice;
    }

    /**
     * Gson serializes every instance field, including the nested delivery method, payment type and
     * custom bag. The result replaces whatever was stored before.
     */
    public final void save() {
        String json = new Gson().toJson(this);
        CaltanorApplication.getDatabase().putString("CURRENT_ORDER_JSON_V7", json);
    }

    public final void setAntifraudSessionId(String antifraudSessionId) {
        this.antifraudSessionId = antifraudSessionId;
        save();
    }

    /**
     * Not saved here, so the token is stored only when a later saving setter or save() runs.
     */
    public final void setAppGeneratedToken(String appGeneratedToken) {
        this.appGeneratedToken = appGeneratedToken;
    }

    public final void setCash(double cash) {
        this.cash = cash;
        save();
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
        save();
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
        save();
    }

    public final void setCustomBag(CustomBag customBag) {
        this.customBag = customBag;
        save();
    }

    /**
     * Clears the chosen delivery window, because a time picked for the previous method does not
     * carry over. Use setDeliveryTimes afterwards to set a new window.
     */
    public final void setDeliveryMethod(DeliveryMethod deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        this.startDTime = null;
        this.endDTime = null;
        save();
    }

    /**
     * Sets both ends of the window and saves once. setStartDTime and setEndDTime change a single
     * end and do not save.
     */
    public final void setDeliveryTimes(String start, String end) {
        this.startDTime = start;
        this.endDTime = end;
        save();
    }

    public final void setEndDTime(String endDTime) {
        this.endDTime = endDTime;
    }

    public final void setFriendCampaignDiscount(double friendCampaignDiscount) {
        this.friendCampaignDiscount = friendCampaignDiscount;
        save();
    }

    public final void setFriendCampaignId(Integer friendCampaignId) {
        this.friendCampaignId = friendCampaignId;
        save();
    }

    public final void setFriendCode(String friendCode) {
        this.friendCode = friendCode;
        save();
    }

    public final void setId(int id) {
        this.id = id;
        save();
    }

    public final void setMissingItemsOption(String missingItemsOption) {
        this.missingItemsOption = missingItemsOption;
        save();
    }

    public final void setMissingItemsOptionId(Integer missingItemsOptionId) {
        this.missingItemsOptionId = missingItemsOptionId;
        save();
    }

    public final void setMissingItemsPreference(Integer missingItemsPreference) {
        this.missingItemsPreference = missingItemsPreference;
        save();
    }

    public final void setNumberOfParcels(int numberOfParcels) {
        this.numberOfParcels = numberOfParcels;
        save();
    }

    public final void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        save();
    }

    public final void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        save();
    }

    public final void setServiceTax(Double serviceTax) {
        this.serviceTax = serviceTax;
        save();
    }

    public final void setStartDTime(String startDTime) {
        this.startDTime = startDTime;
    }

    public final void setTotalDiscounts(double totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
        save();
    }

    public final void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
        save();
    }

    /**
     * Makes a new random UUID string each call. It is not saved until a later save() runs.
     */
    public final void updateAppGeneratedToken() {
        this.appGeneratedToken = UUID.randomUUID().toString();
    }

    /**
     * Builds the order request body from the current state. It may overwrite the delivery window
     * but does not save it.
     */
    public final JSONObject toJson() {
        boolean express;
        // Cart items and client attributes come from the CartManager and OrderHolder singletons at
        // call time, not from this object.
        List orderItems = CartManager.Companion.getInstance().getItemsDetails();
        Map temp = OrderHolder.Companion.getInstance().getTemp();
        // A method with a preparation time counts as express. Its window is replaced by the
        // method's next time, formatted by JsonUtils, or by an empty string when there is none.
        Integer preparationTime = this.deliveryMethod == null ? null : this.deliveryMethod.getPreparationTime();
        if (preparationTime == null) {
            express = false;
        } else {
            Date nextTime;
            String start = "";
            DeliveryMethod startMethod = this.deliveryMethod;
            if (startMethod != null && (nextTime = startMethod.getNextTime()) != null) {
                start = JsonUtils.formatDate(nextTime);
            }
            // Both ends are taken from getNextTime, so an express order sends the same formatted
            // value as start and end.
            this.startDTime = start;
            String end = "";
            DeliveryMethod endMethod = this.deliveryMethod;
            if (endMethod != null && (nextTime = endMethod.getNextTime()) != null) {
                end = JsonUtils.formatDate(nextTime);
            }
            this.endDTime = end;
            express = true;
        }
        // Empty string when there is no method or no calculation method. The delivery type
        // codename, by contrast, stays null.
        String calculationMethod = "";
        DeliveryMethod deliveryMethod = this.deliveryMethod;
        if (deliveryMethod != null) {
            String method = deliveryMethod.getCalculationMethod();
            if (method != null) {
                calculationMethod = method;
            }
        }
        String codename = null;
        DeliveryType type;
        if (this.deliveryMethod != null && (type = this.deliveryMethod.getType()) != null) {
            codename = type.getCodename();
        }
        // delivery_tax and service_tax go through the same getters as the on-screen fees, so the
        // payload matches what the user was shown. Fields on absent objects, such as the delivery
        // method id, payment type id and custom bag values, are passed as null. originator is
        // always 1.
        Map payload = MapsKt.mapOf(new Pair[]{new Pair<>("cpf", UserSession.cpf), new Pair<>("order", MapsKt.mapOf(new Pair[]{new Pair<>("antifraud_session_id", this.antifraudSessionId), new Pair<>("client_attributes", temp), new Pair<>("deliver_start_time", this.startDTime), new Pair<>("deliver_end_time", this.endDTime), new Pair<>("missing_items_option", this.missingItemsOption), new Pair<>("missing_items_preference", this.missingItemsPreference), new Pair<>("installment_number_of_parcels", Integer.valueOf(this.numberOfParcels)), new Pair<>("originator", 1), new Pair<>("delivery_tax_calculation_method", calculationMethod), new Pair<>("app_generated_token", this.appGeneratedToken), new Pair<>("express", Boolean.valueOf(express)), new Pair<>("friend_campaign_id", this.friendCampaignId), new Pair<>("delivery_tax", Double.valueOf(getDeliveryTax())), new Pair<>("friend_campaign_discount", Double.valueOf(this.friendCampaignDiscount)), new Pair<>("friend_code", this.friendCode), new Pair<>("delivery_method_id", this.deliveryMethod == null ? null : Integer.valueOf(this.deliveryMethod.getId())), new Pair<>("delivery_type", codename), new Pair<>("payment_type_id", this.paymentType == null ? null : Integer.valueOf(this.paymentType.getId())), new Pair<>("cash", Double.valueOf(this.cash)), new Pair<>("service_tax", getServiceTax()), new Pair<>("order_items_attributes", orderItems), new Pair<>("coupon_code", this.couponCode), new Pair<>("custom_bag_id", this.customBag == null ? null : Integer.valueOf(this.customBag.getId())), new Pair<>("custom_bag_value", this.customBag == null ? null : Double.valueOf(this.customBag.getCustomBagsValue())), new Pair<>("custom_bag_amount", this.customBag != null ? Double.valueOf(this.customBag.getBagsQuantity()) : null)}))});
        return new JSONObject(payload);
    }

    public static final class Provider {
        public Provider(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized, so threads calling at the same time cannot each load and install a
         * separate instance. It reads preferences only while no instance is set.
         */
        public final synchronized CurrentOrder getInstance() {
            CurrentOrder currentOrder;
            if (CurrentOrder.singleton == null) {
                try {
                    String json = CaltanorApplication.getDatabase().getString("CURRENT_ORDER_JSON_V7");
                    // An empty stored string, as written by clear(), starts a new order instead of
                    // parsing.
                    if (json.length() > 0) {
                        currentOrder = new Gson().fromJson(json, CurrentOrder.class);
                    } else {
                        currentOrder = new CurrentOrder(null);
                    }
                } catch (Exception unused) {
                    currentOrder = new CurrentOrder(null);
                }
                CurrentOrder.singleton = currentOrder;
            }
            return CurrentOrder.singleton;
        }
    }
}
