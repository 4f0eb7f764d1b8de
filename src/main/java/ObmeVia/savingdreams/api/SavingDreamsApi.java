package ObmeVia.savingdreams.api;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.base.BaseApiBuilder;
import ObmeVia.base.BaseResponse;

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.CreateDreamRequest;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestBuilder;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestCopyBuilder;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamDetailResponse;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamListRequest;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamRegistrationRequest;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamUpdateRequest;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamRequest;
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamStatusRequest;

import rx.c;

/**
 * Each call posts its request object as the body to a path relative to the base address that the
 * builder configures. Nothing is sent until the returned stream is subscribed to.
 */
public interface SavingDreamsApi {

  @Post("api/bdm/alcancia/v1/deseos/retencionVoluntaria")
  c<BaseResponse> retainVoluntary(@Body DreamUpdateRequest request);

  @Post("api/bdm/alcancia/catalogos/consultaCatalogoAlcancia")
  c<DreamConfigResponse> consultCatalog(@Body AppTokenRequest request);

  @Post("api/bdm/alcancia/v1/deseos/busquedas")
  c<DreamsResponse> searchGoals(@Body DreamListRequest request);

  /**
   * Cancelling, releasing and retaining each use their own request type. Keep each type paired
   * with its own path.
   */
  @Post("api/bdm/alcancia/v1/deseos/cancelaciones")
  c<BaseResponse> cancelGoal(@Body UpdateDreamRequest request);

  @Post("api/bdm/alcancia/v1/deseos/alta")
  c<DreamDetailResponse> createGoal(@Body CreateDreamRequest request);

  @Post("api/bdm/alcancia/v1/deseos/pausar")
  c<BaseResponse> pauseGoal(@Body DreamRegistrationRequest request);

  /**
   * Update and reactivate take the two Deseo builder types, which are not interchangeable between
   * these endpoints.
   */
  @Post("api/bdm/alcancia/v1/deseos/actualizar")
  c<BaseResponse> updateGoal(@Body DeseoRequestCopyBuilder request);

  @Post("api/bdm/alcancia/v1/deseos/liberacionVoluntaria")
  c<BaseResponse> releaseVoluntary(@Body UpdateDreamStatusRequest request);

 @Post("api/bdm/alcancia/v1/deseos/reactivar")
 c<BaseResponse> reactivateGoal(@Body DeseoRequestBuilder request);

    /**
     * Builds the API from the inherited mBuilder, which the base builder sets up from the session
     * data given to the constructor.
     */
    final class Builder extends BaseApiBuilder<SavingDreamsApi> {

        public Builder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public SavingDreamsApi build() {
            return mBuilder
                    .e()
                    .b(SavingDreamsApi.class);
        }
    }
}
