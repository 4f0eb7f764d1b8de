package ObmeVia.query;

import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.network.BaseApiBuilder;
import ObmeVia.games.GameUrlBase;
import ObmeVia.games.GameUrlResponse;

import rx.c;

/**
 * Retrofit-style service for the player games lookup; the Builder below is the only way shown to
 * get an instance.
 */
public interface PlayerQueryApi {

    @Post("consulta/juegos/jugador")
    c<GameUrlResponse> fetchPlayer(@Body GameUrlBase data);

    class Builder extends BaseApiBuilder<PlayerQueryApi> {
        public Builder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public PlayerQueryApi build() {
            // The call chain on mBuilder comes from BaseApiBuilder and is used as it stands; it
            // yields the proxy for this interface.
            return mBuilder.e().b(PlayerQueryApi.class);
        }
    }
}
