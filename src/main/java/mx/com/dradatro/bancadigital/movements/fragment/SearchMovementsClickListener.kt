package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener

/**
 * Handles taps on the search results list of the hosting fragment; every tap reads the item from
 * that fragment's search adapter, so the adapter must be set before taps arrive.
 */
class SearchMovementsClickListener(searchMovemontsTAZ: MovementsTAZFragmentV2) : OnItemClickListener {
    private val fragment: MovementsTAZFragmentV2 = searchMovemontsTAZ

    override fun onItemClick(view: View, position: Int) {
        Utils.runDelayed(fragment.context!!) {
            // Header rows are skipped entirely: they send no tracking event and open no detail.
            if (!fragment.mAdapterMovementsSearch!!.getItem(position).isHeader) {

                // Tracking tag depends on the movement state and the sign of its amount
                if (fragment.mAdapterMovementsSearch!!.getItem(position).isPending) {
                    val mTracker = CheckCardsAnalytics(fragment.activity)
                    mTracker.trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_4, "", "TAZ")
                } else {
                    // A zero amount counts as non-negative and is tracked with the same tag as
                    // positive amounts.
                    if (fragment.mAdapterMovementsSearch!!.getItem(position).amount < 0) {
                        val mTracker = CheckCardsAnalytics(fragment.activity)
                        mTracker.trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_8, "", "TAZ")
                    } else {
                        val mTracker = CheckCardsAnalytics(fragment.activity)
                        mTracker.trackCheckCards(CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_6, "", "TAZ")
                    }
                }

                // Only charge items whose description matches this exact text open the
                // consolidated detail; any other item only sends its tracking event.
                if (!fragment.mAdapterMovementsSearch!!.getItem(position).isCredit) {
                    if (fragment.mAdapterMovementsSearch!!.getItem(position).description == "Consolidado Tarjeta Azteca") {
                        val countrycode = fragment.mAdapterMovementsSearch!!.getItem(position).pais
                        val description = fragment.mAdapterMovementsSearch!!.getItem(position).canal
                        val amount = fragment.mAdapterMovementsSearch!!.getItem(position).sucursal
                        val accountnumber = fragment.mAdapterMovementsSearch!!.getItem(position).pedido
                        val regulardate = fragment.mAdapterMovementsSearch!!.getItem(position).total
                        val shortdate = fragment.mAdapterMovementsSearch!!.getItem(position).date
                        // The names of the local values do not match the fields they read; the
                        // values are passed in the same order they were read.
                        fragment.openConsolidate("Detalle de movimiento", "Consolidado Tarjeta Azteca", countrycode, description, amount, accountnumber, regulardate, shortdate)
                    }
                }
            }
        }
    }
}

/*
 * The search list holds the V2 movements of the card; the consolidated detail asks for the TAZ
 * purchase keys (country, channel, branch, order and total), read here from what a V2 movement
 * carries: its source code, channel, branch code, reference and the charge's amount made positive
 * (as the consolidated list does with its own rows).
 */
private val Movement.pais: String? get() = sourceCode
private val Movement.canal: String? get() = channel
private val Movement.sucursal: String? get() = branchCode
private val Movement.pedido: String? get() = reference
private val Movement.total: Double get() = -(amount ?: 0.0)
