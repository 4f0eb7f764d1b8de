package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.authdialog.AuthenticateListener
import ObmeVia.authresult.AuthResult
import ObmeVia.cardactivation.ActivateCardPresenter
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.formviews.SignatureFormView
import ObmeVia.formviews.StatusView
import ObmeVia.progress.ProgressHelper
import ObmeVia.views.CardLimitsView
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import me.huseyinozer.TooltipIndicator
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountDataBalance
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2
import mx.com.dradatro.bancadigital.configuration.data.adapter.CirclePageIndicator
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import net.grandcentrix.thirtyinch.e
import net.grandcentrix.thirtyinch.h

class CardConfigurationFragment2 : e<CardConfigPresenter, CardLimitsView>(),
    CardLimitsView, ViewPager.OnPageChangeListener, SignatureFormView, h, StatusView,
    TdcDirectDebitView {

    companion object {
        val TAG: String? = CardConfigurationFragment2::class.java.canonicalName

        /**
         * Request codes for results from other screens; the setters are private, so only this
         * class can change them.
         */
        var firstRequestCode: Int = 307
            private set
        var secondRequestCode: Int = 308
            private set
        var thirdRequestCode: Int = 309
            private set

        private val productCodes = arrayListOf("CP")

        fun newInstance(): CardConfigurationFragment2 = CardConfigurationFragment2()
    }

    private var loadingDialog: LoadingDialogFragment? = null
    private var requestCardDebit: Boolean = false
    private var startCreditmaxFlow: Boolean = false
    private var requestCreditmax: Boolean = false
    private var progressHelper: ProgressHelper? = null
    private var isCancelRequested = false
    private var showAutomaticCharge = false
    private var resultIntent: Intent? = null
    private var balanceCallback: LoadingDialogFragment? = null
    private var isClicked: Boolean = false
    private var hasCard: Boolean = false
    private var isFrozen: Boolean = false
    private var isCardAvailable = false
    private var hasPhysicalCard = false
    private var hasActivePrestamoEfectivo: Boolean = false
    private var hasLoanPayment: Boolean = false
    private var blocked = false
    private var creditmaxInfo: DirectDebitNotificationResponse? = null
    lateinit var cardTypes: Array<String>
    private var rememberedItem: ItemRemember? = null
    private var accountBalance: AccountDataBalance? = null
    lateinit var navigator: ActivateCardPresenter
    private var accountClabe: String? = null
    private var accountName3: String? = null
    private var contractNumber: String = ""
    private var accountNumber = ""
    private var cardNumber = ""
    private var accountNumber2: String = ""
    private var accountName: String? = ""
    private var cardDetails = ArrayList<CardDetailResponse>()
    private var digitalCardDetails = ArrayList<CardDetailResponse>()
    private var accountName2: String? = ""
    private var accountAlias: String? = ""
    private var cardHolder: String? = ""
    private var atmLimit: String? = ""
    /**
     * Preferences come from the application context, so they are loaded when the fragment is
     * built, not when it is attached; a null result would throw at the !! on the next line.
     */
    private val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    private val preferencesEditor: SharedPreferences.Editor? = preferences!!.edit()
    private val adapterItems = ArrayList<ClsItemsAdapter>()
    private var resumeItems = ArrayList<ClsItemsResume>()
    private var cardPosition: Int? = 0
    private var pagePosition: Int? = 0
    private var pageTag: String? = ""
    private var lastPosition: Int? = 0
    private var previousPosition: Int? = 0
    private var paymentDate: String? = ""
    private var digitalStatus: String? = ""
    private var cardNumber2: String? = ""
    private var productUrl: String? = ""
    private var statusResponse: StatusTDCResponse = StatusTDCResponse()
    private var cardsBundle: Bundle = Bundle()
    private var extraBundle: Bundle? = Bundle()
    private var argsBundle: Bundle? = Bundle()
    /**
     * Cards start out treated as blocked and locked until a status says otherwise.
     */
    private var cardBlocked: Boolean = true
    private var cardId: String = ""
    /**
     * Starts as the text "0.0" so code reading it before any balance arrives does not get an empty
     * string.
     */
    private var availableBalance: String = "0.0"
    private var cardAlias = ""
    private var cardAlias2: String? = ""
    private var cardNickname: String? = ""
    private var cardExpiry = ""
    private var cardAlias3: String? = ""
    private var cardCategory: String? = ""
    private var cardToken: String? = ""
    private var cardLocked: Boolean = true
    private var cardType: String? = ""
    private var activationStatus: String? = ""
    private var blockedCards = ArrayList<CardDetailResponse>()

    private fun trackVirtualDebitCard() {
        TarjetaVirtualDebitoTrackerImpl(requireContext())
            .trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_1)

        // AppsFlyer
        BadApplication.requestManagerFrom(context)
            .logEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.TARJETA_DIGITAL_1)
    }

    private fun showAuthenticateDialog(productType: String?) {

        // One dialog instance is reused through its fragment tag: an existing one is dismissed
        // first and then shown again, so two authentication dialogs are never stacked.
        var dialogFragment = requireFragmentManager().findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        if (dialogFragment != null) {
            dialogFragment.dismissFromParent()
        } else {
            dialogFragment = AuthenticateDialogFragment()
        }

        // The listener is set again on every call, so the result is always handled with this
        // call's productType.
        dialogFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialogFragment!!.setDialogInterface(object : AuthenticateListener {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, r: AuthResult) {
                // The dialog is dismissed before the result is acted on, whatever the status; a
                // null status then does nothing.
                dialogFragment?.dismissFromParent()
                if (status != null) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            // productType must not be null here; the !! throws on null before any
                            // request is made.
                            if (productType!!.compareTo("Credimax") == 0) {
                                // Needs creditmaxInfo, accountClabe and accountName3 all set; any
                                // of them still null throws at the !!.
                                getPaymentOptionsPresenter().requestDirectDebit(
                                    EncryptWS.decryptSafeUrl(creditmaxInfo!!.cuentaClabe),
                                    accountClabe!!,
                                    accountName3!!
                                )
                            }
                            if (productType!!.compareTo("TDC") == 0) {
                                // Spaces are stripped from the card number before it is encrypted
                                // and from the ID_PRODUCTO argument; that argument must be present
                                // or the !! throws.
                                getPaymentOptionsPresenter().requestCardDebit(
                                    EncryptWS.encryptClean(getCardNumberText()!!.replace(" ", "")),
                                    requireArguments().getString("ID_PRODUCTO")!!
                                        .replace(" ", ""),
                                    EncryptWS.encryptClean(" "), getCardStatus(),
                                    EncryptWS.decryptSafeUrl(getEncryptedToken()),
                                    requireArguments().getString("ACCOUNT_NAME"),
                                    accountClabe, accountName3
                                )
                            }
                        }
                        // Cancelling the dialog sets the auto-charge switch back to on for
                        // "Credimax" and "TDC", undoing the toggle that opened the dialog.
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            if (productType!!.compareTo("Credimax") == 0) {
                                updateAutoChargeSwitch(true, productType)
                            }
                            // The second half of this condition always holds once the first is
                            // true, so only the "TDC" comparison decides the branch.
                            if (productType!!.compareTo("TDC") == 0 &&
                                (productType == "Credimax" || productType == "TDC")
                            ) {
                                updateAutoChargeSwitch(true, productType)
                            }
                        }
                        else -> {}
                    }
                }
            }

            override fun onDialogClosed() {
            }
        })
        dialogFragment!!.show(requireFragmentManager(), AuthenticateDialogFragment.tag)
    }

    private fun setupCardPager(
        adapterX_: CardPagerAdapterV2,
        cardModelArrayList: ArrayList<CardDetailResponse>,
        isDropdown: Boolean, isAdded: Boolean, isRemoved: Boolean
    ) {
        // An empty cardDetails on a dropdown load hides the progress indicator, since no later
        // step on this path hides it.
        if (isDropdown && cardDetails.size == 0) {
            progressHelper!!.hide()
        }
        // The current page is read before the adapter is swapped, because setting a new adapter
        // can reset the pager's position.
        val currentItem = requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem
        requireView().findViewById<CustomViewPager>(ViewIds.vp_card).adapter = adapterX_
        requireView().findViewById<TooltipIndicator>(ViewIds.tooltip_indicator)
            .setupViewPager(requireView().findViewById(ViewIds.vp_card))
        requireView().findViewById<CirclePageIndicator>(ViewIds.circle_page_indicator)
            .setViewPager(requireView().findViewById(ViewIds.vp_card))
        // With a single card the tooltip indicator is hidden, as there is nowhere to page to.
        requireView().findViewById<TooltipIndicator>(ViewIds.tooltip_indicator).visibility =
            if (cardModelArrayList.size == 1) View.GONE else View.VISIBLE
        // The card list is replaced only when loading from the dropdown and not adding; an add
        // keeps the existing cardDetails.
        if (isDropdown && !isAdded) {
            cardDetails.clear()
            cardDetails.addAll(cardModelArrayList)
        }
        // On page 0 the position is set again after 100 ms so it is applied once the new adapter
        // has laid out its pages; any other page is restored at once.
        if (currentItem == 0) {
            Handler().postDelayed({
                requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem =
                    currentItem
            }, 100)
            updateCardVisibility(findActiveCardIndex())
        } else {
            requireView().findViewById<CustomViewPager>(ViewIds.vp_card)
                .setCurrentItem(currentItem)
        }
        // Fills cardDetails only when the list is still empty after the replace step, so it is not
        // duplicated.
        if (currentItem == 0 && isDropdown && cardDetails.size == 0) cardDetails.addAll(
            cardModelArrayList
        )
        // After an add or remove the whole new list is returned to the calling activity as
        // RESULT_OK under "LIST_CARDS".
        if (isAdded || isRemoved) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("LIST_CARDS", cardModelArrayList)
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
        updateLimitsLayout()
    }

    /**
     * Any card whose type is not "TD" is dropped, so an input with no debit cards leaves
     * cardDetails empty.
     */
    private fun setDebitCards(cards: ArrayList<CardDetailResponse>) {
        cardDetails.clear()
        // only debit ("TD") cards are kept
        cardDetails.addAll(cards.filter { it.cardType == "TD" })
        // Status is refreshed from the cardType and activationStatus fields, which this method
        // does not change.
        updateCardStatus(cardType, activationStatus)
    }
}
