package ObmeVia.creditcardpayment;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardNotificationRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardTransferRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.Observable;

/**
 * Every endpoint is a POST whose body is the annotated request object, and each one returns an
 * rx.Observable stream.
 */
public interface CreditCardPaymentApi {

    /**
     * Consulta la comisión del pago
     *
     * @param request datos del pago
     *
     * @return objeto con la comisión del pago
     */
    @POST("retiros/pagotdc/consultacomision")
    Observable<ConsultaComisionResponse> queryCommission(
            @Body CardTransferRequest request
    );


    /**
     * Executes the payment, and the response is returned as an OperationDetail.
     */
    @POST("retiros/pagotdc/ejecutapago")
    Observable<OperationDetail> executePayment(
            @Body CardPaymentRequest request
    );


    /**
     * Agrega cuenta a la lista de cuentas frecuentes
     *
     * @param request Objeto con información para agregar a cuentas frecuentes.
     *
     * @return respuesta con resultado de la operacion.
     */
    @POST("retiros/pagotdc/agregafrecuente")
    Observable<CreditCardPaymentResult> addFrequentAccount(
            @Body CardNotificationRequest request
    );


    /**
     * Filtra las cuentas
     *
     * @param request Objeto de consulta de cuentas.
     *
     * @return Cuentas filtradas.
     */
    @POST("retiros/pagotdc/filtracuentas")
    Observable<FrequentCardsResponse> filterAccounts(
            @Body BaseRequest request
    );


    /**
     * Builds the client from the session-configured builder held by BaseApiBuilder.
     */
    final class CreditCardPaymentApiFactory extends BaseApiBuilder<CreditCardPaymentApi> {

        public CreditCardPaymentApiFactory(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public CreditCardPaymentApi build() {
            // The builder is finalized and then asked for an implementation of this interface.
            return mBuilder.build().create(CreditCardPaymentApi.class);
        }
    }

}
