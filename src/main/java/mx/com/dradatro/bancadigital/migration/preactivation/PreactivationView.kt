package mx.com.dradatro.bancadigital.migration.preactivation

import ObmeVia.analytics.AnalyticsHelper as PreactivationData
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * Screen contract driven by PreactivationPresenter. Its completion signal carries no value, only
 * the moment of completion.
 */
interface PreactivationView : TiView {
    fun getPreactivationData(): PreactivationData
    fun showRetryScreen()

    fun showPermissionError()
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    /**
     * The presenter subscribes to this on every attach.
     */
    fun getCompletionSignal(): Observable<Void>
    fun onPreactivationComplete()
    fun showSummary(vivienda: String, tiempoDomicilio: String, edoCivil: String, ocupacion: String)
}
