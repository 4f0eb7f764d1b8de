/*
 * Implements the QR payments repository by passing each request straight to a SupermarketApi that
 * is built from the session repository. Each method returns the API's observable exactly as it
 * comes, so this class applies no scheduling, mapping or error handling. Callers choose threads
 * and handle failures themselves.
 */
package ObmeVia.service13;

import ObmeVia.api.SupermarketApi;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceInfo;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceList;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrStatusRequest;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrRequestBuilder;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrResponse;

public class SupermarketDataSource implements QrPaymentsRepository {

    private final SupermarketApi repository;

    public SupermarketDataSource(SessionDataRepository sessionRepository) {
        // The API is built once per data source from the session repository, and all four calls
        // below share it.
        repository = new SupermarketApi.Builder(sessionRepository).build();
    }

    @Override
    public rx.Observable<AccountSelection> getQrCommerce(CommerceQRRequest request) {
        return repository.getQrCommerce(request);
    }

    @Override
    public rx.Observable<CommerceList> getCategoryInfo(BaseRequest request) {
        return repository.getCategoryInfo(request);
    }

    @Override
    public rx.Observable<QrResponse> validateQrPayment(QrRequestBuilder request) {
        return repository.validateQrPayment(request);
    }

    /**
     * Despite the parameter name, the argument is a QrStatusRequest, and it is forwarded unchanged
     * to the quoting call.
     */
    @Override
    public rx.Observable<CommerceInfo> callQrQuoting(QrStatusRequest limitType) {
        return repository.callQrQuoting(limitType);
    }

}
