/*
 * Declares a Retrofit endpoint that posts a ComercioRequest body to the red/compras/comercios/core
 * path and emits the parsed GenericQrResponse through an rx Observable.
 */
package ObmeVia.qrpayment4;

import ObmeVia.model6.BaseApiBuilder;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public interface GenericQrApi {

    @POST("red/compras/comercios/core")
    Observable<mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse> postGenericQr(@Body mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.ComercioRequest genericQrRequest);

    final class Builder extends BaseApiBuilder<GenericQrApi> {

        public Builder(SessionDataRepository session) {
            super(session);
        }

        @Override
        public GenericQrApi build() {
            // Builds from the mBuilder inherited from BaseApiBuilder, then Retrofit generates the
            // implementation of this interface.
            return mBuilder.build().create(GenericQrApi.class);
        }
    }
}
