/*
 * Keeps a user's profile as a Gson-mapped data class and saves it as JSON under one key in the
 * application's key-value store, with the phone also saved under its own key. load reads that key
 * back through fromJson and returns a default profile when nothing usable is stored. The phone
 * getter reads the stored phone key whenever the field is empty, so isEmpty, toJson and
 * createOrUpdateStorage all see that stored value.
 */
package com.caltanor.core.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.caltanor.core.enums.Gender
import app.locator.AppUtils
import json.JsonUtils
import app.locator.CaltanorApplication
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

@Keep
data class UserProfile(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("brand_customer")
    var brandCustomer: BrandCustomer? = null,

    @SerializedName("verified")
    var verified: Boolean? = false,

    @SerializedName(value = "cpf", alternate = ["document_no"])
    var document: String = "",

    @SerializedName("email")
    var email: String = "",

    @SerializedName("birth_date")
    var birthDate: String? = null,

    @SerializedName(value = "sex", alternate = ["gender"])
    var gender: Gender? = null,

    @SerializedName("address")
    var address: Address? = null,

    @SerializedName("state_registration")
    var stateRegistration: String? = null,

    @SerializedName("exempted_from_state_registration")
    var exemptedFromStateRegistration: Boolean = false,

    @SerializedName("terms_of_use_version")
    var termsOfUseVersion: String? = null
) {
    // Falls back to the stored phone number when none is set on the profile.
    @SerializedName("phone")
    var telephone: String = ""
        get() {
            // When no phone was set, toJson and createOrUpdateStorage write the stored phone back,
            // so it survives the save.
            return if (field.isEmpty()) db.getString("TELEFONE1") else field
        }

    fun createOrUpdateStorage() {
        db.putString("TELEFONE1", telephone)
        db.putString(USER_PROFILE, toJson())
    }

    fun isEmpty(): Boolean {
        // The profile counts as empty if any one of name, document, birth date or phone is
        // missing, and the phone check includes the stored fallback.
        return (name.isNullOrEmpty() || document.isEmpty() || birthDate.isNullOrEmpty() || telephone.isEmpty())
    }

    fun parseBirthDate(): String {
        try {
            if (birthDate != null) {
                val fromFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).apply {
                    timeZone = TimeZone.getDefault()
                }
                // For example, "25/12/1990" is parsed here and formatted below as "1990-12-25";
                // text that fails to parse throws, and the catch turns that into "".
                val date = fromFormat.parse(birthDate.orEmpty())
                val toFormat = SimpleDateFormat("yyyy-MM-dd", Locale("pt", "BR")).apply {
                    timeZone = TimeZone.getDefault()
                }
                return toFormat.format(date!!)
            }
        } catch (e: Exception) {
            // returning empty on failure.
        }
        return ""
    }

    fun getAge(): Int {
        return try {
            birthDate?.let {
                // This parse uses the device locale, unlike parseBirthDate; a null birth date or
                // any exception gives 0.
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(birthDate)?.let {
                    AppUtils.yearsBetween(it, Date())
                } ?: 0
            } ?: 0
        } catch (e: Exception) {
            0
        }
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    fun toMap(): Map<String, Any> {
        // The round trip through JSON makes the map use the serialized names such as "cpf" and
        // "phone", and null fields are left out because Gson skips them by default.
        val json = Gson().toJson(this)
        val jsonObject = JSONObject(json)
        return JsonUtils.toMap(jsonObject)
    }

    companion object {

        private val db = CaltanorApplication.getDatabase()
        private const val USER_PROFILE = "USER_PROFILE"
        private class ProfileTypeToken : TypeToken<UserProfile>()

        fun fromJson(data: String?): UserProfile? {
            val userProfileType: Type = ProfileTypeToken().type
            return Gson().fromJson<UserProfile>(data, userProfileType)
        }

        fun load(): UserProfile {
            val userProfileData = db.getString(USER_PROFILE)
            return try {
                // A null stored string makes fromJson return null and malformed JSON throws; both
                // give a fresh default profile.
                fromJson(userProfileData) ?: UserProfile()
            } catch (e: Exception) {
                UserProfile()
            }
        }
    }
}
