/*
 * Declares the Retrofit service for credit payments, payment reminders, collection options, client
 * lookups, frequent orders and order detail. Each call is a POST with one request body and emits
 * its parsed response as an rx Observable. The nested CreditApiBuilder is constructed with the
 * session repository and turns the base builder into an implementation of this interface. The
 * three payment calls share OperationNumberRequest as their response and the two reminder calls
 * share DayActivity. getPaymentOptions and getOrderDetail both accept a plain BaseRequest.
 */
package ObmeVia.credit6;

import androidx.annotation.NonNull;

import ObmeVia.creditsummary.CreditSummary;
import ObmeVia.rechargefavorites.RechargeFavoritesResponse;
import ObmeVia.rechargefavorites.TimeStampedRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.payments.AztecaCardRequest;
import ObmeVia.payments.DayActivity;
import ObmeVia.payments.DayScheduleRequest;
import ObmeVia.payments.OperationHeader;
import ObmeVia.payments.ProductPaymentInfo;
import ObmeVia.payments.RecurrenceRequest;
import ObmeVia.payments.UniqueClientRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditCardRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest2;

import rx.Observable;

/**
 * Paths carry no leading slash, so Retrofit resolves each one relative to the base URL set on the
 * builder.
 */
public interface CreditApi {

    class CreditApiBuilder extends BaseApiBuilder<CreditApi> {
        /**
         * The repository goes straight to BaseApiBuilder, which holds the mBuilder that build
         * uses.
         */
        public CreditApiBuilder(@NonNull SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public CreditApi build() {
            // Each build call builds the inherited builder again and creates a new implementation
            // from the annotations, so keeping the result avoids repeating that work.
            return mBuilder.build().create(CreditApi.class);
        }
    }

    /**
     * Realiza pago de abono para un pedido
     */
    @POST("api/bdm/credito/abono/pagoAbonoPedido")
    @NonNull Observable<OperationNumberRequest> payCreditOrder(@Body @NonNull PaymentCreditRequest request);

    /**
     * Actualiza el recordatorio de pago
     */
    @POST("api/bdm/domiciliacion/actualizarRecordatorio")
    @NonNull Observable<DayActivity> updateReminder(@Body @NonNull DayScheduleRequest request);

    /**
     * Realiza pago del abono en linea.
     */
    @POST("api/bdm/credito/abono/pagoAbonoLinea")
    @NonNull Observable<OperationNumberRequest> payCreditLine(@Body @NonNull PaymentCreditCardRequest request);

    /**
     * Realiza pago de abono en linea de cobranza.
     */
    @POST("api/bdm/credito/cobranza/pagoAbonoLinea")
    @NonNull Observable<OperationNumberRequest> payCollectionLine(@Body @NonNull PaymentCreditRequest2 request);

    /**
     * Consulta recordatorio de pago
     */
    @POST("api/bdm/domiciliacion/consultarRecordatorio")
    @NonNull Observable<DayActivity> getReminder(@Body @NonNull RecurrenceRequest request);

    /**
     * Consulta las opciones de pago de cobranza.
     */
    @POST("api/bdm/credito/cobranza/consultarOpcionesDePago")
    @NonNull Observable<CreditSummary> getPaymentOptions(@Body @NonNull BaseRequest request);

    /**
     * Realiza consulta de pagos por cu.
     */
    @POST("api/bdm/credito/abono/consultaPagosCu")
    @NonNull Observable<ProductPaymentInfo> getPaymentsByCu(@Body @NonNull UniqueClientRequest request);

    /**
     * Realiza consulta del Cu de taz.
     */
    @POST("api/bdm/credito/taz/consultaCUTaz")
    @NonNull Observable<OperationHeader> getCuStatus(@Body @NonNull AztecaCardRequest request);

    /**
     * Consulta de frecuentes
     */
    @POST("api/bdm/credito/frecuentes/consultaFrecuentes")
    @NonNull Observable<RechargeFavoritesResponse> getFrequentOrders(@Body @NonNull TimeStampedRequest request);

    /**
     * Detalle del pedido de credito propio
     */
    @POST("api/bdm/credito/consulta/detallePedido")
    @NonNull Observable<CreditOwnResponse> getOrderDetail(@Body @NonNull BaseRequest request);
}
