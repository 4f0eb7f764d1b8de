/*
 * Declares the Retrofit endpoints for pending orders to defer, terms, a quote, and closing
 * deferred orders. Each method posts its request object as the JSON body to a relative path and
 * returns an RxJava Observable of the parsed response. The nested builder passes the session
 * repository to BaseApiBuilder, and build() turns the inherited mBuilder into an implementation of
 * this interface.
 */
package ObmeVia.deferral2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.offerrequest.DeferralRequest;
import ObmeVia.offerrequest.OfferProposalRequest;
import ObmeVia.offerrequest.PromotionRequest;

import mx.com.dradatro.bancadigital.defer.data.CotizacionTazResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferEmptyResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferPaymentRequest;
import mx.com.dradatro.bancadigital.defer.data.PedidosDiferidosResponse;
import mx.com.dradatro.bancadigital.defer.data.PlazosTarjetaResponse;

import rx.Observable;

/**
 * Interfaz de llamadas a servicios diferidos
 *  
 */

public interface TazDeferService {
	
	@POST("api/bdm/credito/taz/consultaPedidosADiferirTAZ")
	Observable<PedidosDiferidosResponse> consultPendingOrders(@Body DeferralRequest request);
	
	@POST("api/bdm/credito/taz/consultaPlazoTaz")
	Observable<PlazosTarjetaResponse> queryTermTaz(@Body PromotionRequest request);
	
	@POST("api/bdm/credito/taz/fincadoPedidosDiferidos")
	Observable<DeferEmptyResponse> closeDeferredOrders(@Body DeferPaymentRequest request);
	
	@POST("api/bdm/credito/taz/consultaCotizacionTaz")
	Observable<CotizacionTazResponse> queryQuoteTaz(@Body OfferProposalRequest request);
	
	class TazDeferServiceBuilder extends BaseApiBuilder<TazDeferService> {
		
		/**
		 * Constructor del Builder
		 */
		public TazDeferServiceBuilder(SessionDataRepository repository) {
			super(repository);
		}
		
		/**
		 * build
		 * 
		 * Crea la interfaz dentro de Retrofit
		 *
		 * @return La interfaz implementada por Retrofit
		 */
		@Override
		public TazDeferService build() {
			// Builds from mBuilder as configured by BaseApiBuilder, so the base address these
			// relative paths resolve against comes from that configuration.
			return mBuilder.build().create(TazDeferService.class);
		}
		
	}
	
}
