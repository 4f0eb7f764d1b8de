package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Built by chaining setters, each of which returns this request through apply. String fields not
 * set stay null, and numeric fields keep 0 or 0.0.
 */
class AbonoRequest : BaseRequest<AbonoRequest>() {

    /** BEAN VARIABLES **/
    @c("abonoNormal")
    private var normalAbono: String? = null
    @c("abonoPuntual")
    private var punctualAbono: String? = null
    @c("plazo")
    private var term: String? = null
    @c("sobrePrecio")
    private var surcharge: Float =0.0f
    @c("abonoDigital")
    private var digitalAbono: Int = 0
    @c("idTasa")
    private var rateId: Double = 0.0

    /**
     * SETTERS
     */
    fun setDigitalAbono(abonoDigital: Int) = apply {digitalAbono = abonoDigital}
    fun setNormalAbono(abonoNormal: String) = apply { this.normalAbono = abonoNormal }
    fun setPunctualAbono(abonoPuntual: String) = apply { this.punctualAbono = abonoPuntual }
    fun setRateId(idTasa: Double) = apply { this.rateId = idTasa }
    fun setTerm(plazo: String) = apply { this.term = plazo }
    fun setSurcharge(sobrePrecio: Float) = apply { this.surcharge = sobrePrecio }

}
