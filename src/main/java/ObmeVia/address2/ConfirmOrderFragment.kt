/*
 * Shows the consumer-credit order summary, takes the user through authentication, and then asks
 * the presenter to create the order. Offer, product, address and session values are read from the
 * shared CreditState object. The host FragmentHostView handles screen changes, while the
 * TiFragment presenter calls back into the ReceiverFormView methods here. The confirm button runs
 * this chain: tracking, then the presenter's dismissDialogs, then the authentication dialog
 * through clearFields, then createOrder in onAuthenticateResult on success. A result reaching
 * showEmailError opens the ticket, and closing the ticket finishes the activity.
 */
package ObmeVia.address2

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker.ConsumerCreditEvent
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import rx.functions.Action1
import ObmeVia.repository15.DefaultScoreRepository as OrderCache
import ObmeVia.session.SessionDataRepositoryImpl
import rx.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding.view.RxView
import ObmeVia.checkout.OrderCreator
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.creditstate.CreditState
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.UtilsTor
import ObmeVia.adapters.MoneyFormatter
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.presenter8.PaymentSummaryPresenter
import ObmeVia.view9.FragmentHostView
import ObmeVia.view9.ReceiverFormView

/**
 * Acts as the presenter's view, as the authentication dialog's callback and as the ticket's
 * listener, so all three deliver their results to this one fragment.
 */
