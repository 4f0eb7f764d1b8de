package ObmeVia.creditupdate;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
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

import rx.c;

/**
 * All endpoints are POST with a JSON body; two catalog calls take only the token request.
 */
public interface UpdateDataApi {

  @Post("api/bdm/updcomprobantedom")
  c<UpdateDataAck> updateDomicile(@Body UpdateDatasRequest request);
  @Post("api/bdm/credito/catalogos/catalogoCompruebaIngresos")
  c<RejectionResult> getIncomeCheckCatalog(@Body TokenRequest tokenRequest);
  /**
   * This path starts with "bdm/api" rather than "api/bdm", unlike the other endpoints here.
   */
  @Post("bdm/api/identification/obtain")
  c<PersonalDataRequest> obtainIdentification(@Body ApplicationRequestHeader applicationRequestHeader);
  @Post("api/bdm/credito/solicitudCliente/catalogoParentescoReferencias")
  c<RejectionResponse> getKinshipCatalog(@Body TokenRequest tokenRequest);
  @Post("api/bdm/credito/catalogos/consultarPorCP")
  c<UpdateDataResponse> getCatalogByPostalCode(@Body UpdateDataRequest updateDataRequest);
  @Post("api/bdm/validadatosine")
  c<IdentityResponse> validateIneData(@Body IdentificationData identificationData);
  @Post("api/bdm/getCatalogoSSRN2")
  c<OperationResult> getSsrnCatalog(@Body CatalogQueryRequest catalogQueryRequest);

  /**
   * Builds the proxy from the session-configured builder held by the base class.
   */
  final class Factory extends BaseApiBuilder<UpdateDataApi> {

    public Factory(SessionDataRepository session) {
      super(session);
    }

    @Override public UpdateDataApi build() {
      return mBuilder.e().b(UpdateDataApi.class);
    }
  }
}
