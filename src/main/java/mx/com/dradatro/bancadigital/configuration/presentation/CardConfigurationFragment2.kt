/*
 * Drives the card configuration screen of one account. It shows the account's cards in a pager
 * and, for the card on screen, draws its status banner, option rows and limits, and starts the
 * lock, report, activation, NIP, digital card, limit and automatic-charge flows. Cards come from
 * the arguments in onViewCreated or from presenter callbacks, pass through showCardLimits into
 * setupCardPager, and each selected card is drawn by showCardDetail. showCardDetail sets shared
 * fields (personalized, expirationDate, creditLimit and the limit bundles) that the click handlers
 * read later. Flows run in other screens started for a result, and onActivityResult turns their
 * codes into reloads through setLoadingVisible, switch changes or closing the activity. Switch
 * changes made by code carry a "false" tag on the switch's label so that the switch listeners skip
 * them.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback as AuthenticateListener
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.cardactivation.ActivateCardPresenter
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.directdebitview.SignatureFormView
import ObmeVia.directdebitview.StatusView
import ObmeVia.skeleton.SkeletonScreen as ProgressHelper
import ObmeVia.view8.CardLimitsView
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import me.huseyinozer.TooltipIndicator
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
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
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView
import ObmeVia.session.cards.SessionCards
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker as CancelCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.cards.CardTypeCatalog
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import ObmeVia.status.TextCodec
import android.Manifest
import android.app.Dialog
import java.util.ArrayList
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker as ActivateCardTrackerImpl
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import ObmeVia.amount.formatAmount as onlyDigits
import ObmeVia.constants.TorConstants
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.AesBase64Cipher.encryptClean as encryptAES
import ObmeVia.format.maskAccountLast4
import ObmeVia.skeleton.SkeletonScreen as ProgressOverlay
import android.widget.ImageView
import java.text.DecimalFormat
import java.text.NumberFormat
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import android.graphics.BitmapFactory
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitAnalytics
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker.DirectDebitEvent
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker.ActivationTorEvent
import ObmeVia.animation.slideUpAndShow
import ObmeVia.skeleton.SkeletonLoader
import ObmeVia.skeleton.SkeletonScreen
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import kotlinx.android.synthetic.main.include_card_configuration_v2.*
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker as ActivateCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker as CancelCardAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import ObmeVia.adapters.SimpleSpinnerAdapter
import android.text.TextUtils
import android.widget.AdapterView
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.configuration.virtualcard.InternetUseActivity
import mx.com.dradatro.bancadigital.movements.activity.CardReplacementActivity
import mx.com.dradatro.bancadigital.movements.activity.LimitsBlockagesTDCTAZActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.DirectDebitCredimaxActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.DirectDebitTDCActivity
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityActivity
import mx.com.dradatro.bancadigital.tor.nip.ShowNipActivity
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker as ActivateTorTrackerImpl
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker

/**
 * Serves as the view of the CardConfigPresenter that ThirtyInch builds through providePresenter,
 * and is also handed to the ActivateCardPresenter kept in navigator; its page listener is
 * registered on the circle page indicator in onViewCreated. Several interface methods do other
 * work than their names say (setVisible stores a token flag, showEmpty records a lock change), so
 * read each method's code.
 */
