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
    /** The migrated card, account, CLABE and seed token of a confirmed migration (ConfirmationSubscriber). */
    fun showSummary(numTarjeta: String, accountNum: String, accountCLABE: String, seedToken: String) =
        onAccountDataReceived(numTarjeta, accountNum, accountCLABE, seedToken)

    /** Where a screen that keeps the migrated account receives it; the others ignore it. */
    fun onAccountDataReceived(numTarjeta: String, accountNum: String, accountCLABE: String, seedToken: String) {}

    /** Asks again for the migration status (the retry screen's button). */
    fun onConfirmMigration() {}
}
