package ObmeVia.cvv2;

import ObmeVia.email.EmailRequest;
import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.statementquery.AccountRequest;
import ObmeVia.statementquery.AccountStatementResponse;
import ObmeVia.statementquery.CardLocationRequest;
import ObmeVia.statementquery.StatementConsultRequest;
import ObmeVia.statementquery.StatementQueryResponse;
import ObmeVia.statementquery.StatementWrapperResponse;
import ObmeVia.statements.ContractRequest;
import ObmeVia.statements.RfcData;
import ObmeVia.statements.StatementOrderRequest;
import ObmeVia.statements.StatementRequest;

import rx.Observable;

public interface StatementApi {

    /**
     * Paths are relative; the base address comes from the builder configured by BaseApiBuilder.
     */
    @Post("saldos/estadosdecuenta/envioEstadosCta")
    Observable<RfcData> sendStatement(@Body StatementOrderRequest requestContract);

    @Post("saldos/estadosdecuenta/consultaperiodos")
    Observable<StatementQueryResponse> queryPeriods(@Body AccountRequest accountRequest);

    /**
     * Three send calls share the RfcData response type but take different request bodies and
     * paths.
     */
    @Post("api/bdm/tesoreria/envioEdoCuenta")
    Observable<RfcData> sendAccountStatement(@Body StatementRequest request);

    @Post("api/bdm/tesoreria/consultaEdoCuenta")
    Observable<StatementWrapperResponse> queryAccountStatement(@Body StatementConsultRequest request);

    @Post("api/bdm/credito/estado/cuenta/periodos")
    Observable<AccountStatementResponse> queryCreditPeriods(@Body CardLocationRequest request);

    @Post("api/bdm/credito/estado/cuenta/envio")
    Observable<RfcData> sendCreditStatement(@Body ContractRequest statementOrderRequest);

    @Post("api/bdm/enviaCorreoVerificacion")
    Observable<BaseResponse> sendVerificationEmail(@Body EmailRequest requestContract);


    /**
     * Each call to build creates a new client from the shared session-based configuration.
     */
    class Builder extends BaseApiBuilder<StatementApi> {

        public Builder(SessionDataRepository sessionManager) {
            super(sessionManager);
        }

        @Override
        public StatementApi build() {
            // The interface must stay free of non-annotated methods, since create builds its
            // implementation from the annotations.
            return mBuilder.build().create(StatementApi.class);
        }
    }
}
