/*
 * Runs the second step of creating a vaquita. It shows a summary of the source account picked in
 * the first step, then collects a name and an optional goal amount, which it validates and writes
 * into the activity-scoped VaquitaViewModel2. onAttach binds the host activity as a
 * VaquitaInterface callback, and onViewCreated builds the toolbar, the summary and the listeners
 * in that order. Only a successful Continue press saves the form and calls onLoadStarted on the
 * callback. Each analytics event builds a fresh VaquitaTrackerImpl from the current context.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaHelper
import mx.com.dradatro.bancadigital.utils.extensions.setErrorDS
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class VaquitaNameFragment : Fragment() {

    companion object {
        val tag = VaquitaNameFragment::class.java.canonicalName
    }

    /**
     * Null until onAttach runs. The Continue handler dereferences it with !!, so a press after
     * detach would throw.
     */
    private var callback : VaquitaInterface? = null
    /**
     * activityViewModels shares one VaquitaViewModel2 with the host activity and its other
     * fragments. sourceAccount, set in the earlier step, stays readable here, and the name and
     * goal written by saveFormData stay available after this fragment goes away.
     */
    private val viewModelVaquitaData: VaquitaViewModel2 by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement VaquitaInterface, otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        callback = activity as VaquitaInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vaquita_name, container, false)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ProgressBar>(ViewIds.progressBar)?.let { progressBar ->
            Utils.animateProgress(progressBar, 3, 2, false, false)
        }
        // Runs again on every resume so the amount section matches the switch whenever the screen
        // returns to the foreground. Each call also sends a switch on or off tracking event.
        updateAmountVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupLastStepSummary()
        setupListeners()
        // The screen event is sent once per view creation, so a view rebuilt from the back stack
        // tracks it again.
        VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_NAME)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupListeners() {
        // Fires for every touch event of a gesture (down, move, up), not once per tap, so the
        // tracking event and the reset repeat during a single touch.
        requireView().findViewById<TextInputEditText>(ViewIds.edt_vaquita_name).setOnTouchListener { v, event ->
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_NAME_TXT)
            requireView().findViewById<TextView>(ViewIds.helper_name)
                .setErrorDS(null)
            requireView().findViewById<TextView>(ViewIds.helper_name).text =
                getText(R.string.tv_lengh_vaquita_name)
            // Touching the field clears any earlier validation error and restores the normal
            // border, picking the drawable from themePosition the same way setupToolbar picks the
            // background colour.
            requireView().findViewById<TextInputLayout>(ViewIds.til_vaquita_name)
                .background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            // Passing the event on to the view keeps normal focus and cursor handling. When v is
            // null the listener returns true and consumes the event.
            v?.onTouchEvent(
                event
            ) ?: true
        }
        // Clicking the amount field clears its error and restores the minimum hint.
        // 200.0.toString() inserts the text "200.0" into the string resource.
        requireView().findViewById<MoneyEditText>(ViewIds.edt_vaquita_monto).setOnClickListener {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_AMOUNT_TXT)
            requireView().findViewById<TextView>(ViewIds.helper_amount)
                .setErrorDS(null)
            requireView().findViewById<TextView>(ViewIds.helper_amount)
                .setText(getString(R.string.lbl_vaq_amount_minimum, 200.0.toString()))
            requireView().findViewById<TextInputLayout>(ViewIds.til_vaquita_monto)
                .background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        // The tracking event is sent on every press, valid or not. The form is saved and the next
        // step requested only when validateFields returns true.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {// Botón Continuar.
            override fun onClick(v: View) {
                VaquitaTrackerImpl(requireContext()).track(
                    event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_NAME_BCONTINUAR
                )
                if (validateFields()) {
                    saveFormData()
                    callback!!.onLoadStarted()
                }
            }
        })
        // The initial visibility is set before the switch listener exists. A click listener reacts
        // only to user clicks, so a programmatic setChecked would leave the section unchanged.
        updateAmountVisibility()
        requireView().findViewById<Switch>(ViewIds.chk_item_amount).setOnClickListener {
            updateAmountVisibility()
        }
        requireView().findViewById<TextView>(ViewIds.helper_amount).setText(getString(R.string.lbl_vaq_amount_minimum, 200.0.toString()))
    }

    fun setupToolbar(){
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.tv_new_option_vaquita)
        // A themePosition of 0 picks the light colour; any other value picks the dark navbar
        // colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) {
            R.color.bluish_green_two
        } else {
            R.color.sds_color_navbar_dark
        }))
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setImageResource(R.drawable.ic_back_light_icon)
            setOnClickListener {
                // The back arrow goes through the activity's back handling rather than popping
                // this fragment directly.
                requireActivity().onBackPressed()
            }
        }
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).let { progressBar ->
            progressBar.setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
            )
        }
    }

    fun setupLastStepSummary(){
        requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text = "1. ¿${requireContext().getString(R.string.tv_card_count_vaquita)}?"
        // Shows the alias, or an empty string when it is null, followed by the masked account
        // number, which goes through decryptSafeUrl first. sourceAccount!! throws if the previous
        // step never set it.
        requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text = "${viewModelVaquitaData.sourceAccount!!.alias ?: ""} ${StringFormatter.maskAccountLast4((EncryptWS.decryptSafeUrl(viewModelVaquitaData.sourceAccount!!.accountNumber ?: "")))}"
        // The balance is formatted as currency first, that text then goes through decryptSafeUrl,
        // and the result is styled with formatAmountSpans.
        requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text = Utils.formatAmountSpans(
            EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(
                viewModelVaquitaData.sourceAccount!!.balance.toDouble())))
        requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = "2. ${requireContext().getString(R.string.tv_datos_vaquita)}"
        // Tapping the summary of step one pops the back stack to return to that step.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
    }

    /**
     * Both flags start true and are overwritten inside the callbacks. The name and amount checks
     * both run, so both errors can show together. The returned value reflects the callbacks only
     * if VaquitaHelper calls them before its methods return.
     */
    fun validateFields() : Boolean {
        var isValidName = true
        var isValidAmount = true
        // On failure the border takes the resource id that validateNotEmpty passes in, and the
        // helper text shows the error. That state stays until the field is touched again.
        VaquitaHelper(null).validateNotEmpty(requireView().findViewById<TextInputEditText>(ViewIds.edt_vaquita_name)) { nameValid, idColor ->
            if (!nameValid){
                VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_NAME_ERROR_TXT)
                requireView().findViewById<TextInputLayout>(ViewIds.til_vaquita_name).setBackgroundResource(
                    idColor)
                requireView().findViewById<TextView>(ViewIds.helper_name).setErrorDS("Ingresa el nombre.")
            }
            isValidName = nameValid
        }
        // The amount is checked only while the switch is on. With the switch off, isValidAmount
        // stays true, so a name alone is enough.
        if (requireView().findViewById<Switch>(ViewIds.chk_item_amount).isChecked){
            VaquitaHelper(null).validateMinAmount(
                requireView().findViewById<MoneyEditText>(ViewIds.edt_vaquita_monto),
                200.0
            ) { aValid, idColor ->
                if (!aValid){
                    VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_AMOUNT_ERROR_TXT)
                    requireView().findViewById<TextInputLayout>(ViewIds.til_vaquita_monto).setBackgroundResource(
                        idColor)
                    requireView().findViewById<TextView>(ViewIds.helper_amount).setErrorDS("Ingresa un monto mayor a \$200.00")
                }
                isValidAmount = aValid
            }
        }

        return isValidName && isValidAmount
    }

    fun saveFormData(){
        // The name is stored exactly as typed, with no trimming.
        viewModelVaquitaData.details.vaquitaName = requireView().findViewById<TextInputEditText>(ViewIds.edt_vaquita_name).text.toString()
        if (requireView().findViewById<Switch>(ViewIds.chk_item_amount).isChecked){
            // Stores the field's text as displayed, so any formatting that MoneyEditText applies
            // is kept.
            viewModelVaquitaData.details.goalAmount = requireView().findViewById<MoneyEditText>(ViewIds.edt_vaquita_monto).text.toString()
        }else{
            // With the switch off the goal is forced to "0", so an amount typed earlier and then
            // hidden is not saved.
            viewModelVaquitaData.details.goalAmount = "0"
        }
    }

    /**
     * Sends a tracking event on every call, including the calls from onResume and setupListeners,
     * not only on user toggles.
     */
    fun updateAmountVisibility(){
        if (requireView().findViewById<Switch>(ViewIds.chk_item_amount).isChecked){
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_AMOUNT_SWITCHON
            )
            requireView().findViewById<LinearLayout>(ViewIds.ll_monto_vaq).visibility = View.VISIBLE
        }else{
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_AMOUNT_SWITCHOFF
            )
            requireView().findViewById<LinearLayout>(ViewIds.ll_monto_vaq).visibility = View.GONE
        }
    }

}
