package com.caltanor.core.model.crm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A person record of the Izio CRM, under the names its PessoaRest API uses.
 */
@Keep
data class IzioCRMCustomer(
    @SerializedName("cod_pessoa")
    val id: Int? = null,
    @SerializedName("cod_cpf")
    val cpf: String? = null,
    @SerializedName("des_email")
    val email: String? = null,
    @SerializedName("dat_aniversario")
    val birthDate: String? = null
)
