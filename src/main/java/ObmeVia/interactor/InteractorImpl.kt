package ObmeVia.interactor

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.profile.data.model.VisualizarCentavosRequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions

/**
 * [Interactor] over the configuration endpoints. Each request carries the session's token code
 * and the app's user agent, like the other session requests.
 */
class InteractorImpl(private val session: SessionDataRepository) : Interactor {

    /** The show-cents setting, next to the other configuration endpoints. */
    interface Api {
        @POST("api/bdm/configuracion/visualizar-centavos")
        fun visualizarCentavos(@Body request: VisualizarCentavosRequest): Observable<BaseResponse>
    }

    private class ApiBuilder(session: SessionDataRepository) : BaseApiBuilder<Api>(session) {
        override fun build(): Api = mBuilder.build().create(Api::class.java)
    }

    private val api: Api by lazy { ApiBuilder(session).build() }
    private var subscription: Subscription = Subscriptions.empty()

    override fun visualizarCentavos(subscriber: Subscriber<BaseResponse>, request: VisualizarCentavosRequest) {
        request.setTokenCode(session.getTokenCode())
        request.setAplicacion(DefaultUserAgentProvider().userAgent)
        subscription.unsubscribe()
        subscription = api.visualizarCentavos(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    override fun unsubscribe() {
        subscription.unsubscribe()
    }
}
