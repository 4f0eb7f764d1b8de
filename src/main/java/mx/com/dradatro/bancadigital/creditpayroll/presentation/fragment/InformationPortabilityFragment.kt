/*
 * Runs a payroll-portability form. It loads the page named by the "URL" argument into a WebView
 * behind a progress dialog, and it collects a pay frequency from a spinner, an amount and a
 * required acceptance checkbox. Continue, or the keyboard's Next action, runs validateForm. When
 * that passes, a PortabilityPresenter built with this fragment sends the request and later calls
 * showAccounts. showAccounts hands the spinner key, the parsed amount and the returned accounts to
 * the hosting activity through PortabilitylInit. The spinner listener must set periodicity and
 * validateForm must set amount before showAccounts reads them. The WebView client records
 * main-frame load failures in hasLoadError, and when the page finishes that flag tells the host to
 * end the flow.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payfrequency.PayFrequency
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils.Companion.setStatusBarColor
import mx.com.dradatro.bancadigital.common.util.Utils.Companion.showAlertDialog
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.InformationCreditPayrollView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityPresenter
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the view for three contracts. Most InformationCreditPayrollView members only forward to
 * that interface's own default bodies. The presenter uses setLoading, showAccounts and finishFlow
 * to drive this screen.
 */
class InformationPortabilityFragment : Fragment(),
        InformationCreditPayrollView,
        View.OnClickListener,
        PortabilityToBazView {

    /**
     * Holds the hosting activity, cast in onAttach. It stays null when the activity does not
     * implement PortabilitylInit, and then the !! uses in showAccounts, finishFlow and
     * onPageFinished throw a NullPointerException.
     */
    private var listener: PortabilitylInit? = null
    /**
     * Filled in onViewCreated with the same list given to the spinner adapter. The selection
     * listener indexes it by the adapter position, so both must stay the same list.
     */
    var periodicityItems: ArrayList<ClsItemsAdapter>? = null
    /**
     * Used only by showLoading and hideLoading. It is separate from progressDialog, which
     * setLoading manages.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Holds the key of the last spinner selection, where "-1" marks the placeholder row. It stays
     * null until the spinner first reports a selection, and showAccounts reads it with !!.
     */
    var periodicity: String? = null
    /**
     * Written by validateForm on every call, whether the value is valid or not. It is only sent on
     * after validation has passed.
     */
    private var amount: Double = 0.0
    /**
     * Snapshot of periodicity taken just before the hand-off to the host.
     */
    var selectedPeriodicity: String = ""
    /**
     * Text form of amount passed to the host, for example 1500.0 becomes "1500.0".
     */
    var amountText: String = ""
    /**
     * The dialog shown while the WebView page loads; setLoading creates and dismisses it.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Set to true by PortabilityWebViewClient when the main frame fails or any SSL error occurs,
     * and read when the page finishes.
     */
    var hasLoadError: Boolean = false


    companion object {

        /**
         * The !! only guards Kotlin's nullable type, since canonicalName is null only for local or
         * anonymous classes.
         */
        val TAG = InformationPortabilityFragment::class.java.canonicalName!!

        /**
         * Sets no arguments. onViewCreated reads "COLOR_TB", "TITLE_TOOLBAR" and "URL" through
         * arguments!!, so the caller must attach a Bundle before the fragment is shown.
         */
        fun newInstance(): InformationPortabilityFragment {
            return InformationPortabilityFragment()
        }
    }

    /**
     * Sets up the information banner and the collapsible legal-information section. It is called
     * last in onViewCreated, once every view it looks up has been inflated.
     */
    private fun showFlashbarInfo() {
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = LinearLayout.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbar).visibility = LinearLayout.VISIBLE


        // Converts 39dp to pixels with the screen density; at a density of 2.0 this gives 78 px.
        val iconSize= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39F, resources.displayMetrics).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).apply {
            layoutParams.height = iconSize
            layoutParams.width = iconSize
        }
        // Asks for a new layout pass so the changed width and height take effect.
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()


        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
            "Tu solicitud de Portabilidad puede tomar hasta 5 días hábiles."

        // The assignment of the same view further down, before the method returns, replaces this
        // text.
        requireView().findViewById<TextView>(ViewIds.tvBtnInfoLegal).text =
            "TITULO 2"
        // Hides the whole container of the close icon, not just the icon. The cast throws if that
        // parent is not a LinearLayout.
        requireView().findViewById<ImageView>(ViewIds.btnClose).parent.let {
            (it as LinearLayout).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(ViewIds.btnCheck).apply {
            setImageResource(R.drawable.sds_icons_info)
            // A themePosition of 0 uses the light colour, and any other count uses the dark variant.
            // Every colour and drawable choice in this class follows the same rule.
            val textColorId = when (BadApplication.themePosition) {
                0 -> R.color.sds_color_system_info1
                else -> R.color.sds_color_system_info1_dark
            }
            val textColor = ContextCompat.getColor(requireContext(), textColorId)
            setColorFilter(textColor)
        }

        requireView().findViewById<View>(ViewIds.viewSeparator).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.tvBtnInfoLegal).text = "Información Legal"

        requireView().findViewById<LinearLayout>(ViewIds.llInfoLegal).visibility = View.VISIBLE
        // Turns the contract string resource from HTML into styled text for the legal section.
        requireView().findViewById<TextView>(ViewIds.tvInfoLegal).text =
                TextFormatter.fromHtml(resources.getString(R.string.crp_contract))

        // The legal text view's tag records its state: "0" means collapsed, so a tap expands it
        // and swaps the arrow icon. Any other tag, including none, counts as expanded, so the
        // first tap on an untagged view collapses it and stores "0".
        requireView().findViewById<LinearLayout>(ViewIds.llInfoLegalHeader).setOnClickListener {

            val infoLegalText = requireView().findViewById<TextView>(ViewIds.tvInfoLegal)

            if(infoLegalText.tag == "0"){
                infoLegalText.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ivDropdown)
                        .setImageResource(R.drawable.ic_dropdown_close_icon)
                infoLegalText.tag = "1"
            } else {
                infoLegalText.visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.ivDropdown)
                        .setImageResource(R.drawable.ic_dropdown_open_icon)
                infoLegalText.tag = "0"
            }

        }

    }

    /**
     * Runs the spinner, amount and checkbox checks one after another without stopping early, so
     * every failing field shows its error at once. It returns true only when all three pass, and
     * it always stores the parsed amount as a side effect.
     */
    fun validateForm(): Boolean {
        var isValid = true
        val edtAmountLimit = requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit)
        // Keeps only digits and dots, so "$1,234.50" becomes "1234.50" and parses as 1234.5. An
        // empty result or text such as "1.2.3" fails to parse, falls back to 0.0 and then fails
        // the minimum check.
        val textPattern = "[^0-9.]".toRegex()
        val valueAmount: String = edtAmountLimit.text.replace(textPattern, "")
        val valueDoble: Double = valueAmount.toDoubleOrNull() ?: 0.0
        val selectedPeriodicity = requireView().findViewById<Spinner>(ViewIds.spnPeriodicidad)
        // The cast assumes every spinner item is a ClsItemsAdapter. It throws if the spinner has
        // no selected item.
        val item = selectedPeriodicity.selectedItem as ClsItemsAdapter
        // The placeholder row is found here by its label, while the selection listener finds it by
        // the key "-1".
        if (item.label.equals("Selecciona")) {
            requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).let {
                val drawableId = when (BadApplication.themePosition) {
                    0 -> R.drawable.corner_edittext_error
                    else -> R.drawable.sds_corner_edittext_error_dark
                }
                val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
                it.background = drawable
            }

            requireView().findViewById<TextInputLayout>(ViewIds.tilPeriodicidad).let {
                it.error = "Es necesario seleccionar una opción"
            }

            isValid = false

        } else {

            requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).let {
                val drawableId = when (BadApplication.themePosition) {
                    0 -> R.drawable.sds_corner_edittext
                    else -> R.drawable.sds_corner_edittext_dark
                }
                val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
                it.background = drawable
            }

            requireView().findViewById<TextInputLayout>(ViewIds.tilPeriodicidad).let {
                it.error = null
            }
        }

        // Any amount under 1.0 fails, for example 0.99 or the 0.0 fallback for empty input.
        if (valueDoble < 1.0) {
            KeyboardUtils.hideKeyboard(requireActivity(), edtAmountLimit)
            requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit).let {
                val drawableId = when (BadApplication.themePosition) {
                    0 -> R.drawable.corner_edittext_error
                    else -> R.drawable.sds_corner_edittext_error_dark
                }
                val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
                it.background = drawable
            }
            requireView().findViewById<TextInputLayout>(ViewIds.tilAmountLimit).let {
                it.error = "El monto debe ser igual o mayor a $1.00"
            }
            // The amount is stored even when it fails the check, and the later step overwrites it
            // once a valid value is entered.
            amount = valueDoble

            isValid = false
        } else {
            requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit).let {
                val drawableId = when (BadApplication.themePosition) {
                    0 -> R.drawable.sds_corner_edittext
                    else -> R.drawable.sds_corner_edittext_dark
                }
                val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
                it.background = drawable
            }
            requireView().findViewById<TextInputLayout>(ViewIds.tilAmountLimit).let {
                it.error = null
            }
            amount = valueDoble
        }

        // An unchecked acceptance box always fails validation. The alert's accept button dismisses
        // the dialog and records an analytics event, and DismissClickListener is passed as the
        // second handler alongside an empty label.
        val swtAllPortability = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtAllPortability)
        if (!swtAllPortability.isChecked) {
            showAlertDialog(context!!,
                getString(R.string.app_name),
                "Para continuar, es necesario aceptar la Solicitud de portabilidad de nómina.",
                getString(R.string.btn_accept),
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    PortabilityToBazTrackerImpl(context!!)
                        .trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_7)
                },
                "",
                DismissClickListener,
                null
            )
            isValid = false
        }


        return isValid
    }

    /**
     * Only forwards to the InformationCreditPayrollView default body.
     */
    override fun hideLoading3() {
        super<InformationCreditPayrollView>.hideLoading3()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The !! throws if the fragment is not attached to a FragmentManager.
     */
    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    // 0 dismisses the progress dialog, 1 replaces it with a new one
    override fun setLoading(state: Int) {
        // State 0 dismisses the dialog but keeps the reference. State 1 dismisses any earlier
        // dialog first, so at most one stays on screen. If the fragment has no FragmentManager,
        // the new dialog is still created but not shown. Any other state does nothing.
        when (state) {
            0 -> {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()

                }
            }
            1 -> {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }

                progressDialog = LoadingDialogFragment()
                if (fragmentManager != null) {
                    progressDialog!!.show(fragmentManager!!, null)
                }
            }
            else -> {

            }
        }
    }

    /**
     * The presenter calls this after its request with the accounts it received. It snapshots the
     * spinner key and the amount text and passes them to the host unchanged, for example ("<key>",
     * "2500.0", accounts).
     */
    override fun showAccounts(accounts: List<AccountProduct>) {
        selectedPeriodicity = periodicity!!
        amountText = amount.toString()
        listener!!.onSubmitPortability(selectedPeriodicity, amountText, accounts)
    }

    /**
     * Lets the presenter end the flow through the host activity.
     */
    override fun finishFlow() {
        this.listener!!.finishFlow()
    }


    /**
     * Looks up the host every time the fragment attaches, so the listener always refers to the
     * current activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.listener = activity as PortabilitylInit
        } catch (e: ClassCastException) {
            // the activity does not implement PortabilitylInit; the listener stays null
        }
    }

    /**
     * Matches the clicked view's id against ids looked up in the current view. The back icon
     * closes the activity. Continue records an analytics event, runs validateForm and, only on
     * success, hides the keyboard and starts the portability request.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            requireView().findViewById<AppCompatImageView>(ViewIds.icBack).id -> {
                activity!!.finish()
            }

            requireView().findViewById<Button>(ViewIds.btnContinue).id -> {
                CreditPortabilityAnalytics(context!!)
                    .trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_5)
                if (validateForm()) {
                    KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit))
                    // A new presenter is created for each accepted click, with this fragment as
                    // its view for the callbacks.
                    PortabilityPresenter(context!!, this).requestPortability(false, "0.0")

                }
            }
            else -> {
            }
        }
    }


    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information_portability, container, false)
    }

    /**
     * Sets up the screen in this order: toolbar styling and click handlers, then the progress
     * dialog and WebView load, then the spinner, the amount field listeners, the contract link and
     * an analytics event, and finally the banner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(activity!!, R.color.sds_color_secondary1, 0)


        requireView().findViewById<AppCompatImageView>(ViewIds.icBack).let {
            it.setImageResource(R.drawable.sds_icons_cerrar)
        }
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).let {
            val backgroundColorId = when (BadApplication.themePosition) {
                // In the light theme the "COLOR_TB" argument must be a colour resource id. When it
                // is missing, getInt returns 0 and getColor fails to resolve that id.
                0 -> arguments!!.getInt("COLOR_TB")
                else -> R.color.sds_color_navbar_dark
            }
            val backgroundColor = ContextCompat.getColor(context!!, backgroundColorId)
            it.setBackgroundColor(backgroundColor)
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
                arguments!!.getString("TITLE_TOOLBAR")
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(ViewIds.icBack).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(this)
        // The anonymous listener set on the same view further down replaces this one, so contract
        // taps never reach onClick.
        requireView().findViewById<TextView>(ViewIds.tvContract).setOnClickListener(this)

        // Opens the progress dialog before the page load starts; only PortabilityWebViewClient
        // callbacks dismiss it. If no "URL" argument is present, no page loads, so none of those
        // callbacks run.
        setLoading(1)


        requireView().findViewById<WebView>(ViewIds.wvViewInformation).apply {
            this.canGoBack()
            this.settings.javaScriptEnabled = true
            // Passing true clears the WebView's disk cache as well as its memory cache, so each
            // visit fetches the page again.
            this.clearCache(true)
            // Installs the client that ends loading and records errors; it must be set before
            // loadUrl so the first load is tracked.
            this.webViewClient = PortabilityWebViewClient()
            val urlWebView = arguments!!.getString("URL")
            if (urlWebView != null) {
                loadUrl(urlWebView)
            }
        }

        periodicityItems = PayFrequency.frequencyOptions
        requireView().findViewById<Spinner>(ViewIds.spnPeriodicidad).adapter = SimpleSpinnerAdapter(activity!!, periodicityItems!!, true)

        // A Spinner usually reports its initial row once it is laid out, so periodicity normally
        // gets the first item's key before the user touches anything.
        requireView().findViewById<Spinner>(ViewIds.spnPeriodicidad)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("ResourceType")
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, posición: Int, id: Long) {

                val opcionSeleccionada = periodicityItems!![posición]

                periodicity = opcionSeleccionada.key


                // The nullable String equals extension returns false for a null key, which then
                // takes the else branch.
                if (periodicity.equals("-1")) {
                    context!!.apply {
                        val stringFormat = getString(R.string.cpt_question_fc_periodicity1)

                        requireView().findViewById<TextView>(ViewIds.tvTitleAmount).apply {
                            text = stringFormat
                        }
                    }
                } else {
                    context!!.apply {
                        // Builds the amount question from the frequency label of the chosen key,
                        // and the lines that follow clear any earlier spinner error.
                        val stringFormat =
                            getString(R.string.cpt_question_fc_periodicity2, PayFrequency.toLabel(periodicity))
                        requireView().findViewById<TextView>(ViewIds.tvTitleAmount).apply {
                            text = stringFormat
                        }
                        requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).let {
                            val drawableId = when (BadApplication.themePosition) {
                                0 -> R.drawable.sds_corner_edittext
                                else -> R.drawable.sds_corner_edittext_dark
                            }
                            val drawable = ContextCompat.getDrawable(context!!, drawableId)
                            it.background = drawable
                        }

                        requireView().findViewById<TextInputLayout>(ViewIds.tilPeriodicidad).let {
                            it.error = null
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val edtAmountLimit: MoneyEditText = requireView().findViewById(ViewIds.edtAmountLimit)
        // Only clears the amount error once the cleaned value reaches 1.0. Lower values such as
        // "0.5" leave the current state unchanged, and validateForm sets the error.
        edtAmountLimit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.length > 0) {
                    val edtAmountLimit = requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit)
                    val textPattern = "[^0-9.]".toRegex()
                    val valueAmount: String = edtAmountLimit.text.replace(textPattern, "")
                    val valueDoble: Double = valueAmount.toDouble()

                    if (valueDoble >= 1.0) {
                        requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit).let {
                            val drawableId = when (BadApplication.themePosition) {
                                0 -> R.drawable.sds_corner_edittext
                                else -> R.drawable.sds_corner_edittext_dark
                            }
                            val drawable = ContextCompat.getDrawable(context!!, drawableId)
                            it.background = drawable
                        }
                        requireView().findViewById<TextInputLayout>(ViewIds.tilAmountLimit).let {
                            it.error = null
                        }
                    }

                }
            }
        })


        // The Next keyboard action runs the same path as the Continue button. It returns true so
        // the keyboard does not also move focus; any other action returns false and keeps its
        // default handling.
        edtAmountLimit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    CreditPortabilityAnalytics(context!!)
                        .trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_5)
                    if (validateForm()) {

                        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<MoneyEditText>(ViewIds.edtAmountLimit))
                        // These snapshots are taken again in showAccounts before the host receives
                        // them.
                        selectedPeriodicity = periodicity!!
                        amountText = amount.toString()

                        PortabilityPresenter(context!!, this@InformationPortabilityFragment)
                            .requestPortability(false, "0.0")
                    }
                    return true
                }
                return false
            }
        })
        // Opens HtmlViewerActivity with the title "Contrato" and a fixed page address passed in
        // the extras.
        requireView().findViewById<TextView>(ViewIds.tvContract).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Shows the contract in the in-app HTML viewer
                        val intent = Intent(context, HtmlViewerActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString(HtmlViewerActivity.titleExtraKey, "Contrato")
                        bundle.putString(HtmlViewerActivity.urlExtraKey, "https://servicios.example:8443/contenido/CMS/legales/FormatoPortabilidadNomina.html")
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                }
        )

        // Records the screen-open analytics event each time the view is created, for example after
        // returning from the back stack.
        CreditPortabilityAnalytics(context!!).trackCreditPortabilityEventAppsFlyer(
            CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_4,
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.PRODUCTOS_DISPONIBLES,
            EventoAppsFlyer.CREDITO_PORTABILIDAD_NOMINA1
        )
        // Runs last, after every listener has been wired.
        showFlashbarInfo()

    }


    /**
     * Declared as an inner class so its callbacks can reach setLoading, hasLoadError and listener
     * on the fragment.
     */
    inner class PortabilityWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // onPageFinished also runs after a failed load, so a main-frame error recorded earlier
            // ends the flow here through the host.
            setLoading(0)

            if (hasLoadError) {
                listener!!.finishFlow()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            setLoading(0)
            // Failures of subresources such as images do not set the flag; only main-document
            // failures end the flow.
            if (request.isForMainFrame) hasLoadError = true
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            setLoading(0)
            // An HTTP error status on the main document, such as 404, is handled the same way as a
            // network error.
            if (request.isForMainFrame) hasLoadError = true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            setLoading(0)
            // Any SSL error sets the flag, whether it comes from the main frame or a subresource.
            hasLoadError = true
        }

        /**
         * Loads every followed link inside this same WebView and returns true, so the system does
         * not hand the link to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    /**
     * The host of the portability-to-baz flow: it receives the submitted term, amount and accounts
     * as submitPortability, and a finished flow closes it.
     */
    interface PortabilityListener : PortabilitylInit {
        /**
         * The single method a host must provide; the default onSubmitPortability below forwards to
         * it with the same argument order.
         */
        fun submitPortability(plazo: String, monto: String, lt: List<AccountProduct>)

        /**
         * Maps the fragment's hand-off onto submitPortability: the periodicity key becomes plazo
         * and the amount text becomes monto.
         */
        override fun onSubmitPortability(selectedPeriodicity: String, amountText: String, accounts: List<AccountProduct>) =
            submitPortability(selectedPeriodicity, amountText, accounts)

        /**
         * Closes the host only when it is an Activity; any other implementer gets no effect.
         */
        override fun finishFlow() {
            (this as? android.app.Activity)?.finish()
        }
    }

    /**
     * The contract that onAttach expects the hosting activity to implement. Every hand-off and
     * flow ending from this fragment goes through it.
     */
    interface PortabilitylInit {
        fun onSubmitPortability(selectedPeriodicity: String, amountText: String, accounts: List<AccountProduct>)

        fun finishFlow()
    }

    /**
     * The qualified super call picks the InformationCreditPayrollView default body for this
     * member.
     */
    override fun showMessage(name: String) {
        super<InformationCreditPayrollView>.showMessage(name)
    }

    override fun showProgress() {
        super<InformationCreditPayrollView>.showProgress()
    }

    override fun hideProgress() {
        super<InformationCreditPayrollView>.hideProgress()
    }

    /**
     * Receives credit payroll data but does not use it on this screen; it only forwards to the
     * interface default.
     */
    override fun showCreditPayrollData(
            type: Int, status: Int,
            plazosArrayListFilterEdit: java.util.ArrayList<Plazos>,
            idSolicitud: String,
            isTopUp: String,
            saldoLiquidarTopUp: String,
            montoADepositar: String
    ) {
        super<InformationCreditPayrollView>.showCreditPayrollData(
                type,
                status,
                plazosArrayListFilterEdit,
                idSolicitud,
                isTopUp,
                saldoLiquidarTopUp,
                montoADepositar
        )
    }

    /**
     * A singleton whose handler only dismisses the dialog. validateForm passes it as the alert's
     * second button handler.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    /**
     * Only calls the superclass; neither loading dialog is dismissed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
