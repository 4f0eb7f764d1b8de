/*
 * Response carrying the account list under JSON key cuentas. It is null when the key is missing,
 * so callers must null-check it.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

data class CuentasAptasCAResponse(
    @SerializedName("cuentas")
    @Expose
    val cuentas: ArrayList<itemCuentas>? = null
):BaseResponse(),Serializable
