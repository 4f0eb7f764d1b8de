package ObmeVia.transfer3

import ObmeVia.model6.BaseResponse
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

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
    @SerializationFlags
    @SerializedName("cuentas")
    private val accounts: List<*>? = null

    /**
     * Array con el catalogo de parentescos
     */
    @SerializationFlags
    @SerializedName("parentescos")
    val relationships: List<Relationship2>? = null

    /**
     * Array con el catalogo de paises destino.
     */
    @SerializationFlags
    @SerializedName("paises")
    val countries: List<DestinationCountry>? = null

    /**
     * Array con los beneficiarios frecuentes a un cliente.
     */
    @SerializationFlags
    @SerializedName("frecuentes")
    val frequentBeneficiaries: List<Beneficiary2>? = null

    /**
     * Array con el catalogo de motivo de transacciones.
     */
    @SerializationFlags
    @SerializedName("motivo")
    val reasons: List<TransactionReason>? = null

    /**
     * Private flag with no getter here.
     */
    @SerializationFlags
    @SerializedName("actualizarIdentificacion")
    private val updateIdentification: Boolean? = null

    /**
     * Catálogo de negocios
     */
    @SerializationFlags
    @SerializedName("catalogoNegocios")
    val businesses: List<ServiceCatalogItem>? = null
}
