package ObmeVia.transfer3

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Contiene los catalogos de [Relationship2],
 * [DestinationCountry], [TransactionReason],
 * [ServiceCatalogItem] y [Beneficiary2]
 *
 * @see BaseResponse
 */
class CatalogsResponse : BaseResponse() {
    /**
     * Kept private with an untyped element type, so its contents are not read through this class.
     */
    @Expose
    @SerializedName("cuentas")
    private val accounts: List<*>? = null

    /**
     * Array con el catalogo de parentescos
     */
    @Expose
    @SerializedName("parentescos")
    val relationships: List<Relationship2>? = null

    /**
     * Array con el catalogo de paises destino.
     */
    @Expose
    @SerializedName("paises")
    val countries: List<DestinationCountry>? = null

    /**
     * Array con los beneficiarios frecuentes a un cliente.
     */
    @Expose
    @SerializedName("frecuentes")
    val frequentBeneficiaries: List<Beneficiary2>? = null

    /**
     * Array con el catalogo de motivo de transacciones.
     */
    @Expose
    @SerializedName("motivo")
    val reasons: List<TransactionReason>? = null

    /**
     * Private flag with no getter here.
     */
    @Expose
    @SerializedName("actualizarIdentificacion")
    private val updateIdentification: Boolean? = null

    /**
     * Catálogo de negocios
     */
    @Expose
    @SerializedName("catalogoNegocios")
    val businesses: List<ServiceCatalogItem>? = null
}
