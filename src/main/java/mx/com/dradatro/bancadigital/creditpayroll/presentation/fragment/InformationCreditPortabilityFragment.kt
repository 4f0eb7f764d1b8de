/*
 * Shows a loaded web page about credit portability above a form for a pay periodicity and an
 * amount, and sends both to the presenter once they pass validation. The loading dialog opens
 * before the page load and the web client closes it on finish or error. The UPDATE_PROSPECT
 * argument decides whether the form goes to submitRequest or requestPayrollOperation. The
 * submitted values stay in fields, so the presenter's later showProgress call can pass them to the
 * host activity through CreditPortabilityInit. A failed main page load ends the flow through
 * CreditPayrollInit.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payfrequency.PayFrequency
import ObmeVia.payroll2.InformationCreditPayrollPresenter

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_information_creditportability.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationCreditPayrollFragment.CreditPayrollInit
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.InformationCreditPayrollView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class InformationCreditPortabilityFragment : TiFragment<InformationCreditPayrollPresenter, InformationCreditPayrollView>(), InformationCreditPayrollView, View.OnClickListener {

	private var payrollInit: CreditPayrollInit? = null
	private var portabilityInit: CreditPortabilityInit? = null
	var originAccount: String? = null
	private var loadingDialog: LoadingDialogFragment? = null
	/**
	 * Set by validateInputs from the parsed amount text on every run, and read when the form is
	 * submitted.
	 */
	private var amountLimit = 0.0
	private var amountText: String = ""
	private var accountText: String = ""
	var periodicityList: ArrayList<ClsItemsAdapter>? = null
	/**
	 * Key of the selected spinner item, set by the item listener; the placeholder option has the
	 * key "-1".
	 */
	var periodicity: String? = null
	/**
	 * These two fields keep the last submitted values so that showProgress can forward them after
	 * the presenter answers.
	 */
	var requestPeriodicity : String = ""
	var amountString : String = ""
	/**
	 * Set by the web client's error callbacks and read in onPageFinished.
	 */
	var loadError : Boolean = false

	/**
	 * True sends the form through submitRequest; false sends it through requestPayrollOperation.
	 */
	var updateProspect: Boolean = false

	companion object {
		val TAG = InformationCreditPortabilityFragment::class.java.canonicalName!!
		val tag: String
			get() = TAG
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Both casts are in one try, so if the activity is not a CreditPayrollInit, the second
		// cast never runs and both fields stay null.
		try {
			payrollInit = activity as CreditPayrollInit
			portabilityInit = activity as CreditPortabilityInit
		} catch (castException: ClassCastException) {
		}
	}

	/**
	 * Matches the clicked view's id against the back icon and the continue button; clicks from any
	 * other view do nothing.
	 */
	override fun onClick(v: View?) {
		val id = v!!.id
		if (id == ic_back.id) {
			requireActivity().finish()
		} else if (id == btn_continue.id) {
			if (validateInputs()) {
				CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(
					CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_5,
					"","","")
				KeyboardUtils.hideKeyboard(requireActivity(), edt_amount_limit)

				requestPeriodicity = periodicity!!
				// Double.toString gives the text sent on, so an amount of 1500 becomes "1500.0".
				amountString = amountLimit.toString()

				if(updateProspect){
					getPresenter()!!.submitRequest(this, amountString, requestPeriodicity)
				}else{
					getPresenter()!!.requestPayrollOperation(this, "0", originAccount, amountString, requestPeriodicity)
				}

			}
		}
	}

	/**
	 * Runs both checks even when the first fails, so the spinner and the amount field can both
	 * show errors at once. Returns true only when a real periodicity is chosen and the amount is
	 * at least 1.
	 */
	fun validateInputs(): Boolean {
		val numericRegex = "[^0-9\\.]".toRegex()
		// Removes every character that is not a digit or a dot, so "$1,234.50" becomes "1234.50"
		// and parses to 1234.5. Text such as "1.2.3" does not parse and counts as 0.0.
		val requestedAmountString: String = numericRegex.replace(edt_amount_limit.text, "")
		val limitAmount = requestedAmountString.toDoubleOrNull() ?: 0.0

		var success = false

		// The spinner's placeholder item is recognized by its label, not by its "-1" key.
		if ((spn_periodicidad.selectedItem as ClsItemsAdapter).label == "Selecciona") {
			// A themePosition of 0 picks the light drawables and any other value picks the dark
			// ones. The same rule is used for every background in this fragment.
			rl_spinner.background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(requireContext(), R.drawable.corner_edittext_error) else ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error_dark)
			til_periodicidad.error = "Es necesario seleccionar una opción"
			success = false
		}else{
			rl_spinner.background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_dark)
			til_periodicidad.error = null
			success = true
		}

		if (limitAmount >= 1) {
			edt_amount_limit.background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_dark)
			til_amount_limit.error = null
			amountLimit = limitAmount

			// The amount is valid here, so the result is the periodicity check's outcome.
			if(success){
				return true
			}else{
				return false
			}
		} else {
			KeyboardUtils.hideKeyboard(requireActivity(), edt_amount_limit)
			edt_amount_limit.background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(requireContext(), R.drawable.corner_edittext_error) else ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error_dark)
			til_amount_limit.error = "El monto debe ser igual o mayor a $1.00"
			// amountLimit is updated even for an invalid amount, such as 0.5.
			amountLimit = limitAmount
			return false
		}
	}
	@SuppressLint("MissingSuperCall")
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_information_creditportability, container, false)
	}

	override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)
		Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary1, 0)

		ic_back.setImageResource(R.drawable.sds_icons_cerrar)
		progressBar.visibility = View.GONE
		// COLOR_TB is used only when themePosition is 0, so the caller must pass a color resource id
		// in that case.
		rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))
		tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR")
		linear_subtitulo_toolbar.visibility = View.GONE

		// May be null; it is passed unchanged to requestPayrollOperation.
		originAccount = requireArguments().getString("ORIGIN_ACCOUNT_SELECT")
		updateProspect = requireArguments().getBoolean("UPDATE_PROSPECT", false)

		ic_back.setOnClickListener(this)
		btn_continue.setOnClickListener(this)

		// The dialog opens before the page load starts and is closed by the
		// PortabilityWebViewClient callbacks.
		setLoading(1)
		wv_view_information.canGoBack()
		wv_view_information.settings.javaScriptEnabled = true
		// Passing true also clears the disk cache, so the page is fetched fresh.
		wv_view_information.clearCache(true)
		// The client is installed before loadUrl, so the first load's finish and error callbacks
		// reach it.
		wv_view_information!!.webViewClient = PortabilityWebViewClient()


		requireArguments().getString("URL")?.let {
			wv_view_information.loadUrl(it)
		}

		periodicityList = PayFrequency.PeriodicityHelper.getFrequencyOptions()
		// The adapter gets the same list that onItemSelected indexes by position, so positions
		// match list entries.
		spn_periodicidad.adapter = SimpleSpinnerAdapter(requireActivity(), periodicityList!!, false)
		val selectSpn = spn_periodicidad

		selectSpn?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
			@SuppressLint("ResourceType")
			override fun onItemSelected(
				parent: AdapterView<*>?,
				view: View?,
				position: Int,
				id: Long
			) {
				periodicity = periodicityList!![position].getKey()

				// A real option puts its label into the amount question and clears any periodicity
				// error; the placeholder restores the generic question.
				if(periodicity != "-1"){
					val title = context!!.resources.getString(R.string.cpt_question_fc_periodicity2, PayFrequency.PeriodicityHelper.toLabel(periodicity))
					tv_title_amount.text = title

					rl_spinner.background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_dark)
					til_periodicidad.error = null
				}else{
					val title = context!!.resources.getString(R.string.cpt_question_fc_periodicity1)
					tv_title_amount.text = title
				}
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {

			}
		}

		// Returning false lets the spinner still handle the touch and open its dropdown after the
		// keyboard is hidden.
		spn_periodicidad.setOnTouchListener { v, event ->
			KeyboardUtils.hideKeyboard(requireActivity(), edt_amount_limit)
			false
		}


		// Register an event to see if the amount requested is at least $1.00
		edt_amount_limit.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				charSequence: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(
				charSequence: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {
			}

			// Only clears the amount error once the value reaches 1; the error itself is set only
			// by validateInputs. Typing "0.5" leaves an earlier error in place.
			override fun afterTextChanged(editable: Editable?) {
				if (editable!!.isNotEmpty()) {
					val numericRegex = "[^0-9\\.]".toRegex()
					val requestedAmountString: String = numericRegex.replace(edt_amount_limit.text, "")
					val limitAmount = requestedAmountString.toDoubleOrNull() ?: 0.0
					if (limitAmount >= 1) {
						edt_amount_limit.background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_dark)
						til_amount_limit.error = null
					}
				}
			}
		})

		// The keypad's next action submits the operation
		edt_amount_limit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
			// The next action is always consumed, even when validation fails, so focus does not
			// move on. Other actions return false and keep their default handling.
			override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
				var handled = false

				when (actionId) {
					EditorInfo.IME_ACTION_NEXT -> {

						if(validateInputs()) {
							//Después validaciones
							CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(
								CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_5,
								"","","")

							KeyboardUtils.hideKeyboard(requireActivity(), edt_amount_limit)
							requestPeriodicity = periodicity!!
							amountString = amountLimit.toString()

							if(updateProspect){
								getPresenter()!!.submitRequest(this@InformationCreditPortabilityFragment, amountString, requestPeriodicity)
							}else{
								getPresenter()!!.requestPayrollOperation(this@InformationCreditPortabilityFragment, "0", originAccount, amountString, requestPeriodicity)
							}
						}
						handled = true
					}
				}
				return handled
			}
		})
		// Sent each time the view is created.
		CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEventAppsFlyer(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_4,
			TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO_PORTABILIDAD_NOMINA1)
	}

	/**
	 * The ThirtyInch base class calls this to build the fragment's presenter.
	 */
	override fun providePresenter(): InformationCreditPayrollPresenter {
		return InformationCreditPayrollPresenter(context, this)
	}

	/**
	 * 0 closes the current dialog. 1 closes any open dialog and shows a new one, but only while
	 * the fragment has a fragment manager. Other values do nothing.
	 */
	override fun setLoading(operation: Int) {
		when (operation) {
			0 -> {
				loadingDialog?.dismiss()
			}
			1 -> {
				loadingDialog?.dismiss()
				loadingDialog = LoadingDialogFragment()
				if (fragmentManager != null) {
					loadingDialog!!.show(requireFragmentManager(), null)
				}
			}
		}
	}

	override fun showProgress() {
		// Called back by the presenter; passes the periodicity key and amount text stored at
		// submit time to the activity.
		portabilityInit!!.onPortabilityData(requestPeriodicity, amountString)
	}

	override fun finishFlow() {
		// Delegates to the activity, so payrollInit must have been set in onAttach.
		payrollInit!!.finishFlow()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Web view client that hides the loading dialog once a page finishes and records any load error
	 */
	inner class PortabilityWebViewClient : WebViewClient() {
		/**
		 * Every page end closes the loading dialog, and any earlier load error ends the whole flow
		 * through the activity. loadError is set by the error callbacks below and is never
		 * cleared, so one failed page load makes every later page finish call finishFlow.
		 */
		override fun onPageFinished(view: WebView, url: String) {
			super.onPageFinished(view, url)

			setLoading(0)

			if (loadError) {
				payrollInit!!.finishFlow()
			}
		}

		override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
			super.onReceivedError(view, request, error)
			setLoading(0)
			// Only a main-frame failure marks the page as failed; a failed sub-resource just
			// closes the dialog.
			if (request.isForMainFrame) loadError = true
		}

		override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
			super.onReceivedHttpError(view, request, errorResponse)
			setLoading(0)
			if (request.isForMainFrame) loadError = true
		}

		override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
			// The default WebViewClient handling cancels the load. Any SSL error, main frame or
			// not, marks the page as failed.
			super.onReceivedSslError(view, handler, error)
			setLoading(0)
			loadError = true
		}

		/**
		 * Every link is loaded in this same WebView; returning true stops the WebView from also
		 * handling the URL itself.
		 */
		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			view.loadUrl(url)
			return true
		}
	}


	/**
	 * This interface contains the methods that communicate this fragment with the activity it is enclosed in
	 */
	interface CreditPortabilityInit {
		/**
		 * Receives the periodicity key and the amount as text, for example "1500.0".
		 */
		fun onPortabilityData(requestPeriodicity : String, amountRequested: String)
	}
}
