/*
 * Gson model of a validation response: numeric codes, rates and flags, plus optional
 * RenovationValidation and RebuyValidation objects. Both nested types are also Serializable, so
 * the whole tree can be written with Java serialization.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InitialValidationResponse : Serializable {
    /**
     * Distinct from "codigoOperacion" below, which arrives as a String; the two keys are parsed
     * independently.
     */
    @SerializedName("codigo")
    var operationCode: Int = 0

    @SerializedName("sucursalGestora")
    var branchManager: Int = 0

    @SerializedName("canalGestor")
    var channelManager: Int = 0

    @SerializedName("clienteBueno")
    var clienteBueno: Int = 0

    @SerializedName("paisGestor")
    var countryManager: Int = 0

    @SerializedName("codigoOperacion")
    var operationCodeString: String? = null

    @SerializedName("descripcion")
    var description: String? = null

    @SerializedName("descuentoCreditRun")
    private var creditRunDiscount: Float = 0.toFloat()

    @SerializedName("aplicaCreditRun")
    var hasCreditRun: Boolean = false

    @SerializedName("nivelCreditRun")
    private var creditRunLevel: Int = 0

    /**
     * Null when the key is absent. Nothing here ties it to hasRenovation, so check for null even
     * when that flag is true.
     */
    @SerializedName("validacionRenovacion")
    var renovationValidation: RenovationValidation? = null

    @SerializedName("validacionRecompra")
    var rebuyValidation: RebuyValidation? = null

    @SerializedName("folio")
    var folio: String? = null

    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("marca")
    var marca: Int = 0

    @SerializedName("subMarca")
    var submarca: Int = 0

    @SerializedName("recompra")
    var hasRebuy: Boolean = false

    @SerializedName("renovacion")
    var hasRenovation: Boolean = false

    @SerializedName("nuevo")
    private var isNew: Boolean = false

    /**
     * Rates are kept as text; "tasa" defaults to "" while "tasaBase" stays null if missing.
     */
    @SerializedName("tasa")
    var rate: String = ""

    @SerializedName("tasaBase")
    var baseRate: String? = null

    @SerializedName("nivel")
    var nivel: String = ""
}
