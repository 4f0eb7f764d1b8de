/*
 * Declares the card endpoints as a Retrofit service: activation, PIN, blocking, alias, limits,
 * tokenization, digital cards and replacement. Each method posts its argument as the body and
 * returns an Observable that sends the request when subscribed. Several request types are written
 * fully qualified; where their simple name is already imported, as with CardRequest and
 * CardUpdateRequest, this is what tells them apart.
 */
package ObmeVia.cvv2;

import ObmeVia.accounts.AccountsRequest;
import ObmeVia.alias.AliasChangeRequest;
import ObmeVia.cardpayments.CreateCardRequest;
import ObmeVia.cardpayments.CreateCardResponse;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.cards.CardUpdateRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model7.NewCardRequest;
import ObmeVia.cardstatement.CardStatementRequest;
import ObmeVia.request13.QrCodeResponse;
import ObmeVia.request8.CardRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.token.CardKeyResponse;
import ObmeVia.token.CardTokenRequest;
import ObmeVia.token.SeedResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardAccount;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;

import rx.Observable;

public interface CardApi {

    @POST("api/bdm/configuracion/activar/tarjeta")
    Observable<CreateCardResponse> activateCard(@Body CreateCardRequest request);

    /**
     * CardRequest here is the imported ObmeVia.request8 type; the other CardRequest parameters
     * below name their own packages.
     */
    @POST("api/bdm/configuracion/tarjeta/cambiarNIP")
    Observable<BaseResponse> changeCardPin(@Body CardRequest request);

    @POST("api/bdm/configuracion/tarjeta/bloqueo")
    Observable<BaseResponse> blockCard(@Body ObmeVia.cardblock.BlockCardRequest request);

    @POST("api/bdm/configuracion/tarjeta/cambiar/alias")
    Observable<BaseResponse> changeCardAlias(@Body AliasChangeRequest request);

    @POST("api/bdm/ahorro/qr/tarjeta")
    Observable<QrCodeResponse> generateQrCard(@Body CardStatementRequest request);

    @POST("api/bdm/configuracion/tokenizacion/cvv/dinamico")
    Observable<CardKeyResponse> getDynamicCvv(@Body CardTokenRequest request);

    /**
     * Uses the token package's CardRequest, not the imported one, and returns a SeedResponse
     * rather than the CardKeyResponse of getDynamicCvv.
     */
    @POST("api/bdm/configuracion/tarjeta/tokenizada")
    Observable<SeedResponse> getTokenizedCard(@Body ObmeVia.token.CardRequest request);

    @POST("api/bdm/configuracion/consultar/tarjetasbycuenta")
    Observable<ConsultCardsResponse> consultCards(@Body CardAccount request);

    /**
     * Takes the imported cards.CardUpdateRequest; updateCardLimits below takes the cardlimit type
     * of the same simple name on a different path, so the two cannot be swapped.
     */
    @POST("api/bdm/configuracion/tarjeta/adicional/limite-credito")
    Observable<BaseResponse> updateCreditLimit(@Body CardUpdateRequest request);

    /**
     * Debit card operations with a code, a token and, for limit changes, the amounts.
     */
    @POST("api/bdm/configuracion/tarjeta/limites")
    Observable<BaseResponse> updateCardLimits(@Body ObmeVia.cardlimit.CardUpdateRequest request);

    @POST("api/bdm/credito/taz/generaTazDigital")
    Observable<BaseResponse> generateDigitalTaz(@Body BaseRequest request);

    @POST("api/bdm/configuracion/cuentas/ocultar-mostrar-listar")
    Observable<BaseResponse> toggleAccountVisibility(@Body AccountsRequest request);

    @POST("api/bdm/credito/solicitud/tarjeta/digital/generar/fincado")
    Observable<CardResponse> generateFincadoCard(@Body ObmeVia.cardpayments.CardRequest request);

    /**
     * The body is the card application request of cvv.CardApi.requestCardApplication, written
     * fully qualified.
     */
    @POST("api/bdm/configuracion/tarjeta/aplicar")
    Observable<BaseResponse> applyCard(@Body ObmeVia.cardapplication.CardApplicationRequest request);

    /**
     * The response is decoded into model7's NewCardRequest, while the body is model7's
     * CardRequest.
     */
    @POST("api/bdm/configuracion/tarjeta/solicitud-cancelacion-reposicion")
    Observable<NewCardRequest> requestCardReplacement(@Body ObmeVia.model7.CardRequest request);

    class Builder extends BaseApiBuilder<CardApi> {

        public Builder(SessionDataRepository sessionManager) {
            super(sessionManager);
        }

        @Override
        public CardApi build() {
            // Builds a new Retrofit instance from the inherited mBuilder on each call and returns
            // its CardApi proxy.
            return mBuilder.build().create(CardApi.class);
        }
    }
}
