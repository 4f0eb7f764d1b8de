/*
 * Requests a payroll quote by forwarding amount, frequency and term to a CreditPayrollRepository.
 * The constructor builds that repository from a new session repository and user-agent provider.
 */
package ObmeVia.payroll;

import android.content.Context;

import ObmeVia.payroll9.CreditPayrollApi;
import ObmeVia.payroll9.CreditPayrollRepository;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudPlazosData;

import rx.Observable;

public class PayrollServiceImpl implements PayrollService {

    private final SessionDataRepository converter;
    private final UserAgentProvider client;
    private final CreditPayrollApi repository;

    public PayrollServiceImpl(Context context) {
        this.converter = new SessionDataRepositoryImpl();
        this.client = new DefaultUserAgentProvider();
        this.repository = new CreditPayrollRepository(this.client, this.converter);
    }

    @Override
    public Observable<SolicitudPlazosData> getPayrollSummary(Integer amount, String frequency, Integer term) {
        // The boxed Integer arguments pass through as given, so a null amount or term reaches
        // getPayrollQuote unchanged.
        return this.repository.getPayrollQuote(amount, frequency, term);
    }
}
