package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

/**
 * izioValue is the code the Izio CRM takes as des_sexo.
 */
enum class Gender(val izioValue: Int) {
    @SerializedName("male")
    MALE(1),
    @SerializedName("female")
    FEMALE(2)
}