class ConfirmOrderFragment : TiFragment<PaymentSummaryPresenter, ReceiverFormView>(), ReceiverFormView,
    AuthenticateCallback, TicketFragment.TicketActionListener {

    /**
     * CreditState is an object, so every read sees whatever earlier screens stored there at the
     * moment the method runs, not a snapshot taken when the fragment was created.
     */
    val creditModel: CreditState = CreditState
    /**
     * Navigation host, separate from the TiFragment presenter returned by getPresenter(). If it is
     * never set, showMessage and showFragment calls become no-ops, and showRetry throws on its
     * non-null assertion.
     */
    private var presenter: FragmentHostView? = null
    /**
     * Kept so that onAuthenticateResult can dismiss the same dialog that showAuthentication
     * opened.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null

    /**
     * Assigned only by showDone and dismissed by hideLoading; hideLoading does nothing before
     * showDone has run.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var logIn: LogIn? = null

    /**
     * Read from the "creditoPara" argument in onViewCreated. Every analytics call asserts that it
     * is non-null.
     */
    private var creditType: String? = null

    /**
     * Passed to the ticket under INFO_CA_CREDIMAX exactly as it stands.
     */
    private var notificationResponse: DirectDebitNotificationResponse? = null

    /**
     * Turns the credit-type text into the numeric code that createOrder sends. For example,
     * "mercancias" gives 2, and null or any unmatched text gives 0.
     */
    private val creditTypeCode: Int
        get() {
            if (creditType == null) {
                return 0
            }
            when (creditType) {
                "telefonia" -> return 1
                "mercancias" -> return 2
                "italika" -> return 3
                else -> return 0
            }
        }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_confirm_order, container, false)
        // Takes the first LogIn stored in the default Realm. It can be null, and createOrder later
        // sends empty text for any missing name field.
        val realm = Realm.getDefaultInstance()
        // copyFromRealm returns an unmanaged copy, so its fields can still be read after the Realm
        // is closed on the next line.
        logIn = realm.where(LogIn::class.java).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getPresenter() as PaymentSummaryPresenter).attachView(this)

        // The default "telefonia" applies only when the key is missing. Null arguments leave
        // creditType null, and the later non-null assertions then throw.
        val arguments = arguments
        creditType = arguments?.getString("creditoPara", "telefonia")

        // Sends the price truncated to an Int, the normal payment and the term for validation. Any
        // of these being null throws before the rest of the screen is set up.
        getPresenter().validateOrder(creditModel.productType?.creditInfo?.price?.toInt()!!, creditModel.selectedOffer?.normalPayment!!, creditModel.selectedOffer?.term!!)

        presenter?.showMessage("Usa tu crédito")

        setupDaysSpinner()
        setupClickListeners()

        // The edit-payments button is hidden only when there is exactly one offer. A null offer
        // list compares as not equal to 1, so the button stays visible.
        if (creditModel.offers?.size == 1) {
            requireView().findViewById<TextView>(ViewIds.btnSetPayments).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.btnSetPayments).visibility = View.VISIBLE
        }

        // The digital-payment row is shown only when it is strictly cheaper than the punctual
        // payment. For example, digital 150 and punctual 165 show "$150", while equal values hide
        // the row.
        if (creditModel.selectedOffer?.digitalPayment!! < creditModel.selectedOffer?.punctualPayment!!) {
            requireView().findViewById<LinearLayout>(ViewIds.layoutDigitalPaymen).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtDigitalPayment).text = String.format(Locale.US, "$%d", creditModel.selectedOffer?.digitalPayment)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layoutDigitalPaymen).visibility = View.GONE
        }

        // Builds the header text from the folio, for example "Recibe X en:".
        requireView().findViewById<TextView>(ViewIds.txtReceiveIn).text = "Recibe " + creditModel.folio + " en:"

        // Joins sessionToken and the phone with a blank line between them; a null phone is shown
        // as the text "null".
        requireView().findViewById<TextView>(ViewIds.txtReceiverAddress).text = creditModel.sessionToken + "\n\n" + creditModel.creditData?.phone

        // When BadApplication.themeMode is 0, the light colour resources are used; any other value picks
        // the _dark variants. The same rule applies to every icon and to the info box below.
        requireView().findViewById<ImageView>(ViewIds.ivFirstIcon).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark))
        requireView().findViewById<ImageView>(ViewIds.ivSecondIcon).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark))
        requireView().findViewById<ImageView>(ViewIds.ivThirdIcon).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark))
        requireView().findViewById<ImageView>(ViewIds.ivInfo).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark))

        requireView().findViewById<LinearLayout>(ViewIds.layoutInfo).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_system_info2 else R.color.sds_color_system_info2_dark))
    }

    /**
     * TiFragment calls this to build its presenter. The single SessionDataRepositoryImpl is shared
     * by the order cache and the OrderCreator, so both work on the same session data.
     */
    override fun providePresenter(): PaymentSummaryPresenter {

        val sessionDataRepository = SessionDataRepositoryImpl()
        val userAgentProvider = DefaultUserAgentProvider()
        val orderCache = OrderCache(sessionDataRepository)
        val orderCreator = OrderCreator(sessionDataRepository, userAgentProvider, orderCache)

        return PaymentSummaryPresenter(orderCreator)
    }

    /**
     * Must be called before the fragment reaches onViewCreated, or the "Usa tu crédito" message is
     * skipped.
     */
    fun setNavigationPresenter(presenter: FragmentHostView) {
        this.presenter = presenter
    }

    /** [setNavigationPresenter] under the delivery screen's name. */
    fun setPresenter(presenter: FragmentHostView) = setNavigationPresenter(presenter)

    /**
     * Only hides the keyboard here; the loading dialog itself is opened in showDone.
     */
    override fun showLoading() {
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    /**
     * Safe-call, so it is harmless when no dialog has been shown or the dialog has already been
     * dismissed.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Replaces the reference each time, so only the latest dialog can be dismissed by hideLoading.
     */
    override fun showDone() {
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    override fun showEmpty() {

        // Records the summary screen and tags it with isRenewal, which defaults to "no".
        ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(ConsumerCreditEvent.RESUME_SCREEN, isRenewal = arguments?.getString("isRenewal", "no"))

        // Passes the raw offer and product values to the presenter. Price and term go through
        // toString, so a null value arrives as "null" rather than throwing.
        getPresenter().showSummary(creditModel.productType?.creditInfo?.price.toString())

        val payments = creditModel.selectedOffer?.term.toString()
        // Both payments are formatted as whole numbers with a dollar sign, for example 165 as
        // "$165".
        getPresenter().showPayments(payments, String.format(Locale.US, "$%d", creditModel.selectedOffer?.punctualPayment), String.format(Locale.US, "$%d", creditModel.selectedOffer?.normalPayment))

        getPresenter().showPaymentDay(creditModel.productType?.productName!!)
        getPresenter().showValue(creditModel.productType?.estimatedDeliveryTime!!)
        // Appends the uppercased processId to the formatted address, for example "... CON ABC". A
        // null creditData throws before the text is built.
        getPresenter().showAddress(creditModel.creditData?.formatAddress()!! + " CON " + creditModel.processId?.toUpperCase())

        requireView().findViewById<TextView>(ViewIds.txtTerms).text = UtilsTor.buildColoredText(
            "Consulta, términos, condiciones, comisiones y requisitos de contratación de Crédito al Consumo (CREDIMAX), beneficio de pago semanal con descuento (puntual) y  Niveles de Reconocimiento ",
            "www.bank.example")

        // Resources.getFont exists only from API 26, so older devices keep the layout's default
        // font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val typeface: Typeface = requireActivity().resources.getFont(R.font.avenir_next_it_pro_regular)
            requireView().findViewById<TextView>(ViewIds.txtTerms).typeface = typeface
        }
    }

    /**
     * Puts the span-formatted amount and "<n> semanas" on the weekly-payment card.
     */
    override fun showPair(numberOfPayments: String, amount: String) {
        val pago = Utils.formatAmountSpans(amount)
        requireView().findViewById<TextView>(ViewIds.txtWeeklyAmount).text = pago
        requireView().findViewById<TextView>(ViewIds.txtWeeks).text = "$numberOfPayments semanas"
    }

    /**
     * Despite its name, this view callback leaves the screen through the activity's back handling.
     */
    override fun hideKeyboard() {
        requireActivity().onBackPressed()
    }

    /**
     * The doubled %% prints a literal percent sign, so "45.2" becomes "CAT (Costo Anual Total)
     * 45.2% SIN IVA".
     */
    override fun showNameError(msg: String) {
        requireView().findViewById<TextView>(ViewIds.txtCat).text = String.format(Locale.US, "CAT (Costo Anual Total) %s%% SIN IVA", msg)
    }

    /**
     * Writes msg as it is into the summary value text.
     */
    override fun showLastNameError(msg: String) {
        requireView().findViewById<TextView>(ViewIds.txtSummaryValue).text = msg
    }

    /**
     * Writes msg as it is into the summary detail text.
     */
    override fun showPhoneError(msg: String) {
        requireView().findViewById<TextView>(ViewIds.txtSummaryDetail).text = msg
    }

    /**
     * A null msg throws. Otherwise it is formatted as an amount first and then given the amount
     * spans.
     */
    override fun showBirthdayError(msg: String?) {
        requireView().findViewById<TextView>(ViewIds.txtCreditAmount).text = Utils.formatAmountSpans(UtilsTor.formatAmount(msg!!))
    }

    /**
     * msg is expected to be an amount already and only gets the amount spans.
     */
    override fun showCurpError(msg: String) {
        requireView().findViewById<TextView>(ViewIds.txtFormattedAmount).text = Utils.formatAmountSpans(msg)
    }

    /**
     * Removes the prefix, trims the rest and capitalizes it, so "Tiempo estimado de entrega de 3 a
     * 5 días" becomes "De 3 a 5 días".
     */
    override fun showRfcError(msg: String) {
        requireView().findViewById<TextView>(ViewIds.txtDeliveryTime).text = msg.replace("Tiempo estimado de entrega", "").trim().capitalize()
    }

    /**
     * msg is used as the order id printed on the ticket.
     */
    override fun showEmailError(msg: String) {
        showTicket(msg)
    }

    /**
     * Opens the product-terms screen, marking it as reached from this summary and passing
     * isRenewal along.
     */
    override fun showRetry() {
        val fragment = ProductTermsFragment()
        val bundle = Bundle()
        bundle.putBoolean("isFromResume", true)
        bundle.putString("isRenewal", arguments?.getString("isRenewal", "no"))
        fragment.arguments = bundle
        fragment.setNavigationPresenter(presenter!!)
        presenter?.showFragment(fragment)
    }

    /** The confirm button's step after the loading dialog: the presenter asks for it as clearFields. */
    override fun clearFields() = showAuthentication()

    /**
     * Looks up any authentication dialog already shown under the shared tag and dismisses it, so
     * only one is open at a time. The new dialog reuses this fragment's arguments and starts at
     * the HOTWORD stage. Results come back to onAuthenticateResult because this fragment is set as
     * its interface.
     */
    fun showAuthentication() {
        val supportFragmentManager = activity?.supportFragmentManager!!
        authenticateDialog = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        authenticateDialog?.dismiss()
        authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog?.arguments = arguments
        authenticateDialog?.setFragmentTag(ConsumerCreditActivity::class.java.canonicalName)
        authenticateDialog?.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog?.setDialogInterface(this)
        authenticateDialog?.show(requireFragmentManager(), AuthenticateDialogFragment.getTag())
    }

    fun onReset() {}

    /**
     * Closing the ticket ends the whole activity instead of returning to this summary.
     */
    override fun onTicketClosed() {
        requireActivity().finish()
    }

    /**
     * Sends the ticket-screen event, builds the ticket rows and bundle, hides the action bar and
     * shows the ticket through the host.
     */
    private fun showTicket(orderId: String?) {
        // Reads the credit type from the activity's intent rather than from this fragment's
        // arguments, and throws if the extra is missing.
        val credimaxTracker = ConsumerCreditAnalytics(requireContext(), requireActivity().intent.getStringExtra("creditoPara")!!)
        credimaxTracker.trackEvent(ConsumerCreditEvent.TICKET_SCREEN, creditModel.selectedOffer?.term.toString(), creditModel.selectedOffer!!.punctualPayment.toString(), sku = creditModel.customerId!!, isRenewal = arguments?.getString("isRenewal", "no"))

        val list = ArrayList<ClsItemsResume>()
        list.add(ClsItemsResume().setTitleItem("Disposición de crédito para").setSubtitleOneConcept(creditModel.productType?.productName!!))
        list.add(ClsItemsResume().setTitleItem("Plazo").setSubtitleOneConcept(creditModel.selectedOffer?.term.toString() + " semanas"))
        list.add(ClsItemsResume().setTitleItem("Pago semanal con descuento").setSubtitleOneConcept("$" + creditModel.selectedOffer?.punctualPayment.toString()))
        // Applies the same strictly-cheaper rule as onViewCreated, so the ticket and the summary
        // agree on whether the digital payment is listed.
        if (creditModel.selectedOffer?.digitalPayment!! < creditModel.selectedOffer?.punctualPayment!!) {
            list.add(ClsItemsResume().setTitleItem("Pago digital con descuento").setSubtitleOneConcept("$" + creditModel.selectedOffer?.digitalPayment.toString()))
        }

        list.add(ClsItemsResume().setTitleItem("Folio o pedido: $orderId"))

        list.add(ClsItemsResume().setSubtitleOneConcept("Para mantenerte al corriente, te recomendamos hacer el primer pago de tu pedido en cuanto el producto esté en tus manos."))

        list.add(ClsItemsResume().setSubtitleOneDescription("Recuerda que puedes pagar por la App de Finanzas Demo."))

        list.add(ClsItemsResume().setSubtitleOneDescription("Para cualquier duda o aclaración sobre tu crédito, ten a la mano tu número de folio y comunícate al 55 5555 0100."))

        val ticketFragment = TicketFragment()
        val bundle = Bundle()
        bundle.putString("TITLE", "Disposición de crédito\nrealizada por")
        // The amount is the credit price in currency format; a null price throws here.
        bundle.putString("AMOUNT", MoneyFormatter.formatCurrency(creditModel.productType?.creditInfo?.price!!).toString())
        bundle.putBoolean("HIDE_SHARE_BUTTON", true)
        bundle.putBoolean("SHOW_SAVE_BUTTON", true)
        val format1 = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
        val date = Date()
        // The date and time use the device locale. Any periods in abbreviated month names are
        // stripped before TextFormatter formats the text.
        bundle.putString("DATE", TextFormatter.formatDate(format1.format(date).replace(".", "")))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_pagar_con_qr)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
        bundle.putParcelableArrayList("LIST_TICKET", list)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        bundle.putBoolean("HIDE_TXT_OPERATION_FREE", true)
        bundle.putBoolean("NEED_LOGIN", true)
        bundle.putSerializable("INFO_CA_CREDIMAX", notificationResponse)
        bundle.putString("DES_CUENTA", "CREDIMAX")
        bundle.putString("ID_TAGGEO_CA", "2")
        bundle.putBoolean("ACLARACION_CCO", true)
        ticketFragment.setArguments(bundle)
        ticketFragment.setOrigin(ConsumerCreditActivity::class.java.canonicalName)
        ticketFragment.setListener(this)
        // The cast requires the host to be a ConsumerCreditActivity. The action bar is hidden so
        // the ticket takes the full screen.
        val actionBar = (activity as ConsumerCreditActivity).supportActionBar
        actionBar?.hide()
        presenter?.showFragment(ticketFragment)
    }

    /**
     * Records the error event with feedbackId, which must not be null, and then shows the
     * service-error screen.
     */
    override fun showPersonalData(strTitle: String, strSubTitle: String, strDescBtnRed: String?, showIvErrorImage: Boolean, strDescBtnGreen: String, showBtnGreenImage: Boolean, strDescBtnWhite: String, feedbackId: String?) {
        ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(ConsumerCreditEvent.ERROR_SCREEN, errorCode = feedbackId!!, isRenewal = arguments?.getString("isRenewal", "no"))
        val fragment = activity!!.supportFragmentManager
        Utils.showServiceErrorFragment(
            fragment,
            strTitle,
            strSubTitle,
            strDescBtnRed,
            showIvErrorImage,
            strDescBtnGreen,
            showBtnGreenImage,
            strDescBtnWhite,
            object : DialogCallbacks {
                // Both buttons of the error screen end the same way: close the dialog, finish the
                // activity and record that the error screen was closed.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    activity!!.finish()
                    ConsumerCreditAnalytics(context!!, creditType!!).trackEvent(ConsumerCreditEvent.CLOSE_ERROR_SCREEN, isRenewal = arguments?.getString("isRenewal", "no"))
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    activity!!.finish()
                    ConsumerCreditAnalytics(context!!, creditType!!).trackEvent(ConsumerCreditEvent.CLOSE_ERROR_SCREEN, isRenewal = arguments?.getString("isRenewal", "no"))
                }
            }
        )
    }

    private fun setupDaysSpinner() {
        // Each label from the days array becomes an item whose key is its index as text, so the
        // third label gets key "2".
        val days = mutableListOf<ClsItemsAdapter>().apply {
            addAll(requireContext().resources.getStringArray(R.array.array_days).mapIndexed { index, value ->
                ClsItemsAdapter()
                    .withLabel(value)
                    .withKey(index.toString())
            })
        }

        val spinner = requireView().findViewById<Spinner>(ViewIds.spDays)
        spinner.adapter = SimpleSpinnerAdapter(requireActivity(), days)
    }

    /**
     * Shown when the payment-day switch is on; see setupClickListeners.
     */
    fun showLayoutSpinner() {
        requireView().findViewById<LinearLayout>(ViewIds.layoutSpinner).visibility = View.VISIBLE
    }

    fun hideLayoutSpinner() {
        requireView().findViewById<LinearLayout>(ViewIds.layoutSpinner).visibility = View.GONE
    }

    /**
     * Each button's clicks are debounced by 100 ms, so a burst of quick taps gives one emission
     * after the taps stop. The events are moved back to the main thread because debounce emits on
     * a background scheduler.
     */
    fun setupClickListeners() {
        val onOptions = requireView().findViewById<TextView>(ViewIds.btnSetPayments)
        RxView.clicks(onOptions).debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Void?> {
            override fun call(ignored: Void?) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    creditType!!
                ).trackEvent(
                    ConsumerCreditEvent.EDIT_PAYMENTS_RESUME_SCREEN,
                    isRenewal = arguments?.getString(
                        "isRenewal", "no"
                    )
                )
                // Edit-payments taps are recorded and then handed to the presenter's showSuccess.
                getPresenter()?.showSuccess()
            }
        })

        val onChangeAddress = requireView().findViewById<TextView>(ViewIds.btnSetAddress)
        RxView.clicks(onChangeAddress).debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Void?> {
            override fun call(ignored: Void?) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    creditType!!
                ).trackEvent(
                    ConsumerCreditEvent.EDIT_ADDRESS_RESUME_SCREEN,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
                // Change-address taps are recorded and then handed to the presenter's
                // showAddressForm.
                getPresenter()?.showAddressForm()
            }
        })

        val handleOrder = requireView().findViewById<Button>(ViewIds.btnConfirmOrder)
        RxView.clicks(handleOrder).debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Void?> {
            override fun call(ignored: Void?) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    creditType!!
                ).trackEvent(
                    ConsumerCreditEvent.CONFIRM_ORDER,
                    creditModel.selectedOffer?.term.toString(),
                    creditModel.selectedOffer!!.punctualPayment.toString(),
                    sku = creditModel.customerId!!,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )

                // This starts the confirm flow, which reaches clearFields and so the
                // authentication dialog.
                getPresenter()?.dismissDialogs()
            }
        })

        // The switch only shows or hides the day spinner. The chosen day is not read anywhere in
        // this class.
        requireView().findViewById<Switch>(ViewIds.switchPaymentDay).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showLayoutSpinner()
            } else {
                hideLayoutSpinner()
            }
        }
    }

    /**
     * A null or unlisted status does nothing and leaves the dialog as it is.
     */
    override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                authenticateDialog?.dismiss()
                // Only the name fields and the interior number fall back to empty text. Every
                // other createOrder value is asserted non-null, so one missing CreditState field
                // throws after the dialog has already been dismissed.
                getPresenter()?.let { p ->

                    p.createOrder(
                        creditModel.requestId!!,
                        creditModel.selectedOffer?.normalPayment?.toDouble()!!,
                        creditModel.selectedOffer?.punctualPayment?.toDouble()!!,
                        creditModel.selectedOffer?.lastPayment?.toDouble()!!,
                        creditModel.productType?.discount!!,
                        creditModel.productType?.creditInfo?.price!!,
                        creditModel.selectedOffer?.term!!,
                        creditModel.productType?.customerType!!,
                        creditModel.productType?.periodicityId!!,
                        creditModel.productType?.offerId!!,
                        creditModel.productType?.lineId!!,
                        creditTypeCode,
                        creditModel.selectedOffer?.promotionId!!,
                        creditModel.customerId!!,
                        1,
                        logIn?.nombre ?: "",
                        logIn?.apePaterno ?: "",
                        creditModel.creditData?.phone!!,
                        creditModel.sessionToken!!,
                        creditModel.folio!!,
                        creditModel.creditData?.postalCode!!,
                        creditModel.creditData?.city!!,
                        creditModel.creditData?.state!!,
                        creditModel.creditData?.street!!,
                        creditModel.creditData?.exteriorNumber!!,
                        creditModel.creditData?.interiorNumber ?: "",
                        creditModel.creditData?.neighborhood!!,
                        creditModel.processId!!,
                        creditModel.productType?.listPrice!!,
                        creditModel.productType?.price!!,
                        creditModel.selectedOffer?.digitalPayment?.toDouble()!!
                    )
                }
            }

            // A failed authentication only closes the dialog; the user stays on the summary and
            // can confirm again.
            AuthenticateDialogFragment.Status.FAIL -> {
                authenticateDialog?.dismiss()
            }

            // A cancellation closes the dialog and records the cancel event.
            AuthenticateDialogFragment.Status.CANCEL -> {
                authenticateDialog?.dismiss()
                ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(ConsumerCreditEvent.CANCEL_AUTHENTICATE, isRenewal = arguments?.getString("isRenewal", "no"))
            }

            else -> {}
        }
    }
}
