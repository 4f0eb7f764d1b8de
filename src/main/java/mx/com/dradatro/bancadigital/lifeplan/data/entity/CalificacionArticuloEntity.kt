/*
 * Request that carries an article id and its rating, serialized by Gson as id and calificacion,
 * built on BaseRequest typed to itself.
 */
package mx.com.dradatro.bancadigital.lifeplan.data.entity

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class CalificacionArticuloEntity(
        @Expose @SerializedName("id") private var articuloId : String? = null,
        @Expose @SerializedName("calificacion") private var calificacion : Double? = null
) : BaseRequest<CalificacionArticuloEntity>()
