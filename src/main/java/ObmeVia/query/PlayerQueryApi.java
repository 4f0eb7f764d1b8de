/*
 * Declares a Retrofit POST to consulta/juegos/jugador that sends a GameUrlBase body and emits the
 * GameUrlResponse through an RxJava Observable.
 */
package ObmeVia.query;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.game.GameUrlBase;
import ObmeVia.game.GameUrlResponse;

import rx.Observable;

public interface PlayerQueryApi {

    @POST("consulta/juegos/jugador")
    Observable<GameUrlResponse> fetchPlayer(@Body GameUrlBase data);

    class Builder extends BaseApiBuilder<PlayerQueryApi> {
        public Builder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PlayerQueryApi build() {
            // The inherited mBuilder is already set up from the session repository, so build()
            // only has to create the proxy for this interface.
            return mBuilder.build().create(PlayerQueryApi.class);
        }
    }
}
