/*
 * Declares account and credit statement endpoints as a Retrofit service. The period queries return
 * their own response models, while all three send methods decode their reply into RfcData.
 * Instances come from the nested Builder, which uses the session repository.
 */
package ObmeVia.cvv2;

import ObmeVia.email.EmailRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.account5.AccountRequest;
import ObmeVia.account5.AccountStatementResponse;
import ObmeVia.account5.CardLocationRequest;
import ObmeVia.account5.StatementQueryResponse;
import ObmeVia.account5.StatementWrapperResponse;
import ObmeVia.statements.ContractRequest;
import ObmeVia.statements.RfcData;
import ObmeVia.statements.StatementOrderRequest;
import ObmeVia.statements.StatementRequest;

import rx.Observable;

public interface StatementApi {

    /**
     * Unlike the other paths, the first two start with saldos instead of api/bdm; all of them are
     * still resolved against the one base URL the builder holds.
     */
    @POST("saldos/estadosdecuenta/envioEstadosCta")
    Observable<RfcData> sendStatement(@Body StatementOrderRequest requestContract);

    @POST("saldos/estadosdecuenta/consultaperiodos")
    Observable<StatementQueryResponse> queryPeriods(@Body AccountRequest accountRequest);

    @POST("api/bdm/tesoreria/envioEdoCuenta")
    Observable<RfcData> sendAccountStatement(@Body StatementRequest request);

    /**
     * ContractRequest is imported from statements for sendCreditStatement, so this account5 type
     * must be named in full.
     */
    @POST("api/bdm/tesoreria/consultaEdoCuenta")
    Observable<StatementWrapperResponse> queryAccountStatement(@Body ObmeVia.account5.ContractRequest request);

    @POST("api/bdm/credito/estado/cuenta/periodos")
    Observable<AccountStatementResponse> queryCreditPeriods(@Body CardLocationRequest request);

    @POST("api/bdm/credito/estado/cuenta/envio")
    Observable<RfcData> sendCreditStatement(@Body ContractRequest statementOrderRequest);

    @POST("api/bdm/enviaCorreoVerificacion")
    Observable<BaseResponse> sendVerificationEmail(@Body EmailRequest requestContract);


    class Builder extends BaseApiBuilder<StatementApi> {

        public Builder(SessionDataRepository sessionManager) {
            super(sessionManager);
        }

        @Override
        public StatementApi build() {
            // Each call creates a separate Retrofit instance and proxy.
            return mBuilder.build().create(StatementApi.class);
        }
    }
}
