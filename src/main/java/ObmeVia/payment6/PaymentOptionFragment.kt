/*
 * Shows one step of a multi-step flow where the user picks one of two payment options and hands
 * the chosen label to the hosting activity. onAttach takes the activity as the OptionListener.
 * onViewCreated reads the fragment arguments to fill the toolbar, step titles, progress bar colors
 * and selected account, logs a tracking event, and wires the close, back, radio and continue
 * controls. onClick and onResume keep at most one radio button checked, and continue passes the
 * checked option's label to the listener. Every view lookup goes through getViewById, whose cache
 * onDestroyView empties.
 */
package ObmeVia.payment6

import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.HashMap
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker.DirectDebitEvent
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class PaymentOptionFragment : Fragment(), View.OnClickListener {

    /**
     * Stays null when the host activity does not implement OptionListener; the continue button
     * then reports nothing.
     */
    private var listener : PaymentOptionFragment.OptionListener? = null

    companion object {
        private val TAG : String = PaymentOptionFragment::class.java.canonicalName

        fun getTag() : String {
            return TAG
        }

        /**
         * Returns a fragment with no arguments, so the caller must set them before the view is
         * created, because onViewCreated reads them with requireArguments and throws without them.
         */
        fun newInstance() : PaymentOptionFragment {
            return PaymentOptionFragment()
        }
    }


    /**
     * Receives the label of the checked option, or null when neither radio button was checked at
     * continue time.
     */
    interface OptionListener {
        fun onOptionSelected(option: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface throws ClassCastException here, which
            // is only logged.
            listener = activity as PaymentOptionFragment.OptionListener?
        } catch (e : ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ca_payment_option,
                container, false)
    }

    override fun onResume() {
        super.onResume()
        // Animates only while the view exists and arguments are set; a missing TOTAL_STEP_PB or
        // NUM_STEP_PB key reads as 0.
        if (getViewById(ViewIds.progressBar)!=null && arguments!=null) {
            Utils.animateProgress(getViewById(ViewIds.progressBar) as ProgressBar,
                    requireArguments().getInt("TOTAL_STEP_PB"),
                    requireArguments().getInt("NUM_STEP_PB"), false, false)
        }
        // If both buttons come back checked, this block unchecks no_interest first, so the next
        // check fails and minimum payment stays selected.
        if ((getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).isChecked) {
            (getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).isChecked = true
            (getViewById(ViewIds.rb_tor_no_interest) as RadioButton).isChecked = false
            (getViewById(ViewIds.layout_minimum_payment) as LinearLayout).requestFocus()
        }
        if ((getViewById(ViewIds.rb_tor_no_interest) as RadioButton).isChecked) {
            (getViewById(ViewIds.rb_tor_no_interest) as RadioButton).isChecked = true
            (getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).isChecked = false
            (getViewById(ViewIds.layout_no_interest) as LinearLayout).requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getViewById(ViewIds.iv_close) as AppCompatImageView).setOnClickListener {
            // The positive button finishes the whole activity, while the negative one only
            // dismisses through the shared DismissClickListener.
            Utils.showAlertDialog(requireContext(), "", "¿Deseas salir de la operación?", "Si", DialogInterface.OnClickListener { _ , _ -> requireActivity().finish()}, "No", DismissClickListener, null)
        }
        (getViewById(ViewIds.layout_back) as LinearLayout).setOnClickListener {
            // Back returns to the previous fragment on the stack instead of leaving the activity.
            requireFragmentManager().popBackStack()
        }
        (getViewById(ViewIds.tv_title_bar) as TextView).text = getString(R.string.sata_auto_charge_toolbar_title)
        (getViewById(ViewIds.tv_subtitle_bar) as TextView).visibility = View.GONE
        (getViewById(ViewIds.iv_close) as AppCompatImageView).setImageResource(R.drawable.sds_icons_cerrar)
        (getViewById(ViewIds.txt_account_card_last_step) as TextView).visibility = View.VISIBLE
        (getViewById(ViewIds.txt_amount_last_step) as TextView).visibility = View.VISIBLE
        // ID_TAGGEO_CA must be present or the !! throws; the continue event reuses the same key.
        DirectDebitTrackerImpl(requireContext()).trackEvent(DirectDebitEvent.OPCION_PAGO_CA, requireArguments().getString("ID_TAGGEO_CA")!!)
        // ACCOUNT_SELECT must hold an AccountProduct: a missing value fails on !! and any other
        // Parcelable type fails on the cast.
        val itemSelected: AccountAllowed? = requireArguments().getParcelable<Parcelable>("ACCOUNT_SELECT")!! as AccountProduct
        (getViewById(ViewIds.progressBar) as ProgressBar).setProgressBarColor(ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
                ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB")))

        (getViewById(ViewIds.layout_toolbar) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0)
                    requireArguments().getInt("COLOR_TB")
                else
                    R.color.sds_color_navbar_dark))

        // The account line is the description, a space, and the maskAccountLast4 form of the
        // decrypted account number; both fields must be non-empty.
        if (itemSelected != null && !TextUtils.isEmpty(itemSelected.description) && !TextUtils.isEmpty(itemSelected.accountNumber)) {
            (getViewById(ViewIds.txt_account_card_last_step) as TextView).text = StringBuilder(itemSelected.description)
                    .append(" ").append(
                            StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(itemSelected.accountNumber)))
            (getViewById(ViewIds.txt_amount_last_step) as TextView).text = Utils.formatAmountSpans(
                        EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(itemSelected.balance.toDouble())))
        } else {
            // The screen removes itself from the back stack, but the method does not return here,
            // so the remaining setup still runs.
            requireFragmentManager().popBackStack()
        }
        (getViewById(ViewIds.txt_title_last_step) as TextView).text = requireArguments().getString("LAST_STEP")
        (getViewById(ViewIds.txt_title_actual_step) as TextView).text = requireArguments().getString("ACTUAL_STEP")
        (getViewById(ViewIds.btn_search_actual_step) as FloatingActionButton).visibility = View.GONE
        (getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).setOnClickListener(this)
        (getViewById(ViewIds.rb_tor_no_interest) as RadioButton).setOnClickListener(this)
        (getViewById(ViewIds.btn_continue) as Button).setOnClickListener {
            DirectDebitTrackerImpl(requireContext()).trackEvent(DirectDebitEvent.OPCION_PAGO_CA_CONTINUAR, requireArguments().getString("ID_TAGGEO_CA")!!)
            // Stays null when neither button is checked, and the listener is then called with
            // null.
            var optionSelected : String? = null
            if ((getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).isChecked) {
                (getViewById(ViewIds.layout_minimum_payment) as LinearLayout).requestFocus()
                optionSelected = "Pago mínimo"
            }
            // Checked after minimum payment, so if both were checked this label would overwrite
            // the first.
            if ((getViewById(ViewIds.rb_tor_no_interest) as RadioButton).isChecked) {
                (getViewById(ViewIds.layout_no_interest) as LinearLayout).requestFocus()
                optionSelected = "Pago para no generar intereses"
            }
            // Nothing is sent when no listener was set in onAttach.
            listener?.onOptionSelected(optionSelected)
        }
    }

    /**
     * Keeps the pair exclusive by hand: clicking one button unchecks the other and moves focus to
     * the clicked option's layout.
     */
    override fun onClick(v: View?) {
        // The !! throws on a null view; each branch compares against the id of the cached view,
        // which equals the ViewIds constant it was found by.
        when(v!!.id) {
            (getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).id -> {
                (getViewById(ViewIds.rb_tor_no_interest) as RadioButton).isChecked = false
                (getViewById(ViewIds.layout_minimum_payment) as LinearLayout).requestFocus()
            }
            (getViewById(ViewIds.rb_tor_no_interest) as RadioButton).id -> {
                (getViewById(ViewIds.rb_tor_minimum_payment) as RadioButton).isChecked = false
                (getViewById(ViewIds.layout_no_interest) as LinearLayout).requestFocus()
            }
        }
    }

    /**
     * Created on first lookup and maps a view id to the view found in the current view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so a recreated view gets fresh lookups instead of views from the destroyed
        // hierarchy.
        clearViewCache()
    }

    // Looks up views by id once and keeps them until the view is destroyed
    fun getViewById(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var cachedView = viewCache!![viewId]
        // A null entry counts as a miss, so an id not found before is looked up again on the next
        // call.
        if (cachedView != null) return cachedView
        // Before the view exists or after it is destroyed, returns null and caches nothing.
        val parentView = view ?: return null
        cachedView = parentView.findViewById(viewId)
        viewCache!![viewId] = cachedView
        return cachedView
    }

}
