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
     * Shared instance that instantiateWithJson replaces and save writes out. Only getSingleton
     * holds the Companion lock when touching it.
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
         * Loads lazily on first call from the stored string, then returns the same instance until
         * instantiateWithJson replaces it.
         */
        public final synchronized ClientAddresss getSingleton() {
            if (ClientAddresss.singleton == null) {
                try {
                    // save writes under this same key. Renaming it in one place only would lose
                    // the stored address.
                    String json = CaltanorApplication.getDatabase().getString("CURRENT_USER_ADDRESS_V7");
                    // An empty string or any exception while reading or parsing leaves a blank
                    // address, so callers always get an instance.
                    ClientAddresss.singleton = json.length() > 0 ? (ClientAddresss) new Gson().fromJson(json, ClientAddresss.class) : new ClientAddresss((DefaultConstructorMarker) null);
                } catch (Exception unused) {
                    ClientAddresss.singleton = new ClientAddresss((DefaultConstructorMarker) null);
                }
            }
            ClientAddresss clientAddresss = ClientAddresss.singleton;
            Intrinsics.checkNotNull(clientAddresss);
            return clientAddresss;
        }
    }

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
     * Works on the static singleton, not on this. A null json does nothing.
     */
    public final void instantiateWithJson(JSONObject json) {
        if (json != null) {
            try {
                Gson jsonParser = new Gson();
                // These fields are copied out before the singleton is replaced at 183, because the
                // new instance is built only from cepJson. A null field becomes "".
                ClientAddresss clientAddresss = singleton;
                String str = null;
                String number2 = clientAddresss != null ? clientAddresss.getNumber() : null;
                if (number2 == null) {
                    number2 = "";
                }
                ClientAddresss clientAddresss2 = singleton;
                String street2 = clientAddresss2 != null ? clientAddresss2.getStreet() : null;
                if (street2 == null) {
                    street2 = "";
                }
                ClientAddresss clientAddresss3 = singleton;
                String complement2 = clientAddresss3 != null ? clientAddresss3.getComplement() : null;
                if (complement2 == null) {
                    complement2 = "";
                }
                ClientAddresss clientAddresss4 = singleton;
                String referenceSpot2 = clientAddresss4 != null ? clientAddresss4.getReferenceSpot() : null;
                if (referenceSpot2 != null) {
                    str = referenceSpot2;
                }
                if (str == null) {
                    str = "";
                }
                // The input needs a "cep" object and a "neighborhoods" array. The array is moved
                // inside the object so both parse as one address.
                JSONObject cepJson = json.getJSONObject("cep");
                cepJson.put("neighborhoods", json.getJSONArray("neighborhoods"));
                singleton = (ClientAddresss) jsonParser.fromJson(cepJson.toString(), ClientAddresss.class);
                ClientAddresss clientAddresss5 = singleton;
                boolean editable = false;
                String newStreet;
                // No street from the lookup: keep the previous one and let the user edit it.
                if (clientAddresss5 == null || (newStreet = clientAddresss5.getStreet()) == null || newStreet.length() == 0) {
                    ClientAddresss clientAddresss6 = singleton;
                    if (clientAddresss6 != null) {
                        clientAddresss6.setStreet(street2);
                    }
                    ClientAddresss clientAddresss7 = singleton;
                    if (clientAddresss7 != null) {
                        clientAddresss7.setCanEditStreet(true);
                    }
                } else {
                    ClientAddresss clientAddresss8 = singleton;
                    if (clientAddresss8 != null) {
                        clientAddresss8.setCanEditStreet(editable);
                    }
                }
                // Number, complement and reference are always restored from the previous address,
                // whatever the lookup returned.
                ClientAddresss clientAddresss9 = singleton;
                if (clientAddresss9 != null) {
                    clientAddresss9.setNumber(number2);
                }
                ClientAddresss clientAddresss10 = singleton;
                if (clientAddresss10 != null) {
                    clientAddresss10.setComplement(complement2);
                }
                ClientAddresss clientAddresss11 = singleton;
                if (clientAddresss11 != null) {
                    clientAddresss11.setReferenceSpot(str);
                }
            } catch (JSONException e) {
                ClientAddresss clientAddresss12 = singleton;
                if (clientAddresss12 != null) {
                    clientAddresss12.setNeighborhoods(new ArrayList());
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
     * Every value is a non-null string except a set neighborhood_id. For example, neighborhoodId
     * 12 gives "neighborhood_id" → 12, and 0 gives "".
     */
    public final Map<String, Object> merconnectFormattedMap() {
        // A neighborhoodId of 0 is treated as unset.
        Object neighborhoodIdValue = this.neighborhoodId == 0 ? null : Integer.valueOf(this.neighborhoodId);
        String street = this.street;
        if (street == null) {
            street = "";
        }
        Pair pair = new Pair("street", street);
        String number = this.number;
        if (number == null) {
            number = "";
        }
        Pair pair2 = new Pair("number", number);
        String cep = this.cep;
        // A null cep becomes "" without passing through stripPhoneFormatting.
        Pair pair3 = new Pair("cep", cep == null ? "" : HttpRequestsKt.stripPhoneFormatting(cep));
        if (neighborhoodIdValue == null) {
            neighborhoodIdValue = "";
        }
        Pair pair4 = new Pair("neighborhood_id", neighborhoodIdValue);
        String complement = this.complement;
        if (complement == null) {
            complement = "";
        }
        Pair pair5 = new Pair("complement", complement);
        String referenceSpot = this.referenceSpot;
        if (referenceSpot == null) {
            referenceSpot = "";
        }
        return MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, new Pair("reference_spot", referenceSpot));
    }

    /**
     * Persists the static singleton, not this, under the key that getSingleton reads.
     */
    public final void save() {
        Gson jsonParser = new Gson();
        CaltanorApplication.getDatabase().putString2("CURRENT_USER_ADDRESS_V7", jsonParser.toJson(singleton));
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
