/*
 * Carries just the coordinates and vaquita type, under the same latitud, longitud and tipoVaquita
 * keys that the create and update requests use.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

open class VaquitaLocationRequest(
    @Expose @SerializedName(value = "latitud") private var latitude: String? = null,
    @Expose @SerializedName(value = "longitud") private var longitude: String? = null,
    @Expose @SerializedName(value = "tipoVaquita") private var vaquitaType: String? = null
) : BaseRequest<VaquitaLocationRequest>()
