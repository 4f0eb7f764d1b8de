/*
 * Declares the savings-goal HTTP calls as a Retrofit interface. Each abstract method posts one
 * request object as the body to a relative path and returns an RxJava Observable of the parsed
 * response. The default methods expose the same calls under the repository's names, each
 * forwarding to exactly one endpoint. Builder turns the Retrofit builder held by BaseApiBuilder
 * into an implementation of this interface.
 */
package ObmeVia.savingdreams.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;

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

import rx.Observable;

public interface SavingDreamsApi {

  /**
   * Relative paths resolve against the base URL of the Retrofit instance; with Retrofit's RxJava
   * adapter, nothing is sent until the Observable is subscribed.
   */
  @POST("api/bdm/alcancia/v1/deseos/retencionVoluntaria")
  Observable<BaseResponse> retainVoluntary(@Body DreamUpdateRequest request);

  @POST("api/bdm/alcancia/catalogos/consultaCatalogoAlcancia")
  Observable<DreamConfigResponse> consultCatalog(@Body AppTokenRequest request);

  @POST("api/bdm/alcancia/v1/deseos/busquedas")
  Observable<DreamsResponse> searchGoals(@Body DreamListRequest request);

  @POST("api/bdm/alcancia/v1/deseos/cancelaciones")
  Observable<BaseResponse> cancelGoal(@Body UpdateDreamRequest request);

  /**
   * Goal creation is the only call here returning DreamDetailResponse; the other state-changing
   * calls return BaseResponse.
   */
  @POST("api/bdm/alcancia/v1/deseos/alta")
  Observable<DreamDetailResponse> createGoal(@Body CreateDreamRequest request);

  @POST("api/bdm/alcancia/v1/deseos/pausar")
  Observable<BaseResponse> pauseGoal(@Body DreamRegistrationRequest request);

  /**
   * Update takes DeseoRequestCopyBuilder, while reactivation below takes DeseoRequestBuilder.
   */
  @POST("api/bdm/alcancia/v1/deseos/actualizar")
  Observable<BaseResponse> updateGoal(@Body DeseoRequestCopyBuilder request);

  @POST("api/bdm/alcancia/v1/deseos/liberacionVoluntaria")
  Observable<BaseResponse> releaseVoluntary(@Body UpdateDreamStatusRequest request);

 @POST("api/bdm/alcancia/v1/deseos/reactivar")
 Observable<BaseResponse> reactivateGoal(@Body DeseoRequestBuilder request);

    /*
     * The calls under the names the repository uses (SavingDreamsRepositoryImpl); each sends the
     * request to the endpoint above that takes its type.
     */

    default Observable<BaseResponse> postRetencion(DreamUpdateRequest request) {
        return retainVoluntary(request);
    }

    default Observable<DreamConfigResponse> getConsultaAlcancia(AppTokenRequest request) {
        return consultCatalog(request);
    }

    default Observable<DreamsResponse> getBusquedaAlcancia(DreamListRequest request) {
        return searchGoals(request);
    }

    default Observable<BaseResponse> postCancelacion(UpdateDreamRequest request) {
        return cancelGoal(request);
    }

    default Observable<DreamDetailResponse> postAltaAlcancia(CreateDreamRequest request) {
        return createGoal(request);
    }

    default Observable<BaseResponse> postPausarAlcancia(DreamRegistrationRequest request) {
        return pauseGoal(request);
    }

    default Observable<BaseResponse> postActualizaAlcancia(DeseoRequestCopyBuilder request) {
        return updateGoal(request);
    }

    default Observable<BaseResponse> postLiberacion(UpdateDreamStatusRequest request) {
        return releaseVoluntary(request);
    }

    default Observable<BaseResponse> postActivarAlcancia(DeseoRequestBuilder request) {
        return reactivateGoal(request);
    }

    /**
     * Passes the session repository to BaseApiBuilder, whose mBuilder supplies the Retrofit
     * configuration used in build.
     */
    final class Builder extends BaseApiBuilder<SavingDreamsApi> {

        public Builder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public SavingDreamsApi build() {
            // Each build call creates a new Retrofit instance and a new implementation, so a
            // caller that wants one client should keep the result.
            return mBuilder
                    .build()
                    .create(SavingDreamsApi.class);
        }
    }
}
