/*
 * Collects the concept and reference for the fourth step of the "Disponer efectivo" flow and hands
 * them to the hosting activity. onViewCreated reads the destination account and amount from the
 * fragment arguments, restyles the shared step header, prefills the reference from the account's
 * digits and chooses hints and visible rows per account. The submit button and the keyboard's next
 * action both run isFormValid and, only when it passes, sendConcept, which forwards the field text
 * through ConceptListener. The activity must implement that interface, and the arguments must be
 * set before the view is created. A presenter is created, but every CashProvisionView callback
 * here is empty.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.CashProvisionView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse
import mx.com.dradatro.bancadigital.movements.presenter.CashProvisionPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements CashProvisionView only with no-op callbacks, so nothing the presenter reports changes
 * this screen.
 */
class SendMoneyConceptFragment : net.grandcentrix.thirtyinch.TiFragment<CashProvisionPresenter?, CashProvisionView?>(), CashProvisionView {
    private var destinationAccount: AccountProduct? = null
    private var originAccount: AccountProduct? = null
    /**
     * Overwritten in onViewCreated from the "montoEnviar" argument; Bundle.getDouble yields 0.0
     * when that key is absent.
     */
    private var amount: Double? = 0.0
    /**
     * concept and reference hold the last values sent through sendConcept; they are never read
     * back into the fields.
     */
    private var concept: String? = ""
    private var reference: String? = ""
    /**
     * Set in onAttach from the activity; stays null when the activity does not implement
     * ConceptListener, and then submitting stores the values but notifies no one.
     */
    private var listener: ConceptListener? = null


    /**
     * Needs an attached context; the !! throws if this runs before onAttach.
     */
    override fun providePresenter(): CashProvisionPresenter {
        return CashProvisionPresenter(context!!, this)
    }

