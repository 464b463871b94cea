/*
 * Keeps the user's current address as one shared instance, stored as Gson JSON under the key
 * "CURRENT_USER_ADDRESS_V7" in the application database. Provider.getSingleton loads it lazily on
 * first access and falls back to a blank instance when the stored text is empty or reading fails.
 * instantiateWithJson swaps in a new instance built from a postal-code lookup response, carrying
 * over the number, complement, reference and, when the lookup has none, the street. save writes
 * that shared instance back under the same key, and merconnectFormattedMap flattens the receiver's
 * fields into a request map with empty strings in place of nulls.
 */
package com.caltanor.core.singletons;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.annotation.Keep;

import app.locator.CaltanorApplication;

import com.caltanor.core.model.Neighborhood;

import http.HttpRequestsKt;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class ClientAddresss {
    /**
     * Created by Provider.getSingleton on first use and replaced wholesale by instantiateWithJson.
     */
    private static ClientAddresss singleton;
    public static final Provider Companion = new Provider((DefaultConstructorMarker) null);
    private boolean canEditStreet;
    @SerializedName("cep")
    private String cep;
    @SerializedName("locality")
    private String city;
    @SerializedName("complement")
    private String complement;
    private int id;
    @SerializedName("neighborhood")
    private String neighborhood;
    @SerializedName("neighborhood_id")
    private int neighborhoodId;
    @SerializedName("neighborhoods")
    private List<Neighborhood> neighborhoods = new ArrayList();
    @SerializedName("number")
    private String number;
    @SerializedName("reference")
    private String referenceSpot;
    @SerializedName("state")
    private String state;
    @SerializedName("street")
    private String street;

    public static final class Provider {
        public Provider(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized on the Companion so two first calls cannot both load. Later calls return
         * the cached object until instantiateWithJson replaces it; checkNotNull throws if parsing
         * produced null.
         */
        public final synchronized ClientAddresss getSingleton() {
            if (ClientAddresss.singleton == null) {
                try {
                    String json = CaltanorApplication.getDatabase().getString("CURRENT_USER_ADDRESS_V7");
                    // An empty stored string gives a blank instance; a null from getString fails
                    // on length() and lands in the catch, which also gives a blank instance.
                    ClientAddresss.singleton = json.length() > 0 ? new Gson().fromJson(json, ClientAddresss.class) : new ClientAddresss((DefaultConstructorMarker) null);
                } catch (Exception unused) {
                    ClientAddresss.singleton = new ClientAddresss((DefaultConstructorMarker) null);
                }
            }
            ClientAddresss clientAddresss = ClientAddresss.singleton;
            Intrinsics.checkNotNull(clientAddresss);
            return clientAddresss;
        }
    }

    /**
     * Private so outside code reaches the instance only through Provider; Gson still calls it
     * reflectively.
     */
    private ClientAddresss() {
    }

    public ClientAddresss(DefaultConstructorMarker marker) {
        this();
    }

    public final boolean getCanEditStreet() {
        return this.canEditStreet;
    }

    public final String getCep() {
        return this.cep;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getComplement() {
        return this.complement;
    }

    public final int getId() {
        return this.id;
    }

    public final String getNeighborhood() {
        return this.neighborhood;
    }

    public final int getNeighborhoodId() {
        return this.neighborhoodId;
    }

    public final List<Neighborhood> getNeighborhoods() {
        return this.neighborhoods;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getReferenceSpot() {
        return this.referenceSpot;
    }

    public final String getState() {
        return this.state;
    }

    public final String getStreet() {
        return this.street;
    }

    /**
     * Expects an object holding a "cep" object and a "neighborhoods" array; a null argument does
     * nothing. The previous values are read from the shared singleton, not from the receiver.
     */
    public final void instantiateWithJson(JSONObject json) {
        if (json != null) {
            try {
                Gson jsonParser = new Gson();
                // These fields are copied out before the singleton is replaced below, because the
                // new instance is built only from cepJson. A null field becomes "".
                ClientAddresss previous = singleton;
                String previousReference = null;
                String previousNumber = previous != null ? previous.getNumber() : null;
                if (previousNumber == null) {
                    previousNumber = "";
                }
                String previousStreet = previous != null ? previous.getStreet() : null;
                if (previousStreet == null) {
                    previousStreet = "";
                }
                String previousComplement = previous != null ? previous.getComplement() : null;
                if (previousComplement == null) {
                    previousComplement = "";
                }
                String storedReference = previous != null ? previous.getReferenceSpot() : null;
                if (storedReference != null) {
                    previousReference = storedReference;
                }
                if (previousReference == null) {
                    previousReference = "";
                }
                // Throws JSONException when "cep" or "neighborhoods" is missing or of the wrong
                // type, which happens before the singleton is replaced.
                JSONObject cepJson = json.getJSONObject("cep");
                // Moving the array into the cep object lets the single Gson parse below also fill
                // the neighborhoods list.
                cepJson.put("neighborhoods", json.getJSONArray("neighborhoods"));
                // City, state, cep and neighborhood fields now come only from the lookup;
                // everything the user typed has to be restored below.
                singleton = jsonParser.fromJson(cepJson.toString(), ClientAddresss.class);
                ClientAddresss current = singleton;
                boolean editable = false;
                String newStreet;
                // No street from the lookup: keep the previous one and let the user edit it.
                if (current == null || (newStreet = current.getStreet()) == null || newStreet.length() == 0) {
                    if (current != null) {
                        current.setStreet(previousStreet);
                    }
                    if (current != null) {
                        current.setCanEditStreet(true);
                    }
                } else {
                    if (current != null) {
                        // A non-empty street from the lookup is kept and locked against editing.
                        current.setCanEditStreet(editable);
                    }
                }
                // These always overwrite the lookup's values: with a previous number "12" the new
                // instance gets "12"; with no previous singleton it gets "".
                if (current != null) {
                    current.setNumber(previousNumber);
                }
                if (current != null) {
                    current.setComplement(previousComplement);
                }
                if (current != null) {
                    current.setReferenceSpot(previousReference);
                }
            } catch (JSONException e) {
                // Because the throw can only come before replacement, this clears the
                // neighborhoods of the previous address, which keeps its other fields.
                ClientAddresss current = singleton;
                if (current != null) {
                    current.setNeighborhoods(new ArrayList());
                }
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                Log.e("JsonError", message);
            }
        }
    }

    /**
     * Reads the receiver's fields, not the singleton's. Example: neighborhoodId 0 maps to "" and
     * 15 maps to Integer 15; a null street maps to "".
     */
    public final Map<String, Object> merconnectFormattedMap() {
        Object neighborhoodIdValue = this.neighborhoodId == 0 ? null : Integer.valueOf(this.neighborhoodId);
        String street = this.street;
        if (street == null) {
            street = "";
        }
        Pair streetPair = new Pair("street", street);
        String number = this.number;
        if (number == null) {
            number = "";
        }
        Pair numberPair = new Pair("number", number);
        String cep = this.cep;
        Pair cepPair = new Pair("cep", cep == null ? "" : HttpRequestsKt.stripPhoneFormatting(cep));
        if (neighborhoodIdValue == null) {
            neighborhoodIdValue = "";
        }
        Pair neighborhoodPair = new Pair("neighborhood_id", neighborhoodIdValue);
        String complement = this.complement;
        if (complement == null) {
            complement = "";
        }
        Pair complementPair = new Pair("complement", complement);
        String referenceSpot = this.referenceSpot;
        if (referenceSpot == null) {
            referenceSpot = "";
        }
        // The reference is sent under "reference_spot", while Gson stores it under "reference".
        return MapsKt.mapOf(streetPair, numberPair, cepPair, neighborhoodPair, complementPair, new Pair("reference_spot", referenceSpot));
    }

    /**
     * Serializes the shared singleton whatever the receiver is, under the key getSingleton reads,
     * so changes survive a restart only after this call.
     */
    public final void save() {
        Gson jsonParser = new Gson();
        CaltanorApplication.getDatabase().putString("CURRENT_USER_ADDRESS_V7", jsonParser.toJson(singleton));
    }

    public final void setCanEditStreet(boolean canEditStreet) {
        this.canEditStreet = canEditStreet;
    }

    public final void setCep(String cep) {
        this.cep = cep;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setComplement(String complement) {
        this.complement = complement;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public final void setNeighborhoodId(int neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    /**
     * Stores the given list reference itself; later changes to that list show through this object.
     */
    public final void setNeighborhoods(List<Neighborhood> neighborhoods) {
        this.neighborhoods = neighborhoods;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setReferenceSpot(String referenceSpot) {
        this.referenceSpot = referenceSpot;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setStreet(String street) {
        this.street = street;
    }
}
