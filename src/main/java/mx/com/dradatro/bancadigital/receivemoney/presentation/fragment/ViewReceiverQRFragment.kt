/*
 * Runs a receive-money QR screen with two tabs. The account tab asks the presenter to generate a
 * QR from the account. The CoDi tab goes through enrollment and, once the user is enrolled, asks
 * the presenter to load a token and refresh the QR. Child fragments for amount, concept and
 * printing are pushed onto R.id.root_layout and report back through the listener callbacks and a
 * fragment result. The presenter pulls values through the view getters and pushes results back
 * through showQrBitmap, showQrText, hideContent and showCollection. Shortcut or widget launches
 * must authenticate and log in with stored credentials before the CoDi flow continues.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment

import ObmeVia.animation.SlideAnimator
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.format2.StringFormatter as AmountFormatter
import ObmeVia.views4.LoginView
import ObmeVia.service12.LoginService
import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.NfcEvent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.CoDiEnrollmentActivity
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.CoDiPreferencesActivity
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithBackStackFromFragment
import mx.com.dradatro.bancadigital.common.util.gone
import mx.com.dradatro.bancadigital.common.util.isDarkTheme
import mx.com.dradatro.bancadigital.common.util.visible
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.PrintQrFragment
import mx.com.dradatro.bancadigital.receivemoney.presentation.presenter.ViewReceiverQRPresenter
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ViewReceiverQRView
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.extensions.applyCustomStyle
import mx.com.dradatro.bancadigital.utils.extensions.getColor
import mx.com.dradatro.bancadigital.utils.extensions.getStringResource
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.widget.FlashInfoAppSnackbar
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the presenter's view, the NFC push callbacks, the click handler for every button, the
 * LoginView for the post-authentication login presenter, and the listener for the amount and
 * concept child fragments.
 */