    interface ConceptListener {
        fun onConceptEntered(concept: String, reference: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A non-null activity of the wrong type throws here; the exception is only logged, so
            // the fragment keeps running without a listener.
            listener = activity as ConceptListener?
        } catch (exc: ClassCastException) {
            AppLogger.logException(TAG, exc.message, exc.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sendmoney_concept, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Only animates when the inflated layout contains the progress bar; a non-null result also
        // means the view exists, so requireView cannot throw here.
        if (view?.findViewById<View>(ViewIds.progressBar) != null) {
            Utils.animateProgress(requireView().findViewById(ViewIds.progressBar),
                4,
                4,
                false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener(View.OnClickListener {
                // Close leaves the whole flow by finishing the activity, not just this fragment.
                activity!!.finish()
            })
        val bundle = arguments
        // Arguments are mandatory: without them bundle!! throws. The accounts are read as
        // Parcelables and may still be null, yet destinationAccount is dereferenced with !!
        // further down.
        destinationAccount = bundle!!.getParcelable("accountDestino")
        originAccount = bundle.getParcelable("accountOrigen")
        amount = bundle.getDouble("montoEnviar")
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
            .setOnClickListener(View.OnClickListener { fragmentManager!!.popBackStack() })
        requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)
            .setOnClickListener(View.OnClickListener { view -> hideKeyboard(view) })
        Utils.setStatusBarColor(requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0)
        // themePosition 0 selects the light secondary colour; any other value selects the dark
        // navbar colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar)
        setProgressBarColor(progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            "Disponer efectivo"
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.ic_close_light_btn)
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            "3. \u00bfCu\u00e1nto quieres disponer?"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            "4. \u00bfCu\u00e1les son los datos del env\u00edo?"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity =
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        requireView().findViewById<EditText>(ViewIds.edtConceptText)
            .setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Touching the concept field clears the error and error border that
                    // isFormValid may have set; the event is then passed to the field's own
                    // onTouchEvent so focus and cursor placement still happen, and true is
                    // returned only when v is null.
                    requireView().findViewById<TextInputLayout>(ViewIds.tilConceptText)
                        .setError(null)
                    requireView().findViewById<LinearLayout>(ViewIds.llConceptText).background =
                        ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext)
                    return v?.onTouchEvent(event) ?: true
                }
            })
        requireView().findViewById<EditText>(ViewIds.edtConceptReference)
            .setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Same reset as for the concept field, applied to the reference field and its
                    // own error layout.
                    requireView().findViewById<TextInputLayout>(ViewIds.tilConceptReference)
                        .setError(null)
                    requireView().findViewById<LinearLayout>(ViewIds.llConceptReference).background =
                        ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext)
                    return v?.onTouchEvent(event) ?: true
                }
            })
        // the reference defaults to the last six characters of the destination account
        var clabe = if (destinationAccount!!.accountNumber == null) destinationAccount!!.card else destinationAccount!!.accountNumber
        clabe = clabe!!.replace("\\s".toRegex(), "")
        clabe = clabe.trim()
        requireView().findViewById<EditText>(ViewIds.edtConceptReference)
            .setText(clabe.substring(clabe.length - 6, clabe.length))
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
            .setText(Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(amount)))
        requireView().findViewById<EditText>(ViewIds.edtConceptReference)
            .setOnClickListener(View.OnClickListener { })
        // typeAccount 3 makes the concept optional and hides the send-account row; a frequent
        // account with idBanco 127 hides the reference and shows the saved concept or an optional
        // hint; otherwise the concept is marked required unless a saved concept exists, which is
        // prefilled.
        if (destinationAccount!!.typeAccount == 3) {
            requireView().findViewById<EditText>(ViewIds.edtConceptText).hint = "Opcional"
            requireView().findViewById<LinearLayout>(ViewIds.llConceptSendAccount).visibility =
                View.GONE
        } else if (destinationAccount!!.frequentAccount != null && destinationAccount!!.frequentAccount!!.idBanco == 127) {
            requireView().findViewById<LinearLayout>(ViewIds.llConceptReference).visibility =
                View.GONE
            requireView().findViewById<TextView>(ViewIds.txvReference).visibility = View.GONE
            if (TextUtils.isEmpty(destinationAccount!!.frequentAccount!!.concepto)) requireView().findViewById<EditText>(
                ViewIds.edtConceptText).hint = "Opcional" else requireView().findViewById<EditText>(
                ViewIds.edtConceptText).setText(destinationAccount!!.frequentAccount!!.concepto)
        } else if (TextUtils.isEmpty(destinationAccount!!.frequentAccount?.concepto)) {
            requireView().findViewById<EditText>(ViewIds.edtConceptText).hint = "Obligatorio"
        } else {
            requireView().findViewById<EditText>(ViewIds.edtConceptText)
                .setText(destinationAccount!!.frequentAccount!!.concepto)
        }
        // Submit does nothing when validation fails; isFormValid has already marked the failing
        // fields and moved focus if needed.
        requireView().findViewById<Button>(ViewIds.btnReferenceSubmit)
            .setOnClickListener(View.OnClickListener { view ->
                if (isFormValid(destinationAccount!!)) {
                    sendConcept()
                }
            })
        requireView().findViewById<EditText>(ViewIds.edtConceptText).requestFocus()
        // IME_ACTION_NEXT on the reference field submits like the button and consumes the action;
        // any other action returns false so the default handling runs.
        requireView().findViewById<EditText>(ViewIds.edtConceptReference)
            .setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isFormValid(destinationAccount!!)) {
                        sendConcept()
                    }
                    return@OnEditorActionListener true
                }
                false
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports problems by marking fields and returning false rather than throwing. For typeAccount
     * 3 nothing is checked and it returns true. Otherwise the reference must be non-empty, and the
     * concept must be non-blank only when the account has a frequentAccount whose idBanco is not
     * 127.
     */
    private fun isFormValid(account: AccountProduct): Boolean {
        var valid = true
        var concept = requireView().findViewById<EditText>(ViewIds.edtConceptText).text.toString()
        // strip characters up to and including the space from both ends
        var i = 0
        var len = concept.length - 1
        var startedChars = false
        while (i <= len) {
            // Example: for "  ab " the two leading spaces move i to 2, then len drops from 4 to 3
            // at the trailing space, so subSequence(2, 4) is "ab"; text of only spaces ends with i
            // past len and yields an empty string, which fails the concept check.
            val c: Char = concept[if (startedChars) len else i]
            val found: Boolean =
                c <= ' '
            if (!startedChars) {
                if (!found) {
                    startedChars = true
                } else {
                    i++
                }
            } else {
                if (!found) {
                    break
                }
                len--
            }
        }
        concept = concept.subSequence(i, len + 1).toString()
        // The trimmed, uppercased value only decides emptiness here; sendConcept reads the field
        // text again as typed.
        concept = concept.uppercase(Locale.getDefault())
        val reference = requireView().findViewById<EditText>(ViewIds.edtConceptReference).text.toString()
        if (account.typeAccount != 3) {
            if (account.frequentAccount != null && account.frequentAccount!!.idBanco != 127) {
                if (org.apache.commons.lang3.StringUtils.isEmpty(concept)) {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilConceptText)
                        .setError(getString(R.string.concept_text_required))
                    requireView().findViewById<LinearLayout>(ViewIds.llConceptText).background =
                        ContextCompat.getDrawable(context!!,
                            R.drawable.sds_corner_edittext_error)
                    requireView().findViewById<EditText>(ViewIds.edtConceptText).requestFocus()
                    valid = false
                }
            }
            // When idBanco is 127 the reference row is hidden, but the field still holds the six
            // prefilled characters from onViewCreated, so this check passes.
            if (TextUtils.isEmpty(reference)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilConceptReference)
                    .setError("Es necesario capturar referencia")
                requireView().findViewById<LinearLayout>(ViewIds.llConceptReference).background =
                    ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_error)
                valid = false
            }
        }
        return valid
    }

    private fun sendConcept() {
        val concept = requireView().findViewById<EditText>(ViewIds.edtConceptText).getText().toString() + ""
        this.concept = concept
        reference = requireView().findViewById<EditText>(ViewIds.edtConceptReference).text.toString()
        // Both values are already stored in the fields before the listener check, whether or not
        // anyone is notified.
        if (listener != null) {
            listener!!.onConceptEntered(this.concept!!, reference!!)
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun goBack() {
    }

    override fun showAccounts(
        accounts: ArrayList<AccountProduct>?,
        labels: ArrayList<String>?,
    ) {
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showError(msg: String) {}
    override fun showCashProvision(responseGetCommission: CashProvisionTAZResponse) {}
    override fun showCommission(responseGetCommissionM055TDC: CashProvisionCommissionM055TDCTAZResponse) {}
    override fun showExecution(response: CashProvisionExecuteTDCTAZResponse) {}
    override fun showCashProvisionTaz(responseGetMaximumDepositTAZ: CashProvisionMBH1M053TAZResponse) {}
    override fun showCashProvisionTdc(responseGetMaximumDepositTDC: CashProvisionMBH1M053TDCTAZResponse) {}

    companion object Factory {
        /**
         * TAG is the canonical class name and serves as the log tag in onAttach; tag exposes the
         * same value to callers.
         */
        private val TAG = SendMoneyConceptFragment::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * Returns a fragment with no arguments; callers must attach a Bundle with
         * "accountDestino", "accountOrigen" and "montoEnviar" before the view is created, because
         * onViewCreated requires it.
         */
        fun newInstance(): SendMoneyConceptFragment {
            return SendMoneyConceptFragment()
        }
    }
}
