package ObmeVia.creditcardpayment;

import ObmeVia.b90.a_2;
import ObmeVia.b90.o;
import ObmeVia.basemodel.BaseApiBuilder;
import ObmeVia.basemodel.BaseRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardNotificationRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardTransferRequest;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;

import rx.c;

/**
 * Every endpoint is a POST whose body is the annotated request object, and each one returns an
 * rx.c stream.
 */
public interface CreditCardPaymentApi {

    /**
     * Consulta la comisión del pago
     *
     * @param request datos del pago
     *
     * @return objeto con la comisión del pago
     */
    @o("retiros/pagotdc/consultacomision")
    c<ConsultaComisionResponse> queryCommission(
            @a_2 CardTransferRequest request
    );


    /**
     * Executes the payment, and the response is returned as an OperationDetail.
     */
    @o("retiros/pagotdc/ejecutapago")
    c<OperationDetail> executePayment(
            @a_2 CardPaymentRequest request
    );


    /**
     * Agrega cuenta a la lista de cuentas frecuentes
     *
     * @param request Objeto con información para agregar a cuentas frecuentes.
     *
     * @return respuesta con resultado de la operacion.
     */
    @o("retiros/pagotdc/agregafrecuente")
    c<CreditCardPaymentResult> addFrequentAccount(
            @a_2 CardNotificationRequest request
    );


    /**
     * Filtra las cuentas
     *
     * @param request Objeto de consulta de cuentas.
     *
     * @return Cuentas filtradas.
     */
    @o("retiros/pagotdc/filtracuentas")
    c<FrequentCardsResponse> filterAccounts(
            @a_2 BaseRequest request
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
            return mBuilder.e().b(CreditCardPaymentApi.class);
        }
    }

}
