package mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics

import android.content.Context

/**
 * Tracks the dollar sale steps of the amount screen and its presenter. Every [SellCashDollarEvent]
 * has the name of a [CashDollarTracker.CashDollarEvent] and stands for the same step, so it is
 * sent as that event by [CashDollarAnalyticsTracker].
 */
class AnalyticsContext(context: Context) : SellCashDollarTracker {

    private val tracker = CashDollarAnalyticsTracker(context)

    override fun trackSellCashDollarEvent(
        event: SellCashDollarTracker.SellCashDollarEvent,
        emisor: String,
        folioError: String,
        tipoCambio: String,
        montos: String,
        termino: String
    ) {
        tracker.trackCashDollarEvent(
            CashDollarTracker.CashDollarEvent.valueOf(event.name),
            emisor, folioError, tipoCambio, montos, termino
        )
    }

    /** Sends [event] with the issuer [emisor] only. */
    fun track(event: SellCashDollarTracker.SellCashDollarEvent, emisor: String = "") =
        trackSellCashDollarEvent(event, emisor)
}
