/*
 * Displays one card's details screen and acts as the view side of DigitalCardPresenter.
 * onViewCreated reads the launch arguments into fields, hands the card state, number, account,
 * step and pending flag to the presenter, sets which buttons and images show, and then asks the
 * presenter to load accounts and open its auth dialog. The view callbacks such as showAddress and
 * showTokenizedCard then fill in the card number, expiry and three-digit code, start a progress
 * countdown and post a delayed Handler reload that calls back into the presenter. onPause and
 * onStop cancel those pending reloads, and onStart reloads card details after a pause. The two
 * text buttons open the configuration activity or copy the card number to the clipboard.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.DigitalCardPresenter
import ObmeVia.adapters.MoneyFormatter
import ObmeVia.token.CardDynamicData as TokenizedCard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.activation.DigitalCardView as LocationView
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker
import mx.com.dradatro.bancadigital.movements.fragment.LimitsBlockagesHelpDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class CardConfigurationFragment3 : TiFragment<DigitalCardPresenter, LocationView>(), LocationView {

    /**
     * Class name string kept per instance; the companion exposes the same value as TAG for callers
     * that need it without an instance.
     */
    private val tag = CardConfigurationFragment3::class.java.canonicalName
    private var accountName = ""
    /**
     * Card number as received from the arguments or from showState; it is formatted for display,
     * passed to getBinIssuer and decrypted when copied, so it may hold an encrypted value.
     */
    var cardNumber = ""
        private set
    private var accountNumber = ""
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Assigned in onViewCreated from providePresenter; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: DigitalCardPresenter
        private set
    /**
     * Replaced by a new Handler on every showAddress or showTokenizedCard call; the lifecycle
     * callbacks only act on the latest one.
     */
    private var handler: Handler? = null
    private var refreshRunnable: Runnable? = null
    private var isUsd = false
    /**
     * Selects the card flavour throughout the class: 1, 2 and 3 each have their own expiry source,
     * title and layout rules, and any other value, default 0, falls to the generic branches.
     */
    var stepToken = 0
        private set
    var expirationDate: String = ""
        private set
    var digitalExpirationDate: String = ""
        private set
    private var creditLimit = ""
    private var digitalCardNumber: String = ""
    private var digitalSignature: String  = ""
    /**
     * Defaults to "NA" when the argument is absent; "ACTIVADA" and "PENDIENTE" unlock the copy and
     * configuration buttons and the expiry countdown in showAddress.
     */
    var digitalStatus : String  = ""
        private set
    /**
     * Set by showNeighborhood and used by openConfiguration only when the arguments carry no
     * LIMIT_MAX.
     */
    private var limitMax: String? = null



    /**
     * Raw "minutes:seconds" text received in showAddress; parseExpirationTime turns it into
     * expirationSeconds.
     */
    private var expirationTime: String? = null
    private var expirationSeconds = 0
    /**
     * Upper bound for the progress bar in showZoom; showMarkerCount uses its own fixed bound of
     * 180 instead.
     */
    private var maxProgress = 300
    /**
     * Last digit string received by showAddress, whose first three characters are shown in the CVV
     * field.
     */
    var cardDigits: String? = null

    /**
     * Read from NEW_TOKEN, default false; when false, onPause and onStop clear every message on
     * the handler and onStart reloads card details after a pause.
     */
    private var isNewToken = true

    /**
     * Set by onPause and onStop and cleared by onStart once it has reloaded, so a reload happens
     * only after the screen was actually left.
     */
    private var isPaused = false
    /**
     * Makes showTokenizedCard start the progress countdown only on the first token delivery; later
     * refreshes only reschedule the reload.
     */
    private var isFirstLoad = true





    /**
     * Reads the expirationTime field, not its argument, splits it on the colon and trims both
     * parts; "04:30" becomes 4 * 60 + 30 = 270 seconds. Text without exactly one colon or with
     * non-numeric parts throws.
     */
    private fun parseExpirationTime(value: String) {
        val (minutesStr, secondsStr) = expirationTime!!.split(":").map { it.trim() }
        expirationSeconds = minutesStr.toInt() * 60 + secondsStr.toInt()
    }
    /**
     * Launches the configuration activity with request code 555, passing both fields of this
     * fragment and values copied straight from this fragment's own arguments.
     */
    private fun openConfiguration() {
        val intent = Intent(requireContext(), ConfigurationTDDCardActivity::class.java).apply {
            putExtras(Bundle().apply {
                putString("NUM_CARD", cardNumber)
                putString("NUM_ACCOUNT", accountNumber)
                putString("ACCOUNT_NAME", arguments?.getString("ACCOUNT_NAME"))
                putString("ACCOUNT_TYPE", arguments?.getString("ACCOUNT_TYPE"))
                putString("STATUS_DIGITAL",digitalStatus)
                // Only step 1 passes through unchanged; steps 0, 2 and 3 are all sent as 2.
                putInt("stepToken", if(stepToken == 1) stepToken else 2)
                putBoolean("IS_LOCKED", arguments?.getBoolean("IS_LOCKED", false) ?: false)
                // The argument takes precedence; the presenter-supplied limitMax is used only when
                // the arguments lack LIMIT_MAX.
                putString("LIMIT_MAX", arguments?.getString("LIMIT_MAX") ?: limitMax)
                putBoolean("FROM_INTERNET_USE_FRAGMEN", true)

            })
        }
        startActivityForResult(intent, 555)
    }

    /**
     * Renders the card face on the UI thread, then optionally starts the expiry countdown,
     * schedules a card-details reload and dismisses the loading dialog; the code after the
     * runOnUiThread block runs on the calling thread right away.
     */
    override fun showAddress(card: String?, cadena: String, expiration: String?) {
        requireActivity().runOnUiThread {
            cardDigits = cadena
            if(stepToken == 1){
                requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText(expirationDate)
            }
            else if (stepToken == 2 )
            {requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText(if(presenter.getExpiryDate().isNotEmpty()) presenter.getExpiryDate().replace("-","/") else "")}
            else if (stepToken == 3)
            {requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText(digitalExpirationDate)}
                // Assumes cadena has at least three characters; each digit is separated by two
                // spaces.
                val sixDigits = "${cadena[0]}  ${cadena[1]}  ${cadena[2]}"
                requireView().findViewById<TextView>(R.id.txv_cvv_1).setText(sixDigits)
            requireView().findViewById<TextView>(R.id.txtNumberCard).setText(formatCardNumber(cardNumber))


            // This issuer resource name gets grey card-number text; every other issuer gets white.
            if("img_acertum_debito" == presenter.getBinIssuer(cardNumber)){
                requireView().findViewById<TextView>(R.id.txtNumberCard).setTextColor(Color.GRAY)
            } else{
                requireView().findViewById<TextView>(R.id.txtNumberCard).setTextColor(Color.WHITE)
            }



            // Loaded from assets again on each call rather than cached.
            val customFont: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/font_card.ttf")
            requireView().findViewById<TextView>(R.id.txtNumberCard).typeface = customFont

        }
        // The countdown runs for active or pending digital cards and for steps 1 and 3 regardless
        // of status; a null expiration leaves expirationTime null and skips showZoom.
        if(digitalStatus == "ACTIVADA" || digitalStatus == "PENDIENTE" || stepToken == 1 || stepToken == 3){
                expirationTime = expiration
                expiration?.let { parseExpirationTime(it) }

            expirationTime?.let {
                showZoom(expirationSeconds)
            }
        }
        handler = Handler()
        refreshRunnable = Runnable {
            presenter.reloadCardDetails()
        }
        handler?.postDelayed(refreshRunnable!!, 300000) // 300000 ms = 5 minutos
        // showLoading dismisses the loading dialog, so this closes the spinner once the card is
        // rendered.
        showLoading()
    }

    /**
     * For step 1 the CRELIM argument is unformatted to a number and shown via showDistance; the
     * non-null assertion throws if MoneyFormatter cannot parse it. Other steps hide the limit
     * field.
     */
    override fun showCreditLimit() {
        if (stepToken == 1) {
            showDistance(MoneyFormatter.unformat(creditLimit)!!.toDouble())
        } else {
            requireView().findViewById<TextViewDecimalFormat>(R.id.txtLimitAvailable).setVisibility(View.GONE)
        }
    }

    /**
     * Uses the token's time to live as the starting progress value for showMarkerCount.
     */
    fun showTokenProgress(tokenizedCard: TokenizedCard) {
        showMarkerCount(tokenizedCard.timeToLive)
    }

    /**
     * Renders a token's expiry and three-digit code, starts the countdown on first delivery, and
     * posts a reloadTokenizedCard call for when the token's time to live runs out.
     */
    override fun showTokenizedCard(tokenizedCard: TokenizedCard) {
        requireActivity().runOnUiThread {
            DashboardCuentasAnalytics(requireContext()).trackEvent(
                DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_20
            )
            if (stepToken == 1) {
                requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText(expirationDate)
            } else if (stepToken == 2) {
                // Step 2 cards without a digital status take the expiry from the token itself;
                // otherwise the presenter's expiry is used as in showAddress.
                if (digitalStatus == "NA") {
                    requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText("" + tokenizedCard.expiration)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText(if (presenter.getExpiryDate().isNotEmpty()) presenter.getExpiryDate().replace("-", "/") else "")
                }
            } else if (stepToken == 3) {
                requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText(digitalExpirationDate)
            } else {
                requireView().findViewById<TextView>(R.id.tv_valid_untilvalue).setText("" + tokenizedCard.expiration)
            }
            val cvv = tokenizedCard.cvv
            // Codes of any other length leave the previous digits on screen.
            if (cvv.length == 3) {
                requireView().findViewById<TextView>(R.id.txv_cvv_1).setText("${cvv[0]}  ${cvv[1]}  ${cvv[2]}")
            }
            requireView().findViewById<TextView>(R.id.txtNumberCard).setText(formatCardNumber(cardNumber))

            if ("img_acertum_debito" == presenter.getBinIssuer(cardNumber)) {
                requireView().findViewById<TextView>(R.id.txtNumberCard).setTextColor(Color.GRAY)
            } else {
                requireView().findViewById<TextView>(R.id.txtNumberCard).setTextColor(Color.WHITE)
            }

            val customFont: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/font_card.ttf")
            requireView().findViewById<TextView>(R.id.txtNumberCard).typeface = customFont
        }
        if (isFirstLoad) {
            isFirstLoad = false
            showTokenProgress(tokenizedCard)
        }
        handler = Handler()
        refreshRunnable = Runnable {
            presenter.reloadTokenizedCard()
        }
        // timeToLive is in seconds; 180 gives a reload after 180 * 1000 = 180000 ms. The product
        // is computed as Int before widening.
        handler?.postDelayed(refreshRunnable!!, (tokenizedCard.timeToLive * 1000).toLong())
        showLoading()
    }

    /**
     * Dismisses the current loading dialog if one exists; it never shows one.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismisses any current dialog and shows a fresh LoadingDialogFragment, but only while the
     * activity is neither finishing nor destroyed; any exception from the check or show is
     * ignored.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        try{
            if(!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireFragmentManager() , null)
            }
        }catch (ex:Exception){

        }
    }

    /**
     * Step 1 always uses a fixed title; other steps use the given title, which may be null.
     */
    override fun showCity(title: String?) {
        requireView().findViewById<TextView>(R.id.tv_dc_title).setText(if(stepToken == 1) "Tarjeta de Crédito Oro" else title)
    }

    /**
     * Stores the card number that later display, configuration and clipboard actions use.
     */
    override fun showState(card: String) {
        cardNumber = card
    }

    /**
     * Formats with an English locale so the decimal separator is a dot; 1500.5 becomes "$1500.50",
     * or "USD1500.50" when the isUSD argument was true.
     */
    override fun showDistance(amount: Double?) {
        if(isUsd){
            requireView().findViewById<TextViewDecimalFormat>(R.id.txtLimitAvailable).setText(Utils.formatAmountSpans(String.format(java.util.Locale.ENGLISH, "USD%.2f", amount)))
        } else{
            requireView().findViewById<TextViewDecimalFormat>(R.id.txtLimitAvailable).setText(Utils.formatAmountSpans(String.format(java.util.Locale.ENGLISH, "$%.2f", amount)))
        }

    }

    override fun moveCamera(latLng: LatLng) {

    }

    /**
     * Closes the hosting activity.
     */
    override fun showMapLoading() {
        requireActivity().finish()
    }

    /**
     * Shows the given number unformatted and looks up a drawable whose name is the issuer returned
     * by getBinIssuer. An unknown name gives resource id 0, decodeResource then yields null and
     * the image is left unchanged.
     */
    override fun showZipCode(card: String) {
        requireView().findViewById<TextView>(R.id.txtNumberCard).setText(card)
        val resourceId = resources.getIdentifier(
            presenter.getBinIssuer(card),
            "drawable",
            requireActivity().getPackageName()
        )
        val myBitmap = BitmapFactory.decodeResource(requireContext().getResources(), resourceId)
        if (myBitmap != null) {
            // Decoded bitmaps are scaled by ImageUtils to this height before display.
            val maxHeight = 60 // Define una altura máxima

            val resizedBitmap = ImageUtils.resizeToHeight(myBitmap, maxHeight)
            val imageView = requireView().findViewById<ImageView>(R.id.imgCardAcertum)
            imageView.setImageBitmap(resizedBitmap)
        }
    }
    /**
     * Progress bar variant with a fixed maximum of 180; it does nothing when the view or bar is
     * absent, for example after the view is destroyed.
     */
    override fun showMarkerCount(progress: Int) {
        if(view?.findViewById<ProgressBar>(R.id.progressBarCard) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBarCard).max = 180
            requireView().findViewById<ProgressBar>(R.id.progressBarCard).progress = progress
            // Minutes text comes from the base class getPresenter(), while the countdown below is
            // started on the presenter field set in onViewCreated.
            requireView().findViewById<TextView>(R.id.tv_expiration_card).text = Html.fromHtml("expira en <b>" + getPresenter().formatMinutes(progress) + "</b> minutos")
            presenter.startCountdown(progress)

        }
    }

    /**
     * Builds a presenter bound to this fragment; onViewCreated also calls it directly to fill the
     * presenter field.
     */
    override fun providePresenter() = DigitalCardPresenter(requireContext(), this)
    /**
     * Returns the hosting activity, so it is null while the fragment is detached.
     */
    override fun getContext(): Context? = getActivity()

    /**
     * Shows a non-cancelable alert with the given message whose only button closes the hosting
     * activity.
     */
    override fun showStreet(descripcion: String) {
        val alertDialog = AlertDialog.Builder(getActivity()).create()
        alertDialog.setTitle(R.string.app_name)
        alertDialog.setMessage(descripcion)
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)

        alertDialog.setButton2("Aceptar") { _, _ -> requireActivity().finish() }

        if (!alertDialog.isShowing) {
            alertDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_config_card_use_internet, container, false)
    }

    /**
     * Removes the latest pending reload; when the token is not new it also clears every message on
     * the handler.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        refreshRunnable?.let { handler?.removeCallbacks(it) }
        if(handler != null && !isNewToken){
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * After a pause, for non-new tokens, shows the loading dialog and reloads card details;
     * new-token screens are not reloaded here.
     */
    override fun onStart() {
        super.onStart()
        // Inicia la verificación del estado del token
        if (isPaused && !isNewToken) {
            hideLoading()
            presenter.reloadCardDetails()
            isPaused = false
        }
    }

    /**
     * Same cancellation as onPause, so a stop without a preceding pause still stops reloads.
     */
    override fun onStop() {
        super.onStop()
        isPaused = true
        refreshRunnable?.let { handler?.removeCallbacks(it) }
        if(handler != null && !isNewToken){
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Requires arguments, as requireArguments throws without them, so newInstance callers must set
     * arguments first. Order matters: fields are read first, then the presenter is built and
     * configured, then visibility is set, and only then does loading start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        accountName = args.getString("ACCOUNT_NAME", "")
        cardNumber = args.getString("NUM_CARD", "")
        isUsd = args.getBoolean("isUSD", false)
        accountNumber = args.getString("NUM_ACCOUNT", "")
        stepToken = args.getInt("stepToken", 0)
        // Missing status defaults to "NA", which the token and visibility branches treat as no
        // digital card.
        digitalStatus = args.getString("STATUS_DIGITAL", "NA")
        digitalSignature = args.getString("FIRMA_DIGITAL", "")
        digitalCardNumber = args.getString("NUMERO_TARJETA_DIGITAL", "")
        isNewToken = args.getBoolean("NEW_TOKEN", false)

        // Presenter configuration must precede loadAccounts and openAuthDialog below, which rely
        // on the state set here.
        presenter = providePresenter()
        presenter.setCardState(digitalStatus)
        presenter.setCardNumber(cardNumber)
        presenter.setAccountNumber(accountNumber)
        presenter.setStep(stepToken)
        presenter.setRequestPending(isNewToken)

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        requireView().findViewById<ImageButton>(R.id.imgBtn).setOnClickListener {
            requireActivity().finish()
        }

        // Ajustar estado de las imágenes y botones
        if (digitalStatus == "ACTIVADA" || digitalStatus == "PENDIENTE") {
            requireView().findViewById<TextView>(R.id.tvConfiguracion).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(View.VISIBLE)
            if (stepToken == 1) {
                requireView().findViewById<TextView>(R.id.tvConfiguracion).setVisibility(View.GONE)
                when (stepToken) {
                    // For step 1, an empty card number or a null issuer lookup falls back to the
                    // fixed credit card drawable name.
                    1 -> cardNumber.takeUnless { it.isNullOrEmpty() }?.let { presenter.getBinIssuer(cardNumber) } ?: "img_credito_oro"
                    else -> presenter.getBinIssuer(cardNumber)
                }.let { issuer ->
                    val resourceId = resources.getIdentifier(issuer, "drawable", requireActivity().getPackageName())
                    val myBitmap = BitmapFactory.decodeResource(requireContext().getResources(), resourceId)
                    if (myBitmap != null) {
                        val maxHeight = 60
                        val resizedBitmap = ImageUtils.resizeToHeight(myBitmap, maxHeight)
                        val imageView = requireView().findViewById<ImageView>(R.id.imgCardAcertum)
                        imageView.setImageBitmap(resizedBitmap)
                    }
                }
            }
        } else {
            // Any other status: only step 1 chooses buttons by status, blocked cards keeping
            // configuration but not copy; other steps hide both.
            if (stepToken == 1) {
                when (digitalStatus) {
                    "ACTIVADA", "PENDIENTE", "VIGENTE" -> {
                        requireView().findViewById<TextView>(R.id.tvConfiguracion).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(View.VISIBLE)
                    }
                    "BLOQUEADA" -> {
                        requireView().findViewById<TextView>(R.id.tvConfiguracion).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(View.GONE)
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.tvConfiguracion).setVisibility(View.GONE)
                        requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(View.GONE)
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvConfiguracion).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(View.GONE)
            }
            // The issuer image is set for every step on this path, with the same step 1 fallback
            // as above.
            when (stepToken) {
                1 -> cardNumber.takeUnless { it.isNullOrEmpty() }?.let { presenter.getBinIssuer(cardNumber) } ?: "img_credito_oro"
                else -> presenter.getBinIssuer(cardNumber)
            }.let { issuer ->
                val resourceId = resources.getIdentifier(issuer, "drawable", requireActivity().getPackageName())
                val myBitmap = BitmapFactory.decodeResource(requireContext().getResources(), resourceId)
                if (myBitmap != null) {
                    val maxHeight = 60 // Define una altura máxima
                    val resizedBitmap = ImageUtils.resizeToHeight(myBitmap, maxHeight)
                    val imageView = requireView().findViewById<ImageView>(R.id.imgCardAcertum)
                    imageView.setImageBitmap(resizedBitmap)
                }
            }
        }

        // Starts loading for the single account from the arguments.
        presenter.loadAccounts(arrayOf(accountNumber))
        presenter.openAuthDialog()

        requireView().findViewById<TextView>(R.id.tvConfiguracion).setOnClickListener {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_10
            )
            openConfiguration()
        }

        // Copies the output of decryptTrimmed applied to cardNumber, labelled as a card number,
        // and confirms with a toast.
        requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setOnClickListener {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_11
            )
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Numero Tarjeta", AesBase64Cipher.decryptTrimmed(cardNumber))
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Copiaste el número de tu tarjeta.", Toast.LENGTH_SHORT).show()
        }

        // Runs after the visibility rules above, so for steps 1 and 2 a locked card here hides the
        // copy button, card data and progress frame, overriding earlier settings.
        when (stepToken) {
            1 -> {
                // EXPIRATE_DATE fills expirationDate for step 1 but digitalExpirationDate for step
                // 3; CRELIM defaults to "0".
                expirationDate = args.getString("EXPIRATE_DATE", "")
                creditLimit = args.getString("CRELIM", "0")
                requireView().findViewById<TextView>(R.id.tv_dc_title).setText(
                    getString(
                        R.string.tdc_oro_dig
                    ))
                val isLocked = arguments?.getBoolean("IS_LOCKED", false) ?: false
                requireView().findViewById<ImageView>(R.id.imgCardBlock).setVisibility(
                    if (isLocked) android.view.View.VISIBLE else android.view.View.GONE
                )
                requireView().findViewById<LinearLayout>(R.id.container_card_data).setVisibility(
                    if (isLocked) android.view.View.GONE else android.view.View.VISIBLE
                )
                requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(
                    if (isLocked) android.view.View.GONE else android.view.View.VISIBLE
                )
                requireView().findViewById<FrameLayout>(R.id.frame_container_progress).setVisibility(
                    if (isLocked) android.view.View.GONE else android.view.View.VISIBLE
                )
            }
            2 -> {
                val isLocked = arguments?.getBoolean("IS_LOCKED", false) ?: false
                requireView().findViewById<ImageView>(R.id.imgCardBlock).setVisibility(
                    if (isLocked) android.view.View.VISIBLE else android.view.View.GONE
                )
                requireView().findViewById<LinearLayout>(R.id.container_card_data).setVisibility(
                    if (isLocked) android.view.View.GONE else android.view.View.VISIBLE
                )
                requireView().findViewById<TextView>(R.id.tvCopiarTarjeta).setVisibility(
                    if (isLocked) android.view.View.GONE else android.view.View.VISIBLE
                )
                requireView().findViewById<FrameLayout>(R.id.frame_container_progress).setVisibility(
                    if (isLocked) android.view.View.GONE else android.view.View.VISIBLE
                )
            }
            3 -> {
                digitalExpirationDate = args.getString("EXPIRATE_DATE","")
                creditLimit = args.getString("CRELIM","0")
                requireView().findViewById<TextView>(R.id.tv_dc_title).setText("Tarjeta Azteca Digital")
            }
            else -> requireView().findViewById<TextView>(R.id.tv_dc_title).setText(accountName)
        }
    }

    /**
     * Stores the limit used as the fallback LIMIT_MAX in openConfiguration.
     */
    override fun showNeighborhood(limit: String?) {
        this.limitMax = limit
    }

    /**
     * Builds the info dialog arguments; imageType 1 selects the lock icon and any other value the
     * account icon. The dialog shows accept and hides close.
     */
    override fun showFullAddress(title: String, message1: String, message2: String, imageType: Int) {
        val bundle = Bundle().apply {
            putString("TITLE_INFO", title)
            putString("SUBTITLE_INFO_1", message1)
            putString("SUBTITLE_INFO_2", message2)
            putInt("IMG_INFO", if(imageType == 1) R.drawable.ic_card_lock1 else R.drawable.ic_card_account_1)
            putBoolean("isButtonAceptarVisible", true)
            putBoolean("isButtonCloseVisible", false)
        }
        requireFragmentManager()?.let { fragmentManager ->
            val fragmentTransaction = fragmentManager.beginTransaction()
            LimitsBlockagesHelpDialogFragment.newInstance().let { fragment ->
                fragment.arguments = bundle
                if (!fragment.isVisible) {
                    fragment.show(fragmentTransaction, LimitsBlockagesHelpDialogFragment.tag)
                }
            }
        }
    }

    /**
     * Progress bar variant bounded by maxProgress, 300, and driven by startTokenTimer; with 270
     * seconds the bar starts at 270 of 300.
     */
    override fun showZoom(progress: Int) {
        if(view?.findViewById<ProgressBar>(R.id.progressBarCard) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBarCard).max = maxProgress
            requireView().findViewById<ProgressBar>(R.id.progressBarCard).progress = progress
            requireView().findViewById<TextView>(R.id.tv_expiration_card).text = Html.fromHtml("expira en <b>" + getPresenter().formatMinutes(progress) + "</b> minutos")
            presenter.startTokenTimer(progress)
        }
    }

    /**
     * Groups the first twelve characters in fours and leaves the rest as the last group:
     * "1234567812345678" gives "1234 5678 1234 5678". Empty input gives empty output; non-empty
     * input needs at least twelve characters or substring throws.
     */
    fun formatCardNumber(value: String): String {
        return if (value.isNotEmpty()) {
            val firstPart = value.substring(0,4)
            val secondPart = value.substring(4,8)
            val thirdPart = value.substring(8,12)
            val lastPart = value.substring(12,value.length)
            "$firstPart $secondPart $thirdPart $lastPart"
        } else {
            ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = CardConfigurationFragment3::class.java.canonicalName
        fun getTag(): String {
            return TAG
        }

        /**
         * Creates the fragment without arguments; callers must set them before the view is
         * created.
         */
        fun newInstance() = CardConfigurationFragment3()
    }

}
