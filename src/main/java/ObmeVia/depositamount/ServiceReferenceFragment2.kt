/*
 * Runs one step of a service payment form: the user types a numeric contract number, and the
 * fragment checks it and hands it to ReferencePresenter. Setup, then checking, then the request
 * happen in that order: onViewCreated calls setupViews, wires the listeners, and the submit button
 * and keyboard action both go through validateReference before fetchReference. When the presenter
 * calls showReferenceResult, the response and the submitted number go to the host activity through
 * ReferenceListener. BadApplication.themePosition picks light or dark colours and drawables
 * throughout.
 */
package ObmeVia.depositamount

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendmoneypresenter.ReferencePresenter
import ObmeVia.depositazteca2.ReferenceView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * The fragment is both the ThirtyInch view and the ReferenceView that ReferencePresenter reports
 * back to, so presenter callbacks arrive on this class.
 */
class ServiceReferenceFragment2 : TiFragment<ReferencePresenter, ReferenceView>(), ReferenceView {

    /**
     * Null until onAttach finds that the host activity implements ReferenceListener; while it is
     * null, showReferenceResult does nothing.
     */
    private var listener: ReferenceListener? = null

    /**
     * The host activity must implement this to receive the confirmed reference, because onAttach
     * only looks at the activity.
     */
    interface ReferenceListener {
        fun onReferenceConfirmed(response: ResponseGetReferencia, reference: String)
    }

    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Holds the last value sent to fetchReference and stays empty until the first submit that
     * passes validation.
     */
    private var requestedReference: String = ""

    companion object {
        /**
         * Used as the log tag when onAttach catches a failed cast.
         */
        private val TAG = ServiceReferenceFragment2::class.java.canonicalName
        fun getTag() = TAG
        /**
         * Returns a fragment without arguments, but setupViews and validateReference dereference
         * arguments with !!. A Bundle holding NAME_SERVICE and REFERENCE_MIN must be set before
         * the view is created.
         */
        fun newInstance(): ServiceReferenceFragment2 = ServiceReferenceFragment2()
    }

    /**
     * Must run after the view exists, since every lookup goes through requireView. It sets the
     * step header, hides the steps and controls this form does not use, and sets up the contract
     * field.
     */
    private fun setupViews() {
        // Status bar, background and progress colours share the sds palette. The background is
        // light when themePosition is 0 and dark otherwise.
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary_statusbar1, 0
        )

        //aqui se coloco el color de fondo del formulario y servicios
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )


        val pgb = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        pgb.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity =
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // Throws if no arguments Bundle was set. If the key is missing, getString gives null and
        // the title is left empty.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = arguments!!.getString("NAME_SERVICE")
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "Ingresa el número de contrato"

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.actualStepLayout).visibility = View.VISIBLE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.btnCamera).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.tvUpEdittextReference).text="Número de contrato"
        requireView().findViewById<TextView>(ViewIds.tvUpDataReferencia).text="Hasta 7 números"
        requireView().findViewById<EditText>(ViewIds.edtReferenceText).setHint("Ingresa")
        // Numeric input plus a 7-character length filter limits entry to at most seven digits,
        // which matches the hint above.
        requireView().findViewById<EditText>(ViewIds.edtReferenceText).inputType=InputType.TYPE_CLASS_NUMBER
        requireView().findViewById<EditText>(ViewIds.edtReferenceText).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(7)
        )

    }

    /**
     * Fails when the field is empty or shorter than REFERENCE_MIN. For example, with REFERENCE_MIN
     * of 5, the input 123 has length 3, which is less than 5. The field takes focus, shows "mínimo
     * 5 caracteres" and gets the error frame. Without the key, getInt returns 0, so only the empty
     * check applies. A minimum above 7 can never be met because of the length filter.
     */
    fun validateReference(): Boolean {
        if (requireView().findViewById<EditText>(ViewIds.edtReferenceText).text == null
            || requireView().findViewById<EditText>(ViewIds.edtReferenceText).text.length == 0
            || requireView().findViewById<EditText>(ViewIds.edtReferenceText).text.length
            < arguments!!.getInt("REFERENCE_MIN")) {
            requireView().findViewById<EditText>(ViewIds.edtReferenceText).requestFocus()
            requireView().findViewById<TextInputLayout>(ViewIds.tilReferenceText).error = "Contrato inválido, captura mínimo ${arguments!!.getInt("REFERENCE_MIN")} caracteres"
            // The error frame follows the same themePosition rule as the form background: the light
            // drawable when themePosition is 0, the dark one otherwise.
            requireView().findViewById<FrameLayout>(ViewIds.llReferenceText).background =
                ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                    else R.drawable.sds_corner_edittext_error_dark
                )
            return false
        }

        return true
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
    }

    override fun hideLoading() {
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    override fun showReferenceResult(response: ResponseGetReferencia) {
        // The reference passed on is the one captured when the request was sent, not the field's
        // current text.
        listener?.onReferenceConfirmed(response, requestedReference)
    }

    /**
     * The cast uses a nullable type, so an activity that does not implement ReferenceListener
     * raises ClassCastException. That exception is caught and logged, and listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as ReferenceListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * The lint warning is suppressed because this override returns the inflated layout without
     * calling super.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_reference, group, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        setupViews()
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // Result code 400 is set before finishing, so the calling activity receives it as
                // the result of this screen.
                requireActivity().setResult(400)
                requireActivity().finish()
            }
        })
        requireView().findViewById<Button>(ViewIds.btnReferenceSubmit).setOnClickListener(object  : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The number is captured only after validation passes. An invalid attempt leaves
                // the previous requestedReference unchanged.
                if(validateReference()) {
                    requestedReference = requireView().findViewById<EditText>(ViewIds.edtReferenceText).text.toString()
                    getPresenter().fetchReference(requestedReference)
                }
            }

        })

        // The keyboard action key gets the label Aceptar with action id IME_ACTION_NEXT. The
        // handler below acts on any action id it receives.
        requireView().findViewById<EditText>(ViewIds.edtReferenceText).setImeActionLabel(
            "Aceptar",
            EditorInfo.IME_ACTION_NEXT
        )

        requireView().findViewById<EditText>(ViewIds.edtReferenceText).setOnEditorActionListener(object  : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                if(validateReference()) {
                    requestedReference = requireView().findViewById<EditText>(ViewIds.edtReferenceText).text.toString()
                    getPresenter().fetchReference(requestedReference)
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // for the action still runs after the request is sent.
                return false
            }
        })

        requireView().findViewById<EditText>(ViewIds.edtReferenceText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p: Editable) {
                // The normal frame comes back and the error clears only when text is present.
                // Deleting the field down to empty leaves whatever frame and error were already
                // showing.
                if (p.length>0) {
                    // The themePosition rule picks the matching normal drawable, the same way the
                    // error drawable is picked in validateReference.
                    requireView().findViewById<FrameLayout>(ViewIds.llReferenceText).background =
                        ContextCompat.getDrawable(requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                            else R.drawable.sds_corner_edittext_dark
                        )
                    requireView().findViewById<TextInputLayout>(ViewIds.tilReferenceText).error = null

                }
            }

        })
    }

    /**
     * ThirtyInch calls this to build the presenter, and it needs the fragment to be attached
     * because requireContext throws otherwise.
     */
    override fun providePresenter(): ReferencePresenter = ReferencePresenter(requireContext())

    /**
     * Only delegates to the superclass, so the loading dialog reference and the listener are not
     * released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
