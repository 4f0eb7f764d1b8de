package mx.com.dradatro.bancadigital.common.zoom

import net.grandcentrix.thirtyinch.TiView

/**
 * What [LivenessPresenter2] tells the liveness screen. The names of the progress and the token
 * methods don't say what they do; each one's comment does.
 */
interface LivenessView : TiView {

    /** The flow could not be started (no answer from the service): offers to start it again. */
    fun showMessage(message: String)

    /** Delivers the [sessionToken] the liveness session is started with. */
    fun showError(sessionToken: String)

    /** Hides the loading dialog. */
    fun showProgress()

    /** Shows the loading dialog. */
    fun hideProgress()

    /** Delivers the SDK [license] the liveness session is initialized with. */
    fun showLicense(license: String)

    /**
     * A request of the flow was rejected with [message]; [type] says which one ("licence" or
     * "token"), so a retry repeats it.
     */
    fun showPhotoResult(message: String, type: String)

    /** The operation failed with [message]: offers to try again or to leave. */
    fun showToken(message: String)
}
