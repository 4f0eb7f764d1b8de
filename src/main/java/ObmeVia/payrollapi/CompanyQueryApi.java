package ObmeVia.payrollapi;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.payroll10.AccountsRequest;
import ObmeVia.payroll10.AccountsResponse;
import ObmeVia.payroll10.PayrollAccountsResponse;
import ObmeVia.payroll10.PayrollRequest;
import ObmeVia.payroll10.PayrollStatusResponse;
import ObmeVia.payroll10.PayrollUpdateRequest;
import ObmeVia.session.SessionDataRepository;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoints of the payroll portability queries: the client's payroll accounts, the portability
 * request (create or update) and the client's accounts. Every call is a POST with a JSON body.
 */
public interface CompanyQueryApi {

    /** Creates the implementation from the shared builder configured with the session repository. */
    class Builder extends BaseApiBuilder<CompanyQueryApi> {
        public Builder(SessionDataRepository client) {
            super(client);
        }

        @Override
        public CompanyQueryApi build() {
            return mBuilder.build().create(CompanyQueryApi.class);
        }
    }

    /** The client's payroll accounts (lstCuentasNomina). */
    @POST("api/bdm/portabilidad/nomina/cuentas")
    Observable<PayrollAccountsResponse> requestTransfers(@Body PayrollRequest params);

    /** Sends the portability request: option, payroll account, card or CLABE, opening date. */
    @POST("api/bdm/portabilidad/nomina/solicitud")
    Observable<PayrollStatusResponse> requestCompanies(@Body PayrollUpdateRequest params);

    /** The client's accounts (cuentas). */
    @POST("api/bdm/portabilidad/cuentas")
    Observable<AccountsResponse> requestAccounts(@Body AccountsRequest params);
}
