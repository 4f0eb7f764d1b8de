package ObmeVia.defer

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.format2.StringFormatter
import ObmeVia.purchase.PurchaseSummaryView
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Second step of deferring purchases: the term. The host quotes each term picked here
 * (PurchaseSummaryView.setItemChecked) and shows this screen again with the quote (the periodic
 * payment in TOTAL and, for a paid deferral, the savings in AHORRO) and the term in
 * POSITION_SELECTED. Continuing hands the payment, the savings and the term's label to
 * PurchaseSummaryView.showTotals, which opens the summary.
 */
class DeferPaymentFragment : Fragment() {

    companion object {
        private val TAG: String? = DeferPaymentFragment::class.java.canonicalName

        fun getTag(): String? = TAG
    }

    private var callback: PurchaseSummaryView? = null
    private var terms: List<ClsItemsAdapter> = emptyList()
    private var selectedPosition = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without PurchaseSummaryView is logged and leaves callback null, so picking a term
        // or continuing then does nothing.
        try {
            callback = activity as PurchaseSummaryView?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_defer_payment, container, false)

    override fun onResume() {
        super.onResume()
        Utils.animateProgress(
            requireView().findViewById(R.id.progressBar),
            requireArguments().getInt("TOTAL_STEP_PB"),
            requireArguments().getInt("NUM_STEP_PB"),
            false,
            false
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()

        Utils.setStatusBarColor(requireActivity(), args.getInt("COLOR_SB"), 0)
        // As on the purchase list, the toolbar colour from the arguments is used only while
        // themePosition is zero.
        view.findViewById<LinearLayout>(R.id.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) args.getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )
        view.findViewById<ProgressBar>(R.id.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), args.getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), args.getInt("COLOR_PB"))
        )
        view.findViewById<TextView>(R.id.tvTitleBar).text = args.getString("TITLE_TOOLBAR")
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        ivClose.setOnClickListener { requireActivity().finish() }

        // The purchases being deferred (TITTLE_SIX) and which of them (TITTLE_FIVE), above the
        // step title.
        view.findViewById<TextView>(R.id.tvDeferSelectedPurchases).text =
            listOfNotNull(args.getString("TITTLE_SIX"), args.getString("TITTLE_FIVE")).joinToString("\n")
        view.findViewById<TextView>(R.id.txtTitleActualStep).text = args.getString("TITTLE_FOUR")
        view.findViewById<TextView>(R.id.tvDeferTermTitle).text = args.getString("TITTLE_SPINNER")
        view.findViewById<TextView>(R.id.tvDeferInfo).text = args.getString("TITTLE_THREE")

        // The quote of the chosen term: savings only for a paid deferral, then the periodic
        // payment. Shown once a term has been quoted (SHOW_ALERT_VIEW).
        val weeksWithoutInterest = args.getBoolean("IS_WEEKS_WITHOUT_INTEREST", false)
        view.findViewById<LinearLayout>(R.id.llDeferTotals).visibility =
            if (args.getBoolean("SHOW_ALERT_VIEW", false)) View.VISIBLE else View.GONE
        val savingsVisibility = if (weeksWithoutInterest) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tvDeferSavingsTitle).apply {
            text = args.getString("TITTLE_ONE")
            visibility = savingsVisibility
        }
        view.findViewById<TextView>(R.id.tvDeferSavings).apply {
            text = StringFormatter.formatUsdCurrency(args.getDouble("AHORRO"))
            visibility = savingsVisibility
        }
        view.findViewById<TextView>(R.id.tvDeferPaymentTitle).text = args.getString("TITTLE_TWO")
        view.findViewById<TextView>(R.id.tvDeferPayment).text =
            StringFormatter.formatUsdCurrency(args.getDouble("TOTAL"))

        // Item 0 is the "Selecciona una opción" placeholder; the terms follow it.
        terms = (args.getSerializable("PLAZOS_TARJETAS") as? List<ClsItemsAdapter>) ?: emptyList()
        selectedPosition = args.getInt("POSITION_SELECTED", 0)
        val spinner = view.findViewById<Spinner>(R.id.spnDeferTerm)
        spinner.adapter = SimpleSpinnerAdapter(requireContext(), terms)
        if (selectedPosition in terms.indices) spinner.setSelection(selectedPosition)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // The term already quoted (this screen is rebuilt with it selected) and the
                // placeholder are not quoted again.
                if (position != selectedPosition && position > 0) {
                    selectedPosition = position
                    callback?.setItemChecked(position, true)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val button = view.findViewById<Button>(R.id.btnDeferContinue)
        button.text = args.getString("BUTTON_TEXT")
        // Continuing needs a quoted term.
        button.isEnabled = selectedPosition > 0 && selectedPosition < terms.size
        button.setOnClickListener {
            callback?.showTotals(
                args.getDouble("TOTAL"),
                args.getDouble("AHORRO"),
                terms[selectedPosition].label
            )
        }
    }
}
