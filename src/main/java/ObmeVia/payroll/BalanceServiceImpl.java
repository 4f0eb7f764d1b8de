/*
 * Builds a FlujoRequest from the caller's arguments plus session and device data, then hands it to
 * a CreditPayrollRepository. The constructor of each instance creates its own session repository,
 * user-agent provider and repository.
 */
package ObmeVia.payroll;

import ObmeVia.payroll9.CreditPayrollApi;
import ObmeVia.payroll9.CreditPayrollRepository;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.FlujoRequest;

import rx.Observable;

public class BalanceServiceImpl implements BalanceService {

    private final SessionDataRepository converter;
    private final UserAgentProvider client;
    private final CreditPayrollApi repository;

    public BalanceServiceImpl() {
        this.converter = new SessionDataRepositoryImpl();
        this.client = new DefaultUserAgentProvider();
        this.repository = new CreditPayrollRepository(this.client, this.converter);
    }

    @Override
    public Observable<EmpleadoResponse> getBalance(String email, int applicationType) {
        // The email argument fills the employee-number field and applicationType fills the flow.
        // The user-agent string fills the application field, and the token code is read from the
        // session at call time.
        FlujoRequest request = new FlujoRequest()
                .withFlujo(applicationType)
                .withAplicacion(this.client.getUserAgent())
                .withNumEmpleado(email)
                .withTokenCode(this.converter.getTokenCode());
        return this.repository.consultStatus(request);
    }
}
