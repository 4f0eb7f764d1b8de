/*
 * Describes the body of a vaquita creation request as Gson-annotated fields. Each field is written
 * under the Spanish JSON key in its @SerializedName rather than its Kotlin name. Every field is a
 * private nullable var defaulting to null, so values enter only through named constructor
 * arguments, and nothing in this class reads them back; serialization is what exposes them.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Amounts, dates, period codes and coordinates all travel as Strings; notificacion is the only
 * Boolean, so the server receives it as JSON true or false.
 */
open class VaquitaCreateRequest(
    @Expose @SerializedName(value = "cuenta") private var account: String? = null,
    @Expose @SerializedName(value = "nombreVaquita") private var vaquitaName: String? = null,
    @Expose @SerializedName(value = "montoOperacion") private var amount: String? = null,
    @Expose @SerializedName(value = "token") private var token: String? = null,
    @Expose @SerializedName(value = "latitud") private var latitude: String? = null,
    @Expose @SerializedName(value = "longitud") private var longitude: String? = null,
    @Expose @SerializedName(value = "tipoVaquita") private var vaquitaType: String? = null,
    @Expose @SerializedName(value = "montoMeta") private var goalAmount: String? = null,
    @Expose @SerializedName(value = "fechaInicio") private var startDate: String? = null,
    @Expose @SerializedName(value = "fechaNotificacion") private var notificationDate: String? = null,
    @Expose @SerializedName(value = "periodoAhorro") private var savingsPeriod: String? = null,
    @Expose @SerializedName(value = "notificacion") private var notification: Boolean? = null,
    @Expose @SerializedName(value = "recordatorio") private var reminder: String? = null,
    @Expose @SerializedName(value = "fechaFin") private var endDate: String? = null,
    @Expose @SerializedName(value = "totalPlazo") private var totalTerm: String? = null,
    @Expose @SerializedName(value = "montoPeriodo") private var periodAmount: String? = null,
    @Expose @SerializedName(value = "fechaAbono") private var paymentDate: String? = null
) : BaseRequest<VaquitaCreateRequest>()
