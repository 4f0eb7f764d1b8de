/*
 * Retrofit contract for the client data update flow, with seven POST endpoints. Each method sends
 * its single argument as the request body and emits the decoded reply through an RxJava
 * Observable. Nothing is sent until that Observable is subscribed. The paths have no leading
 * slash, so Retrofit resolves each one against the base URL of the builder the Factory inherits.
 * Both catalog lookups take a TokenRequest, while the postal-code, identification and INE calls
 * take their own request types.
 */
package ObmeVia.creditupdate;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.ApplicationRequestHeader;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.CatalogQueryRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentificationData;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentityResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.PersonalDataRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResult;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataAck;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataRequest;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataResponse;
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest;

import rx.Observable;

public interface UpdateDataApi {

  @POST("api/bdm/updcomprobantedom")
  Observable<UpdateDataAck> updateDomicile(@Body UpdateDatasRequest request);
  @POST("api/bdm/credito/catalogos/catalogoCompruebaIngresos")
  Observable<RejectionResult> getIncomeCheckCatalog(@Body TokenRequest tokenRequest);
  /**
   * This path starts with bdm/api rather than api/bdm, so it resolves to a different prefix under
   * the same base URL.
   */
  @POST("bdm/api/identification/obtain")
  Observable<PersonalDataRequest> obtainIdentification(@Body ApplicationRequestHeader applicationRequestHeader);
  @POST("api/bdm/credito/solicitudCliente/catalogoParentescoReferencias")
  Observable<RejectionResponse> getKinshipCatalog(@Body TokenRequest tokenRequest);
  @POST("api/bdm/credito/catalogos/consultarPorCP")
  Observable<UpdateDataResponse> getCatalogByPostalCode(@Body UpdateDataRequest updateDataRequest);
  @POST("api/bdm/validadatosine")
  Observable<IdentityResponse> validateIneData(@Body IdentificationData identificationData);
  @POST("api/bdm/getCatalogoSSRN2")
  Observable<OperationResult> getSsrnCatalog(@Body CatalogQueryRequest catalogQueryRequest);

  /**
   * Passes the session to BaseApiBuilder; build() builds the inherited mBuilder again on every
   * call and creates the proxy from it.
   */
  final class Factory extends BaseApiBuilder<UpdateDataApi> {

    public Factory(SessionDataRepository session) {
      super(session);
    }

    @Override public UpdateDataApi build() {
      return mBuilder.build().create(UpdateDataApi.class);
    }
  }
}
