package ObmeVia.appointment;

import ObmeVia.appointment2.AppointmentDetails;
import ObmeVia.appointment2.AppointmentRequest;
import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;

import rx.c;

public interface AppointmentApi {

  /**
   * The path is relative; the base URL comes from the builder configured by the session.
   */
  @Post("api/bdm/credito/datosCita/obtenerDatosAvisoCita")
  c<AppointmentDetails> fetchAppointmentNotice(@Body AppointmentRequest request);

  /**
   * Builds the Retrofit-style proxy for this interface from the session-configured builder held by
   * the base class.
   */
  final class Factory extends BaseApiBuilder<AppointmentApi> {

    public Factory(SessionDataRepository session) {
      super(session);
    }

    @Override public AppointmentApi build() {
      return mBuilder.e().b(AppointmentApi.class);
    }
  }
}
