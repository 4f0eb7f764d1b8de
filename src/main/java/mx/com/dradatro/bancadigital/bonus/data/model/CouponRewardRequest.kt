/*
 * Builds the body of a coupon reward request from six nullable string fields, each sent under its
 * Gson key and null until set. Each setter stores its value and returns the same instance, so
 * calls chain in any order. The with-prefixed functions forward to them one for one. Values are
 * never cleared, so a reused instance carries earlier fields along.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class CouponRewardRequest: BaseRequest<CouponRewardRequest>() {

    @SerializedName("folioCupon")
    @Expose
    @JvmField
    var folioCupon: String? = null

    @SerializedName("codigoSorteo")
    @Expose
    @JvmField
    var codigoSorteo: String? = null

    /**
     * The amount travels as text here, not as a number.
     */
    @SerializedName("monto")
    @Expose
    @JvmField
    var monto: String? = null

    @SerializedName("idCampania")
    @Expose
    @JvmField
    var idCampania: String? = null

    @SerializedName("idBeneficioPagoApp")
    @Expose
    @JvmField
    var idBeneficioPagoApp: String? = null

    @SerializedName("descripcionPremio")
    @Expose
    @JvmField
    var descripcionPremio: String? = null

    /**
     * Non-null parameter, so chaining can fill a field but never reset it to null.
     */
    fun setCodigoSorteo(codigoSorteo: String): CouponRewardRequest {
        this.codigoSorteo =  codigoSorteo
        return this
    }

    fun setDescripcionPremio(descripcionPremio: String): CouponRewardRequest {
        this.descripcionPremio = descripcionPremio
        return this
    }

    fun setFolioCupon(folioCupon: String): CouponRewardRequest {
        this.folioCupon = folioCupon
        return this
    }

    fun setIdBeneficioPagoApp(idBeneficioPagoApp: String): CouponRewardRequest {
        this.idBeneficioPagoApp = idBeneficioPagoApp
        return this
    }

    fun setIdCampania(idCampania: String): CouponRewardRequest {
        this.idCampania = idCampania
        return this
    }

    fun setMonto(monto: String): CouponRewardRequest {
        this.monto = monto
        return this
    }

    // The chained setters under the names the bonus repository uses.
    fun withCodigoSorteo(codigoSorteo: String) = setCodigoSorteo(codigoSorteo)
    fun withDescripcionPremio(descripcionPremio: String) = setDescripcionPremio(descripcionPremio)
    fun withFolioCupon(folioCupon: String) = setFolioCupon(folioCupon)
    fun withIdBeneficioPagoApp(idBeneficioPagoApp: String) = setIdBeneficioPagoApp(idBeneficioPagoApp)
    fun withIdCampania(idCampania: String) = setIdCampania(idCampania)
    fun withMonto(monto: String) = setMonto(monto)
}
