/*
 * Passes each credit query straight to a CreditPayrollRepository. The constructor creates that
 * repository along with a new session repository and user-agent provider.
 */
package ObmeVia.payroll;

import ObmeVia.payroll9.CreditPayrollApi;
import ObmeVia.payroll9.CreditPayrollRepository;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollAuthData;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ProductoSolicitud;

import rx.Observable;

public class CreditQueriesImpl implements CreditQueries {
    private final SessionDataRepository converter;
    private final UserAgentProvider client;
    private final CreditPayrollApi repository;

    public CreditQueriesImpl() {
        this.converter = new SessionDataRepositoryImpl();
        this.client = new DefaultUserAgentProvider();
        this.repository = new CreditPayrollRepository(this.client, this.converter);
    }

    @Override
    public Observable<CreditPayrollAuthData> getCreditDetail(String token, String folio) {
        // Token first, then folio, in the same order as getPayrollDetail.
        return this.repository.getPayrollDetail(token, folio);
    }

    @Override
    public Observable<CreditPayrollAuthData> getCreditSchedule(String calve, String aplicacion, String creditToken, String creditFolio) {
        // Forwards to submitPayrollData with its four strings in the order received.
        return this.repository.submitPayrollData(calve, aplicacion, creditToken, creditFolio);
    }

    @Override
    public Observable<ProductoSolicitud> getCreditBalance(String folio, String token) {
        // Here folio comes before token, the reverse of getCreditDetail, so keep that order when
        // calling.
        return this.repository.getCreditSummary(folio, token);
    }
}
