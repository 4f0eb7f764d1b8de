/*
 * Retrofit contract for one POST call that sends an AppointmentRequest body and emits the
 * AppointmentDetails reply as an RxJava Observable; the nested Factory creates the implementation.
 */
package ObmeVia.appointment;

import ObmeVia.appointment2.AppointmentDetails;
import ObmeVia.appointment2.AppointmentRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import rx.Observable;

public interface AppointmentApi {

  @POST("api/bdm/credito/datosCita/obtenerDatosAvisoCita")
  Observable<AppointmentDetails> fetchAppointmentNotice(@Body AppointmentRequest request);

  final class Factory extends BaseApiBuilder<AppointmentApi> {

    public Factory(SessionDataRepository session) {
      super(session);
    }

    /**
     * Builds the inherited mBuilder and lets Retrofit generate a proxy for this interface.
     */
    @Override public AppointmentApi build() {
      return mBuilder.build().create(AppointmentApi.class);
    }
  }
}
