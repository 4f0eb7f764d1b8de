package mx.com.dradatro.bancadigital.lifeplan.data.entity

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Request counterpart of CalificacionArticulo, with the same "id" and "calificacion" JSON keys but
 * no Parcelable support.
 */
open class CalificacionArticuloEntity(
        @a_2 @c("id") private var articuloId : String? = null,
        @a_2 @c("calificacion") private var calificacion : Double? = null
) : BaseRequest<CalificacionArticuloEntity>()
