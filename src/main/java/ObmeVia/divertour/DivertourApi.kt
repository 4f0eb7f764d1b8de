package ObmeVia.divertour

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.creditpackage.CreditPackageRequest
import ObmeVia.dappcode.DappCodeResponse
import ObmeVia.datasource.DataSource
import ObmeVia.travelcredits.TravelsCreditsRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.listadapter.NestedItemAdapter
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.packageselected.PackageSelectedResponse
import ObmeVia.status2.StatusModel
import ObmeVia.travelpackage.TravelPackagesResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import rx.Observable

/**
 * Interfaz Obmevia/divertour/ DivertourApi -> métodos para el flujo de creditos divertour
 */
interface DivertourApi {

    /**
     * metodo -> /divertour/refreshSesion
     * refreshSession -> obtiene datos nuevos.
     * */
    @POST("api/bdm/credito/divertour/refreshSesion")
    fun refreshSession(@Body creditCalRequest : NestedItemAdapter?): Observable<DataSource>


    /**
     * metodo -> /divertour/ofertaViajes
     * fetchTripOffers -> obtenemos todos los packetes de viaje disponibles.
     * */
    @POST("api/bdm/credito/divertour/ofertaViajes")
    fun fetchTripOffers(@Body calculateCreditRequest : StatusModel?): Observable<TravelPackagesResponse>


    /**
     * metodo -> /cotizador/obtenerCatEspecifico
     * Obtiene la informacion del CAT especifico.
     * */
    @POST("api/bdm/credito/cotizador/obtenerCatEspecifico")
    fun fetchCatInfo(@Body creditCalRequest : PedidoBuilder?): Observable<CatInfoResponse>



    /**
     * metodo -> /divertour/codigoDapp
     * fetchDappCode -> obtenemos codigo dapp
     * */
    @POST("api/bdm/credito/divertour/codigoDapp")
    fun fetchDappCode(@Body crearPedidoRequest : CreditPackageRequest?): Observable<DappCodeResponse>

    /**
     * metodo -> /divertour/creditoPaquete
     * fetchPackageCredit -> solicita el crédito del paquete de viaje.
     * */
    @POST("api/bdm/credito/divertour/creditoPaquete")
    fun fetchPackageCredit(@Body creditCalRequest : TravelsCreditsRequest?): Observable<PackageSelectedResponse>



    /**
     * Builds the Retrofit-style client through the shared base builder, so session data from the
     * repository is wired into every call made through this interface.
     */
    class Builder(sessionDataRepository:SessionDataRepository) : BaseApiBuilder<DivertourApi>(sessionDataRepository) {

        // Each call creates a new proxy from the configured builder; callers should keep the
        // returned instance rather than rebuilding it per request.
        override fun build(): DivertourApi {
            return mBuilder.build().create(DivertourApi::class.java)
        }
    }
}
