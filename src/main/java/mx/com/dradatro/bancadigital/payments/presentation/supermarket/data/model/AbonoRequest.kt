/*
 * Holds the installment figures for a request, each written under the key named in its
 * SerializedName annotation; every setter returns this same instance through apply, so calls can
 * be chained in any order before serialization.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AbonoRequest : BaseRequest<AbonoRequest>() {

    /** BEAN VARIABLES **/
    @SerializedName("abonoNormal")
    private var normalAbono: String? = null
    @SerializedName("abonoPuntual")
    private var punctualAbono: String? = null
    @SerializedName("plazo")
    private var term: String? = null
    /**
     * Unlike the three String fields, which stay null until set, the numeric fields start at zero,
     * so an unset surcharge, digital installment or rate id still carries 0.
     */
    @SerializedName("sobrePrecio")
    private var surcharge: Float =0.0f
    @SerializedName("abonoDigital")
    private var digitalAbono: Int = 0
    @SerializedName("idTasa")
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
