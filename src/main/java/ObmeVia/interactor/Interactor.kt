package ObmeVia.interactor

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.profile.data.model.VisualizarCentavosRequest
import rx.Subscriber

/** The profile settings requests of the customization screen. */
interface Interactor {

    /**
     * Saves on the server whether amounts are shown with cents; the response goes to [subscriber]
     * on the main thread.
     */
    fun visualizarCentavos(subscriber: Subscriber<BaseResponse>, request: VisualizarCentavosRequest)

    /** Cancels the request under way, if any. */
    fun unsubscribe()
}
