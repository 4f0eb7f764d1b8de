/*
 * Collects a free-text reason for reactivating a clarification on a shared form layout, hiding the
 * parts of that layout this step does not use. Colors and drawables are picked from
 * BadApplication.themePosition. The host activity is taken as a MotiveListener in onAttach, and
 * the continue button passes it the text only when the text is not blank. Typing clears any error
 * shown by continue and refreshes the character counter. The close icon opens a confirmation
 * dialog, which can finish the activity with RESULT_CANCELED. Views are looked up by id inside
 * each handler, so every handler needs the fragment's view to exist when it runs.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.utils.InputFilters
import mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics.ClarificationReactivationAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics.ClarificationReactivationTracker
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class ClarificationMotiveFragment : Fragment() {

    /**
     * Implemented by the host activity to receive the typed reason, one call per successful tap on
     * continue.
     */
    interface MotiveListener {
        fun onMotiveSelected(motive: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast works only when the activity implements MotiveListener; otherwise the exception
        // is swallowed and listener stays null, so continue still logs analytics but delivers the
        // text nowhere.
        try {
            listener = context as MotiveListener
        } catch (e: ClassCastException) {
        }
    }

    /**
     * Only onAttach assigns it, since the setter is private.
     */
    var listener: MotiveListener? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, so the fragment manager adds the returned view to
        // container itself.
        val inflater = LayoutInflater.from(requireContext())
        return inflater.inflate(R.layout.fragment_clarification, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen shows the bar again at step 1 of 2,
        // without animation.
        Utils.animateProgress(
            progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            total = 2,
            step = 1,
            isAnimate = false,
            paintSteps = false
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )

        // themePosition of zero selects the light palette and any other value the dark one; the same
        // test picks colors and drawables throughout this setup.
        requireView().findViewById<View>(ViewIds.backgroundLayout)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
                )
            )

        // Recolors the same progress bar that onResume sets to step 1.
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            secondaryColor = ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            primaryColor = ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        // Logs TAG_1 each time the view is created; TAG_2 is logged only when continue gets a
        // non-blank reason.
        ClarificationReactivationAnalyticsTracker(requireContext()).trackerClarificationReactivationEvent(
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_1
        )

        // Ocultar elementos específicos para esta vista
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = GONE
        // The shared layout also serves other steps, so step controls that do not apply here are
        // hidden.
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            context?.getString(R.string.txt_question__motive_reactivation)

        // Configurar padding del formulario
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        ).toInt()
        // The 8dp padding is converted to pixels first; at density 2.0 that gives 16 px above and
        // below.
        requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout)
            .setPadding(0, paddingPx, 0, paddingPx)

        // Configurar toolbar
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = GONE
        // The close icon set here also gets the exit dialog listener further down.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireContext().getString(R.string.txt_title_reactivation_clarification)

        // Configurar textInputLayout y editText
        requireView().findViewById<TextInputLayout>(ViewIds.llDescription).background.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_background3
                else R.color.sds_color_background3_dark
            ), PorterDuff.Mode.SRC_IN
        )
        // Only the dark theme recolors this layout; the light theme keeps the color set in the
        // layout file.
        if (BadApplication.themePosition != 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.contentLayout)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark))
        }
        requireView().findViewById<EditText>(ViewIds.editDescription).setHintTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.grey_hint
                else R.color.grey_hint
            )
        )

        // Ocultar la lista de motivos y configurar los textos del formulario
        requireView().findViewById<RecyclerView>(ViewIds.rvMotives).visibility = GONE
        // Seeds the counter from the field's current length, which shows "0" on a fresh form; the
        // string takes the length as a text argument.
        requireView().findViewById<TextView>(ViewIds.tvCharacterCount).text = getString(R.string.txt_display_caracteres_description, requireView().findViewById<EditText>(ViewIds.editDescription).text.toString().length.toString())
        requireView().findViewById<TextView>(ViewIds.tvInfoMotive).text = requireContext().getString(R.string.txt_info_mandatory_reason)
        requireView().findViewById<TextView>(ViewIds.tvErrorInfo).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_system_error1
                else R.color.sds_color_system_error1_dark
            )
        )

        // The exit goes through a confirmation dialog rather than closing at once.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            dialogExit()
        }


        // Configurar el EditText para la descripción
        requireView().findViewById<EditText>(ViewIds.editDescription).setOnTouchListener { _, _ ->
            requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollView)
                .requestDisallowInterceptTouchEvent(true)
            // Without the disallow request, NestedScrollView would take vertical drags that start
            // in the field, so a long description could not scroll inside the field.
            false // Continuar con el procesamiento normal del evento táctil
        }
        // Configurar los filtros de entrada del campo de descripción
        requireView().findViewById<EditText>(ViewIds.editDescription).filters = InputFilters.createFilters(400)

        // Only onTextChanged does any work; the other two callbacks are empty.
        requireView().findViewById<EditText>(ViewIds.editDescription)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val text = s.toString()
                    // Swaps back to the normal background on every change. This undoes the error
                    // background that continue sets for a blank field.
                    requireView().findViewById<TextInputLayout>(ViewIds.llDescription).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white else R.drawable.sds_corner_edittext_dark)
                    // Clears the error message set by continue, so it disappears on the first
                    // keystroke.
                    requireView().findViewById<TextInputLayout>(ViewIds.tilDescription).error = null
                    // Counts the whole current text, not just the change, so typing "hola" shows
                    // "4".
                    requireView().findViewById<TextView>(ViewIds.tvCharacterCount).text =
                        getString(R.string.txt_display_caracteres_description, text.length.toString())

                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        // Al hacer clic en el botón continuar
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // Validar que el campo de descripción no esté vacío
            val description = requireView().findViewById<EditText>(ViewIds.editDescription)
            // isBlank also rejects text made only of spaces or line breaks, so "   " shows the
            // error too.
            if (description.text.isBlank()) {
                requireView().findViewById<TextInputLayout>(ViewIds.llDescription).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white_error else R.drawable.sds_corner_edittext_error_dark)
                // Sets the error background and message together. The text watcher clears both on
                // the next change.
                requireView().findViewById<TextInputLayout>(ViewIds.tilDescription).error = "Escribe el motivo de tu aclaración"
            } else {
                // Logged before the listener call, so the event is recorded even when no listener
                // is attached.
                ClarificationReactivationAnalyticsTracker(requireContext()).trackerClarificationReactivationEvent(
                    ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_2
                )
                // Sends the text untrimmed, so any leading or trailing spaces reach the host.
                listener?.onMotiveSelected(description.text.toString())
            }
        }

    }

    /**
     * Both buttons dismiss the dialog. Only the positive one ends the flow; the negative one
     * leaves the form and its text as they were.
     */
    private fun dialogExit() {
        // ACEPTAR sets RESULT_CANCELED before finishing, so the activity that launched this one
        // gets the cancel result rather than the default.
        requireContext().showSimpleDialog(
            title = requireContext().getString(R.string.txt_exit_clarification_title_dialog),
            message = requireContext().getString(R.string.txt_question_cancel_clarification),
            textBtnPositive = "ACEPTAR",
            textBtnNegative = "CANCELAR",
            listenerPositive = { dialog, _ ->
                dialog.dismiss()
                requireActivity().setResult(RESULT_CANCELED)
                requireActivity().finish()
            },
            listenerNegative = { dialog, _ -> dialog.dismiss() }
        )
    }

    companion object {
        /**
         * canonicalName is non-null for a named top-level class like this one, so the !! does not
         * throw here.
         */
        private val TAG: String = ClarificationMotiveFragment::class.java.canonicalName!!

        /**
         * Gives hosts a stable tag for adding and finding this fragment.
         */
        fun getFragmentTag(): String = TAG

        /**
         * Takes no arguments and sets no bundle; all the fragment's state comes from its views and
         * the attached listener.
         */
        fun newInstance(): ClarificationMotiveFragment {
            val fragment = ClarificationMotiveFragment()
            return fragment
        }

    }

}