class ViewReceiverQRFragment : Fragment(), ViewReceiverQRView, NfcAdapter.CreateNdefMessageCallback,
    NfcAdapter.OnNdefPushCompleteCallback, View.OnClickListener, LoginView,
    ChargeQrAmountFragment.ChargeQrAmountListener, ChargeQrConceptFragment.ConceptListener {

    companion object Factory {
        private val TAG = ViewReceiverQRFragment::class.java.canonicalName

        /**
         * Both flags go into the arguments under the keys that readArguments reads back. A
         * fragment built without this factory keeps both flags false.
         */
        fun newInstance(isShortcut: Boolean = false, isWidget: Boolean = false):
                ViewReceiverQRFragment = ViewReceiverQRFragment().apply {
            arguments = Bundle().apply {
                putBoolean("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT", isShortcut)
                putBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET", isWidget)
            }
        }
    }

    /**
     * Created in onViewCreated. Every call goes through ?., so a call made before creation does
     * nothing.
     */
    private var presenter: ViewReceiverQRPresenter? = null
    /**
     * Assigned only in showQrBitmap, which is also the only place that makes btn_share visible, so
     * sharing reads a bitmap that was already set.
     */
    private lateinit var bitmapQr: Bitmap
    /**
     * Refreshed as a side effect of every getNfcState call; showQrText pushes through whatever
     * adapter was stored last.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Opened by showStep(1) and closed by showStep(0).
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Copied from isShortcutOrWidget in trackScreen. It is passed to the enrollment activity, and
     * hideContent uses it to decide whether the host activity is finished.
     */
    private var needLogin: Boolean = false
    private var isShortcut: Boolean = false
    private var isWidget: Boolean = false
    private var authDialog: AuthenticateDialogFragment? = null

    /**
     * The concept is returned by getQrText. The reference defaults to "0" and is returned by
     * getAccountNumber until onConfirmed replaces it.
     */
    private var concept: String = ""
    private var reference: String = "0"
    /**
     * amount comes from onAmountSet and conceptAmount comes from onConfirmed; getAccountName picks
     * between them based on hasChargeDetails.
     */
    private var amount = 0.0
    private var conceptAmount = 0.0
    private var snackbar: FlashInfoAppSnackbar? = null
    /**
     * A one-shot flag: onEnrollmentComplete sets it, and showActivatedLayout clears it at the end.
     */
    private var enrollmentComplete: Boolean = false
    /**
     * Set only by onConfirmed and never cleared in this class. Once true, setupViews and
     * showEnrollmentFlow always go to the activated layout.
     */
    private var hasChargeDetails = false
    /**
     * Set only when the host context implements CollectionListener; otherwise stays null and
     * showCollection starts an activity.
     */
    private var collectionListener: CollectionListener? = null



    /**
     * A host activity that implements this receives the collection data directly instead of a new
     * preferences activity being opened.
     */
    interface CollectionListener {
        fun onCollectionData(collectionModel: CoDiCollectionData)
    }

    /**
     * Builds a message with a single MIME record whose UTF-8 text ends with the current time as
     * HH:MM:SS. For example, at 14:05:09 the text ends with "Beam Time: 14:05:09".
     */
    override fun createNdefMessage(nfcEvent: NfcEvent): NdefMessage {
        val time: Time = Time()
        time.setToNow()
        val text: String = ("Beam me up!\n\n"
                + "Beam Time: " + time.format("%H:%M:%S"))
        return NdefMessage(
            NdefRecord.createMime(
                "application/com.example.android.beam", text.toByteArray(Charsets.UTF_8)
            )
        )
    }

    /**
     * After a successful push the whole host activity is closed, not only this fragment.
     */
    override fun onNdefPushComplete(nfcEvent: NfcEvent) {
        requireActivity().finish()
    }

    override fun onResume() {
        // Refreshes the NFC panel before super, so coming back from the NFC settings screen shows
        // the new adapter state.
        updateNfcState()
        super.onResume()
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    override fun navigateBack() {
        goBack()
    }

    /**
     * The authority is the package name plus ".fileprovider", so it must match a FileProvider
     * declared for the app. Otherwise getUriForFile throws.
     */
    private fun shareFile(file: File) {
        val uri: Uri =
            FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(share, "Compartir QR"))
    }

    /**
     * Writes into the app's external pictures directory under a fixed name, so each share
     * overwrites the last file. The chooser opens only after the stream is flushed and closed
     * without an exception; on failure the error is only logged.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val filePath: String = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/screenshotQR.png"
        val imagePic = File(filePath)
        var fOutputStream: FileOutputStream? = null
        try {
            fOutputStream = FileOutputStream(imagePic)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)
            fOutputStream.flush()
            fOutputStream.close()
            shareFile(imagePic)
        } catch (e: FileNotFoundException) {
            AppLogger.error("GREC", e.message, e)
        } catch (e: IOException) {
            AppLogger.error("GREC", e.message, e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface is kept; any other context leaves the listener
        // null.
        if (context is CollectionListener) {
            collectionListener = context
        }
    }

    private fun createPresenter() {
        // Needs a context, so it runs from onViewCreated, before setupViews triggers the first
        // presenter call.
        presenter = ViewReceiverQRPresenter(requireContext(), this)
    }

    /**
     * Every control routes to onClick, which tells them apart by view id.
     */
    private fun setupClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.btn_qr_charge_action_include_amount)
            .setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_qr_charge_action_print).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_azteca).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_codi).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_share).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener(this)
    }

    /**
     * The MIME type is encoded as US-ASCII bytes and the payload as UTF-8 bytes. The record id is
     * null.
     */
    private fun createNdefRecord(text: String): NdefRecord {
        val mime: ByteArray = "application/spei-mobile-payment-request".toByteArray(Charsets.US_ASCII)
        val payload: ByteArray = text.toByteArray()
        return NdefRecord(NdefRecord.TNF_MIME_MEDIA, mime, null, payload)
    }

    /**
     * Each branch records an analytics event tagged with whether the screen came from a shortcut
     * or widget, then acts. Ids are compared against fresh view lookups on every click.
     */
    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == requireView().findViewById<AppCompatButton>(R.id.btn_qr_charge_action_include_amount).id) {
            context?.let {
                CollectQrAnalytics(it).trackChargeQrEvent(
                    CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_INCLUDE_AMOUNT,
                    isShortcutOrWidget)
            }
            // false means the amount fragment opens in its with-amount mode, unlike the CoDi path,
            // which passes true.
            showQrFragment(false)
        } else if (id == requireView().findViewById<Button>(R.id.btn_qr_charge_action_print).id) {
            context?.let {
                CollectQrAnalytics(it).trackChargeQrEvent(
                    CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_PRINT,
                    isShortcutOrWidget)
            }
            showLoginPrompt()
        } else if (id == requireView().findViewById<TextView>(R.id.tv_azteca).id) {
            context?.let {
                CollectQrAnalytics(it).trackChargeQrEvent(
                    CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_EMISOR,
                    isShortcutOrWidget)
            }
            // The tab switch is deferred by the shared delay helper instead of running inside the
            // click.
            Utils.runAfterDelay(requireContext()) {
                showAmountLayout()
            }
        } else if (id == requireView().findViewById<TextView>(R.id.tv_codi).id) {
            context?.let {
                CollectQrAnalytics(it)
                    .trackChargeQrEvent(CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_EMISOR,
                        isShortcutOrWidget, "CoDi")
            }

            // The update-amount snackbar is dismissed so it does not stay over the CoDi tab.
            snackbar?.dismiss()

            Utils.runAfterDelay(requireContext()) {
                // Shortcut or widget users who have not just finished enrollment authenticate
                // first; after login, hideProgressLogin calls showEnrollmentFlow.
                if (isShortcutOrWidget && !enrollmentComplete) {
                    runAuthDialog()
                } else {
                    showEnrollmentFlow()
                }
            }
        } else if (id == requireView().findViewById<ImageButton>(R.id.btn_share).id) {
            context?.let {
                CollectQrAnalytics(it).trackChargeQrEvent(
                    CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_COMPARTIR,
                    isShortcutOrWidget)
            }

            Utils.runAfterDelay(requireContext()) {
                // Saves the current QR and opens the share chooser once the delay runs.
                saveBitmap(bitmapQr)
            }
        } else if (id == requireView().findViewById<AppCompatImageView>(R.id.ic_back).id) {
            goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CoDiUtils().isBatchEnrollmentDue()
        return inflater.inflate(R.layout.fragment_view_receiver_qr, container, false)
    }

    override fun onStop() {
        super.onStop()
        snackbar?.dismiss()
    }

    /**
     * Order matters here. The snackbar exists before the result listener uses it. The presenter
     * exists before setupViews asks it for a QR. Arguments are read before trackScreen derives
     * needLogin from them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("onViewCreated")
        initSnackbar()
        ActivityUtils.setupActivity(activity)
        createPresenter()
        readArguments()
        trackScreen()
        setupViews()
        setupPrintButton()
        setupClickListeners()
        setupContinueButton()
        listenForResults()
        updateAmountLabel()
    }

    private fun setupContinueButton() {
        // Only visible after showActivatedLayout, so the token send happens from the enrolled CoDi
        // state.
        requireView().findViewById<AppCompatButton>(R.id.btn_continue).setOnClickListener {
            presenter?.sendWithToken()
        }
    }

    override fun showQrBitmap(bitmap: Bitmap?) {
        requireView().findViewById<AppCompatImageView>(R.id.ivQr).setImageBitmap(bitmap)
        // A null bitmap is still set on the image view first, and the !! then throws before the
        // share button is shown.
        bitmapQr = bitmap!!
        requireView().findViewById<ImageButton>(R.id.btn_share).visibility = View.VISIBLE
    }

    override fun getQrSize(): Int {
        // Despite its name, this returns a colour int that depends on themePosition.
        return ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.color_black)
    }

    override fun getQrBitmap(): Bitmap {
        // Decodes the logo resource again on every call; nothing is cached.
        val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.logo_baz_qr_02)
        return logoBitmap
    }

    private fun initSnackbar() {
        // Anchored to the ll_tb view and bound to the view lifecycle, so it follows the view, not
        // the fragment.
        snackbar = FlashInfoAppSnackbar(
            requireView().findViewById(R.id.ll_tb), requireActivity(), viewLifecycleOwner
        )
    }
    private fun setupViews() {
        // On a first creation hasChargeDetails is false, so the screen opens on the account QR
        // tab.
        if (hasChargeDetails) {
            showEnrollmentFlow()
        } else {
            showAmountLayout()
        }
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        // themePosition 0 selects the light background; any other value selects the dark navbar
        // colour.
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
        ))
        setProgressBarColor(requireView().findViewById<ProgressBar>(R.id.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setImageResource(R.drawable.ic_close_light_btn)
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        requireView().findViewById<TextView>(R.id.tv_title_bar).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = String.format("Cobrar con QR")
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).text = String.format("Muestra o comparte el código QR para realizar el cobro.")
        updateNfcState()
    }

    private fun readArguments() {
        // With no arguments both flags stay false, and a missing key leaves its flag unchanged.
        val extras = arguments ?: return

        if (extras.containsKey("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT")) {
            isShortcut = extras.getBoolean("KEY_PARAM_RECEIVER_MONEY_QR_IS_SHORTCUT")
        }
        if (extras.containsKey("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")) {
            isWidget = extras.getBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")
        }
    }

    /**
     * True when the screen was opened from either a shortcut or a widget.
     */
    private val isShortcutOrWidget: Boolean
        get() = isShortcut || isWidget

    private fun trackScreen() {
        // Besides logging, this sets needLogin. Shortcut and widget launches log one collect-QR
        // tag and normal launches log another.
        needLogin = isShortcutOrWidget
        if (needLogin) {
            CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_22)
        } else {
            CollectQrAnalytics(requireContext()).trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_8)
        }

        context?.let {
            CollectQrAnalytics(it).trackChargeQrEvent(CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR, isShortcutOrWidget)
        }

        BadApplication.requestManagerFrom(requireContext()).trackEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.COBRO_QR)
    }

    private fun listenForResults() {
        // Every result under this key shows the success snackbar. Its dismiss callback sets
        // snackbar to null, so later results and the dismiss calls in onClick and onStop do
        // nothing until the view is recreated.
        setFragmentResultListener("KEY_REQUEST_RECEIVER_MONEY_FRAG") { _, result ->
            result.getBoolean("KEY_RMF_UPDATE_AMOUNT").toString().also {

                var snaclkbarBackgroundColor = if (isDarkTheme()) R.color.dark_three else R.color.flash_white
                snackbar?.show(R.drawable.ic_check_green,
                    R.string.txt_qr_change_info_update_amount,
                    R.drawable.ic_close_white_btn,
                    snaclkbarBackgroundColor) {
                    snackbar = null
                }
            }
        }
    }

    private fun updateAmountLabel() {
        // A zero amount hides the update-amount container entirely.
        val amountContainerVis = if (amount == 0.0) View.GONE else View.VISIBLE

        requireView().findViewById<ConstraintLayout>(R.id.constraint_qr_charge_container_update_amount).visibility = amountContainerVis

        // With the showDecimal preference on (the default), the USD formatter with decimals is
        // used; otherwise the whole-number formatter is used. The result then goes through
        // superscriptCurrency.
        val amountformat = if (AppUtils.getBooleanPreference("showDecimal",
                true)
        ) AmountFormatter.formatUsdCurrency(amount)
        else AmountFormatter.formatWholeCurrency(amount)

        requireView().findViewById<AppCompatTextView>(R.id.tv_qr_charge_update_amount).text = Utils.superscriptCurrency(amountformat)
        requireView().findViewById<AppCompatTextView>(R.id.tv_qr_charge_update_amount_label).text = getStringResource(R.string.txt_qr_change_update_amount)
    }

    private fun setupPrintButton() {
        requireView().findViewById<Button>(R.id.btn_qr_charge_action_print).text = getText(R.string.txt_qr_charge_action_print).applyCustomStyle()
    }

    /**
     * The empty string from a device without NFC matches neither branch, so the flash bar views
     * keep their layout visibility. The listeners below are registered again on every call,
     * replacing the earlier ones.
     */
    private fun updateNfcState() {
        when (getNfcState()) {
            "ENABLED" -> {
                requireView().findViewById<LinearLayout>(R.id.flashbar_qr).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_close).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_option_switch).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btnCheck).parent.let {
                    it as LinearLayout
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<ImageView>(R.id.btnCheck).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_codi_alert))
                requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = String.format("Cobro por proximidad (NFC) activado. Recuerda que ambos dispositivos deberan contar con NFC y estar activado.")
            }
            "DISABLED" -> {
                requireView().findViewById<ImageView>(R.id.btnCheck).parent.let {
                    it as LinearLayout
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.flashbar_qr).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_option_switch).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_close).visibility = View.GONE
                // Unchecks the switch so that returning from settings with NFC still off shows it
                // off again. Setting it to false does not open settings.
                requireView().findViewById<Switch>(R.id.sw_accept).isChecked = false
                requireView().findViewById<ImageView>(R.id.btnCheck).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_codi_nfc))
                requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = String.format("Activar cobro por proximidad (NFC)")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llFlashbarContainer).also {
            // Slides the container in with a -2 direction over 500 ms; the close button slides it
            // back with 2.
            SlideAnimator.slideViews(it, it, -2, 500L)
        }

        requireView().findViewById<ImageView>(R.id.ivFlashbarClose).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.llFlashbarContainer).also {
                SlideAnimator.slideViews(it, it, 2, 500L)
            }
        }

        requireView().findViewById<Switch>(R.id.sw_accept).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking the switch opens the system NFC settings in a new task; the state is
                // read again in onResume.
                val intentCode = Intent(Settings.ACTION_NFC_SETTINGS)
                intentCode.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intentCode)
            }
        }
    }

    // Returns "ENABLED", "DISABLED" or an empty string when the device has no NFC adapter
    private fun getNfcState(): String {
        // The assignment inside also stores the adapter, so the checks below and showQrText see
        // the same instance.
        if (NfcAdapter.getDefaultAdapter(requireActivity()).also { nfcAdapter = it } != null) {
            if (nfcAdapter?.isEnabled == true) return "ENABLED"
        }

        if (nfcAdapter != null && !nfcAdapter!!.isEnabled) {
            return "DISABLED"
        }
        else {
            return ""
        }
    }

    /**
     * Shows the account tab: the azteca card is tinted green and the CoDi card lavender, with a
     * colour filter before Lollipop. Share is hidden until the presenter delivers a new bitmap
     * through showQrBitmap.
     */
    private fun showAmountLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.constraint_qr_charge_container_amount).visible()
        requireView().findViewById<ConstraintLayout>(R.id.constraint_container_qr_print).visible()
        hideAmountButtons()
        requireView().findViewById<ImageView>(R.id.ivTabQrGray).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_tab_qr_gray))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<CardView>(R.id.cv_codi).backgroundTintList = ColorStateList.valueOf(
                resources.getColor(R.color.lavender))
        } else {
            requireView().findViewById<CardView>(R.id.cv_codi).background.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.lavender), PorterDuff.Mode.SRC_ATOP
            )
        }
        requireView().findViewById<ImageView>(R.id.ivTabQrGreen).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_tab_qr_green))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<CardView>(R.id.cv_azteca).backgroundTintList = ColorStateList.valueOf(getColor(R.color.apple_green))
        } else {
            requireView().findViewById<CardView>(R.id.cv_azteca).background.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.apple_green), PorterDuff.Mode.SRC_ATOP
            )
        }

        requireView().findViewById<ImageButton>(R.id.btn_share).gone()
        presenter?.generateQrFromAccount()

    }

    /**
     * Mirrors showAmountLayout: the tab icons swap and the CoDi card turns green. Without charge
     * details, an enrolled user with no fresh enrollment gets the amount fragment in
     * without-amount mode. A freshly enrolled user gets the activated layout, and a user who is
     * not enrolled gets the activation dialog. With charge details, the activated layout is always
     * shown.
     */
    private fun showEnrollmentFlow() {
        requireView().findViewById<ConstraintLayout>(R.id.constraint_qr_charge_container_amount).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.constraint_container_qr_print).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.ivTabQrGreen).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_tab_qr_gray))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<CardView>(R.id.cv_azteca).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.lavender))
        } else {
            requireView().findViewById<CardView>(R.id.cv_azteca).background.setColorFilter(ContextCompat.getColor(requireContext(),
                R.color.lavender), PorterDuff.Mode.SRC_ATOP)
        }
        requireView().findViewById<ImageView>(R.id.ivTabQrGray).setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_tab_qr_green))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<CardView>(R.id.cv_codi).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.apple_green))
        } else {
            requireView().findViewById<CardView>(R.id.cv_codi).background.setColorFilter(ContextCompat.getColor(requireContext(),
                R.color.apple_green), PorterDuff.Mode.SRC_ATOP)
        }

        if (!hasChargeDetails) {
            if (CoDiUtils().isEnrolled() && !enrollmentComplete) {
                showQrFragment(true)
            } else if (CoDiUtils().isEnrolled() && enrollmentComplete) {
                showActivatedLayout()
            } else {
                showCodiActivation()
            }
        } else {
            showActivatedLayout()
        }
    }

    /**
     * Hides both the button container and the continue button, since they are shown together only
     * in the activated layout.
     */
    private fun hideAmountButtons() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_button).gone()
        requireView().findViewById<AppCompatButton>(R.id.btn_continue).gone()
    }

    private fun runAuthDialog() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        // Any dialog already registered under the tag is dismissed before a new one is shown, so
        // at most one stays open from this path.
        authDialog = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        authDialog?.dismissFromParent()
        AuthenticateDialogFragment().also { dialog ->
            dialog.setFingerprintEnabled(true)
            dialog.setOtpEnabled(false)
            dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            dialog.setDialogInterface(
                AuthStatusListener(
                    dialog, this@ViewReceiverQRFragment,
                    supportFragmentManager,
                )
            )
            dialog.show(supportFragmentManager, AuthenticateDialogFragment.TAG)
            authDialog = dialog
        }
    }

    /**
     * Holds the dialog, the fragment and the manager so the result can drive the fragment's
     * loading state and login.
     */
    private class AuthStatusListener(
        private val dialog: AuthenticateDialogFragment,
        private val fragment: ViewReceiverQRFragment,
        private val manager: FragmentManager,
    ) : AuthenticateCallback {

        override fun onAuthResult(
            status: AuthenticateDialogFragment.Status?,
            authResult: AuthResult?
        ) {
            when (status) {

                // Shows the loading dialog, then logs in with stored credentials through a
                // presenter that reports back to this fragment as LoginView. If the dialog has no
                // context, no login starts and the loading dialog stays open.
                AuthenticateDialogFragment.Status.SUCCESS -> {
                    fragment.showStep(1)
                    dialog.context?.let { ctx ->
                        SeendLoginQRPresenter(ctx, fragment)
                    }?.loginWithStoredCredentials()
                }

                // Failure and cancel only close the dialog, leaving the user on the current tab. A
                // null or any other status is ignored.
                AuthenticateDialogFragment.Status.FAIL -> {
                    fragment.authDialog?.dismissFromParent()
                }

                AuthenticateDialogFragment.Status.CANCEL -> {
                    fragment.authDialog?.dismissFromParent()
                }
                else -> {}
            }
        }

        override fun onAuthDismissed() {

        }
    }

    /** Login done on this device: back to the enrollment flow. */
    override fun hideProgress() = hideProgressLogin()

    /** The device changed: the host screen sends the user to sign in. */
    override fun showLoading5() {
        (activity as? LoginView)?.showLoading5()
    }

    /**
     * Closes the auth dialog and the loading dialog, then continues into the CoDi flow that the
     * click started.
     */
    fun hideProgressLogin() {
        authDialog?.dismissFromParent()
        showStep(0)
        showEnrollmentFlow()
    }

    /**
     * Builds a new gateway on each call. The same session repository instance backs both the login
     * service and the gateway.
     */
    override fun getLoginDomain(): LogInGateway {
        val repository = SessionDataRepositoryImpl()
        val loginService = LoginService.Builder(repository).build()
        return LogInGatewayImpl(
            LogInRepositoryImpl(
                loginService
            ), repository,
            CombinedLocationProvider(
                requireContext(),
                LocationCache()
            ), DefaultUserAgentProvider())
    }

    /**
     * Step 0 closes the loading dialog, and step 1 replaces any visible one with a new one. Any
     * other value does nothing.
     */
    override fun showStep(currentStep: Int) {
        when (currentStep) {
            0 -> {
                if (loadingDialog != null) loadingDialog!!.dismissLoading()
            }
            1 -> {
                if (loadingDialog != null && loadingDialog!!.isVisible) {
                    loadingDialog!!.dismissLoading()
                }
                loadingDialog = LoadingDialogFragment.showLoading(
                    requireActivity().supportFragmentManager
                )
            }
        }
    }

    private fun showQrFragment(isWithoutAmount: Boolean) {
        // This fragment is passed twice, once per listener role, so amount and confirmation
        // callbacks both come back here.
        val amountFragment = ChargeQrAmountFragment.newInstance(this,
            isShortcut, isWidget, isWithoutAmount, this)
        requireActivity().addFragmentWithBackStackFromFragment(amountFragment, R.id.root_layout,
            isAdd = true)
    }

    private fun showLoginPrompt() {
        // The print screen gets the same shortcut and widget flags and is added on top of this
        // one.
        requireActivity().addFragmentWithBackStackFromFragment(PrintQrFragment.newInstance(isShortcut, isWidget), R.id.root_layout,
            isAdd = true)
    }

    private fun showCodiActivation() {
        // Clears the QR so no stale code shows behind the dialog. Every outcome (activate, cancel
        // or back) returns to the account tab; only "Activar" also starts enrollment with
        // needLogin and the QR-shortcut flag.
        hideAmountButtons()
        requireView().findViewById<AppCompatImageView>(R.id.ivQr).apply {
            setImageDrawable(null)
        }
        Utils.showAlertDialog(requireContext(), getString(R.string.codi_str_activate),
            getString(R.string.codi_str_message_enrollment_qr), "Activar",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                showAmountLayout()
                startActivity(Intent(context, CoDiEnrollmentActivity::class.java).also {
                    it.putExtra("needLogin", needLogin)
                    it.putExtra("isQRShortCut", true)
                }) }, "Cancelar",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                showAmountLayout()
            }, DialogInterface.OnCancelListener { dialog ->
                dialog.dismiss()
                showAmountLayout()
            })
    }

    private fun showActivatedLayout() {
        if (CoDiUtils().isEnrolled()) {
            // A token is loaded only when enrollment was not just completed; in either case the QR
            // is refreshed and the continue controls are shown.
            if (!enrollmentComplete) presenter?.loadToken()
            presenter?.refreshQr()
            requireView().findViewById<ConstraintLayout>(R.id.cl_button).visible()
            requireView().findViewById<AppCompatButton>(R.id.btn_continue).visible()
        } else {
            hideAmountButtons()
            showCodiActivation()
        }
        // Cleared on every call, so the next entry into the CoDi tab loads the token again.
        enrollmentComplete = false
    }

    override fun onAmountSet(value: Double) {
        amount = value
    }

    override fun onEnrollmentComplete() {
        enrollmentComplete = true
    }

    /**
     * Stores the concept, reference and amount and sets hasChargeDetails. From then on the CoDi
     * tab skips the amount fragment, and getAccountName uses conceptAmount.
     */
    override fun onConfirmed(concept: String, reference: String, amount: Double) {
        this@ViewReceiverQRFragment.concept = concept
        this@ViewReceiverQRFragment.reference = reference
        this@ViewReceiverQRFragment.hasChargeDetails = true
        this@ViewReceiverQRFragment.conceptAmount = amount
        println("concepto ${this@ViewReceiverQRFragment.concept} referencia ${this@ViewReceiverQRFragment.reference} monto ${this@ViewReceiverQRFragment.conceptAmount}")
    }

    override fun getQrText(): String = concept

    override fun showQrText(text: String) {
        try {
            // Wraps the presenter's text in one MIME record and registers it as the activity's
            // push message. With no adapter, the !! throws, and the catch leaves no push message
            // set.
            val msg: NdefMessage = NdefMessage(createNdefRecord(text))
            msg.toString()
            nfcAdapter!!.setNdefPushMessage(msg, requireActivity())
        } catch (e: Exception) {
        }
    }

    override fun hideContent() {
        // Clears the QR and shows the account-validation dialog; every button returns to the
        // account tab first.
        requireView().findViewById<AppCompatImageView>(R.id.ivQr).setImageDrawable(null)
        hideAmountButtons()
        Utils.showAlertDialog(requireContext(), getString(R.string.codi_str_alert_name),
            getString(R.string.codi_str_message_enrollment_validation_account), "Validar cuenta",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                showAmountLayout()
                // Outside shortcut or widget launches the host activity finishes before the
                // preferences screen starts.
                if (!needLogin) requireActivity().finish()
                startActivity(Intent(context, CoDiPreferencesActivity::class.java))
            }, "Cancelar",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                showAmountLayout()
            },
            DialogInterface.OnCancelListener { dialog ->
                dialog.dismiss()
                showAmountLayout()
            })
    }

    /**
     * Returns the stored reference, "0" until onConfirmed runs.
     */
    override fun getAccountNumber(): String = reference

    override fun getAccountName(): String {
        // Formats the chosen amount with the USD formatter and keeps only the digits. For example,
        // a formatted "$1,250.50" becomes "125050", so decimals are kept as trailing digits.
        val selectAmount = if (hasChargeDetails) conceptAmount else amount
        println("el valor para la obtencion es ${AmountFormatter.formatUsdCurrency(selectAmount)
            .replace("[^0-9]".toRegex(), "")}")
        return AmountFormatter.formatUsdCurrency(selectAmount)
            .replace("[^0-9]".toRegex(), "")
    }

    override fun showCollection(collectionModel: CoDiCollectionData) {
        // A host listener takes priority; otherwise the preferences activity opens with
        // CODI_STATUS 2 and the collection model as extras.
        if (collectionListener != null) {
            collectionListener?.onCollectionData(collectionModel)
        } else {
            startActivity(
                Intent(requireContext(), CoDiPreferencesActivity::class.java).also {
                    it.putExtra("CODI_STATUS", 2)
                    it.putExtra("COLLECTION_MODEL", collectionModel)
                }
            )
        }
    }
}
