/*
 * Runs the first step of a flow where the user enters a sending key. The key must be at least 8
 * characters long: a valid key goes to the presenter, and a short one gets an inline error.
 * setupViews runs on every onResume. It fills in a shared layout's labels, records analytics,
 * sizes the continue button and wires the listeners, and both the button and the keyboard's Done
 * action lead to searchRemittance. persistState re-enables input, optionally shows an error taken
 * from a bundle, and returns to the form. setPresenter must be called before the view resumes,
 * because most paths use the presenter, and theme-dependent resources switch on
 * BadApplication.themePosition being 0.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasTracker
import ObmeVia.analytics.ScreenTracker
import ObmeVia.presenter.ReceiveMoneyPresenter
import mx.com.dradatro.bazdigitalmovil.R

@SuppressLint("SetTextI18n")
class StepOneReceiveMoneyFragment : Fragment(), ReceiveMoneyView {

    /**
     * Injected through setPresenter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remesasPresenter: ReceiveMoneyPresenter

    /**
     * Set to true by every text edit and cleared in persistState.
     */
    private var minLengthReached: Boolean = false

    /**
     * If no view has focus, currentFocus!! throws and the catch swallows it, so the keyboard just
     * stays open.
     */
    private fun Activity.hideKeyboard() {
        try {
            val inputMethodManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {

        }
    }

    /**
     * Hides the helper subtitle so the error text on boxMtcn takes its place; the box drawable
     * follows the themePosition==0 theme split.
     */
    private fun showError(message: String) {
        requireView().findViewById<TextView>(ViewIds.textVSubtitle2).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.boxMtcn).error = message
        requireView().findViewById<LinearLayout>(ViewIds.boxEdtxt)
                .background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
        remesasPresenter.showLoading()
    }

    /**
     * Records TAG_6 on every attempt, whether or not the key passes.
     */
    @SuppressLint("CheckResult")
    private fun searchRemittance() {
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6)
        // A length above 7 means at least 8 characters: "ABC12345" passes, while "ABC1234" goes to
        // the error branch.
        if (requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).text.toString().length > 7) {
            requireActivity().hideKeyboard()
            // Disables the field so the key cannot change while the presenter handles it;
            // persistState turns it back on.
            requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).isEnabled = false
            remesasPresenter.showDisplayView(RemesasView.DisplayView.LOADING_VIEW)
            // Passes the trimmed-free raw text and this fragment, as the view, to the presenter.
            remesasPresenter.showDialog(requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).text.toString(), this)
        }else {
            // Called with null, so it only re-enables the field and restores the form view, with
            // no bundle error; showError then shows the message.
            persistState(null)
            showError("La clave de envío es inválida, favor de verificar.")
        }
    }

    /**
     * Converts dp to physical pixels and adds 0.5 so that truncation rounds to the nearest pixel.
     */
    private fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Runs on every resume, so labels, colors and listeners are set again each time the fragment
     * returns to the foreground.
     */
    fun setupViews() {
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_4)
        SendRemesasAnalytics(requireContext())
                .trackFlowEvent(
                        SendRemesasTracker.SendRemesasEvent.TAG_2, TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.HOME, EventoAppsFlyer.REMESAS_COBRAR_1
                )
        // The layout is shared between steps; this step hides the final-step section and the
        // search FAB and sets its own texts.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "1. ¿Cuál es la clave de envío?"
        requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).hint = "Requerido"
        requireView().findViewById<TextView>(ViewIds.textVSubtitle1).text = "Clave de envío"
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).text = "¿CÓMO CONSIGO MI CLAVE DE ENVÍO?"
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setCompoundDrawablesWithIntrinsicBounds(0,0, if (BadApplication.themePosition==0) R.drawable.ic_down_arrow_wrapped else R.drawable.ic_right_row_white,0)
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.boxInfoMtcn).setBackgroundColor(
                ContextCompat.getColor(requireContext(), if (BadApplication.themePosition==0) R.color.flash_white else R.color.sds_color_separator_dark)
        )
        if (BadApplication.themePosition==0) {
            requireView().findViewById<TextView>(ViewIds.btnSecContinue).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_text1))
        }else {
            requireView().findViewById<TextView>(ViewIds.btnSecContinue).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        }
        // At density 2.75, 228 dp gives 627.5 and becomes 627 px, 48 dp gives 132 px, and the 32
        // dp margins give 88 px each.
        val width = 228.dpToPx()
        val height = 48.dpToPx()
        val bottomButtonLayoutParams = LinearLayout.LayoutParams(width, height)
        bottomButtonLayoutParams.setMargins(32.dpToPx(), 0, 32.dpToPx(), 32.dpToPx())
        bottomButtonLayoutParams.gravity = Gravity.CENTER
        requireView().findViewById<Button>(ViewIds.btnContinue).layoutParams = bottomButtonLayoutParams

        // Opens a help dialog explaining that the key has 8 to 16 letters or digits, and records
        // TAG_49.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setOnClickListener {
            RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_49)
            Utils.showSignUpDialog(requireFragmentManager(), "¿Cómo consigo mi clave de envío?",
                    "Pide a la persona que te envió el dinero de Estados Unidos u otro país, la clave de envío que consiste de 8 a 16 números y/o" +
                            " letras.", R.drawable.img_help_rem_1, null)
        }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            searchRemittance()
        }

        // Only IME_ACTION_DONE is consumed; other actions return false, so the default editor
        // handling still runs.
        requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchRemittance()
                handled = true
            }

            handled
        }

        requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).addTextChangedListener(object : TextWatcher{
            // Any edit clears the error state: normal box drawable, the minimum-length hint shown
            // again, and an empty error string on boxMtcn.
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<LinearLayout>(ViewIds.boxEdtxt)
                        .background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                requireView().findViewById<TextView>(ViewIds.textVSubtitle2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.textVSubtitle2).text = "Mínimo 8 caracteres."
                requireView().findViewById<TextInputLayout>(ViewIds.boxMtcn).error = ""
                minLengthReached = true
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reveals the info box as soon as the text changes.
                requireView().findViewById<LinearLayout>(ViewIds.boxInfoMtcn).visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
    }

    /**
     * Ignores the bundle and always shows the form view.
     */
    override fun renderState(savedState: Bundle?) {
        remesasPresenter.showDisplayView(RemesasView.DisplayView.FORM_VIEW)
    }

    fun setPresenter(remesasPresenter: ReceiveMoneyPresenter) {
        this.remesasPresenter = remesasPresenter
    }

    /**
     * Re-enables the field first, so it is editable again whatever the outcome.
     */
    override fun persistState(outState: Bundle?) {
        requireView().findViewById<EditText>(ViewIds.edtTxtAccountSof).isEnabled = true
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_10)
        // An error appears only when a bundle is supplied; a missing "DESCRIPTION" key yields an
        // empty message.
        if ( outState != null){
            val errorMessage = outState.getString("DESCRIPTION", "")
            showError(errorMessage)
        }
        // Runs after showError, so the form view replaces the loading state that showError
        // requests.
        remesasPresenter.showDisplayView(RemesasView.DisplayView.FORM_VIEW)
        minLengthReached = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_step_one_receive_money_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen before setupViews, on every resume.
        ScreenTracker.instance.trackScreen("StepOneReceiveMoneyFragment")
        // requireView is valid here because onCreateView has already returned the inflated layout.
        setupViews()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
