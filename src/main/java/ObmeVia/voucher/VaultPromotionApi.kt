package ObmeVia.voucher

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse

import rx.Observable

/**
 * Gestiona la comunicación con la API para la validación de folios,
 * generación de premios y obtención de detalles relacionados con la promoción Bóveda.
 */
interface VaultPromotionApi {

    /**
     * Valida un folio asociado a una promoción en la Bóveda.
     * @param query Objeto que contiene la información necesaria para consultar el folio.
     * @return Flujo reactivo con el detalle de la Bóveda validada.
     */
    @POST("api/bdm/promociones/boveda/validaFolio")
    fun validateFolio(@Body query: PromotionQuery): Observable<VaultDetail>

    /**
     * Genera un premio asociado a un folio de la promoción.
     * @param registration Datos necesarios para generar el premio.
     * @return Flujo reactivo con la respuesta que contiene el resultado de la generación del premio.
     */
    @POST("api/bdm/promociones/boveda/generarPremio")
    fun generatePrize(@Body registration: PromotionRegistration): Observable<VaultResponse>

    /**
     * Obtiene el premio asociado a un folio específico.
     * @param prizeRequest Objeto que contiene el folio del premio y datos adicionales.
     * @return Flujo reactivo con la respuesta que incluye el detalle del premio obtenido.
     */
    @POST("api/bdm/promociones/boveda/obtenerPremio")
    fun obtainPrize(@Body prizeRequest: PrizeFolioRequest): Observable<PrizeResponse>

    /**
     * Constructor de instancias de [VaultPromotionApi].
     * @param sessionDataRepository Repositorio de datos de sesión.
     */
    class VaultPromotionApiBuilder(sessionDataRepository: SessionDataRepository?) :
        BaseApiBuilder<VaultPromotionApi>(sessionDataRepository) {

        // Unlike the NIP builder, this one hands the repository straight to BaseApiBuilder instead
        // of wrapping it in a header factory. Each call to build creates a new proxy from
        // mBuilder.
        override fun build(): VaultPromotionApi {
            // Construye una instancia de VaultPromotionApi a partir del builder configurado.
            return mBuilder.build().create(VaultPromotionApi::class.java)
        }
    }
}