class CardConfigurationFragment2 : TiFragment<CardConfigPresenter, CardLimitsView>(),
    CardLimitsView, ViewPager.OnPageChangeListener, SignatureFormView, TiView, StatusView,
    TdcDirectDebitView {

    companion object {
        val TAG: String? = CardConfigurationFragment2::class.java.canonicalName

        /**
         * Request codes 307 to 309: a RESULT_OK that returns with any of them makes
         * onActivityResult pass RESULT_OK to the activity and finish it. The setters are private,
         * so only this class can change these values.
         */
        var firstRequestCode: Int = 307
            private set
        var secondRequestCode: Int = 308
            private set
        var thirdRequestCode: Int = 309
            private set

        /**
         * Request code of the replacement and NIP screens (8998): when one of them returns, the
         * configuration screen has finished its work and its activity closes.
         */
        const val closeRequestCode: Int = 8998

        private val productCodes = arrayListOf("CP")

        /**
         * const val needs compile-time Int constants here. The limit screens are started with
         * these values as their request code and also receive them as LIMIT_TYPE.
         */
        private const val PURCHASE_LIMIT_TYPE = LimitType.purchase
        private const val ATM_LIMIT_TYPE = LimitType.atm
        private const val TITANIUM_LIMIT_TYPE = LimitType.credit
        private val FRAGMENT_TAG: String = CardConfigurationFragment2::class.java.simpleName

        /**
         * The new instance has no arguments; the caller must set them before the view is created,
         * because onViewCreated and the click handlers read them through requireArguments, which
         * throws when they are missing.
         */
        fun newInstance(): CardConfigurationFragment2 = CardConfigurationFragment2()

        /**
         * Starts at 0; requestCounter and requestCounter() both return it.
         */
        private var REQUEST_CODE_C = 0

        val requestCounter: Int
            get() = REQUEST_CODE_C

        /**
         * Each function follows a getter chain to the plain value: requestCodeD() calls
         * getRequestCodeD(), which returns requestCodeD, 100. requestCodeE() gives 200 the same
         * way, and className() gives the simple class name.
         */
        fun requestCodeD(): Int {
            return getRequestCodeD()
        }

        fun requestCodeE(): Int {
            return getRequestCodeE()
        }

        fun className(): String {
            return getClassName()
        }


    private var counter = 0

    /**
     * Returns REQUEST_CODE_C through getRequestCounter and the requestCounter property.
     */
    fun requestCounter(): Int {
      return getRequestCounter()
    }

        /**
         * Kept in the companion, so all instances share one list. showCardDetail treats a card
         * whose personalizada is in it like the expiring and dated types: it records the validity
         * date and asks for activation unless skipActivationRequest is set.
         */
        private val expirationCardTypes = ArrayList<String>()

        /**
         * The property requestCodeE already compiles to a JVM method getRequestCodeE(), so this
         * function needs another JVM name. The same holds for each annotated function below.
         */
        @JvmName("getRequestCodeE2") fun getRequestCodeE(): Int = requestCodeE

        @JvmName("getRequestCounter2") fun getRequestCounter(): Int = requestCounter

        @JvmName("getRequestCodeD2") fun getRequestCodeD(): Int = requestCodeD

        @JvmName("getClassName2") fun getClassName(): String = className

        /**
         * The plain values the functions above end at: 100, 200 and the simple class name.
         */
        val requestCodeD: Int = 100

        val requestCodeE: Int = 200

        val className: String = CardConfigurationFragment2::class.java.simpleName

        /**
         * Getters over the private LimitType constants. The limit click handlers use each one both
         * as LIMIT_TYPE and as the request code.
         */
        val purchaseLimitType: Int
            get() = PURCHASE_LIMIT_TYPE

        val atmLimitType: Int
            get() = ATM_LIMIT_TYPE

        /**
         * Returns the same value as atmLimitType, under the JVM name getAtmLimitType2.
         */
        @JvmName("getAtmLimitType2") fun getAtmLimitType(): Int = atmLimitType

        val titaniumLimitType: Int
            get() = TITANIUM_LIMIT_TYPE

        val fragmentTag: String
            get() = FRAGMENT_TAG

    }

    /**
     * The dialog of showLoading and hideLoading. showLoading dismisses the previous dialog before
     * it creates a new one, so these dialogs do not pile up, and hideLoading dismisses the current
     * one.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var requestCardDebit: Boolean = false
    private var startCreditmaxFlow: Boolean = false
    private var requestCreditmax: Boolean = false
    private var progressHelper: ProgressHelper? = null
    private var isCancelRequested = false
    private var showAutomaticCharge = false
    /**
     * Filled by showErrorDialog, instead of starting the screen, while blocked is true;
     * getResultIntent hands it out.
     */
    private var resultIntent: Intent? = null
    /**
     * A second loading dialog, driven only by showErrorCode: code 1 dismisses and replaces it, and
     * code 0 dismisses it.
     */
    private var balanceCallback: LoadingDialogFragment? = null
    private var isClicked: Boolean = false
    private var hasCard: Boolean = false
    private var isFrozen: Boolean = false
    private var isCardAvailable = false
    private var hasPhysicalCard = false
    private var hasActivePrestamoEfectivo: Boolean = false
    private var hasLoanPayment: Boolean = false
    /**
     * Set by the ERROR_VIEW of the card request view and by result code 4020. While it is true,
     * showErrorDialog keeps its "personalizado" screen in resultIntent instead of starting it.
     */
    private var blocked = false
    /**
     * Automatic-charge data of the "Credimax" product, from INFO_CREDIMAX_OP. Its fields are read
     * with !!, so that product's switch and authentication paths need it non-null.
     */
    private var creditmaxInfo: DirectDebitNotificationResponse? = null
    lateinit var cardTypes: Array<String>
    private var rememberedItem: ItemRemember? = null
    private var accountBalance: AccountDataBalance? = null
    /**
     * Created in onViewCreated with this fragment as its view, and destroyed in onDestroyView. The
     * authentication success and the reminder confirmations send their requests through it, so
     * they work only between those two calls.
     */
    lateinit var navigator: ActivateCardPresenter
    /**
     * accountClabe and accountName3 hold the latitude and longitude strings that showInfo stores
     * for requestLocation. Both direct-debit requests sent after authentication carry them, and
     * they stay null until a location or the "0.0" fallback arrives.
     */
    private var accountClabe: String? = null
    private var accountName3: String? = null
    private var contractNumber: String = ""
    /**
     * Starts empty. The TDC automatic-charge screen (request 222) replaces it with its decrypted
     * CUENTA extra, and getAccountNumber sends it with the configuration request.
     */
    private var accountNumber = ""
    /**
     * The NUM_CARD argument. currentCardNumber, torCardNumber and getCardNumberText all return it,
     * and updateCardLayouts shows the digital card row only when it has 16 characters.
     */
    private var cardNumber = ""
    /**
     * Account number of the screen. onViewCreated takes it from NUM_CON, NUM_CARD or NUM_ACCOUNT
     * and widens short contract numbers to 20 characters.
     */
    private var accountNumber2: String = ""
    private var accountName: String? = ""
    /**
     * The cards of the account. It is read from LIST_CARDS, then replaced or refilled by
     * setupCardPager, setDebitCards and showEmpty. The cards property, getCards and the pager code
     * all read this same list.
     */
    private var cardDetails = ArrayList<CardDetailResponse>()
    /**
     * The digital cards given to showCardLimits when cardType is neither "PP" nor "TD".
     * formatDigitalCard searches this list and tarjetasVirtualesDebito exposes it.
     */
    private var digitalCardDetails = ArrayList<CardDetailResponse>()
    private var accountName2: String? = ""
    private var accountAlias: String = ""
    /**
     * Holds the limitMaxPurchaseAttr of the first showCardLimits call. showEmpty passes it back in
     * that position when it redraws the pager.
     */
    private var cardHolder: String = ""
    /**
     * The montoMax of the last card whose productType is "TD" among those seen by showCardLimits;
     * cardNumber3 returns it.
     */
    private var atmLimit: String? = ""
    /**
     * Read once, when the fragment is constructed, through the application context, so it does not
     * need the fragment to be attached. onViewCreated reads the androidRequestCard flag from it.
     */
    private val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    private val preferencesEditor: SharedPreferences.Editor? = preferences!!.edit()
    /**
     * Spinner items for the reminder day. onViewCreated builds them from listDaysArray with keys
     * "0" to "7", so a spinner position equals its index in listDaysArray.
     */
    private val adapterItems = ArrayList<ClsItemsAdapter>()
    private var resumeItems = ArrayList<ClsItemsResume>()
    /**
     * Filled from INFO_REMEMBER_OP in onViewCreated and later by setSteps.
     */
    private var cardPosition: Int? = 0
    private var pagePosition: Int? = 0
    private var pageTag: String? = ""
    /**
     * lastPosition and previousPosition are set by onReminderDaySelected and sent as the first two
     * arguments of requestRememberMe when the user confirms the day.
     */
    private var lastPosition: Int? = 0
    private var previousPosition: Int? = 0
    private var paymentDate: String? = ""
    /**
     * The periodo of STATUS_R. "PENDIENTE" or "ACTIVADA" makes onPageSelected page only through
     * "PP" cards, and makes the digital card row open the digital card flow.
     */
    private var digitalStatus: String? = ""
    /**
     * The decrypted cuentaClabe of STATUS_R. getCardNumber and getCardNumber2 return it, and the
     * configuration request sends it as the card.
     */
    private var cardNumber2: String? = ""
    private var productUrl: String? = ""
    /**
     * Starts as an empty StatusTDCResponse and is replaced from STATUS_R for revolving accounts of
     * type 2. showCancelDialog and cancelAccount read its enabled flag.
     */
    private var statusResponse: StatusTDCResponse = StatusTDCResponse()
    private var cardsBundle: Bundle = Bundle()
    private var extraBundle: Bundle? = Bundle()
    private var argsBundle: Bundle? = Bundle()
    /**
     * Starts true. For credit accounts it drives several option rows: true shows the limits and
     * blockages row and allows the report and digital card rows, and false hides them (see
     * updateLimitsLayout and updateCardLayouts).
     */
    private var cardBlocked: Boolean = true
    private var cardId: String = ""
    private var availableBalance: String = "0.0"
    private var cardAlias = ""
    private var cardAlias2: String? = ""
    private var cardNickname: String? = ""
    /**
     * The validity date that formatDigitalCard takes from the matching digital card, with "-"
     * turned into "/".
     */
    private var cardExpiry = ""
    private var cardAlias3: String? = ""
    /**
     * For contract accounts (cardDigital), the fechVig of the last card given to showCardLimits;
     * getExpirationDate returns it.
     */
    private var cardCategory: String? = ""
    /**
     * The identifiedTagOrigin argument. It is sent as the tag of the analytics events and,
     * decrypted, as the token of the card debit request.
     */
    private var cardToken: String? = ""
    private var cardLocked: Boolean = true
    /**
     * cardType and activationStatus start from FEEST_DIGI and STATUS_DIGITAL. showSummary replaces
     * both, and showAlert replaces activationStatus. The next showCardLimits call branches on
     * them.
     */
    private var cardType: String? = ""
    private var activationStatus: String? = ""
    /**
     * The cards whose productType is "TD", from the last showCardLimits call with cardType "PP" or
     * "TD". showEmpty reloads the configuration when this list is not empty.
     */
    private var blockedCards = ArrayList<CardDetailResponse>()

    /**
     * Logs the virtual debit card event each time showCardDetail draws a card, since
     * showCardDetail calls this near its end.
     */
    private fun trackVirtualDebitCard() {
        TarjetaVirtualDebitoTrackerImpl(requireContext())
            .trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_1)

        // AppsFlyer
        BadApplication.requestManagerFrom(context)
            .logEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.TARJETA_DIGITAL_1)
    }

    /**
     * Opens the authentication dialog and, on success, sends the automatic-charge request for
     * productType: "Credimax" through requestDirectDebit and "TDC" through requestCardDebit. A
     * cancelled authentication turns the switch back on, because the user had turned it off to
     * cancel.
     */
    private fun showAuthenticateDialog(productType: String?) {

        // A dialog already registered under the tag is dismissed and reused, so repeated taps do
        // not stack dialogs.
        var dialogFragment = requireFragmentManager().findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        if (dialogFragment != null) {
            dialogFragment.dismissFromParent()
        } else {
            dialogFragment = AuthenticateDialogFragment()
        }

        dialogFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialogFragment!!.setDialogInterface(object : AuthenticateListener {
            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, r: AuthResult?) {
                // The dialog closes first, whatever the status; after that, a null status does
                // nothing more.
                dialogFragment?.dismissFromParent()
                if (status != null) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            // productType!! throws on null, and each compareTo test here is an
                            // exact string match. The CLABE is decrypted from creditmaxInfo, and
                            // the two coordinates come from showInfo.
                            if (productType!!.compareTo("Credimax") == 0) {
                                navigator.requestDirectDebit(
                                    EncryptWS.decryptSafeUrl(creditmaxInfo!!.cuentaClabe),
                                    accountClabe!!,
                                    accountName3!!
                                )
                            }
                            // The card digits lose their spaces and pass through
                            // EncryptWS.encryptClean, the product id loses its spaces, and the
                            // token is decrypted; the status from getCardStatus, the account name
                            // and the coordinates complete the request.
                            if (productType!!.compareTo("TDC") == 0) {
                                navigator.requestCardDebit(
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
                        // Cancelling the authentication means the cancellation did not happen, so
                        // the switch goes back to checked.
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            if (productType!!.compareTo("Credimax") == 0) {
                                updateAutoChargeSwitch(true, productType)
                            }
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
        // Shown under the same tag that the lookup above uses, so the next call finds and reuses
        // this dialog.
        dialogFragment!!.show(requireFragmentManager(), AuthenticateDialogFragment.tag)
    }

    /**
     * Puts a new adapter on the card pager and keeps the page the user was on. isDropdown replaces
     * cardDetails with the given list unless isAdded is set, and isAdded or isRemoved hands the
     * list to the activity as its result.
     */
    private fun setupCardPager(
        adapterX_: CardPagerAdapterV2?,
        cardModelArrayList: ArrayList<CardDetailResponse>,
        isDropdown: Boolean, isAdded: Boolean, isRemoved: Boolean
    ) {
        // A dropdown refresh with no cards loaded takes the skeleton off first.
        if (isDropdown && cardDetails.size == 0) {
            cardImageLoader?.hide()
        }
        // The page index is read before the adapter is replaced, because a new adapter moves the
        // pager back to its first page.
        val currentItem = requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem
        requireView().findViewById<CustomViewPager>(ViewIds.vp_card).adapter = adapterX_
        requireView().findViewById<TooltipIndicator>(ViewIds.tooltip_indicator)
            .setupViewPager(requireView().findViewById(ViewIds.vp_card))
        requireView().findViewById<CirclePageIndicator>(ViewIds.circle_page_indicator)
            .setViewPager(requireView().findViewById(ViewIds.vp_card))
        // The tooltip indicator is hidden when there is only one card.
        requireView().findViewById<TooltipIndicator>(ViewIds.tooltip_indicator).visibility =
            if (cardModelArrayList.size == 1) View.GONE else View.VISIBLE
        if (isDropdown && !isAdded) {
            cardDetails.clear()
            cardDetails.addAll(cardModelArrayList)
        }
        // On the first page, the detail is drawn at once for the card that findActiveCardIndex
        // picks, and the page is set to 0 again 100 ms later. On any other page, the saved page is
        // restored.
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
        // Fills an empty cardDetails for a first-page dropdown, which also covers the isAdded case
        // skipped above.
        if (currentItem == 0 && isDropdown && cardDetails.size == 0) cardDetails.addAll(
            cardModelArrayList
        )
        // The activity returns the new list under LIST_CARDS, so its caller sees the added or
        // removed cards.
        if (isAdded || isRemoved) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("LIST_CARDS", cardModelArrayList)
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
        // Runs last, so the credit-account rules override whatever the detail drew.
        updateLimitsLayout()
    }

    /**
     * Keeps only the cards whose cardType is "TD" and shows them, or shows the generic card when
     * none is left (see updateCardStatus).
     */
    private fun setDebitCards(cards: ArrayList<CardDetailResponse>) {
        cardDetails.clear()
        // only debit ("TD") cards are kept
        cardDetails.addAll(cards.filter { it.cardType == "TD" })
        updateCardStatus(cardType, activationStatus)
    }

    /**
     * Set by setAutoChargeEnabled, which clearFields calls after an activation. It is a separate
     * field from the autoChargeEnabled property.
     */
    private var autoChargeEnabled2: Boolean = false

    /**
     * Set when showCardLimits finds no regular cards and uses the digital ones instead.
     * trackCardStatus then reports "PET. BCO." and "VIGENTE" with the pending-card events.
     */
    private var hasPendingAction = false

    private var reminderEnabled: Boolean = false

    /**
     * True when the arguments carry a NUM_CON contract number. It picks the account number key and
     * the 20-character expansion, and sets the analytics label sent after a cancellation.
     */
    private var cardDigital = false

    /**
     * Index 0 is the placeholder, and indexes 1 to 7 are Sunday to Saturday, matching the spinner
     * positions.
     */
    lateinit var listDaysArray: Array<String>

    /**
     * A separate list from the parameter of the same name in showCardLimits, which hides this
     * field inside that method. onCancel3, getTdcCreditLimit and the NIP handlers read this field.
     */
    private var lstCardDetailResponses = arrayListOf<CardDetailResponse>()

    /**
     * Set by showErrorMessage with the available balance text; getAvailableBalance returns it.
     */
    private var formattedBalance: String? = null

    private var cardIssuer: String? = null

    fun getCardIssuer(): String? {
        return cardIssuer
    }

    /**
     * Returns cardAlias3, while getCardAlias2 returns cardAlias.
     */
    fun getCardAlias(): String? {
        return cardAlias3
    }

    /**
     * Picks the cards the pager shows. With cardType "PP" or "TD", it shows every card while
     * activationStatus is "NA", otherwise only the "PP" cards, and with no "PP" card the debit
     * cards through filterDebitCards. For any other cardType, the digital cards are kept and, when
     * no regular card came, shown instead. The three flags reach setupCardPager as isDropdown,
     * isAdded and isRemoved.
     */
    override fun showCardLimits(
        adapter: CardPagerAdapterV2?,
        lstCardDetailResponses: ArrayList<CardDetailResponse>,
        lstCardDetailDigiResponses: ArrayList<CardDetailResponse>,
        firstFlag: Boolean, secondFlag: Boolean, limitMaxATMAttr: String, limitMaxPurchaseAttr: String, lastFlag: Boolean
    ) {

        cardHolder = limitMaxPurchaseAttr

        // When several "TD" cards arrive, the montoMax of the last one is kept.
        if (lstCardDetailResponses.size > 0) {
            for (cardDetailResponse in lstCardDetailResponses) {
                if (cardDetailResponse.productType != null && cardDetailResponse.productType == "TD") {
                    atmLimit = cardDetailResponse.montoMax
                }
            }
        }

        // In the same way, the fechVig of the last card ends up in cardCategory.
        if (cardDigital) {
            for (cardDetailResponse in lstCardDetailResponses) {
                cardCategory = cardDetailResponse.fechVig
            }
        }

        if (cardType == "PP" || cardType == "TD") {
            val permanentCards = ArrayList<CardDetailResponse>()
            for (cardDetailResponse in lstCardDetailResponses) {
                if (cardDetailResponse.productType != null && cardDetailResponse.productType == "PP") {
                    permanentCards.add(cardDetailResponse)
                }
            }
            // A fresh list on each call, so "TD" cards from an earlier call do not remain.
            blockedCards = ArrayList<CardDetailResponse>()
            for (cardDetailResponse in lstCardDetailResponses) {
                if (cardDetailResponse.productType != null && cardDetailResponse.productType == "TD") {
                    blockedCards.add(cardDetailResponse)
                }
            }
            if (activationStatus == "NA") {
                setupCardPager(adapter, lstCardDetailResponses, firstFlag, secondFlag, lastFlag)
            } else if (permanentCards.isNotEmpty()) {
                setupCardPager(adapter, permanentCards, firstFlag, secondFlag, lastFlag)
            } else {
                filterDebitCards(blockedCards)
            }
        } else {
            // Replaced on each call, so the test below depends only on whether digital cards came.
            digitalCardDetails = ArrayList<CardDetailResponse>()
            if (digitalCardDetails.size == 0 && lstCardDetailDigiResponses.size > 0) {
                digitalCardDetails.addAll(lstCardDetailDigiResponses)
            }
            // Appends to the caller's list, so the pager and any later reader of that list see the
            // digital cards. Example: no regular cards and one digital card give a one-card pager
            // and set hasPendingAction.
            if (lstCardDetailResponses.size == 0) {
                hasPendingAction = true
                lstCardDetailResponses.addAll(lstCardDetailDigiResponses)
            }
            setupCardPager(adapter, lstCardDetailResponses, firstFlag, secondFlag, lastFlag)
        }
    }


    /**
     * Whatever the responses say, this only turns the automatic-charge switch off.
     */
    override fun showStatus(
        response0: String?,
        response1: String?,
        response2: StatusTDCResponse?
    ) {
        requireView().findViewById<Switch>(ViewIds.switch_automatic_charge_auto).isChecked = false
    }

    /**
     * Asks the user to confirm cancelling an automatic charge ("TDC" or "Credimax") or changing a
     * payment reminder ("Remember"). The positive button authenticates or sends the reminder
     * request. The negative button and a dismissal restore the state the screen showed before the
     * user's change.
     */
    private fun showCancelDialog(
        title: String,
        message: String,
        producto: String,
        remember: Boolean = false
    ) {
        val context = requireActivity()
        // For "TDC" while statusResponse is not enabled, the charge cannot be turned off: the
        // positive label is "ACEPTAR", the negative label is empty, and accepting only turns the
        // switch back on.
        Utils.showAlertDialog(
            context, title, message, if (!statusResponse.enabled && producto == "TDC") {
                "ACEPTAR"
            } else {
                "Si"
            },
            DialogInterface.OnClickListener { dialog, which ->
                when (producto) {
                    "TDC" -> {
                        // Reads the same statusResponse that chose the button labels, so the label
                        // and this branch agree.
                        if (!getTdcStatus().enabled) {
                            updateAutoChargeSwitch(true, producto)
                        } else {

                            // Authentication comes first; the request itself is sent from the
                            // success branch of showAuthenticateDialog.
                            showAuthenticateFor(
                                this@CardConfigurationFragment2, producto
                            )
                            // The analytics label is "3" for a "TDC" product and "1" otherwise,
                            // the same values as the ID_TAGGEO_CA extras of the two
                            // automatic-charge screens.
                            DirectDebitTrackerImpl(requireContext()).trackEvent(
                                DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_SI,
                                if (producto.contains("TDC")) "3" else "1"
                            )
                        }
                    }

                    "Credimax" -> {

                        showAuthenticateFor(
                            this@CardConfigurationFragment2, producto
                        )
                        DirectDebitTrackerImpl(requireContext()).trackEvent(
                            DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_SI,
                            if (producto.contains("TDC")) "3" else "1"
                        )
                    }

                    "Remember" -> {
                        // The reminder switch, when turned off, passes this title (see its click
                        // listener), so 0, 0 is sent. A day selection sends the positions stored
                        // by onReminderDaySelected instead.
                        if (title.contains("Cancelar Cargo Automático")) {
                            navigator.requestRememberMe(0, 0, producto)
                        } else {
                            navigator.requestRememberMe(
                                getPreviousPosition(this)!!, getLastPosition(this)!!, producto
                            )
                        }

                    }
                }
            },
            if (!statusResponse.enabled && producto == "TDC") {
                ""
            } else {
                "No"
            },
            DialogInterface.OnClickListener { dialog, which ->
                if (producto == "Credimax" || producto == "TDC") {
                    // Declining keeps the automatic charge, so its switch is set back on.
                    updateAutoChargeSwitch(true, producto)
                    DirectDebitTrackerImpl(requireContext()).trackEvent(
                        DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_NO,
                        if (producto.contains("TDC")) "3" else "1"
                    )

                }

                // The reminder title text is reset on every decline, whatever the product.
                requireView().findViewById<TextView>(ViewIds.text_reminder_title).setText("¿Cuándo quieres que te recordemos?")

                // For a reminder that was active (cardPosition 1), the switch, the saved day and
                // the reminder row come back. For an inactive one, the spinner returns to the
                // placeholder.
                if (producto == "Remember" && getCardPosition(this) == 1) {
                    updateAutoChargeSwitch(true, producto)
                    requireView().findViewById<Spinner>(ViewIds.spinner_reminder_day).setSelection(getPagePosition(this)!!, false)
                    requireView().findViewById<LinearLayout>(ViewIds.layout_reminder)
                        .setVisibility(View.VISIBLE)
                } else if (producto == "Remember" && getCardPosition(this) == 0) {
                    requireView().findViewById<Spinner>(ViewIds.spinner_reminder_day).setSelection(0)
                }
                dialog.dismiss()
            },

            DialogInterface.OnCancelListener {
                // Closing the dialog without a button: a reminder cancellation restores the
                // reminder. Otherwise the charge switch is set on while the account is active, and
                // off while isAccountOff is set.
                if (remember) {
                    updateAutoChargeSwitch(true, producto)

                    requireView().findViewById<TextView>(ViewIds.text_reminder_title).setText("¿Cuándo quieres que te recordemos?")
                    requireView().findViewById<LinearLayout>(ViewIds.layout_reminder)
                        .setVisibility(View.VISIBLE)
                } else {
                    if (!isAccountActive()) {

                        updateAutoChargeSwitch(false, producto)
                    } else {
                        updateAutoChargeSwitch(true, producto)
                    }
                }
            })

    }


    /**
     * Handles a successful card cancellation. It opens the success screen with request 304, whose
     * RESULT_OK reloads the configuration, and marks the card as cancelled in
     * lstCardDetailResponses unless SessionCards.getCards() contains cardId.
     */
    override fun onCancel3() {
        PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_17,
            "",
            cardToken ?: ""
        )
        val intent = Intent(getContext(), HideAccountActivity::class.java)
        intent.putExtra("TITLE", getString(R.string.confi_card_report_account_msj_success_title, accountName2))
        intent.putExtra("SUBTITLE", getString(R.string.confi_card_report_account_msj_success_subtitle))
        intent.putExtra("IDIMAGE", R.drawable.ic_card_report_success)
        intent.putExtra("SHOW_IMAGE", true)
        intent.putExtra("identifiedTagOrigin",cardToken)
        startActivityForResult(intent, 304)
        if (!SessionCards.getCards().contains(cardId)) {
            for (ind in lstCardDetailResponses.indices) {
                val cardDetail = lstCardDetailResponses[ind]
                if (cardDetail.cardNumber == requireView().findViewById<Switch>(ViewIds.switch_cancel).getTag()) {
                    // The lock status flips: 0 becomes 1, and any other value becomes 0. The card
                    // is the one whose number equals the cancel switch's tag, which showCardDetail
                    // set to the number of the card on screen.
                    cardDetail.setLockStatus(if (cardDetail.lockStatus != 0) 0 else 1)
                    cardDetail.setStatus("CANCELADA")
                    break
                }
            }
        }
        CancelCardTrackerImpl(requireContext()).trackEvent(
            CancelCardTracker.CancelCardEvent.ON_TAG_8
        )
    }

    /**
     * Shows the overlay and the success screen for a cancelled automatic charge, without waiting
     * for a result.
     */
    override fun showError3(name: String) {
        view?.findViewById<RelativeLayout>(ViewIds.layout_overlay)?.apply {
            setVisibility(View.VISIBLE)
        }
        val intent = Intent(getContext(), HideAccountActivity::class.java)
        // Only the first word of name goes into the title: a name "A B" gives "A".
        intent.putExtra("TITLE", getString(R.string.cancel_ca_credimax_succes, name.split(" ")[0]))
        intent.putExtra("SUBTITLE", getString(R.string.cancel_ca_subtitle_succes))
        intent.putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
        startActivity(intent)

    }

    /**
     * Walks lstCardDetailResponses and returns the crelim of the first card whose holderType is
     * "T" and that has a crelim, or "0" when no card qualifies.
     */
    fun getTdcCreditLimit(): String {
        for (cardDetailResponse in lstCardDetailResponses) {
            if ("T" == cardDetailResponse.holderType && cardDetailResponse.crelim != null) {
                return cardDetailResponse.crelim
            }
        }
        return "0"
    }

    /**
     * Stores the picked day and the step, then asks the user to confirm; the positive button sends
     * both values to requestRememberMe.
     */
    fun onReminderDaySelected(select: Int, cancel: Int) {
        previousPosition = select
        lastPosition = cancel

        showCancelDialog(
            "Activar recordatorio",
            "¿Quieres activar los recordatorios de pago para todos los "
                    + listDaysArray.get(select)
                .replace("de cada semana", "").lowercase(Locale.getDefault()).trim()
                    + " de cada semana?",
            "Remember",
        )

    }

    fun getSavedBundle(): Bundle? {
        return cardsBundle
    }

    /**
     * Several of the implemented interfaces supply dismissLoading, so Kotlin requires the
     * supertype to be named; the TdcDirectDebitView version runs.
     */
    override fun dismissLoading() {
        super<TdcDirectDebitView>.dismissLoading()
    }

    /**
     * Stores the available balance text that getAvailableBalance returns.
     */
    override fun showErrorMessage(saldoDisponible: String) {
        formattedBalance = saldoDisponible
    }

    /**
     * Removes spaces and dashes: "1234 5678-9012" gives "123456789012".
     */
    fun formatCardNumber(strCard: String): String {
        var ptrCard: String = strCard.replace(" ", "")
        ptrCard = ptrCard.replace("-", "")
        return ptrCard
    }

    /**
     * Passes the presenter's dialog request to Utils.showAlertDialog unchanged.
     */
    override fun showDialog(title: String?, message: String, textBtnPositive: String, listener: DialogInterface.OnClickListener?, textBtnNegative: String, listener1: DialogInterface.OnClickListener?, listener2: DialogInterface.OnCancelListener?) {
        Utils.showAlertDialog(
            requireContext(),
            title,
            message,
            textBtnPositive,
            listener,
            textBtnNegative,
            listener1,
            listener2
        )
    }

    /**
     * Stores the digital card type and status that the next showCardLimits call branches on.
     */
    override fun showSummary(feest: String, status: String) {
        cardType = feest
        activationStatus = status
    }

    /**
     * Writes autoChargeEnabled2, not the autoChargeEnabled property.
     */
    fun setAutoChargeEnabled(status: Boolean) {
        this.autoChargeEnabled2 = status
    }

    fun setRemindersEnabled(cargo: Boolean) {
        cardLocked = cargo
    }

    fun getArgsBundle(): Bundle? {
        return argsBundle
    }

    fun getExtraBundle(): Bundle? {
        return extraBundle
    }

    fun getAvailableBalance(): String? {
        return this.formattedBalance
    }

    /**
     * Returns cardNumber2, the decrypted cuentaClabe of STATUS_R, not the NUM_CARD number.
     */
    fun getCardNumber(): String? {
        return this.cardNumber2
    }

    /**
     * Returns cardAlias2, which updateCardLayouts compares with "PENDIENTE" and "ACTIVADA".
     */
    fun getCardBrand(): String? {
        return this.cardAlias2
    }

    /**
     * Returns cardId, the value checked against the SessionCards and CardTypeCatalog lists.
     */
    fun getCardTag(): String? {
        return this.cardId
    }

    /**
     * Returns cardCategory, the fechVig recorded by showCardLimits.
     */
    fun getExpirationDate(): String? {
        return this.cardCategory
    }


  /**
   * Set once the location permission is granted. After that, setLoadingVisible sends the
   * configuration request without asking for permission, and isEnabled returns this flag.
   */
  private var isAuthenticated : Boolean = false
  /**
   * Written by setRefreshing. showCreditLineBlocked acts only while it is set, and while it is set
   * the seek-NIP row stays hidden for numbers in seekNipCards.
   */
  private var cardRequestPending = false
  private var rememberAutoEnabled = false
  /**
   * The TAZ flag computed in onViewCreated. It hides the digital card and card-off rows, selects
   * the "TAZ" analytics labels, and is sent as isLockEnabled.
   */
  private var atmEnabled = false
  /**
   * Starts from the IS_PAYSHEET argument and becomes true after an accepted automatic-charge
   * screen (request 111 or 222); isPaysheet and isAutomaticCharge return it.
   */
  private var automaticCharge = false
  /**
   * The last argument given to setLoadingVisible.
   */
  private var isAccountOff = false

  lateinit var types: Array<String>

  private var numberCard : String = ""
  private var numberAccount : String = ""
  private var name : String = ""
  /**
   * The same list as cardDetails, not a copy. Its JVM getter is named loadedCards so that it does
   * not clash with getCards().
   */
  private val cards : ArrayList<CardDetailResponse> @JvmName("loadedCards") get() = cardDetails
  private var nameOperator : String = ""
  private var aliasOperator : String = ""


  private val items = ArrayList<ClsItemsAdapter>()

  /**
   * Hides the loading dialog, records visible in isAccountOff and asks the presenter for the
   * configuration again. It is the reload used after activations, cancellations and returning
   * screens. Until the location permission is granted, each call asks for it before sending the
   * request.
   */
  override fun setLoadingVisible(visible: Boolean) {
    isAccountOff = visible
    hideLoading()

    if (isAuthenticated) {
      getPresenter().requestCardConfiguration(numberAccount, cardDigital, atmEnabled, numberCard, automaticCharge, isAccountOff)
    } else {
      // The configuration is loaded whether or not the location permission is granted.
      val requester = PermissionRequester(requireActivity())
      requester.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
              .subscribe(object : Action1<Boolean> {
                override fun call(t: Boolean) {
                  if (t) {
                    isAuthenticated = true
                  }
                  // Both outcomes send the same request, with the account from getAccountNumber
                  // and the TAZ flag as isLockEnabled.
                  getPresenter().requestCardConfiguration(getAccountNumber(), isCardDigital(), isLockEnabled, getCardNumber2(), isAutomaticCharge(), visible)
                }
              }, object : Action1<Throwable> {
                override fun call(t: Throwable) {
                  AppLogger.logException("ConfigCardFragment", t.message, t.cause)
                  getPresenter().requestCardConfiguration(getAccountNumber(), isCardDigital(), isLockEnabled, getCardNumber2(), isAutomaticCharge(), visible)
                }
              })
    }
    // Refreshes the credit-account rows with the state known now.
    updateLimitsLayout()
  }

  /**
   * For a card whose cardId is in blockedLineTypes, while a refresh is pending, this shows the
   * digital card layout and a warning banner whose subtitle showCardFlashbar hides. It then hides
   * the digital card, seek-NIP and reminder rows.
   */
  fun showCreditLineBlocked() {
    if (cardRequestPending && CardTypeCatalog.blockedLineTypes().contains(cardId)) {
      showCardDigitalLayout()

      val message = getString(R.string.confi_card_report_subtitle)

      showCardFlashbar(
              "Línea de crédito bloqueada",
              "Tu línea de crédito ha sido bloqueada. Acude a sucursal.",
              message,
              8,
              R.drawable.ic_card_warning)

      (findCachedViewById(ViewIds.rl_card_digital) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_seek_nip) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE

      val tor = TorConfigurationTracker(context)
      tor.trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_22, "",
              "", "", "", "TOR")
    }
  }

  fun getCardToken() = cardToken

  fun getCardAlias2() = cardAlias
  /**
   * Applies only to credit accounts. The limits and blockages row follows cardBlocked, and the
   * report row shows only when cardBlocked is set and cardId is not in noReportTypes. The three
   * limit rows are hidden. Other account types keep what showCardDetail set.
   */
  fun updateLimitsLayout() {
    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value) {
      (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = if (cardBlocked) View.VISIBLE else View.GONE
      (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility =
        if (CardTypeCatalog.noReportTypes().contains(cardId) || !cardBlocked || (!CardTypeCatalog.creditTypes().contains(cardId) && !cardBlocked)) View.GONE else View.VISIBLE
      (findCachedViewById(ViewIds.rl_limit_atm) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_limit_purchase) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_limit_credit) as RelativeLayout).visibility = View.GONE
    }
  }

  fun getCardHolder() = name

  /**
   * Picks the card to draw first. With two or more cards, and only when the second card's type is
   * a credit type, it returns the first "VIGENTE" card whose type is primary or secondary.
   * Otherwise it returns 0. Example: if the second card has a credit type and the first is not
   * "VIGENTE", a primary "VIGENTE" third card gives 2.
   */
  fun findActiveCardIndex(): Int {
    if (cards.size > 1) {
      if (CardTypeCatalog.creditTypes().contains(cards[1].cardType)) {
        for ((item, card) in cards.withIndex()) {
          if ((CardTypeCatalog.primaryTypes().contains(
              card.cardType
          ) && card.status.equals("VIGENTE")) || (CardTypeCatalog.secondaryTypes().contains(
              card.cardType
          ) && card.status.equals("VIGENTE"))) {
            return item
          }
        }
      }
    }
    return 0
  }

  /**
   * Called after an activation. Credit-type cards get a result dialog: each of its callbacks
   * dismisses it, sets autoChargeEnabled2 and reloads. Other cards get the success screen (request
   * 303) and are marked "VIGENTE" here until that reload.
   */
  override fun clearFields() {
    // Clears the TextCodec active flag before any dialog shows.
    TextCodec.setActive(false)
    if (CardTypeCatalog.creditTypes().contains(cardId)) {
      // Example: "ABC DEF" becomes "Abc def"; the whole name is lowercased and only its first
      // letter is capitalized.
      val replacedName = nameOperator.toLowerCase().capitalize()
      Utils.showResultDialog(requireActivity().supportFragmentManager!!, true, "$replacedName, activaste tu tarjeta", "", "", true,
          "CONTINUAR", false, "", object :
              DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
              dialog.dismiss()
              setAutoChargeEnabled(true)
              setLoadingVisible(false)
            }

            override fun onStart(dialog: Dialog) {
              dialog.dismiss()
              setAutoChargeEnabled(true)
              setLoadingVisible(false)
            }

            override fun onCancel(dialog: Dialog) {
              dialog.dismiss()
              setAutoChargeEnabled(true)
              setLoadingVisible(false)
            }
          }, null)
    } else {
      val intent = Intent(context, HideAccountActivity::class.java)
      intent.putExtra("TITLE", getString(R.string.confi_card_activate_account_msj_success_title, nameOperator))
      intent.putExtra("SUBTITLE", "")
      intent.putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
      startActivityForResult(intent, 303)
      if (!CardTypeCatalog.creditTypes().contains(cardId)) {
        for ((item, card) in cards.withIndex()) {
          // The card is the one whose number equals the cancel switch's tag, that is, the card on
          // screen.
          if (card.cardNumber.equals((findCachedViewById(ViewIds.switch_cancel) as Switch).tag)) {
            card.status = "VIGENTE"
            break
          }
        }
      }
      ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_9)
    }
  }

  fun getResultIntent() = resultIntent

  /**
   * Leaves only the digital card row among the option rows; the card image and the banner are not
   * touched.
   */
  fun showCardDigitalLayout() {
    (findCachedViewById(ViewIds.rl_card_digital) as RelativeLayout).visibility = View.VISIBLE
    (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_card_off) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_limit_atm) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_limit_purchase) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_limit_credit) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_card_request) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_cancel_portability) as RelativeLayout).visibility = View.GONE
  }

  /**
   * Returns isAuthenticated, which is true after the location permission was granted.
   */
  override fun isEnabled(): Boolean {
    return isAuthenticated
  }

    /**
     * Starts false. While false, "BLOQUEADA", "PET. BCO." and "VIGENTE" cards are drawn as regular
     * cards, not as express cards.
     */
    private var isExpressCard: Boolean = false
    private var progressOverlay: ProgressOverlay? = null
    /**
     * When set, cards whose personalizada is in the expiring, dated or personalized lists skip the
     * activation request in showCardDetail.
     */
    private var skipActivationRequest: Boolean = false
    /**
     * The cardOperable value that an express card in "PET. BCO." or "VIGENTE" receives.
     */
    private var expressOperable: Boolean = false
    /**
     * Portability data of the card on screen. The cancel portability screen receives it as
     * BANK_BEFORE and CTA_BANK_BEFORE.
     */
    private var previousBankCancelPortability: String = ""
    private var previousAccountCancelPortability: String = ""
    /**
     * Number of the card on screen. The activation request sends it through encryptAES, and sends
     * its decrypted form through maskAccountLast4.
     */
    private var numCard: String? = ""
    private var cardProvider: String? = ""
    /**
     * Extras for the limit screens. Each showCardDetail call rebuilds them with LIMIT_SELECT and
     * NUM_CARD. The click handlers add their fields to the same Bundle, so those fields stay for
     * later taps until the next card is drawn.
     */
    private var atmLimitBundle: Bundle? = null
    private var amountLimitBundle: Bundle? = null
    private var creditLimitBundle: Bundle? = null
    /**
     * Whether the card on screen accepts operations; showCardDetail sets it for each status.
     */
    private var cardOperable: Boolean = false
    /**
     * The personalizada code of the card on screen. cardProductCode returns it, and the
     * TorConstants and SessionCards lists are checked against it.
     */
    private var personalized: String? = null

    /**
     * TAZ (Tarjeta Azteca) account: the same test that sets atmEnabled, an account named
     * "TARJETA AZTECA" (ignoring case and outer spaces) with product id "17".
     */
    private fun isTaz(): Boolean =
        requireArguments().getString("ACCOUNT_NAME", "").uppercase().trim().contains("TARJETA AZTECA") &&
            requireArguments().getString("ID_PRODUCTO") == "17"
    /**
     * Status of the card on screen, or "" when absent. The report subtitle handler uses it to mark
     * a replacement as a robbery ("ROBADA").
     */
    private var cardStatus: String? = null
    private var cardStatusDetail: String? = null
    private var cardTypeLabel: String? = null
    private var creditLimit: String? = null
    /**
     * The card's fechVig. showCardDetail records it only for "PET. BCO." or "VIGENTE" cards whose
     * personalizada is in one of the four lists. The NIP and internet-use screens get it with "-"
     * replaced by "/".
     */
    private var expirationDate: String? = null

    /**
     * Draws the card on screen. It records the shared fields, picks a banner and option rows by
     * status, and sets the lock and cancel switches without running their handlers. It then fills
     * the limit texts and bundles, and finally applies the credit-account rules and the
     * blocked-line check. Page changes and the first pager setup end here.
     */
    fun showCardDetail(cardDetailResponse: CardDetailResponse) {
        // The card skeleton laid by loadSkeleton is taken off before the detail is drawn.
        cardImageLoader?.hide()
        (findCachedViewById(ViewIds.tv_card_lock) as TextView).text = getString(R.string.confi_card_op_unlock)
        (findCachedViewById(ViewIds.tv_card_lock_subtitle) as TextView).text = getString(R.string.confi_card_off_unlock)
        if (requireArguments().getInt("ACCOUNT_TYPE") != 0
            && TypeAccount.ACCOUNTS_DIVISAS.value != requireArguments().getInt("ACCOUNT_TYPE", 0)) {
            cardProvider!!.contentEquals("ACERTUM")
        }
        // A credit line counts only when creditStatus is "A" and creditMaxAmount is present. It is
        // needed for the credit limit text and the creditLimit bundle.
        val hasCreditLine = "A" == cardDetailResponse.creditStatus && cardDetailResponse.creditMaxAmount != null
        "V" == cardDetailResponse.validityStatus
        // Corporate accounts get GONE for the digital card and report rows in each layout chosen
        // below, although updateCardLayouts may still show the digital card row for credit
        // accounts.
        val isCorporate = TypeAccount.ACCOUNTS_TCORP.value == requireArguments().getInt("ACCOUNT_TYPE", 0)
        requireArguments().getString("ID_PRODUCTO")
        requireArguments().getString("ID_SUBPRODUCTO")
        // A missing portability value becomes "", so the cancel portability screen gets no null
        // extras.
        previousBankCancelPortability = if (cardDetailResponse.bancoAnteriorCancelPortability != null) {
            cardDetailResponse.bancoAnteriorCancelPortability
        } else {
            ""
        }
        previousAccountCancelPortability = if (cardDetailResponse.ctaAnteriorCancelPortability != null) {
            cardDetailResponse.ctaAnteriorCancelPortability
        } else {
            ""
        }
        numCard = cardDetailResponse.cardNumber
        // The first eight digits are compared against the configured welfare BINs. A number
        // shorter than eight characters is never treated as a welfare card. A null cardNumber
        // throws here.
        val isWelfareCard = if (numCard!!.length >= 8) {
            val bin = numCard!!.substring(0, 8)
            bin == getString(R.string.bin_one_welfare)
                    || bin == getString(R.string.bin_four_welfare)
                    || bin == getString(R.string.bin_five_welfare)
                    || bin == getString(R.string.bin_six_welfare)
        } else {
            false
        }
        (findCachedViewById(ViewIds.ll_flashbar_active_card) as LinearLayout).visibility = View.GONE
        // personalizada is recorded here and again after the switches are set.
        personalized = cardDetailResponse.personalizada
        // A null status or detail becomes "" in these fields, but the when below reads status with
        // !!, so a null status throws there.
        cardStatus = if (cardDetailResponse.status == null) "" else cardDetailResponse.status
        cardStatusDetail = if (cardDetailResponse.statusDetail == null) "" else cardDetailResponse.statusDetail
        val personalizedValue = personalized
        // formatDigitalCard also sets cardExpiry from the matching digital card.
        cardTypeLabel = if (personalizedValue == null) "" else formatDigitalCard(personalizedValue)
        (findCachedViewById(ViewIds.rl_seek_nip) as RelativeLayout).visibility = View.GONE
        // Each status picks a banner and the base visibility of the option rows. "ROBADA",
        // "CANCELADA", "PERDIDA" and the pending statuses also set cardOperable to false and log
        // an event through trackCardStatus.
        when (cardDetailResponse.status!!) {
            "ROBADA" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                // Base rows: the digital card row unless the account is corporate, no card-off or
                // report row, and both limit rows. updateCardLayouts then applies the account
                // rules.
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(R.string.confi_card_report_title)
                // A credit account with a credit personalization gets the robbery text and a
                // visible report subtitle. Other cards get the generic text with the last four
                // characters of the number, or "" when the number has fewer than four.
                val message = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    getString(R.string.confi_card_report_message_generic_robo)
                } else {
                    getString(
                        R.string.confi_card_report_message_generic,
                        if (cardDetailResponse.cardNumber.length >= 4) cardDetailResponse.cardNumber.substring(
                            cardDetailResponse.cardNumber.length - 4, cardDetailResponse.cardNumber.length
                        ) else ""
                    )
                }
                val subtitle = getString(
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                        && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) R.string.confi_card_report_report
                    else R.string.confi_card_report_subtitle
                )
                showCardFlashbar(title, message, subtitle, 0, R.drawable.ic_card_warning)
            }
            "CANCELADA" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(R.string.confi_card_report_title)
                val message = getString(
                    R.string.confi_card_report_message_generic,
                    if (cardDetailResponse.cardNumber.length >= 4) cardDetailResponse.cardNumber.substring(
                        cardDetailResponse.cardNumber.length - 4, cardDetailResponse.cardNumber.length
                    ) else ""
                )
                val subtitle = getString(R.string.confi_card_report_subtitle)
                showCardFlashbar(title, message, subtitle, 0, R.drawable.ic_card_warning)
            }
            "ENT SIN ACT" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                // The activation banner: its subtitle, confi_card_activate_subtitle, stays
                // visible, and tapping it starts the activation (see the subtitle click listener).
                val title = getString(
                    R.string.confi_card_activate_title,
                    if (cardDetailResponse.cardNumber.length >= 4) cardDetailResponse.cardNumber.substring(
                        cardDetailResponse.cardNumber.length - 4, cardDetailResponse.cardNumber.length
                    ) else ""
                )
                val message = getString(R.string.confi_card_activate_message)
                val subtitle = getString(R.string.confi_card_activate_subtitle)
                showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_success_receive_card)
            }
            "TEMPORAL" -> {
                // Same base rows, with no banner and no analytics.
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
            }
            "BLOQUEADA" -> {
                // An express personalization with isExpressCard set hides every option row and
                // shows the express banner.
                if (TorConstants.EXPRESS_CARD_TYPES.contains(personalized) && isExpressCard) {
                    cardOperable = false
                    updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    val title = getString(R.string.confi_card_activate_title_expres)
                    val message = getString(R.string.confi_card_report_message_expres)
                    val subtitle = getString(R.string.confi_card_report_subtitle)
                    showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_alert_icon)
                } else {
                    // A regular blocked card stays operable, so the card-off row shows, and the
                    // report row shows unless the account is corporate or the card is a welfare
                    // card.
                    cardOperable = true
                    updateCardLayouts(
                        if (isCorporate) View.GONE else View.VISIBLE, View.VISIBLE,
                        if (!isCorporate && !isWelfareCard) View.VISIBLE else View.GONE,
                        if (cardDetailResponse.atmStatus == "A" && !isWelfareCard) View.VISIBLE else View.GONE,
                        View.VISIBLE, View.VISIBLE,
                        if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                    )
                }
            }
            "ESTAMPANDO" -> {
                // Only credit accounts with a credit personalization get the embossing layout;
                // other cards fall back to the base rows.
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    trackCardStatus(cardDetailResponse.status!!)
                    cardOperable = false
                    (findCachedViewById(ViewIds.iv_card) as ImageView).setImageDrawable(null)
                    (findCachedViewById(ViewIds.iv_card) as ImageView).visibility = View.GONE
                    updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                    // INST_GO personalizations get the express texts and the alert icon; others
                    // get the personalized text with the last four digits.
                    val title = if (TorConstants.INST_GO.contains(personalized)) {
                        getString(R.string.confi_card_activate_title_expres)
                    } else {
                        getString(R.string.confi_card_activate_title_person)
                    }
                    val message = if (TorConstants.INST_GO.contains(personalized)) {
                        getString(R.string.confi_card_report_message_expres)
                    } else {
                        getString(
                            R.string.confi_card_report_message_person,
                            if (numCard!!.length >= 4) numCard!!.substring(numCard!!.length - 4, numCard!!.length) else ""
                        )
                    }
                    val subtitle = getString(R.string.confi_card_report_subtitle)
                    showCardFlashbar(
                        title, message, subtitle, 8,
                        if (TorConstants.INST_GO.contains(personalized)) R.drawable.ic_alert_icon
                        else R.drawable.ic_success_receive_card
                    )
                } else {
                    updateCardLayouts(
                        if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                        if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                    )
                }
            }
            "S/E" -> {
                // No card-off, report or digital card row; only the two limit rows show.
                updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE)
            }
            "PERDIDA" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(R.string.confi_card_report_title)
                val message = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    getString(R.string.confi_card_report_message_generic_extravio)
                } else {
                    getString(
                        R.string.confi_card_report_message_generic,
                        if (cardDetailResponse.cardNumber.length >= 4) cardDetailResponse.cardNumber.substring(
                            cardDetailResponse.cardNumber.length - 4, cardDetailResponse.cardNumber.length
                        ) else ""
                    )
                }
                val subtitle = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    getString(R.string.confi_card_report_report)
                } else {
                    getString(R.string.confi_card_report_subtitle)
                }
                showCardFlashbar(title, message, subtitle, 0, R.drawable.ic_card_warning)
            }
            "PEND.ENTREGAR" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(
                    R.string.confi_card_activate_title,
                    if (cardDetailResponse.cardNumber.length >= 4) cardDetailResponse.cardNumber.substring(
                        cardDetailResponse.cardNumber.length - 4, cardDetailResponse.cardNumber.length
                    ) else ""
                )
                val message = getString(R.string.confi_card_activate_message)
                val subtitle = getString(R.string.confi_card_activate_subtitle)
                showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_success_receive_card)
            }
            "PEND.ESTAMPAR" -> {
                // The same layout as the credit-card "ESTAMPANDO" case, for any account type.
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                (findCachedViewById(ViewIds.iv_card) as ImageView).setImageDrawable(null)
                (findCachedViewById(ViewIds.iv_card) as ImageView).visibility = View.GONE
                updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                val title = if (TorConstants.INST_GO.contains(personalized)) {
                    getString(R.string.confi_card_activate_title_expres)
                } else {
                    getString(R.string.confi_card_activate_title_person)
                }
                val message = if (TorConstants.INST_GO.contains(personalized)) {
                    getString(R.string.confi_card_report_message_expres)
                } else {
                    getString(
                        R.string.confi_card_report_message_person,
                        if (numCard!!.length >= 4) numCard!!.substring(numCard!!.length - 4, numCard!!.length) else ""
                    )
                }
                val subtitle = getString(R.string.confi_card_report_subtitle)
                showCardFlashbar(
                    title, message, subtitle, 8,
                    if (TorConstants.INST_GO.contains(personalized)) R.drawable.ic_alert_icon
                    else R.drawable.ic_success_receive_card
                )
            }
            "PET. BCO.", "VIGENTE" -> {
                // Express cards show the express banner and no options, and their operability
                // comes from expressOperable.
                if (isExpressCard) {
                    trackCardStatus(cardDetailResponse.status!!)
                    cardOperable = expressOperable
                    (findCachedViewById(ViewIds.tv_virtual_card_number) as TextView).visibility = View.GONE
                    updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    val title = getString(R.string.confi_card_activate_title_expres)
                    val message = getString(R.string.confi_card_report_message_expres)
                    val subtitle = getString(R.string.confi_card_report_subtitle)
                    showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_alert_icon)
                } else {
                    trackCardStatus(cardDetailResponse.status!!)
                    cardOperable = true
                    // When the personalization is in none of the four lists, the activation
                    // request goes out only for cards whose productType is not "TD". When it is in
                    // any of them, the validity date is recorded, and the request goes out unless
                    // skipActivationRequest is set.
                    if (!InfoAccountGenericNew.personalizedTypes.contains(personalized)
                        && !TorConstants.EXPIRING_CARD_TYPES.contains(personalized)
                        && !TorConstants.DATED_CARD_TYPES.contains(personalized)
                        && !expirationCardTypes.contains(personalized)) {
                        if (cardDetailResponse.productType != "TD") {
                            presenter.requestActivation(
                                encryptAES(numCard),
                                AesBase64Cipher.decryptTrimmed(numCard).maskAccountLast4()
                            )
                        }
                    } else {
                        expirationDate = cardDetailResponse.fechVig
                        if (!skipActivationRequest) {
                            presenter.requestActivation(
                                encryptAES(numCard),
                                AesBase64Cipher.decryptTrimmed(numCard).maskAccountLast4()
                            )
                        }
                    }
                    // An operable card gets the card-off row, and the report row unless the
                    // account is corporate or the card is a welfare card.
                    updateCardLayouts(
                        if (isCorporate) View.GONE else View.VISIBLE, View.VISIBLE,
                        if (!isCorporate && !isWelfareCard) View.VISIBLE else View.GONE,
                        if (cardDetailResponse.atmStatus == "A" && !isWelfareCard) View.VISIBLE else View.GONE,
                        View.VISIBLE, View.VISIBLE,
                        if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                    )
                }
            }
            "PEND.ENTRE" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(
                    R.string.confi_card_activate_title,
                    if (cardDetailResponse.cardNumber.length >= 4) cardDetailResponse.cardNumber.substring(
                        cardDetailResponse.cardNumber.length - 4, cardDetailResponse.cardNumber.length
                    ) else ""
                )
                val message = getString(R.string.confi_card_activate_message)
                val subtitle = getString(R.string.confi_card_activate_subtitle)
                showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_success_receive_card)
            }
            "ESTAMPADA" -> {
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
            }
            else -> {
                // Any other status: the card-off row only for welfare cards, plus the two limit
                // rows.
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, if (isWelfareCard) View.VISIBLE else View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE
                )
            }
        }
        // The tag tells whether the switch state changes with this response
        (findCachedViewById(ViewIds.tv_card_lock) as TextView).tag =
            if ((findCachedViewById(ViewIds.switch_lock) as Switch).isChecked != (cardDetailResponse.lockFlag == 1)) "false" else "true"
        (findCachedViewById(ViewIds.switch_lock) as Switch).isChecked = cardDetailResponse.lockFlag == 1
        (findCachedViewById(ViewIds.switch_lock) as Switch).tag = cardDetailResponse.cardNumber
        (findCachedViewById(ViewIds.ll_card_lock) as LinearLayout).tag = cardDetailResponse.personalizada
        personalized = cardDetailResponse.personalizada
        // Credit-card personalizations show a cancel image instead of the cancel switch. For other
        // cards the cancel switch is set with the same "false"-tag rule as the lock switch, using
        // tv_card_cancel.
        if (TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
            (findCachedViewById(ViewIds.switch_cancel) as Switch).visibility = View.GONE
            (findCachedViewById(ViewIds.iv_cancel) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedViewById(ViewIds.switch_cancel) as Switch).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.iv_cancel) as ImageView).visibility = View.GONE
            (findCachedViewById(ViewIds.tv_card_cancel) as TextView).tag =
                if ((findCachedViewById(ViewIds.switch_cancel) as Switch).isChecked != (cardDetailResponse.cancelFlag == 1)) "false" else "true"
            (findCachedViewById(ViewIds.switch_cancel) as Switch).isChecked = cardDetailResponse.cancelFlag == 1
            (findCachedViewById(ViewIds.switch_cancel) as Switch).tag = cardDetailResponse.cardNumber
        }
        // Amounts arrive in cents, the last two digits are the decimals
        val maxWithdrawal = cardDetailResponse.maxWithdrawal
        var montoMaxCredit = "0"
        // Examples: "150000" becomes "1500.00". A value of two characters or fewer, such as "50",
        // becomes "0", and so does a zero value such as "000". toLong throws on non-digit text.
        val retiroMax = if (maxWithdrawal == null || maxWithdrawal.toLong() != 0L) {
            if (maxWithdrawal!!.length > 2) {
                maxWithdrawal.substring(0, maxWithdrawal.length - 2) + "." +
                        maxWithdrawal.substring(maxWithdrawal.length - 2, maxWithdrawal.length)
            } else {
                "0"
            }
        } else {
            "0"
        }
        val maxAmount = cardDetailResponse.maxAmount
        // The purchase limit follows the same rule as the withdrawal limit.
        val montoMax = if (maxAmount == null || maxAmount.toLong() != 0L) {
            if (maxAmount!!.length > 2) {
                maxAmount.substring(0, maxAmount.length - 2) + "." +
                        maxAmount.substring(maxAmount.length - 2, maxAmount.length)
            } else {
                "0"
            }
        } else {
            "0"
        }
        // NumberFormat for Locale.US reports the currency code "USD".
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.US)
        // Cards with this nameCard show amounts as "USD 1,500.00" for "150000" before
        // Utils.formatAmount. All other cards use the "$" pattern, "$1,500.00", and an empty
        // withdrawal limit counts as 0.
        if (cardDetailResponse.nameCard.trim().contentEquals("Guardadito Go")) {
            (findCachedViewById(ViewIds.tv_maximum_atm) as TextView).text = Utils.formatAmount(
                numberFormat.currency.currencyCode + " " + DecimalFormat("##,##0.00").format(retiroMax.toDouble())
            )
            (findCachedViewById(ViewIds.tv_amount_maximum) as TextView).text = Utils.formatAmount(
                numberFormat.currency.currencyCode + " " + DecimalFormat("##,##0.00").format(montoMax.toDouble())
            )
        } else {
            (findCachedViewById(ViewIds.tv_maximum_atm) as TextView).text = Utils.formatAmount(
                DecimalFormat("$##,##0.00").format((if (retiroMax == "") "0.0" else retiroMax).toDouble())
            )
            // This one amount, compared after onlyDigits, shows the unlimited text instead of a
            // figure.
            if (montoMax.onlyDigits() != "99999999900") {
                (findCachedViewById(ViewIds.tv_amount_maximum) as TextView).text = Utils.formatAmount(
                    DecimalFormat("$##,##0.00").format(montoMax.toDouble())
                )
            } else {
                (findCachedViewById(ViewIds.tv_amount_maximum) as TextView).text = "Actualmente es ilimitado."
            }
        }
        atmLimitBundle = Bundle()
        // LIMIT_SELECT carries the integer part: "1500.00" gives "1500", and "0" stays "0".
        atmLimitBundle!!.putString("LIMIT_SELECT", Regex("\\.").split(retiroMax, 0)[0])
        atmLimitBundle!!.putString("NUM_CARD", cardDetailResponse.cardNumber)
        amountLimitBundle = Bundle()
        amountLimitBundle!!.putString("LIMIT_SELECT", Regex("\\.").split(montoMax, 0)[0])
        amountLimitBundle!!.putString("NUM_CARD", cardDetailResponse.cardNumber)
        // creditLimit starts as the raw amount and becomes an integer string in the two steps
        // below.
        val creditMax = if (cardDetailResponse.creditMaxAmount != null) cardDetailResponse.creditMaxAmount else "0"
        creditLimit = creditMax
        // Example: "250000" becomes "2500.00" and then "2500". "00250000" becomes "002500.00" and
        // then "2500", because toInt drops leading zeros. "0" and any value of two characters or
        // fewer stay "0".
        val formattedCreditLimit = if (creditMax != null && creditMax.toLong() == 0L) {
            "0"
        } else if (creditLimit!!.length > 2) {
            creditLimit!!.substring(0, creditLimit!!.length - 2) + "." +
                    creditLimit!!.substring(creditLimit!!.length - 2, creditLimit!!.length)
        } else {
            "0"
        }
        creditLimit = formattedCreditLimit
        // Keep only the integer part of the credit limit
        creditLimit = if (formattedCreditLimit.indexOf(".") > 0) {
            creditLimit!!.substring(0, creditLimit!!.indexOf(".")).toInt().toString()
        } else {
            creditLimit
        }
        // The credit limit text and creditLimitBundle are filled only when there is a credit line;
        // otherwise creditLimitBundle is left as it was.
        if (hasCreditLine) {
            val creditAmount = if (cardDetailResponse.creditMaxAmount != null) cardDetailResponse.creditMaxAmount else "0"
            if (creditAmount == null || creditAmount.toLong() != 0L) {
                if (creditAmount!!.length > 2) {
                    montoMaxCredit = creditAmount.substring(0, creditAmount.length - 2) + "." +
                            creditAmount.substring(creditAmount.length - 2, creditAmount.length)
                }
            }
            (findCachedViewById(ViewIds.tv_credit_maximum) as TextView).text = Utils.formatAmount(
                DecimalFormat("$##,##0.00").format(montoMaxCredit.toDouble())
            )
            creditLimitBundle = Bundle()
            creditLimitBundle!!.putString("LIMIT_SELECT", Regex("\\.").split(montoMaxCredit, 0)[0])
            creditLimitBundle!!.putString("NUM_CARD", cardDetailResponse.cardNumber)
        }
        // The credit-account rules run after the status layout, so they win. The analytics event
        // and the blocked-line check follow.
        updateLimitsLayout()
        trackVirtualDebitCard()
        showCreditLineBlocked()
    }

    var allow = false

    private var requested = false

    /**
     * The skeleton built by loadSkeleton. showCardDetail, showAlert and setupCardPager hide it
     * once there is something to show.
     */
    private var cardImageLoader: SkeletonScreen? = null

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        // Shown only while a fragment manager exists, so a call before the fragment is attached,
        // or after it is detached, shows nothing.
        fragmentManager?.run { loadingDialog?.show(requireFragmentManager(), null) }
    }

    // Shows or hides the card option rows depending on the account type and the card's state.
    fun updateCardLayouts(value: Int, value2: Int, value3: Int, value4: Int, value5: Int, value6: Int, value7: Int) {
        // value, value2, value3, value5 and value6 are the base visibility of the digital card,
        // card-off, report, ATM limit and purchase limit rows. Later rules override earlier ones:
        // first the cardsWithoutDigital and atmEnabled checks, then the credit-account block at
        // the end, which sets the report and limit rows itself.
        if (cardNumber!!.length == 16) {
            // For credit accounts the digital card row shows while cardBlocked is set, or for a
            // TOR card whose cardAlias2 is "PENDIENTE" or "ACTIVADA". It is hidden for credit
            // accounts without cardBlocked, or when the screen was opened from movements for the
            // digital card; otherwise value decides.
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = if ((requireArguments().getInt(
                    "ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && cardBlocked) ||
                (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardId) && cardAlias2.equals("PENDIENTE")) ||
                (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardId) && cardAlias2.equals("ACTIVADA")))
                View.VISIBLE else if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked || requireArguments().getBoolean("isFromMovementsCardDigital", false))
                View.GONE else value
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
        }
        // Credit cards in cardsWithoutDigital never show the digital card row, whatever was
        // decided above.
        if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.cardsWithoutDigital().contains(cardId)) {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
        }
        // Hidden for credit accounts without cardBlocked, for cards in cardsWithoutDigital, and
        // when the screen was opened from movements for the card-off option.
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card_off).visibility = if (
            (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked) ||
            SessionCards.cardsWithoutDigital().contains(cardId) || requireArguments().getBoolean("isFromMovementsCardOff", false))
            View.GONE else value2
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card_report).visibility =
            if (SessionCards.cardsWithoutReport().contains(cardId) || (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked))
                View.GONE else value3
        requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_atm).visibility = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked) View.GONE else value5
        requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_purchase).visibility = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked) View.GONE else value6
        requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_credit).visibility = View.GONE
        // TAZ accounts get neither the digital card row nor the card-off row, whatever was decided
        // above.
        if (atmEnabled) {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_off).visibility = View.GONE
        }
        if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value) {
            requireView().findViewById<TextView>(ViewIds.txt_cancel_warning).text = getString(R.string.confi_card_report_cancel)
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limits_blockages).visibility =
                if (cardBlocked) View.VISIBLE else View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_report).visibility =
                if (SessionCards.cardsWithoutReport().contains(cardId) || !cardBlocked || !SessionCards.torCards().contains(cardId) && !cardBlocked) View.GONE else View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_atm).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_purchase).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_credit).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.txt_cancel_warning).text = "Será cancelada permanentemente"
        }
    }

    /**
     * Codes other than 0 and 1 are ignored.
     */
    override fun showErrorCode(errorCode: Int) {
        when (errorCode) {
            0 -> {
                balanceCallback?.dismiss()
            }
            1 -> {
                balanceCallback?.dismiss()
                balanceCallback = LoadingDialogFragment()
                balanceCallback?.show(requireFragmentManager(), null)
            }
        }
    }

    /**
     * Shows the generic card image in place of the pager, for when no card is left, and leaves
     * only the digital card row among the options.
     */
    override fun showAlert(feest: String, status: String) {
        activationStatus = status
        cardImageLoader?.hide()
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card2).visibility = View.VISIBLE
        // getIdentifier returns 0 for a drawable name that does not exist; decodeResource then
        // returns null, and the let below skips it.
        val id = requireContext().resources.getIdentifier("img_generica_vacia", "drawable", requireContext().packageName)
        val srcPhoto = BitmapFactory.decodeResource(requireContext().resources, id)
        srcPhoto?.let { photo ->
            val circle = ImageUtils.circleBitmap(photo, 60)
            requireView().findViewById<ImageView>(ViewIds.img_card2).setImageBitmap(circle)
        }
        showCardDigitalLayout()
    }

    /**
     * A "personalizado" error opens a full screen: the screen is kept in resultIntent while
     * blocked is set, and otherwise started with request 999 after its analytics. Any other origin
     * shows a message dialog with the folio. The type label checks TOR first, then TAZ, TOG and
     * INFINITE, and falls back to "TDC".
     */
    fun showErrorDialog(statusError: String, desc: String, folio: String, from: String, codOperacion: String) {
        if (from == "personalizado") {
            val intent = Intent(context, HideAccountActivity::class.java)
            intent.putExtra("TITLE", statusError)
            intent.putExtra("SUBTITLE", desc)
            intent.putExtra("IDIMAGE", R.drawable.img_tdc_lock)
            intent.putExtra("TITLEBTN", "ACEPTAR")
            intent.putExtra("SHOW_IMAGE", true)
            if (blocked) {
                resultIntent = intent
            } else {
                val typeCard: String
                if (SessionCards.torCards().contains(cardId)) {
                    typeCard = "TOR"
                } else if (atmEnabled) {
                    typeCard = "TAZ"
                } else if (SessionCards.togCards().contains(cardId)) {
                    typeCard = "TOG"
                } else if (SessionCards.infiniteCards().contains(cardId)) {
                    typeCard = "INFINITE"
                } else {
                    typeCard = "TDC"
                }
                ConsultNipTorTracker(context).trackConsult(ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2, "", "", "", "", typeCard)
                startActivityForResult(intent, 999)
            }
        } else {
            val typeCard: String
            if (SessionCards.torCards().contains(cardId)) {
                typeCard = "TOR"
            } else if (atmEnabled) {
                typeCard = "TAZ"
            } else if (SessionCards.togCards().contains(cardId)) {
                typeCard = "TOG"
            } else if (SessionCards.infiniteCards().contains(cardId)) {
                typeCard = "INFINITE"
            } else {
                typeCard = "TDC"
            }
            ConsultNipTorTracker(context).trackConsult(ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_7, codOperacion, "", "", "", typeCard)
            Utils.showMessageDialog(requireActivity().supportFragmentManager!!, false,
                "Operación no realizada", desc, folio, true, "ACEPTAR", false, "",
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        showErrorDialog(statusError, desc, folio, from, codOperacion)
                    }

                    // The dialog's button logs TAG_8 and closes the dialog.
                    override fun onStart(dialog: Dialog) {
                        val typeCard: String
                        if (SessionCards.torCards().contains(cardId)) {
                            typeCard = "TOR"
                        } else if (atmEnabled) {
                            typeCard = "TAZ"
                        } else if (SessionCards.togCards().contains(cardId)) {
                            typeCard = "TOG"
                        } else if (SessionCards.infiniteCards().contains(cardId)) {
                            typeCard = "INFINITE"
                        } else {
                            typeCard = "TDC"
                        }
                        ConsultNipTorTracker(context).trackConsult(ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_8, "", "", "", "", typeCard)
                        dialog.dismiss()
                    }
                })
        }
    }

    /**
     * Starts cancelling an automatic charge: logs the switch-off, requests the location that the
     * authenticated request will carry, then asks to confirm. A "TDC" charge that statusResponse
     * marks as not enabled gets the cannot-turn-off message instead of the cancel question.
     */
    fun cancelAccount(producto: String) {
        DirectDebitAnalytics(requireContext()).trackEvent(
            DirectDebitEvent.SWITCH_CA_OFF,
            if (producto.contains("TDC")) "3" else "1")
        // Requested before the dialog opens, so that showInfo can store the coordinates before the
        // user confirms and authenticates.
        requestLocation()
        if (!statusResponse.enabled && producto == "TDC") {
            startFlow(getString(R.string.codi_str_account_name), getString(R.string.messsage_ca_not_off), producto)
        } else {
            startFlow(getString(R.string.title_cancel_ca), getString(R.string.message_cancel_ca), producto)
        }
        DirectDebitAnalytics(requireContext()).trackEvent(
            DirectDebitEvent.SHOW_DIALOG_CA,
            if (!producto.contains("TDC")) "1" else "3")
    }

    /**
     * Readable from outside but set only here: from STATUS_R, from the payment options, and by
     * several results in onActivityResult.
     */
    var autoChargeEnabled: Boolean = false
        private set

    /**
     * cardActivated and cardCancelled are read by hasCardsChanged to decide the back button's
     * result.
     */
    var cardActivated: Boolean = false
        private set

    lateinit var paymentOptionsPresenter: ActivateCardPresenter

    var auth: String? = null
        private set

    var cardCancelled: Boolean = false
        private set

    /**
     * The branches are tested in order and only the first match runs; the NIP mark runs before all
     * of them. Request 444 goes to the presenter. Success screens reload the configuration.
     * 307–309 and result 555 close the activity. The automatic-charge screens set the switch and
     * the charge fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from a screen started with 8998 (replacement, NIP consult or NIP activation)
        // marks the NIP as consulted, whatever its result; the consult NIP row then opens
        // nipFinishIntent instead.
        if (requestCode == 8998) nipConsulted = true

        // Restores the status bar color after every returning screen.
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary, Color.TRANSPARENT
        )

        // Request 444 is delegated to getPresenter() only when getPresenter() is non-null; if it is null, 444 falls
        // through to the result-code branches below.
        if (requestCode == 444 && getPresenter() != null) {
            getPresenter().onCardActivityResult(requestCode, resultCode, data)
        } else if (resultCode == Activity.RESULT_OK && requestCode in 303..306) {

            // RESULT_OK from the activation (303), cancellation (304), lock (305) or cancel
            // portability (306) screen: three of them log analytics, then all four mark the charge
            // enabled and reload the configuration.
            if (requestCode == 303) {
                ActivateCardAnalytics(requireContext()).trackEvent(
                    ActivateCardTracker.ActivateCardEvent.ON_TAG_10
                )
            }
            if (requestCode == 305) {
                DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(
                    DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_8
                )
            }
            if (requestCode == 304) {
                CancelCardAnalytics(requireContext()).trackEvent(
                    CancelCardTracker.CancelCardEvent.ON_TAG_9)
            }
            autoChargeEnabled = true
            setLoadingVisible(false)
        } else if (resultCode == Activity.RESULT_OK && requestCode in 307..309) {
            // A limit or other flow that returns RESULT_OK with 307–309 ends this screen with
            // RESULT_OK as well.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else if (resultCode == 6569) {
            // Result codes 6569 and 6570 only mark the automatic charge as enabled, without a
            // reload.
            autoChargeEnabled = true
        } else if (resultCode == 6570) {
            autoChargeEnabled = true
        } else if (resultCode == 8998) {
            // Turns the cancel switch off through setSaveEnabled, which marks the change as made
            // by code so that the listener sends nothing.
            setSaveEnabled(false)
        } else if (resultCode == 8999) {
            // Results 8999 and 89999 act like the success screens: the charge is marked enabled
            // and the configuration reloads.
            autoChargeEnabled = true
            setLoadingVisible(false)
        } else if (resultCode == 89999) {
            autoChargeEnabled = true
            setLoadingVisible(false)
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 111) {
            // The "Credimax" automatic-charge screen (request 111) was left without accepting: the
            // switch goes off and the reminder-only row shows again.
            switch_automatic_charge_auto.isChecked = false
            rl_card_digital_just_remem.visibility = View.VISIBLE

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 222) {
            // The TDC automatic-charge screen (request 222) was left without accepting: the switch
            // goes off, but the account it returned is still kept.
            switch_automatic_charge_auto.isChecked = false
            accountNumber = EncryptWS.decryptSafeUrl(data?.getStringExtra("CUENTA"))

        } else if (resultCode == Activity.RESULT_OK && requestCode == 222) {

            // Accepted: the chosen account and automaticCharge go into the next configuration
            // request.
            accountNumber = EncryptWS.decryptSafeUrl(data?.getStringExtra("CUENTA"))

            automaticCharge = true

        } else if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // Accepted: the reminder rows are hidden and automaticCharge is set.
            rl_card_digital_just_remem.visibility = View.GONE
            ll_spinner_components.visibility = View.GONE
            automaticCharge = true

        } else if (resultCode == Activity.RESULT_OK && requestCode == 999) {

            // Continue on the cancellation success screen: only analytics, labelled "3" for
            // contract accounts and "1" otherwise.
            DirectDebitAnalytics(requireContext())
                .trackEvent(
                    DirectDebitTracker.DirectDebitEvent.CA_CANCELADO_CONTINUAR,
                    if (cardDigital) "3" else "1"
                )

        } else if (resultCode == 10) {
            // Result 10 reloads the configuration.
            setLoadingVisible(false)
        } else if (resultCode == 4020) {
            // Too many attempts: blocked is set first, so showErrorDialog keeps its screen in
            // resultIntent instead of opening it.
            blocked = true
            showErrorDialog(
                "Operación bloqueada",
                "Alcanzaste el límite de intentos. Por tu seguridad tendrás que " +
                        "esperar 24 horas para volver a intentarlo.", "",
                "personalizado", "-4220"
            )
        } else if (resultCode == 555) {
            // Passes 555 on to the activity's caller and closes the screen.
            activity?.setResult(555)
            activity?.finish()
        }
    }

    /**
     * Only inflates the layout; the synthetic view properties and findCachedView work from
     * onViewCreated on.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.include_card_configuration_v2, container, false)
    }

    /**
     * page goes into pagePosition and card into cardPosition.
     */
    override fun setSteps(page: Int, card: Int) {

        cardPosition = card
        pagePosition = page
    }

    /**
     * Handles the states of the TOR card request view: it hides or shows the seek-NIP row and, for
     * ERROR_VIEW, shows the error. While a refresh is pending, numbers in seekNipCards keep the
     * row hidden and skip the error.
     */
    override fun showCardDetail(
        view: ISolicitudTorView.DisplayView,
        statusError: String,
        errorDescription: String,
        codOperacion: String,
        folio: String,
        from: String
    ) {
        when (view) {
            ISolicitudTorView.DisplayView.ERROR_VIEW_HIDE_SEEK -> {
                rl_seek_nip.visibility = View.GONE
            }
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW -> {
                if (cardRequestPending && SessionCards.seekNipCards.contains(cardNumber)) {
                    rl_seek_nip.visibility = View.GONE
                    return
                }
                rl_seek_nip.visibility = View.VISIBLE
            }
            ISolicitudTorView.DisplayView.ERROR_VIEW -> {
                if (cardRequestPending && SessionCards.seekNipCards.contains(cardNumber)) {
                    rl_seek_nip.visibility = View.GONE
                    return
                }
                // blocked is set before the error is shown, so a "personalizado" error is kept in
                // resultIntent instead of being opened.
                blocked = true
                rl_seek_nip.visibility = View.VISIBLE
                showErrorDialog(statusError, errorDescription, folio, from, codOperacion)
            }
            else -> {}
        }
    }

    /** The presenters' name for [setLockEnabled]: the lock switch of the card on screen. */
    override fun setSwitchChecked(checked: Boolean) = setLockEnabled(checked)

    /**
     * Sets the lock switch from code. When the state changes, the label's tag becomes "false", so
     * the switch listener skips the presenter call once. When the state stays the same, no
     * listener runs and the tag stays "true".
     */
    fun setLockEnabled(enabled: Boolean) {
        tv_card_lock.tag = if (switch_lock.isChecked != enabled) "false" else "true"
        switch_lock.isChecked = enabled
    }

    /**
     * Works like setLockEnabled for the cancel switch, but cards whose number is in
     * switchCancelCards are left untouched.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        if (SessionCards.switchCancelCards.contains(cardNumber)) return
        tv_card_cancel.tag = if (switch_cancel.isChecked != enabled) "false" else "true"
        switch_cancel.isChecked = enabled
    }

    /**
     * Fills and slides in the status banner. Its subtitle is the banner's tap target, handled by
     * the subtitle click listener in onViewCreated.
     */
    fun showCardFlashbar(title: String, message: String, subtitle: String, colorId: Int, imageId: Int) {
        tv_flashbar_active_card_title.text = title
        tv_flashbar_active_card_message.text = message
        // Passing confi_card_report_report shows the text of confi_card_report_subtitle, which
        // stays visible and can be tapped to request a replacement.
        tv_flashbar_active_card_subtitle.text = if (subtitle == getString(R.string.confi_card_report_report)) {
            getString(R.string.confi_card_report_subtitle)
        } else {
            subtitle
        }
        // Passing confi_card_report_subtitle itself hides the subtitle, so those banners offer no
        // tap.
        tv_flashbar_active_card_subtitle.isGone = getString(R.string.confi_card_report_subtitle) == subtitle
        imgStatus.setImageResource(imageId)
        cardConfiguration.slideUpAndShow(context)
    }

    /**
     * llCardContainerCard is null when the layout is not present, and then no skeleton is built.
     * Otherwise the skeleton is kept in cardImageLoader for the later hide calls.
     */
    fun loadSkeleton() {
        if (llCardContainerCard != null) {
            cardImageLoader = SkeletonLoader.createLineSkeleton(llCardContainerCard)
                .setViewLayoutRes(R.layout.include_card_configuration_skeleton).setGradientOffset(30)
                .setDuration(500).build()
        }
    }

    /**
     * Draws the newly selected card. Paging and the indicator listener are off while the detail
     * loads, so another swipe does not start a second load; both are restored 300 ms later, after
     * showCardDetail.
     */
    override fun onPageSelected(position: Int) {
        cvCardView.setPagingEnabled(false)
        publicity_slide_indicator.setOnPageChangeListener(null)
        // The skeleton goes up 10 ms later, before the detail drawn at 300 ms replaces it.
        Handler().postDelayed(
            {
                loadSkeleton()
            }, 10
        )
        Handler().postDelayed(
            {
                val filterCard = ArrayList<CardDetailResponse>()
                cards.forEach {
                    if (it.cardType != null && it.cardType == "PP") filterCard.add(it)
                }
                // Pending or activated digital cards only page through the "PP" cards
                val visibleCards = if (digitalStatus == "PENDIENTE" || digitalStatus == "ACTIVADA") filterCard else cards

                // While the digital card is pending or activated, position indexes the filtered
                // list of "PP" cards, matching a pager built from those cards.
                showCardDetail(visibleCards[position])
                publicity_slide_indicator.setOnPageChangeListener(this)
                cvCardView.setPagingEnabled(true)
            }, 300
        )
        updateLimitsLayout()

    }

    /**
     * Stores userName in accountName, which later screens receive as ACCOUNT_NAME.
     */
    override fun showWarning(userName: String) {
        accountName = userName
    }

    /**
     * An automatic charge was cancelled: this logs analytics and opens the success screen, where
     * "TDC" products get their own title. The screen's result returns as request 999.
     */
    override fun showWarning(name: String, producto: String) {
        DirectDebitAnalytics(requireContext())
            .trackEvent(
                DirectDebitTracker.DirectDebitEvent.CA_CANCELADO,
                if (producto.contains("TDC")) "3" else "1"
            )
        val intent = Intent(context, HideAccountActivity::class.java).apply {
            putExtra("TITLE", getString(if (producto.contains("TDC")) R.string.cancel_ca_title_succes else R.string.cancel_ca_credimax_succes, name.split(" ")[0]))
            putExtra("SUBTITLE", getString(R.string.cancel_ca_subtitle_succes))
            putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
        }
        startActivityForResult(intent, 999)
    }

    /**
     * The IS_REVOLVENTE argument: when true, the automatic-charge switch follows the TDC flow and
     * STATUS_R is read.
     */
    private var digitalCard: Boolean = false
    private var configurationCharge: Boolean = false
    /**
     * Reads the arguments into fields, sets up the reminder and automatic-charge rows for account
     * type 2, draws the cards or a skeleton, and registers the click and switch listeners.
     * configureCardOptions runs last, after the fields it reads have been set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColorWithIcons(requireActivity(),
            R.color.sds_color_primary, 0)
        // Reset here; tapping the activation subtitle sets it to true.
        TextCodec.setCardActivationFlag(false)
        val bundle = arguments
        cardDetails = ArrayList()
        // navigator must exist before any listener or callback below can use it.
        navigator = ActivateCardPresenter(requireContext(), this)
        // Registered before the cards of the arguments are shown, so that their switch change
        // (tagged "false") reaches it and the user's first tap is not taken for it.
        (findCachedViewById(ViewIds.switch_lock) as Switch).setOnCheckedChangeListener { switchInfo, isChecked ->

            if (switchInfo.isChecked) {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_14,
                    "on", accountTag()
                )
            } else {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_14,
                    "off", accountTag()
                )
            }

            // A "false" tag means the change came from showCardDetail or setLockEnabled. It is
            // consumed by setting the tag back to "true", and nothing is sent, so only a user's
            // change reaches the presenter.
            if ((findCachedViewById(ViewIds.tv_card_lock) as TextView).tag == "false") {
                (findCachedViewById(ViewIds.tv_card_lock) as TextView).tag = "true"
                returnTransition
            } else {
                // The switch's tag is the card number set by showCardDetail; before a card is
                // drawn it is null and nothing is sent.
                if ((findCachedViewById(ViewIds.switch_lock) as Switch).tag != null) {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_15, "", "", "", "",
                            if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    }
                    // Sends the new checked state, the card number and the NUM_ACCOUNT argument.
                    getPresenter().toggleCardLock(
                        (findCachedViewById(ViewIds.switch_lock) as Switch).isChecked,
                        (findCachedViewById(ViewIds.switch_lock) as Switch).tag.toString(),
                        requireArguments().getString("NUM_ACCOUNT")
                    )
                }
            }
        }
        // Without arguments, none of the fields below are read.
        if (bundle != null) {
            configurationCharge = bundle.getBoolean("CONFIGURATION_CHARGE")
            // An account counts as a contract account when its NUM_CON differs from "".
            cardDigital = bundle.getString("NUM_CON") != ""
            accountName = bundle.getString("ACCOUNT_NAME")
            automaticCharge = bundle.getBoolean("IS_PAYSHEET")
            digitalCard = bundle.getBoolean("IS_REVOLVENTE")
            creditmaxInfo = requireArguments().getSerializable("INFO_CREDIMAX_OP") as DirectDebitNotificationResponse?
            resumeItems = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_OPC_PAGO")!!
            rememberedItem = requireArguments().getSerializable("INFO_REMEMBER_OP") as ItemRemember?
            accountBalance = requireArguments().getSerializable("BALANCE") as AccountDataBalance?
            accountAlias = requireArguments().getString("LIMIT_MAX_ATM")!!
            atmEnabled = accountName!!.toUpperCase().trim().contains("TARJETA AZTECA") &&
                    requireArguments().getString("ID_PRODUCTO").equals("17")
            cardDetails = requireArguments().getParcelableArrayList<CardDetailResponse>("LIST_CARDS")!!
            // Contract accounts use NUM_CON; otherwise TAZ accounts use NUM_CARD and all other
            // accounts use NUM_ACCOUNT.
            accountNumber2 = bundle.getString(if (!cardDigital) if (atmEnabled) "NUM_CARD" else "NUM_ACCOUNT" else "NUM_CON")
            cardNumber = bundle.getString("NUM_CARD")
            cardType = bundle.getString("FEEST_DIGI", "")
            activationStatus = bundle.getString("STATUS_DIGITAL", "")
            cardToken = bundle.getString("identifiedTagOrigin", "")
            listDaysArray = arrayOf("Selecciona el día", "Domingos de cada semana", "Lunes de cada semana", "Martes de cada semana",
                "Miércoles de cada semana", "Jueves de cada semana", "Viernes de cada semana", "Sábados de cada semana")

            for (i in listDaysArray.indices) {
                adapterItems.add(ClsItemsAdapter().withLabel(listDaysArray[i]).withKey(i.toString()))
            }

            // Account type 2 carries the automatic-charge and reminder options, and its reminder
            // state comes from INFO_REMEMBER_OP.
            if (bundle.getInt("ACCOUNT_TYPE", 0) == 2) {
                cardPosition = rememberedItem?.recordatorioActivo
                pagePosition = rememberedItem?.diaRecordatorio
                if (digitalCard) {
                    // STATUS_R is required for revolving accounts: the cast to a non-null type
                    // fails when it is missing.
                    statusResponse = (bundle.getSerializable("STATUS_R") as StatusTDCResponse)
                    if (!statusResponse!!.error) {
                        digitalStatus = statusResponse!!.periodo
                        cardNumber2 = EncryptWS.decryptSafeUrl(statusResponse!!.cuentaClabe)
                        productUrl = EncryptWS.decryptSafeUrl(statusResponse!!.url)
                        // error is already false in this branch, so the automatic-charge row shows
                        // whenever STATUS_R came without an error.
                        if (statusResponse!!.bloqueado == "true" || !statusResponse!!.error) {
                            (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.VISIBLE
                            (findCachedViewById(ViewIds.tv_card_digital_subtitle) as TextView).text = "Paga tu tarjeta de crédito de forma automática."

                            // The switch starts checked when STATUS_R reports an active charge.
                            if (statusResponse!!.cargoActivo) {
                                autoChargeEnabled = true
                            }
                            (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = autoChargeEnabled
                        }

                        paymentDate = statusResponse!!.fechaPago
                    }
                } else {
                    // The "Credimax" rows show only when the product sheet URL, the charge status
                    // and the next payment date are all present; otherwise both rows are hidden.
                    if (creditmaxInfo?.urlFichaProducto != null) {
                        if (creditmaxInfo?.estatusCargo != null) {
                            if (creditmaxInfo?.fechaProximoPago != null) {
                                (findCachedViewById(ViewIds.spn_day_week) as Spinner).onItemSelectedListener = object :
                                    AdapterView.OnItemSelectedListener {
                                    // Position 0 is the placeholder and is ignored. A day other
                                    // than the saved one asks for confirmation with step 1. A
                                    // selection made by code while the silent flag is set is
                                    // skipped, and the flag is cleared after each selection.
                                    override fun onItemSelected(p0: AdapterView<*>?, v: View, position: Int, p3: Long) {
                                        if (position > 0 && !isDaySelectionSilent()) {
                                            val dateRemenber = rememberedItem!!.diaRecordatorio
                                            if (dateRemenber == null || position != dateRemenber) {
                                                changeReminderDay(position, 1)
                                            }
                                        }
                                        setDaySelectionSilent(false)
                                    }

                                    override fun onNothingSelected(p0: AdapterView<*>?) {}

                                }

                                (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.VISIBLE
                                // A payment option group that contains "Cargo Automático" and has
                                // "true" in its item title means the charge is on; in that case
                                // the reminder-only row is hidden.
                                for (clsItems in resumeItems) {
                                    if (clsItems.titleGroup!!.contains("Cargo Automático")) {
                                        if (clsItems.titleItem!!.contains("true")) {
                                            autoChargeEnabled = true
                                            (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                                        }
                                    }
                                }
                                (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = autoChargeEnabled
                                // An active reminder (cardPosition 1) enables the day spinner and
                                // shows it with its switch on.
                                if (cardPosition != null) {
                                    if (cardPosition == 1) {
                                        setSpinnerEnabled(findCachedViewById(ViewIds.spn_day_week) as Spinner, true)
                                        (findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).isChecked = true
                                        (findCachedViewById(ViewIds.ll_spinner_components) as LinearLayout).visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE
                                (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                            }
                        } else {
                            (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE
                            (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                        }
                    } else {
                        (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE
                        (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                    }
                }
            }
            if (cardDigital) {
                // Expand a short account number into its full-length form
                var cardCharged = accountNumber2!!
                // Example: the 14 characters "12345678901234" become "0127" + "1234" + "00" +
                // "5678901234". The 13- and 12-character cases work the same way with a longer
                // prefix, so each ends with 20 characters and keeps every original digit. The
                // checks run in sequence, and a 20-character result matches none of the later
                // checks.
                if (cardCharged.length == 14) {
                    cardCharged = "0127" + cardCharged.substring(0, 4) + "00" + cardCharged.substring(
                        cardCharged.length - 10, cardCharged.length
                    )
                }
                if (cardCharged.length == 13) {
                    cardCharged = "01270" + cardCharged.substring(0, 3) + "00" + cardCharged.substring(
                        cardCharged.length - 10, cardCharged.length
                    )
                }
                if (cardCharged.length == 12) {
                    cardCharged = "012700" + cardCharged.substring(0, 2) + "00" + cardCharged.substring(
                        cardCharged.length - 10, cardCharged.length
                    )
                }
                accountNumber2 = cardCharged
            }
            // An empty ID_PRODUCTO, or the text "null", skips the status check. Otherwise
            // ID_PRODUCTO must parse as a Long, since toLong throws on other text.
            if (!TextUtils.isEmpty(requireArguments().getString("ID_PRODUCTO"))) {
                if (requireArguments().getString("ID_PRODUCTO") == "null") {
                    availableBalance == "0.0"
                } else {
                    // The last argument tells the presenter whether this is a credit account.
                    getPresenter().checkCardStatus(
                        requireArguments().getString("ID_PRODUCTO", "0")!!.toLong(),
                        bundle.getString("NUM_CARD", "0")!!,
                        requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value
                    )
                }
            } else {
                availableBalance == "0.0"
            }
            // With no cards yet, the skeleton appears after 10 ms and the pager and its indicators
            // stay hidden.
            if (cardDetails.size == 0) {

                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        loadSkeleton()
                    }
                }, 10)
                setCardsVisible(false)
            } else {
                // Cards whose tipo is "PP" fill the pager when there are any, and all cards fill
                // it otherwise; the full list still goes in as the card list.
                var cardATM = ArrayList<CardDetailResponse>()
                for (card in cardDetails) {
                    if (card.tipo == "PP") {
                        cardATM.add(card)
                    }
                }
                // All flags are false, so cardDetails is not replaced and no result is set on the
                // activity.
                showCardLimits(
                    CardPagerAdapterV2(context, if (cardATM.isEmpty()) cardDetails else cardATM),
                    cardDetails, digitalCardDetails, false, false,
                    bundle.getString("LIMIT_MAX_ATM")!!, bundle.getString("LIMIT_MAX_PURCHASE")!!, false
                )
            }
            (findCachedViewById(ViewIds.tv_dc_title) as TextView).text = accountName
        }

        (findCachedViewById(ViewIds.circle_page_indicator) as CirclePageIndicator).setOnPageChangeListener(this)

        if (preferences!!.getBoolean("androidRequestCard", false))
            (findCachedViewById(ViewIds.rl_card_request) as RelativeLayout).visibility = View.VISIBLE

        // INFO_REMEMBER_OP is required here: rememberedItem!! throws when it is missing. An active
        // reminder fills the day spinner and selects the saved day without animation.
        if (rememberedItem!!.recordatorioActivo != null) {
            if (rememberedItem!!.recordatorioActivo == 1) {
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), adapterItems)
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).setSelection(pagePosition ?: 0, false)
            }
        }


        (findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).setOnClickListener {
            // Turned on: the spinner appears at the saved day.
            if ((findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).isChecked) {
                (findCachedViewById(ViewIds.ll_spinner_components) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).adapter = SimpleSpinnerAdapter(requireActivity(), adapterItems)
                (findCachedViewById(ViewIds.spn_day_week) as Spinner).setSelection(pagePosition!!, false)
                (findCachedViewById(ViewIds.tv_card_digital_reminder) as TextView).text = "¿Cuándo quieres que te recordemos?"
            }

            // Turned off while a reminder is active: the cancel request is recorded and the
            // confirmation decides, with remember set to true. Its title makes showCancelDialog
            // send 0, 0.
            if (!(findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).isChecked) {
                if (cardPosition != null && cardPosition == 1) {
                    autoChargeCancelHelper().onCancelRequested()
                    showChargeDialog(
                        "Cancelar Cargo Automático",
                        "El Cargo Automático te ayuda a pagar a tiempo y a evitar atrasos e intereses. ¿Deseas cancelarlo?",
                        "Remember", true
                    )
                }
                (findCachedViewById(ViewIds.tv_card_digital_reminder) as TextView).text = "¿Quieres que te recordemos realizar tu pago?"
            }
        }

        (findCachedViewById(ViewIds.switch_automatic_charge_remember) as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) (findCachedViewById(ViewIds.ll_spinner_components) as LinearLayout).visibility = View.GONE
        }

        (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).setOnClickListener { view ->
            if (isTdcDirectDebit()) {
                // For TDC (revolving) accounts, turning the switch on with a blocked STATUS_R
                // shows its message and folio and turns the switch back off. Otherwise the TDC
                // automatic-charge screen opens with request 222.
                if ((findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) {
                    DirectDebitTrackerImpl(requireContext()).trackEvent(DirectDebitTracker.DirectDebitEvent.SWITCH_CA_ON, "3")
                    if (tdcStatus().bloqueado.compareTo("true") == 0) {
                        Utils.showErrorDialog((context as FragmentActivity).supportFragmentManager, "Operación no realizada", tdcStatus().mensaje,
                            tdcStatus().folio, true, "SALIR", false, "", object : DialogCallbacks {
                                override fun onStart(dialog: Dialog?) {
                                    dialog!!.dismiss()
                                    (findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = false
                                }

                                override fun onCancel(dialog: Dialog) {
                                    // Cancelling the error dialog sets the switch from the text
                                    // "false", which means off.
                                    updateDirectDebit("TDC", "false", null)
                                    dialog.dismiss()
                                }
                            })
                    } else {
                        (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                        val intent = Intent(context, DirectDebitTDCActivity::class.java)
                        intent.putExtra("FECHA_DE_PAGO", tdcStatus()!!.fechaPago)
                        intent.putExtra("PERIODO", tdcStatus()!!.periodo)
                        intent.putExtra("CUENTA", tdcStatus()!!.cuentaClabe)
                        intent.putExtra("TARJETA_CREDITO", currentCardNumber())
                        intent.putExtra("URL_FICHA_PRODUCTO", tdcStatus()!!.url)
                        intent.putExtra("PRODUCTO_ALIAS", requireArguments().getString("ACCOUNT_NAME"))
                        intent.putExtra("ID_TAGGEO_CA", "3")
                        startActivityForResult(intent, 222)
                    }
                }
                // Turned off: the cancellation flow with authentication starts.
                if (!(findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) cancelDirectDebit("TDC")
            } else {
                // For other accounts, turning the switch on opens the "Credimax" automatic-charge
                // screen with request 111, passing creditmaxInfo's values decrypted; turning it
                // off starts the cancellation.
                if ((findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) {
                    DirectDebitTrackerImpl(requireContext()).trackEvent(DirectDebitTracker.DirectDebitEvent.SWITCH_CA_ON, "1")
                    val intent = Intent(context, DirectDebitCredimaxActivity::class.java)
                    intent.putExtra("CAPACIDAD_PAGO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.capacidadPago))
                    intent.putExtra("PAGO_PUNTUAL", EncryptWS.decryptSafeUrl(creditmaxInfo!!.pagoPuntual))
                    intent.putExtra("PERIODO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.periodo))
                    intent.putExtra("FECHA_PROXIMO_PAGO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.fechaProximoPago))
                    intent.putExtra("URL_FICHA_PRODUCTO", EncryptWS.decryptSafeUrl(creditmaxInfo!!.urlFichaProducto))
                    intent.putExtra("ID_TAGGEO_CA", "1")
                    startActivityForResult(intent, 111)
                }
                if (!(findCachedViewById(ViewIds.switch_automatic_charge_auto) as Switch).isChecked) cancelDirectDebit("Credimax")
            }
        }

        (findCachedViewById(ViewIds.switch_cancel) as Switch).setOnCheckedChangeListener { switchQZ, isChecked ->

            if (switchQZ.isChecked) {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_10,
                    "on", accountTag()
                )
            } else {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_10,
                    "off", accountTag()
                )
            }

            // The same tag rule as the lock switch: a change made by showCardDetail or
            // setSaveEnabled is consumed here.
            if ((findCachedViewById(ViewIds.tv_card_cancel) as TextView).tag == "false") {
                (findCachedViewById(ViewIds.tv_card_cancel) as TextView).tag = "true"
                returnTransition
            } else {
                // Only turning the switch on reports the card; turning it off does nothing more.
                if ((findCachedViewById(ViewIds.switch_cancel) as Switch).isChecked) {
                    if ((findCachedViewById(ViewIds.switch_cancel) as Switch).tag != null) {
                        CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG)

                        // TOR cards go to the replacement screen as "Reportar" with request 8998;
                        // other cards ask the presenter to confirm the report.
                        if (SessionCards.torCards().contains(cardProductCode())) {
                            if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                                TorConfigurationTracker(context).trackActivationEvent(
                                    IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_7, "",
                                    "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                                )
                            }
                            val intent = Intent(context, CardReplacementActivity::class.java)
                            intent.putExtra("TYPE", "Reportar")
                            intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                            intent.putExtra("NUM_CARD", currentCardNumber())
                            intent.putExtra("IS_TAZ", isTaz())
                            intent.putExtra("IS_ROBO", false)
                            intent.putExtra("CARD_MOUNT", creditLimit)
                            intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            startActivityForResult(intent, 8998)
                        } else {
                            getPresenter().confirmCardReport(currentCardNumber(), currentAccountNumber(), accountTag())
                        }
                    }
                }
            }
        }

        (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).setOnClickListener {
            // The report row acts only for TOR cards.
            if (SessionCards.torCards().contains(cardProductCode())) {
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                    TorConfigurationTracker(context).trackActivationEvent(
                        IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_7, "",
                        "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                    )
                }

                val intent = Intent(context, CardReplacementActivity::class.java)
                intent.putExtra("TYPE", "Reportar")
                intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                intent.putExtra("NUM_CARD", currentCardNumber())
                intent.putExtra("IS_TAZ", isTaz())
                intent.putExtra("IS_ROBO", false)
                intent.putExtra("CARD_MOUNT", creditLimit)
                intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                intent.putExtra("CARD", cardProductCode())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intent, 8998)
            }
        }

        (findCachedViewById(ViewIds.tv_flashbar_active_card_subtitle) as TextView).setOnClickListener {

            // The subtitle's text tells which banner is shown: the activation text starts an
            // activation, and the report text starts a replacement.
            if ((findCachedViewById(ViewIds.tv_flashbar_active_card_subtitle) as TextView).text.equals(getString(R.string.confi_card_activate_subtitle))) {
                TextCodec.setCardActivationFlag(true)
                ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG)

                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                    TorConfigurationTracker(context).trackActivationEvent(
                        IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_3, "", "",
                        "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                    )
                }

                // TOR cards with NIP activation open the NIP screen (FLOW 1, request 8998), and
                // other TOR cards send the activation request with the card, account and product
                // code. All other cards send the card number and personalization kept in the lock
                // switch and lock row tags.
                if (SessionCards.torCards().contains(cardProductCode())) {
                    if (SessionCards.nipActivationCards().contains(cardProductCode())) {
                        ActivateTorTrackerImpl(requireContext()).trackActivation(ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_1)
                        val intent = Intent(requireContext(), ShowNipActivity::class.java)
                        intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                        intent.putExtra("NUM_ACCOUNT", currentAccountNumber()!!)
                        intent.putExtra("NUM_CARD", currentCardNumber())
                        intent.putExtra("EXPIRATE_DATE", expirationDate?.replace("-", "/"))
                        val typeCard = if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else "TDC"
                        intent.putExtra("ORIGIN", typeCard)
                        intent.putExtra("FLOW", 1)
                        intent.putExtra("MPERSONALIZADA", cardProductCode())
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivityForResult(intent, 8998)
                    } else {
                        getPresenter().sendCardRequest(
                            currentCardNumber(), currentAccountNumber(), cardProductCode(), requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value
                        )
                    }
                } else {
                    getPresenter().sendCardRequest(
                        (findCachedViewById(ViewIds.switch_lock) as Switch).tag.toString(),
                        requireArguments().getString("NUM_ACCOUNT"),
                        (findCachedViewById(ViewIds.ll_card_lock) as LinearLayout).tag.toString(),
                        requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value
                    )
                }
            } else if ((findCachedViewById(ViewIds.tv_flashbar_active_card_subtitle) as TextView).text.equals(getString(R.string.confi_card_report_subtitle))) {

                // The analytics event tells a robbery ("ROBADA") apart from the other report
                // banners.
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                    if (cardStatus.equals("ROBADA")) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_18, "", "",
                            "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    } else {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_17, "", "",
                            "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    }
                }
                // TAZ accounts confirm first and then open the replacement screen as "Reponer".
                // TOR cards open it directly, and other cards do nothing here.
                if (isTaz()) {
                    Utils.showConfirmDialog(requireActivity(), "Solicitud de tarjeta",
                        "¿Quieres solicitar la reposición de tu tarjeta?",
                        getString(R.string.scanner_action_ok),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                p0!!.dismiss()
                                CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG)
                                val intent = Intent(context, CardReplacementActivity::class.java)
                                intent.putExtra("TYPE", "Reponer")
                                intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                                intent.putExtra("NUM_CARD", currentCardNumber())
                                intent.putExtra("IS_TAZ", isTaz())
                                intent.putExtra("IS_ROBO", cardStatus.equals("ROBADA"))
                                intent.putExtra("CARD_MOUNT", creditLimit)
                                intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                startActivityForResult(intent, 8998)
                            }
                        }, getString(R.string.btn_cancel),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null
                    )

                } else {
                    if (SessionCards.torCards().contains(cardProductCode())) {
                        CancelCardTrackerImpl(requireContext()).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG)
                        val intent = Intent(context, CardReplacementActivity::class.java)
                        intent.putExtra("TYPE", "Reponer")
                        intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                        intent.putExtra("NUM_CARD", currentCardNumber())
                        intent.putExtra("IS_TAZ", isTaz())
                        intent.putExtra("IS_ROBO", cardStatus.equals("ROBADA"))
                        intent.putExtra("CARD_MOUNT", creditLimit)
                        intent.putExtra("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivityForResult(intent, 8998)
                    }
                }
            }
        }

        (findCachedViewById(ViewIds.rl_card_digital) as RelativeLayout).setOnClickListener {

            DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_13)
            // Three credit-account cases come first. A pending TOR card asks the presenter for the
            // location step with "T", the card, its status, the credit limit and the product code.
            // An activated TOR card opens internet use with stepToken 1, and product "17" opens it
            // with stepToken 3. Every other case goes to the digital card flow.
            if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardProductCode()) && torCardStatus().equals("PENDIENTE")) {
                TorConfigurationTracker(context).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_5, "", "", "", "", "TOR")
                getPresenter().requestLocation("T", currentCardNumber(), cardStatus, addressData()!!, cardProductCode())

            } else if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardProductCode()) && torCardStatus().equals("ACTIVADA")) {
                TorConfigurationTracker(context).trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_2, "", "", "", "", "TOR")
                var intent = Intent(context, InternetUseActivity::class.java)
                var bundle = Bundle()
                bundle.putString("ACCOUNT_NAME", cardAccountName())
                bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                // The TOR card number is sent without spaces or dashes.
                bundle.putString("NUM_CARD", formatCardNumber(torCardNumber()!!))
                if (requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) bundle.putBoolean("isUSD", true)
                bundle.putInt("stepToken", 1)
                bundle.putString("EXPIRATE_DATE", torExpirationDate())
                bundle.putString("CRELIM", creditLimit)
                bundle.putBoolean("NEW_TOKEN", isNewToken())
                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivity(intent)
            } else if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && requireArguments().getString("ID_PRODUCTO").equals("17")) {
                var intent = Intent(context, InternetUseActivity::class.java)
                var bundle = Bundle()
                bundle.putString("ACCOUNT_NAME", cardAccountName())
                bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                bundle.putString("NUM_CARD", currentAccountNumber()!!)
                bundle.putBoolean("NEW_TOKEN", isNewToken())
                bundle.putInt("stepToken", 3)
                bundle.putString("EXPIRATE_DATE", expirationDate?.replace("-", "/"))
                bundle.putString("CRELIM", creditLimit)
                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivity(intent)
            } else {

                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                    TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_2
                )

                // A pending or activated digital card opens internet use with stepToken 2 and its
                // status, lock and limit. Request 555 closes this screen when the next screen
                // returns 555.
                if (digitalCardStatus().equals("ACTIVADA") || digitalCardStatus().equals("PENDIENTE")) {
                    if (digitalCardStatus().equals("PENDIENTE")) {
                        BadApplication.getAppsFlyer(BadApplication.getAppContext())
                            .logAppsFlyerEvent(TipoFlujo.EMPTY,
                                OrigenFlujo.ORIGEN_VACIO,
                                EventoAppsFlyer.TARJETA_DIGITAL_3
                            )
                    }
                    // The number of the first virtual debit card is used in preference to the
                    // screen's card.
                    val card = if (tarjetasVirtualesDebito.isNotEmpty()) tarjetasVirtualesDebito[0].numeroTarjeta else currentCardNumber()
                    var intent = Intent(context, InternetUseActivity::class.java).apply {
                        val bundle = Bundle()
                        bundle.putString("ACCOUNT_NAME", cardAccountName())
                        bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                        bundle.putString("NUM_CARD", card)
                        bundle.putInt("stepToken", 2)
                        bundle.putString("STATUS_DIGITAL", digitalCardStatus())
                        // IS_LOCKED is true only when there is a virtual debit card whose bloqueo
                        // is 1, and LIMIT_MAX is null when that card has no limit.
                        bundle.putBoolean("IS_LOCKED", tarjetasVirtualesDebito.isNotEmpty() && tarjetasVirtualesDebito[0].bloqueo == 1)
                        bundle.putString("LIMIT_MAX", if (!digitalLimitMax().isNullOrEmpty()) digitalLimitMax() else null)
                        putExtra("BUNDLE_USE_INTERNET", bundle)
                    }
                    startActivityForResult(intent, 555)
                } else {
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_2, "", "",
                            "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                        )
                    }
                    var intent = Intent(context, InternetUseActivity::class.java)
                    var bundle = Bundle()
                    bundle.putString("ACCOUNT_NAME", cardAccountName())
                    bundle.putString("NUM_ACCOUNT", currentAccountNumber())
                    bundle.putString("NUM_CARD", currentCardNumber())
                    if (requireArguments().getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) bundle.putBoolean("isUSD", true)
                    intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                    // Otherwise internet use opens with only the account and the card, flagged
                    // isUSD for ACCOUNTS_DIVISAS accounts.
                    startActivityForResult(intent, 555)
                }
            }
        }

        (findCachedViewById(ViewIds.rl_cancel_portability) as RelativeLayout).setOnClickListener {
            CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_2)
            val intent = Intent(requireContext(), CancelPortabilityActivity::class.java)
            intent.putExtra("ACCOUNT_NAME", cardAccountName())
            intent.putExtra("NUM_ACCOUNT", requireArguments().getString("NUM_ACCOUNT"))
            intent.putExtra("NUM_CARD", currentCardNumber())
            intent.putExtra("IS_TAZ", isTaz())
            intent.putExtra("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            intent.putExtra("NUM_CLABE", EncryptWS.decryptSafeUrl(requireArguments().getString("NUM_CLABE")))
            intent.putExtra("BANK_BEFORE", previousBank())
            intent.putExtra("CTA_BANK_BEFORE", previousBankAccount())
            // Request 306: RESULT_OK reloads the configuration.
            startActivityForResult(intent, 306)
        }

        (findCachedViewById(ViewIds.ib_back) as ImageButton).setOnClickListener {
            // After an activation or cancellation, the caller is told to reload through RESULT_OK
            // with an empty LIST_CARDS; otherwise the activity's result is left as it was.
            if (hasCardsChanged()) {
                val returnIntent = Intent()
                returnIntent.putParcelableArrayListExtra("LIST_CARDS", ArrayList<CardDetailResponse>())
                requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            }
            requireActivity().finish()

        }

        (findCachedViewById(ViewIds.rl_card_request) as RelativeLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.switch_card_request) as Switch).setOnCheckedChangeListener { switchInfo, isChecked ->
            if ((findCachedViewById(ViewIds.switch_card_request) as Switch).isChecked) {
                // Turning the request switch on asks to show the QR screen. Both buttons turn the
                // switch off again, and this listener then does nothing because the switch is
                // unchecked.
                Utils.showConfirmDialog(requireContext(), "Activar código QR",
                    "Presenta este código QR a un ejecutivo en cualquier sucursal de Caja Horizonte para que te entregue tu tarjeta.",
                    "ACTIVAR",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0!!.dismiss()

                            val intent = Intent(context, QRCardActivity::class.java)
                            intent.putExtra("NUM_ACCOUNT", requireArguments().getString("NUM_ACCOUNT"))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            (findCachedViewById(ViewIds.switch_card_request) as Switch).isChecked = false
                        }
                    }, "CANCELAR",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0!!.dismiss()
                            (findCachedViewById(ViewIds.switch_card_request) as Switch).isChecked = false
                        }
                    }, null
                )
            }
        }

        (findCachedViewById(ViewIds.rl_consult_nip) as RelativeLayout).setOnClickListener {
            ConsultNipTorTracker(context).trackConsult(IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_1, "", "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else "TDC")
            // Once any screen started with request 8998 has returned, the closing screen opens
            // instead of the NIP screen.
            if (isNipConsulted()) {
                ConsultNipTorTracker(context).trackConsult(IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2, "", "", "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else "TDC")
                startActivity(nipFinishIntent())
            } else {
                val intent = Intent(context, ShowNipActivity::class.java)
                intent.putExtra("ACCOUNT_NAME", cardAccountName()!!)
                intent.putExtra("NUM_ACCOUNT", currentAccountNumber()!!)
                intent.putExtra("NUM_CARD", currentCardNumber())
                intent.putExtra("TAZ_CONTRACT_NUMBER", if (!lstCardDetailResponses[0].contratoTaz.isNullOrEmpty()) lstCardDetailResponses[0].contratoTaz else "")
                intent.putExtra("EXPIRATE_DATE", expirationDate?.replace("-", "/"))
                val typeCard = if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else if (SessionCards.togCards().contains(cardProductCode())) "TOG" else if (SessionCards.infiniteCards().contains(cardProductCode())) "INFINITE" else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) "captacion" else "TDC"
                intent.putExtra("ORIGIN", typeCard)
                intent.putExtra("CAPTACION_CONTRACT_NUMBER", if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) EncryptWS.decryptSafeUrl(lstCardDetailResponses[0].contratoCaptacion) else "")

                // FLOW is 2 for TAZ, 3 for accounts with a captación contract, and 0 otherwise.
                val newFlow = if (isTaz()) 2 else if (!lstCardDetailResponses[0].contratoCaptacion.isNullOrEmpty()) 3 else 0
                intent.putExtra("FLOW", newFlow)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intent, 8998)
            }

        }

        (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).setOnClickListener {

            if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || isTaz()) {
                TorConfigurationTracker(context).trackActivationEvent(
                    IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_6, "", "",
                    "", "", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC"
                )
            }

            DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_13)
            val intent = Intent(context, LimitsBlockagesTDCTAZActivity::class.java)

            // Reuses the ATM bundle that showCardDetail filled with LIMIT_SELECT and NUM_CARD, or
            // a new one before any card was drawn. The extras below are added to it and stay for
            // later taps.
            val bundle = atmLimitBundle ?: Bundle().also { atmLimitBundle = it }
            bundle.putInt("LIMIT_TYPE", atmLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            bundle.putString("LIMIT_MAX", atmLimitMax())

            if (isTaz()) bundle.putString("AVAILABLE_BALANCE", requireArguments().getString("AVAILABLE_BALANCE"))

            bundle.putString("NUM_ACCOUNT", currentAccountNumber())
            bundle.putBoolean("IS_CONTRACT", isContract())
            bundle.putBoolean("IS_TAZ", isTaz())
            bundle.putString("NUM_CARD", currentCardNumber())
            bundle.putBoolean("IS_PAYSHEET", isPaysheet())
            bundle.putBoolean("IS_ACTIVITY_RESULT_LIMITS", isActivityResultLimits())
            bundle.putString("ORIGIN", if (SessionCards.torCards().contains(cardProductCode())) "TOR" else if (isTaz()) "TAZ" else "TDC")

            intent.putExtra("BUNDLE_LIMITS", bundle)
            // The request code is the limit type itself.
            startActivityForResult(intent, atmLimitType)
        }

        (findCachedViewById(ViewIds.tv_limit_atm) as TextView).setOnClickListener {

            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_11,
                "", accountTag()
            )
            val intent = Intent(context, AmountLimitActivity::class.java)

            // The ATM limit text opens the amount screen with the same bundle, adding fewer
            // extras.
            val bundle = atmLimitBundle ?: Bundle().also { atmLimitBundle = it }
            bundle.putInt("LIMIT_TYPE", atmLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            bundle.putString("LIMIT_MAX", atmLimitMax())

            if (isTaz()) bundle.putString("AVAILABLE_BALANCE", requireArguments().getString("AVAILABLE_BALANCE"))

            intent.putExtra("BUNDLE_LIMITS", bundle)
            startActivityForResult(intent, atmLimitType)
        }

        (findCachedViewById(ViewIds.tv_limit_purchase) as TextView).setOnClickListener {

            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_12,
                "", accountTag()
            )
            val intent = Intent(context, AmountLimitActivity::class.java)

            // The purchase bundle also gets IS_LIMIT_PURCHASE.
            val bundle = purchaseLimitBundle()
            bundle.putInt("LIMIT_TYPE", purchaseLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            bundle.putString("LIMIT_MAX", purchaseLimitMax())
            bundle.putBoolean("IS_LIMIT_PURCHASE", true)

            if (isTaz()) bundle.putString("AVAILABLE_BALANCE", requireArguments().getString("AVAILABLE_BALANCE"))

            intent.putExtra("BUNDLE_LIMITS", bundle)
            // Started from the activity, so the result reaches the activity's onActivityResult and
            // not this fragment's.
            activity?.startActivityForResult(intent, purchaseLimitType)
        }

        (findCachedViewById(ViewIds.tv_limit_titanium) as TextView).setOnClickListener {
            val intent = Intent(context, AmountLimitActivity::class.java)

            val bundle = titaniumLimitBundle()
            bundle.putInt("LIMIT_TYPE", titaniumLimitType)
            bundle.putString("ACCOUNT_NAME", cardAccountName())
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))

            // Example: a value of "250000" is sent as "2500.00". "0", or any value of two
            // characters or fewer, is sent as "0".
            val limitTitanio = titaniumCreditLimit()
            var limitTitanioFinal: String? = "0"

            // The raw limit carries two implied decimal digits
            if (limitTitanio.isNullOrEmpty() || limitTitanio.toLong() != 0L) {
                if (limitTitanio!!.length > 2) {
                    val principal = limitTitanio.substring(0, limitTitanio.length - 2)
                    val decimal = limitTitanio.substring(limitTitanio.length - 2, limitTitanio.length)
                    limitTitanioFinal = "${principal}" + "." + "${decimal}"
                }
            }

            bundle.putString("LIMIT_CRELIM_TIT", limitTitanioFinal)

            intent.putExtra("BUNDLE_LIMITS", bundle)
            startActivityForResult(intent, titaniumLimitType)
        }

        // Sets the option rows that do not depend on a card.
        configureCardOptions()
        // Credit and TAZ accounts use the credit texts for the lock and cancel options.
        if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
            (findCachedViewById(ViewIds.tv_card_lock) as TextView).text = getString(R.string.confi_card_op_unlock_credit)
            (findCachedViewById(ViewIds.tv_card_cancel) as TextView).text = getString(R.string.confi_card_op_report_msj_title_credit)
        }
    }

    /**
     * Returns the IS_REVOLVENTE flag.
     */
    val isDigitalCard: Boolean
        get() = digitalCard

    /**
     * Returns atmEnabled, the TAZ flag, which the configuration request sends in this position.
     */
    val isLockEnabled: Boolean
        get() = atmEnabled


    /**
     * Asks for the location permission and stores the current coordinates through showInfo. A
     * failed location or a failed permission request stores "0.0" for both values; a denied
     * permission stores nothing, and a SecurityException is only logged.
     */
    fun requestLocation() {
        PermissionRequester(context as Activity)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribe(object : Action1<Boolean?> {
                override fun call(aBoolean: Boolean?) {
                    if (aBoolean!!) {
                        try {
                            val locationService: LocationService2 = LocationService2(context)
                            locationService.getCurrentLocation().subscribe(
                                (Action1<LatLng> { latLng ->
                                    showInfo(latLng.latitude.toString(), latLng.longitude.toString())
                                }),
                                object : Action1<Throwable> {
                                    override fun call(throwable: Throwable) {
                                        throwable.message
                                        showInfo("0.0", "0.0")
                                    }
                                })
                        } catch (security: SecurityException) {
                            AppLogger.logException(
                                "ActivateCardPresenterImpl",
                                security.message,
                                security.cause
                            )
                        }
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    throwable.printStackTrace()
                    showInfo("0.0", "0.0")
                }
            })
    }
    /**
     * Stores latitude and longitude in accountClabe and accountName3, which the authenticated
     * direct-debit requests send.
     */
    override fun showInfo(latitud: String, longitud: String) {
        accountClabe = latitud
        accountName3 = longitud
    }


    /**
     * Settear el formato sobre el campo de numero de tarjeta nuevo
     */
    fun formatDigitalCard(physicalCardType: String): String {
        val card = SessionCards
        var prodCode = ""

        // Digital card types map to product code "S7" or "R7". Any other type leaves the code "",
        // and then only a digital card with an empty codigoProducto can match.
        if (card.digitalCardTypes().contains(physicalCardType)) {
            if (card.s7CardTypes().contains(physicalCardType)) {
                prodCode = "S7"
            } else {
                prodCode = "R7"
            }
        }

        var currentNumber = ""

        // The first digital card with that code and a non-empty number wins.
        for (ca in digitalCardDetails) {
            if (ca.codigoProducto.equals(prodCode) && !ca.numTarjeta.equals("")) {
                var txtNewNumber = ca.numTarjeta
                // Groups the first 16 characters in fours: "1234567812345678" gives "1234 5678
                // 1234 5678". The number needs at least 16 characters.
                txtNewNumber = txtNewNumber.substring(0, 4) + " " + txtNewNumber.substring(4, 8) + " " + txtNewNumber.substring(8, 12) + " " + txtNewNumber.substring(12, 16)
                currentNumber = txtNewNumber

                if( ca.fechVig != null ) {
                    // A fechVig with "-" after its first character becomes "/"-separated, so
                    // "AB-CD" gives "AB/CD"; any other value is kept as it is.
                    cardExpiry = if( ca.fechVig!!.indexOf("-") > 0  ) ca.fechVig!!.replace("-", "/") else ca.fechVig
                } else {
                    cardExpiry = ""
                }
                break
            }
        }
        return currentNumber
    }

    /**
     * Actualizar estado del switch del cargo automatico.
     */
    fun updateAutoChargeSwitch(enable: Boolean, producto:String) {
        // Changes the automatic-charge switch only while its label reads "Cargo automático", and
        // the reminder switch only while its label reads "Recordatorio de pago"; other products
        // change nothing. Setting isChecked from code does not run the click listeners, only the
        // checked-change ones.
        if(producto == "Credimax"){
            if( (findCachedView(ViewIds.tv_card_digital_auto_cahrge) as TextView).text == "Cargo automático" ) {
                (findCachedView(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = enable
            }
        }
        if(producto == "TDC"){
            if( (findCachedView(ViewIds.tv_card_digital_auto_cahrge) as TextView).text == "Cargo automático" ) {
                (findCachedView(ViewIds.switch_automatic_charge_auto) as Switch).isChecked = enable
            }
        }
        if(producto == "Remember"){
            if( (findCachedView(ViewIds.tv_card_digital_rem) as TextView).text == "Recordatorio de pago" ) {
                (findCachedView(ViewIds.switch_automatic_charge_remember) as Switch).isChecked = enable
            }
        }
    }

    /**
     * ThirtyInch calls this to build the presenter that getPresenter() returns.
     */
    override fun providePresenter(): CardConfigPresenter {
        return CardConfigPresenter(requireContext(), this)
    }


    override fun setVisible(visible: Boolean) {
        isCancelRequested = visible
    }

    /**
     * Returns atmLimit, the montoMax of the last "TD" card.
     */
    val cardNumber3: String?
        get() = atmLimit
    /**
     * Returns the ACCOUNT_TYPE argument.
     */
    override fun getMaxLimit(): Int =
        requireArguments().getInt("ACCOUNT_TYPE")

    /**
     * Stores refreshing in cardRequestPending.
     */
    override fun setRefreshing(refreshing: Boolean) {
        cardRequestPending = refreshing
    }

    /**
     * Records the result of the lock switch. With the switch on, it logs analytics, opens the lock
     * success screen (request 305, whose RESULT_OK reloads) and marks the card "BLOQUEADA". With
     * the switch off, it flips the card's lock and rebuilds the pager in place, handing the list
     * to the activity.
     */
    override fun showEmpty() {
        if ((findCachedView(ViewIds.switch_lock) as Switch).isChecked) {
            val analyticsTracker =
                DashboardCuentasAnalytics(this.requireContext())
            analyticsTracker.trackDashboardCuentas(
                DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_7
            )
            val intent = Intent(context, HideAccountActivity::class.java)
            intent.putExtra(
                "TITLE",
                getString(
                    if ((findCachedView(ViewIds.switch_lock) as Switch).isChecked
                    ) R.string.confi_card_lock_account_msj_success_title else R.string.confi_card_unlock_account_msj_success_title,
                    accountName2
                )
            )
            intent.putExtra(
                "SUBTITLE",
                getString(
                    if ((findCachedView(ViewIds.switch_lock) as Switch).isChecked
                    ) R.string.confi_card_lock_account_msj_success_subtitle else R.string.confi_card_unlock_account_msj_success_subtitle,
                    accountName2
                )
            )
            intent.putExtra("IDIMAGE", R.drawable.ic_card_lock)
            intent.putExtra("SHOW_IMAGE", true)
            startActivityForResult(intent, 305)

            for (cardDetailResponse in cardDetails) {
                if (cardDetailResponse.cardNumber
                        .equals((findCachedView(ViewIds.switch_lock) as Switch).getTag())
                ) {
                    // bloqueo flips between 0 and 1 and the status follows it: 1 gives "BLOQUEADA"
                    // and 0 gives "VIGENTE". Any value other than 0 becomes 0.
                    cardDetailResponse.bloqueo = if (cardDetailResponse.bloqueo == 0) 1 else 0
                    cardDetailResponse.setStatus(
                        if (cardDetailResponse.bloqueo == 1) "BLOQUEADA" else "VIGENTE"
                    )
                    break
                }
            }
        } else {
            for (cardDetailResponse in cardDetails) {
                if (cardDetailResponse.cardNumber
                        .equals((findCachedView(ViewIds.switch_lock) as Switch).getTag())
                ) {
                    cardDetailResponse.bloqueo = if (cardDetailResponse.bloqueo == 0) 1 else 0
                    cardDetailResponse.setStatus(
                        if (cardDetailResponse.bloqueo == 1) "BLOQUEADA" else "VIGENTE"
                    )
                    break
                }
            }
            // Cards whose tipoProducto is "PP" fill the pager when there are any.
            val cardList: ArrayList<CardDetailResponse> = ArrayList()
            for (cardDetailResponse in cardDetails) {
                if (cardDetailResponse.tipoProducto != null && cardDetailResponse.tipoProducto == "PP") {
                    cardList.add(cardDetailResponse)
                }
            }
            // A non-empty blockedCards also triggers a reload.
            if (blockedCards!!.size > 0) {
                setLoadingVisible(false)
            }

            // The flags are true, true, false, so setupCardPager keeps cardDetails and sets
            // LIST_CARDS as the activity's result.
            showCardLimits(
                CardPagerAdapterV2(
                    context,
                    if (cardList.isEmpty()) cardDetails else cardList
                ),
                cardDetails, digitalCardDetails, true, true, accountAlias, cardHolder, false
            )
        }
    }

    /**
     * Logs the status of the card drawn by showCardDetail as a TOR configuration event. Nothing is
     * logged outside credit accounts and TAZ, and for "ESTAMPANDO" nothing outside credit
     * accounts. The origin label is "TOR" for TOR card ids, else "TAZ" when atmEnabled is set,
     * else "TDC".
     */
    fun trackCardStatus(status: String) {
        when (status) {
            "ENT SIN ACT" -> {
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value || atmEnabled) {
                    if (SessionCards.torCardIds().contains(cardId)) {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_1, "", "", "", "", "TOR"
                        )
                    } else {
                        TorConfigurationTracker(context).trackActivationEvent(
                            IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_14,
                            "",
                            "",
                            "",
                            "",
                            if (atmEnabled) "TAZ" else "TDC"
                        )
                    }
                    // TOR card ids with NIP activation also get the activation event.
                    if (SessionCards.activationTorCardIds().contains(cardId)) {
                        ActivateTorTrackerImpl(requireContext()).trackActivation(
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
                // With hasPendingAction, the event marks a pending card: TAG_21 for primary or
                // secondary TOR ids and TAG_20 otherwise. Without it, the event is TAG_4.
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
                // Only credit accounts with a TOR card id log this status.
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
     * Returns the live cardDetails list, not a copy.
     */
    fun getCards() = cardDetails

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun showError(msg: String) {
    }

    override fun showEmptyState() {
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
    }

    override fun showTdcStatus(response: StatusTDCResponse) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The card presenter is built anew with each view, so its pending requests end here.
        navigator.destroy()
        // The cached views belong to the destroyed view hierarchy, so the cache is emptied.
        clearViewCache()
    }

    fun clearViewCache() {
        extraViews?.clear()
    }

    /**
     * The view cache of findCachedView, keyed by view id; it is created on the first lookup and
     * emptied with each destroyed view.
     */
    private var extraViews: MutableMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    fun findCachedView(id: Int): View? {
        if (extraViews == null) {
            extraViews = mutableMapOf()
        }
        // getOrPut looks the view up again when the stored value is null, so a null from a lookup
        // made before the view exists is not kept.
        return extraViews!!.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    /** Product code (personalizada) of the card on screen; empty before a card is shown. */
    private fun cardProductCode(): String = personalized ?: ""

    /** Bank the account came from by portability, stored when the card was shown ("" if none). */
    private fun previousBank(): String = previousBankCancelPortability

    /** Account at that bank, stored with it ("" if none). */
    private fun previousBankAccount(): String = previousAccountCancelPortability

    /** The credit card's automatic-charge status last received ("STATUS_R"). */
    private fun tdcStatus(): StatusTDCResponse = statusResponse

    private fun getTdcStatus(): StatusTDCResponse = tdcStatus()

    /** Asks the user to authenticate on the given screen before the product's automatic charge changes. */
    private fun showAuthenticateFor(fragment: CardConfigurationFragment2, productType: String?) =
        fragment.showAuthenticateDialog(productType)

    // The reminder state a screen holds: whether its reminder is active (card position), the day
    // chosen in the spinner (page position), and the two day positions kept for the reminder request.
    private fun getCardPosition(fragment: CardConfigurationFragment2): Int? = fragment.cardPosition

    private fun getPagePosition(fragment: CardConfigurationFragment2): Int? = fragment.pagePosition

    private fun getPreviousPosition(fragment: CardConfigurationFragment2): Int? = fragment.previousPosition

    private fun getLastPosition(fragment: CardConfigurationFragment2): Int? = fragment.lastPosition

    /** Set while code changes the reminder day spinner, so that one selection starts no request. */
    private var silentDaySelection = false

    private fun isDaySelectionSilent(): Boolean = silentDaySelection

    private fun setDaySelectionSilent(silent: Boolean) {
        silentDaySelection = silent
    }

    /** Status of the digital card ("PENDIENTE", "ACTIVADA", ...); empty before one is known. */
    private fun digitalCardStatus(): String = digitalStatus ?: ""

    /** Status of the TOR card on screen ("PENDIENTE", "ACTIVADA", ...). */
    private fun torCardStatus(): String = cardStatus ?: ""

    /** Name of the account the cards belong to ("ACCOUNT_NAME"). */
    private fun cardAccountName(): String? = accountName

    /** Number of the card the screen was opened for ("NUM_CARD"). */
    private fun currentCardNumber(): String = cardNumber

    /** Account number chosen from "NUM_CON", "NUM_CARD" or "NUM_ACCOUNT" when the screen opened. */
    private fun currentAccountNumber(): String = accountNumber2

    /** Origin tag sent with the analytics events ("identifiedTagOrigin"). */
    private fun accountTag(): String = cardToken ?: ""

    /** ATM limit ceiling the screen was opened with ("LIMIT_MAX_ATM"). */
    private fun atmLimitMax(): String? = requireArguments().getString("LIMIT_MAX_ATM")

    /** Purchase limit ceiling the screen was opened with ("LIMIT_MAX_PURCHASE"). */
    private fun purchaseLimitMax(): String? = requireArguments().getString("LIMIT_MAX_PURCHASE")

    /** Extras kept for the purchase-limit screen, created on first use. */
    private fun purchaseLimitBundle(): Bundle = amountLimitBundle ?: Bundle().also { amountLimitBundle = it }

    /** Extras kept for the credit-limit screen, created on first use. */
    private fun titaniumLimitBundle(): Bundle = creditLimitBundle ?: Bundle().also { creditLimitBundle = it }

    /** Credit limit of the card on screen, with two implied decimals. */
    private fun titaniumCreditLimit(): String? = creditLimit

    /** The account has a contract number ("NUM_CON"). */
    private fun isContract(): Boolean = cardDigital

    /** Payroll account ("IS_PAYSHEET"). */
    private fun isPaysheet(): Boolean = automaticCharge

    /** Status of the TOR card on screen, as the card debit request sends it. */
    private fun getCardStatus(): String? = cardStatus

    /** Number of the card on screen. */
    private fun getCardNumberText(): String? = cardNumber

    /** Account the configuration is asked for. */
    private fun getAccountNumber(): String = accountNumber

    /** Card the configuration is asked for. */
    private fun getCardNumber2(): String? = cardNumber2

    /** The account has a digital card. */
    private fun isCardDigital(): Boolean = cardDigital

    /** The account pays by automatic charge. */
    private fun isAutomaticCharge(): Boolean = automaticCharge

    /** Asks to confirm cancelling the product's automatic charge ([showCancelDialog]). */
    private fun startFlow(title: String, message: String, producto: String) =
        showCancelDialog(title, message, producto)

    /** A new reminder day was picked: stores it and asks to confirm ([onReminderDaySelected]). */
    private fun changeReminderDay(day: Int, step: Int) = onReminderDaySelected(day, step)

    /** Lets the user pick in [spinner], or not. */
    private fun setSpinnerEnabled(spinner: Spinner, enabled: Boolean) {
        spinner.isEnabled = enabled
    }

    /** Shows the debit ("TD") cards among [cards] ([setDebitCards]). */
    private fun filterDebitCards(cards: ArrayList<CardDetailResponse>) = setDebitCards(cards)

    /** Number of the TOR card on screen. */
    private fun torCardNumber(): String? = cardNumber

    /** Validity date of the TOR card on screen, as "MM/YY" (recorded from fechVig on activation). */
    private fun torExpirationDate(): String? = expirationDate?.replace("-", "/")

    /** Cancels the product's automatic charge ("TDC" or "Credimax"), through [cancelAccount]. */
    private fun cancelDirectDebit(producto: String) = cancelAccount(producto)

    /** Asks to confirm the cancellation of an automatic charge or reminder ([showCancelDialog]). */
    private fun showChargeDialog(title: String, message: String, producto: String, remember: Boolean) =
        showCancelDialog(title, message, producto, remember)

    /** A revolving credit card ("IS_REVOLVENTE") pays by TDC direct debit; other accounts by Credimax. */
    private fun isTdcDirectDebit(): Boolean = digitalCard

    /** Whether the account on screen is switched on ("isAccountOff" not set). */
    private fun isAccountActive(): Boolean = !isAccountOff

    /** Whether a card was activated or cancelled here, so the caller must reload its cards. */
    private fun hasCardsChanged(): Boolean = cardActivated || cardCancelled

    /** Records the user's wish to cancel the automatic charge before the confirmation is shown. */
    private fun autoChargeCancelHelper() = AutoChargeCancel()

    /**
     * Its only effect is to set reminderCancelRequested on the enclosing fragment.
     */
    private inner class AutoChargeCancel {
        fun onCancelRequested() {
            reminderCancelRequested = true
        }
    }

    /** Set when the user turns an active reminder off, before the confirmation is shown. */
    private var reminderCancelRequested = false

    /**
     * The card service reports whether the cards use the new tokenization (setVisible receives
     * it into isCancelRequested); the internet-use screen gets it as NEW_TOKEN.
     */
    private fun isNewToken(): Boolean = isCancelRequested

    /** The token of the card on screen, as the card debit request sends it (decrypted there). */
    private fun getEncryptedToken(): String? = cardToken

    /** The virtual debit cards the configuration returned (the digital list). */
    private val tarjetasVirtualesDebito: List<CardDetailResponse>
        get() = digitalCardDetails

    /** Limit ceiling of the first virtual debit card ("LIMIT_MAX"); null without one. */
    private fun digitalLimitMax(): String? = tarjetasVirtualesDebito.firstOrNull()?.limitMax

    /**
     * The credit limit the TOR activation request carries with the card status and product
     * ([CardConfigPresenter.requestLocation]).
     */
    private fun addressData(): String? = creditLimit ?: ""

    /** Set when the NIP screen (request 8998) comes back, so the NIP was shown once on this screen. */
    private var nipConsulted = false

    private fun isNipConsulted(): Boolean = nipConsulted

    /** The closing screen shown when the NIP was already consulted. */
    private fun nipFinishIntent(): Intent = Intent(context, HideAccountActivity::class.java).apply {
        putExtra("TITLE", "Ya consultaste tu NIP")
        putExtra("SUBTITLE", "Por seguridad, solo puedes consultarlo una vez en esta sesión.")
        putExtra("IDIMAGE", R.drawable.img_tdc_lock)
        putExtra("TITLEBTN", "ACEPTAR")
        putExtra("SHOW_IMAGE", true)
    }

    /**
     * Whether the cards were loaded again after a screen returned a result (the configuration
     * request's last flag, kept in isAccountOff); the limits screen reloads the same way.
     */
    private fun isActivityResultLimits(): Boolean = isAccountOff

    /** The product's automatic charge state as reported ("true"/"false"): the switch follows it. */
    private fun updateDirectDebit(producto: String, active: String, folio: String?) =
        updateAutoChargeSwitch(active.toBoolean(), producto)

    /** Shows the detail of the card at [index] of the loaded cards, when there is one. */
    private fun updateCardVisibility(index: Int) {
        // findActiveCardIndex returns 0 for an empty list, which is outside the indices, so
        // nothing is drawn then.
        if (index in cards.indices) showCardDetail(cards[index])
    }

    /**
     * With only debit cards left ([setDebitCards]): the pager shows them, or, with none, the
     * generic card with the digital card's [feest] and [status].
     */
    private fun updateCardStatus(feest: String?, status: String?) {
        // Builds a new pager over the debit cards, with the dropdown, add and remove flags all
        // off.
        if (cardDetails.isEmpty()) {
            showAlert(feest ?: "", status ?: "")
        } else {
            setupCardPager(CardPagerAdapterV2(context, cardDetails), cardDetails, false, false, false)
        }
    }

    /** Shows or hides the card pager and its indicators. */
    private fun setCardsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<View>(ViewIds.vp_card).visibility = visibility
        requireView().findViewById<View>(ViewIds.circle_page_indicator).visibility = visibility
        requireView().findViewById<View>(ViewIds.tooltip_indicator).visibility = visibility
    }

    /**
     * The option rows before any card detail arrives: the credit layout for credit accounts, and
     * no digital card or card-off rows when the ATM flag is set.
     */
    private fun configureCardOptions() {
        // TAZ accounts lose the digital card and card-off rows before any card arrives.
        updateLimitsLayout()
        if (atmEnabled) {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_off).visibility = View.GONE
        }
    }
}
