package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.cardlimits.CardLimitsView
import ObmeVia.cards.SignatureFormView
import ObmeVia.cards.StatusView
import ObmeVia.session.SessionCards
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.TorActivationTracker
import net.grandcentrix.thirtyinch.e
import net.grandcentrix.thirtyinch.h

class CardConfigurationFragment2 : e<CardConfigPresenter, CardLimitsView>(), CardLimitsView,
    ViewPager.OnPageChangeListener, SignatureFormView, h, StatusView, TdcDirectDebitView {

    private var cardId: String? = null
    private var cardDetails: ArrayList<CardDetailResponse> = ArrayList()
    private var atmEnabled = false
    private var hasPendingAction = false

    /**
     * Status strings must match exactly, spacing and dots included. A status not listed in any
     * branch sends no event, the same as the explicit empty branch at the end.
     */
    fun trackCardStatus(status: String) {
        when (status) {
            "ENT SIN ACT" -> {
                // requireArguments throws if the fragment has no arguments bundle. newInstance
                // sets none, so a caller must supply them before this method runs. A missing
                // ACCOUNT_TYPE reads as 0.
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                    if (SessionCards.torCardIds().contains(cardId)) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_1, "", "", "", "", "TOR"
                        )
                    } else {
                        // A non-TOR card is labelled "TAZ" when atmEnabled is true, otherwise
                        // "TDC".
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_14,
                            "",
                            "",
                            "",
                            "",
                            if (atmEnabled) "TAZ" else "TDC"
                        )
                    }
                    // This activation event is sent in addition to the configuration event above,
                    // not instead of it. It happens only for the "ENT SIN ACT" status.
                    if (SessionCards.activationTorCardIds().contains(cardId)) {
                        // requireContext throws when the fragment is detached, whereas the
                        // configuration trackers above receive context, which may be null.
                        TorActivationTracker(requireContext()).trackActivation(
                            ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_0
                        )
                    }
                }
            }
            "ROBADA", "CANCELADA", "PERDIDA" -> {
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                    if (SessionCards.torCardIds().contains(cardId)) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_16, "", "", "", "", "TOR"
                        )
                    } else {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_19, "", "", "", "",
                            if (atmEnabled) "TAZ" else "TDC"
                        )
                    }
                }
            }
            "PET. BCO." -> {
                // hasPendingAction picks between the TAG_20/21 events and the single TAG_4 event.
                // The account check is the same on both sides.
                if (hasPendingAction) {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                        // A primary or secondary TOR card gets TAG_21 with "TOR". Any other card
                        // gets TAG_20, labelled by the first match in this order: TOR, TAZ, TDC.
                        // For example, a card in torCardIds that is neither primary nor secondary,
                        // with atmEnabled true, is labelled "TOR", not "TAZ".
                        if (SessionCards.primaryTorCardIds().contains(cardId)
                            || SessionCards.secondaryTorCardIds().contains(cardId)
                        ) {
                            TorConfigurationTracker(context).trackActivationEvent(
                                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_21, "", "", "", "", "TOR"
                            )
                        } else {
                            TorConfigurationTracker(context).trackActivationEvent(
                                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_20, "", "", "", "",
                                if (SessionCards.torCardIds().contains(cardId))
                                    "TOR"
                                else if (atmEnabled)
                                    "TAZ"
                                else
                                    "TDC"
                            )
                        }
                    }
                } else {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                        // The label is "TOR" for any TOR card, otherwise "TAZ" or "TDC" by
                        // atmEnabled.
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_4, "", "", "", "",
                            if (SessionCards.torCardIds().contains(cardId))
                                "TOR"
                            else if (atmEnabled)
                                "TAZ"
                            else
                                "TDC"
                        )
                    }
                }
            }
            "VIGENTE" -> {
                if (hasPendingAction) {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                        if (SessionCards.primaryTorCardIds().contains(cardId)
                            || SessionCards.secondaryTorCardIds().contains(cardId)
                        ) {
                            TorConfigurationTracker(context).trackActivationEvent(
                                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_21, "", "", "", "", "TOR"
                            )
                        } else {
                            TorConfigurationTracker(context).trackActivationEvent(
                                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_20, "", "", "", "",
                                if (SessionCards.torCardIds().contains(cardId))
                                    "TOR"
                                else if (atmEnabled)
                                    "TAZ"
                                else
                                    "TDC"
                            )
                        }
                    }
                } else {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_4, "", "", "", "",
                            if (SessionCards.torCardIds().contains(cardId))
                                "TOR"
                            else if (atmEnabled)
                                "TAZ"
                            else
                                "TDC"
                        )
                    }
                }
            }
            "PEND.ENTRE", "PEND.ENTREGAR" -> {
                // Both delivery-pending spellings are tracked with the same events as "ENT SIN
                // ACT", but without the extra activation event.
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                    if (SessionCards.torCardIds().contains(cardId)) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_1, "", "", "", "", "TOR"
                        )
                    } else {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_14, "", "", "", "", if (atmEnabled) "TAZ" else "TDC"
                        )
                    }
                }
            }
            "PEND.ESTAMPAR" -> {
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                    // Only primary TOR cards get TAG_21 here. A secondary TOR card falls to TAG_20
                    // labelled "TOR", unlike the pending-action branches of VIGENTE and PET. BCO.
                    if (SessionCards.primaryTorCardIds().contains(cardId)) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_21, "", "", "", "", "TOR"
                        )
                    } else {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_20, "", "", "", "",
                            if (SessionCards.torCardIds().contains(cardId))
                                "TOR"
                            else if (atmEnabled)
                                "TAZ"
                            else
                                "TDC"
                        )
                    }
                }
            }
            "ESTAMPANDO" -> {
                // Unlike the other statuses, this one ignores atmEnabled and only tracks credit
                // accounts whose card is in torCardIds. A non-TOR card here sends nothing.
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value) {
                    if (SessionCards.torCardIds().contains(cardId)) {
                        if (SessionCards.primaryTorCardIds().contains(cardId)) {
                            TorConfigurationTracker(context).trackActivationEvent(
                                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_21, "", "", "", "", "TOR"
                            )
                        } else {
                            TorConfigurationTracker(context).trackActivationEvent(
                                IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_20, "", "", "", "", "TOR"
                            )
                        }
                    }
                }
            }
            "TEMPORAL", "BLOQUEADA", "S/E", "ESTAMPADA" -> { }
        }
    }

    override fun hideEmpty() {

    }

    /**
     * This returns the fragment's own list, so changes made by the caller are seen here.
     */
    fun getCards() = cardDetails

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {

    }

    override fun showError(msg: String?) {
    }

    override fun showEmptyState() {
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
    }

    override fun showTdcStatus(response: StatusTDCResponse) {
    }

    companion object {
        fun requestCodeE(): Int = getRequestCodeE()

        fun requestCounter(): Int = getRequestCounter()

        fun requestCodeD(): Int = getRequestCodeD()

        fun className(): String = getClassName()

        /**
         * No arguments bundle is attached here.
         */
        fun newInstance() = CardConfigurationFragment2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the view hierarchy being destroyed. Clearing here means a
        // recreated view never gets stale views from the old one.
        clearViewCache()
    }

    fun clearViewCache() {
        extraViews?.clear()
    }

    private var extraViews: MutableMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        // The map is created on the first lookup. Until then, clearViewCache does nothing.
        if (extraViews == null) {
            extraViews = mutableMapOf()
        }
        // getOrPut treats a stored null as absent, so an id with no matching view is searched
        // again on every call, while a found view is cached until clearViewCache runs.
        return extraViews!!.getOrPut(id) {
            // view is null before onCreateView and after onDestroyView. In that case nothing is
            // cached and null is returned.
            view?.findViewById(id)
        }
    }
}
