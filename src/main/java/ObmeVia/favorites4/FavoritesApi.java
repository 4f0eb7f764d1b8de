/*
 * Declares the Retrofit POST endpoints that filter, add, update and delete favorites for
 * transfers, phone sends, cards, recharges and services, plus an issuer lookup. Each method posts
 * its argument as the JSON body and returns an RxJava 1 Observable of the parsed response. With
 * Retrofit's Rx adapter, the request runs when that Observable is subscribed, not when the method
 * is called. The paths have no leading slash, so Retrofit resolves them against the base URL of
 * the builder that ServiceBuilder inherits.
 */
package ObmeVia.favorites4;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.frequentcards.FrequentCardRequest;
import ObmeVia.frequentcards.FrequentCardsResponse;
import ObmeVia.frequentcards.NotificationRequest;
import ObmeVia.frequent2.DeleteServiceRequest;
import ObmeVia.frequent2.FrequentIdModel;
import ObmeVia.frequent2.FrequentRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.recharge.DeleteRechargeRequest;
import ObmeVia.recharge2.UpdateRechargeRequest;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountIdRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountNotificationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.TransferDestinationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.AirTimeBaseList;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse;

import rx.Observable;

public interface FavoritesApi {
    /**
     * Transfer favorites live under retiros/transferencia. The add, update and delete calls here
     * use the same body types as the phone group below (AccountRegistrationRequest,
     * AccountNotificationRequest and AccountIdRequest), so changing one of those classes affects
     * both groups.
     */
    @POST("retiros/transferencia/filtracuentas")
    Observable<FavoritesResponse> filterTransferAccounts(@Body BaseRequest request);

    @POST("retiros/transferencia/agregarFrecuente")
    Observable<BaseResponse> addTransferFavorite(@Body AccountRegistrationRequest request);

    @POST("retiros/transferencia/actualizafrecuente")
    Observable<BaseResponse> updateTransferFavorite(@Body AccountNotificationRequest request);

    @POST("retiros/transferencia/eliminafrecuente")
    Observable<BaseResponse> deleteTransferFavorite(@Body AccountIdRequest request);

    @POST("retiros/transferencia/consultaTarjeta")
    Observable<ConsultaTarjetaResopnseModel> getCardInfo(@Body TransferDestinationRequest request);

    /**
     * The phone-send calls follow the transfer calls under retiros/enviocelular, but adding goes
     * to guardarFrecuente and filtering returns SendPhoneResponse.
     */
    @POST("retiros/enviocelular/filtracuentas")
    Observable<SendPhoneResponse> filterPhoneAccounts(@Body BaseRequest request);

    @POST("retiros/enviocelular/guardarFrecuente")
    Observable<BaseResponse> addPhoneFavorite(@Body AccountRegistrationRequest request);

    @POST("retiros/enviocelular/actualizafrecuente")
    Observable<BaseResponse> updatePhoneFavorite(@Body AccountNotificationRequest request);

    @POST("retiros/enviocelular/eliminafrecuente")
    Observable<BaseResponse> deletePhoneFavorite(@Body AccountIdRequest request);

    /**
     * The card calls under retiros/pagotdc use their own bodies: FrequentCardRequest for delete
     * and NotificationRequest for update.
     */
    @POST("retiros/pagotdc/filtracuentas")
    Observable<FrequentCardsResponse> filterCardAccounts(@Body BaseRequest request);

    @POST("retiros/pagotdc/eliminafrecuente")
    Observable<BaseResponse> deleteCardFavorite(@Body FrequentCardRequest request);

    @POST("retiros/pagotdc/actualizafrecuente")
    Observable<BaseResponse> updateCardFavorite(@Body NotificationRequest request);

    /**
     * The recharge and reminder operations come in pairs that share a body type and differ only in
     * path: DeleteRechargeRequest for both deletes and UpdateRechargeRequest for both
     * modifications.
     */
    @POST("bdm/tiempoAire/consulta/frecuentes")
    Observable<ListRechargesResponse> queryRechargeFavorites(@Body AirTimeBaseList request);

    @POST("bdm/tiempoAire/eliminar/recarga")
    Observable<BaseResponse> deleteRecharge(@Body DeleteRechargeRequest request);

    @POST("bdm/tiempoAire/eliminar/recordatorio")
    Observable<BaseResponse> deleteRechargeReminder(@Body DeleteRechargeRequest request);

    @POST("bdm/tiempoAire/modificar/recarga")
    Observable<BaseResponse> updateRecharge(@Body UpdateRechargeRequest request);

    @POST("bdm/tiempoAire/modificar/recordatorio")
    Observable<BaseResponse> updateRechargeReminder(@Body UpdateRechargeRequest request);

    /**
     * The service-payment paths carry an api/ prefix, unlike the other groups. Registering returns
     * a FrequentIdModel, and both update and delete take DeleteServiceRequest.
     */
    @POST("api/bdm/pagoServicios/consultarEmisores")
    Observable<EmitterCatalog> getIssuers(@Body BaseRequest request);

    @POST("api/bdm/pagoservicios/registrarFrecuente")
    Observable<FrequentIdModel> registerServiceFavorite(@Body FrequentRequest request);

    @POST("api/bdm/pagoservicios/actualizarFrecuente")
    Observable<BaseResponse> updateServiceFavorite(@Body DeleteServiceRequest request);

    @POST("api/bdm/pagoservicios/eliminarFrecuente")
    Observable<BaseResponse> deleteServiceFavorite(@Body DeleteServiceRequest request);

    /**
     * Binds BaseApiBuilder to this interface; the constructor only forwards the session repository
     * to the base class.
     */
    final class ServiceBuilder extends BaseApiBuilder<FavoritesApi> {
        public ServiceBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        /**
         * Each call runs mBuilder.build() again and creates a new implementation, so a caller that
         * needs one client should keep the returned instance.
         */
        @Override
        public FavoritesApi build() {
            return mBuilder.build().create(FavoritesApi.class);
        }
    }
}
