/*
 * Shows the concept step of a credit card payment and hands the concept the user types to the host
 * activity. Setup happens in onViewCreated: it reads the amount from the arguments, themes the
 * header and progress bar, shows the amount as a summary of the previous step, and wires the input
 * and buttons. The host activity must implement ConceptListener, because onAttach captures it
 * before any confirm tap can use it. The presenter from providePresenter drives setDisplayView,
 * which shows or hides a loading dialog.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.format2.StringFormatter
import ObmeVia.creditcardpayments.CreditCardPaymentsPresenter as CreditCardsPresenter

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class CreditCardPaymentsFragment : TiFragment<CreditCardsPresenter, CreditCardsPaymentsView>(),
    CreditCardsPaymentsView {
    /**
     * Holds the dialog currently shown, if any, so that a later state change can dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Set in onAttach and read when confirm is tapped; it stays null if the host does not
     * implement ConceptListener, and then confirming does nothing.
     */
    private var listener: ConceptListener? = null
    /**
     * Receives the typed concept only after it has passed the non-empty check in the confirm
     * handler.
     */
    interface ConceptListener {
        fun onConceptConfirmed(concept: String)
    }
    companion object {
        private val TAG = CreditCardPaymentsFragment::class.java.canonicalName
        fun getTag() = TAG
    }

    override fun setDisplayView(displayView: CreditCardsPaymentsView.DisplayView) {
        when (displayView) {
            CreditCardsPaymentsView.DisplayView.FORM_VIEW -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
            }
            // An existing dialog is dismissed before a new one is created, so repeated loading
            // states never stack dialogs.
            CreditCardsPaymentsView.DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog = LoadingDialog()
                loadingDialog!!.show(requireFragmentManager(), null)
            }
            else -> {
            }
        }
    }

    /**
     * Shows an alert with an empty title and only an accept button; the confirm handler also uses
     * it for its own validation message.
     */
    override fun showError(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast is to a nullable type, so a missing activity gives null, while an activity
            // that does not implement the interface throws, and that exception is logged here.
            listener = activity as ConceptListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credit_card_concept, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The view may already be gone by resume time, so the lookup is null-checked before the
        // progress animation starts.
        val mProgressBar: ProgressBar? = view?.findViewById(R.id.progressBar)
        if (mProgressBar != null) {
            Utils.animateProgress(mProgressBar, 5, 4, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callers must supply either a non-empty "amount" string or an "amountObj"
        // ClsItemsDestination, whose adds value is used instead.
        var amount = requireArguments().getString("amount")
        if (amount.isNullOrEmpty()) {
            // Without a plain amount, the selected destination carries it
            amount = (requireArguments().getParcelable<Parcelable>("amountObj") as ClsItemsDestination).adds
        } else {
            amount = requireArguments().getString("amount")
        }

        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )

        val mHeaderLayout: ConstraintLayout = requireView().findViewById(R.id.rootContainer)
        // The header colour depends on whether BadApplication.themePosition is zero.
        mHeaderLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )
        val mProgressBar: ProgressBar = requireView().findViewById(R.id.progressBar)
        mProgressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        val mSubtitle: TextView = requireView().findViewById(R.id.tv_subtitle_bar)
        mSubtitle.visibility = View.GONE

        val ivClose: AppCompatImageView = requireView().findViewById(R.id.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        val tvTitle: TextView = requireView().findViewById(R.id.tv_title_bar)
        tvTitle.text = getString(R.string.title_payment_tdc)

        val title2 = requireView().findViewById<TextView>(R.id.txt_title_last_step)
        title2.text = "3. ¿Cuánto quieres pagar?"
        val title = requireView().findViewById<TextView>(R.id.txt_title_actual_step)
        title.text = "4. ¿De qué es este pago?"
        val textLayout = requireView().findViewById<FloatingActionButton>(R.id.btn_search_actual_step)
        textLayout.visibility = View.GONE

        // The amount must parse as a Double; for example "1500.5" becomes 1500.5, is formatted as
        // USD currency, and is then styled into spans.
        amount?.let {
            val passText = requireView().findViewById<TextView>(R.id.txt_account_card_last_step)
            val formattedAmount = StringFormatter.formatUsdCurrency(it.toDouble())
            passText.text = Utils.formatAmountSpans(formattedAmount)
        }
        val mAmount = requireView().findViewById<TextView>(R.id.txt_amount_last_step)
        mAmount.visibility = View.GONE

        // Sets a click listener on the input that does nothing.
        requireView().findViewById<EditText>(R.id.edt_mobile)
            .setOnClickListener(EmptyClickListener)
        // The keyboard's "next" action acts like tapping confirm and consumes the event; other
        // actions return false, so default handling applies.
        requireView().findViewById<EditText>(R.id.edt_mobile)
            .setOnEditorActionListener { _, keyCode, _ ->
                when (keyCode) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        requireView().findViewById<Button>(R.id.btnConfirm).performClick()
                        true
                    }
                    else -> false
                }
            }

        // Tapping the previous step's summary returns to that fragment, while the close icon ends
        // the whole activity.
        requireView().findViewById<LinearLayout>(R.id.lastStepLayout).setOnClickListener {
            requireFragmentManager().popBackStack()
        }
        ivClose.setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val edt = requireView().findViewById<EditText>(R.id.edt_mobile)
            // Only empty text is rejected, so text made only of spaces still reaches the listener.
            if (edt.text.isNullOrEmpty()) showError("El concepto es obligatorio") else {
                listener?.onConceptConfirmed(edt.text.toString())
            }
        }
    }

    override fun providePresenter(): CreditCardsPresenter {
        return CreditCardsPresenter(context, this)
    }
}
