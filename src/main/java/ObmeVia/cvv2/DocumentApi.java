/*
 * Declares document and investment queries as a Retrofit service created by the nested Builder
 * from the session repository; each call posts its argument as the body and emits the decoded
 * response when subscribed.
 */
package ObmeVia.cvv2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.session.SessionDataRepository;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentAccountRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;

import rx.Observable;

public interface DocumentApi {

    @POST("api/bdm/consulta/documentos/pdf")
    Observable<ContractsResponse> getContractPdf(@Body ContractsRequest request);

    /**
     * Returns the same ContractsResponse type as getContractPdf, but takes a plain BaseRequest and
     * posts to the treasury path, so both paths must answer in that shape.
     */
    @POST("api/bdm/tesoreria/consulta/documentos/pdfiam")
    Observable<ContractsResponse> getContractPdfIam(@Body BaseRequest request);

    @POST("api/bdm/ahorro/inversiones/consulta/informacion")
    Observable<InvestmentResponse> getInvestmentInfo(@Body InvestmentAccountRequest request);

    class Builder extends BaseApiBuilder<DocumentApi> {

        public Builder(SessionDataRepository sessionManager) {
            super(sessionManager);
        }

        @Override
        public DocumentApi build() {
            return mBuilder.build().create(DocumentApi.class);
        }
    }
}
