/*
 * A screen step for naming a savings box and picking its category: it reads colors, titles, header
 * flags and a category list from its arguments, then styles the toolbar, progress bar and header
 * and fills a spinner with the categories. Pressing continue, or the keyboard's next action on the
 * alias field, runs validateAlias. If that passes and the host activity implements
 * AliasSelectionListener, the spinner text and the alias go to the activity and a tracking event
 * is sent. The presenter drives a loading dialog through showDisplayView and alerts through
 * showStatusMessage.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.savingsboxplus.SavingsBoxPlusPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker.SavingsBoxPlusEvent
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker as SavingsBoxPlusTrackerImpl
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class SavingsBoxPlusFragment : TiFragment<SavingsBoxPlusPresenter, SavingsBoxPlusView>(), SavingsBoxPlusView {

    /**
     * Holds the dialog shown for LOADING_VIEW so that a later LOADING_VIEW or FORM_VIEW can
     * dismiss it; null until the first one is shown.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set in onAttach; stays null when the activity is absent or fails the cast, and while null
     * the continue button does nothing.
     */
    private var listener: AliasSelectionListener? = null
    private var needGenericError = false
    /**
     * Assigned in onViewCreated from the CategoriasCajaAhorro argument, so setupSpinner must run
     * after that assignment or reading it throws.
     */
    private lateinit var categories: List<String>

    companion object {
        // Used as the log tag when the host activity cast fails in onAttach.
        val TAG: String? = SavingsBoxPlusFragment::class.java.canonicalName
    }

    override fun providePresenter(): SavingsBoxPlusPresenter {
        // The presenter needs a context, so the fragment must already be attached when this runs
        // or the non-null assertion throws.
        return SavingsBoxPlusPresenter(context!!)
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment framework adds the
     * returned view to the container itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_savingsbox_plus_one, container, false)

    /**
     * The host activity implements this to receive the selected spinner text as parentescoId
     * together with the typed alias.
     */
    interface AliasSelectionListener {
        fun onParentescoSelected(parentescoId: String, alias: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that doesn't implement the interface throws ClassCastException here; the
            // exception is logged and listener keeps its previous value.
            listener = activity as AliasSelectionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onResume() {
        super.onResume()
        // The bar is animated only when arguments exist; a missing TOTAL_STEP_PB or NUM_STEP_PB
        // key reads as 0.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.takeIf { arguments != null }?.also {
            Utils.animateProgress(
                    it,
                    arguments!!.getInt("TOTAL_STEP_PB"),
                    arguments!!.getInt("NUM_STEP_PB"),
                    false,
                    false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments must be present, since nearly every step below asserts them non-null.
        Utils.setStatusBarColor(activity!!, arguments!!.getInt("COLOR_SB"), 0)
        needGenericError = arguments!!.getBoolean("NEED_GENERIC_ERROR", false)
        // The ON_SAVINGSBOXPLUS_TAG_6 event is sent each time the view is created, including after
        // returning from the back stack.
        SavingsBoxPlusTrackerImpl(context!!).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_6, "")

        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        // The arguments carry color resource ids, not color ints, which is why they pass through
        // ContextCompat.getColor; in light theme (themeMode 0) the background uses COLOR_TB,
        // otherwise the dark navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
                .setBackgroundColor(ContextCompat.getColor(requireContext(),
                        if (BadApplication.themeMode == 0) requireArguments().getInt("COLOR_TB")
                        else R.color.sds_color_navbar_dark))
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).also { progressBar ->
            // Cambiar color dinámico de barra de progreso
            var filledColorResId = requireArguments().getInt("COLOR_SB")
            var emptyColorResId = requireArguments().getInt("COLOR_PB")


            // The filled part takes COLOR_SB, the same color as the status bar, and the empty
            // track takes COLOR_PB.
            progressBar.setProgressBarColor(
                    ContextCompat.getColor(requireContext(), filledColorResId),
                    ContextCompat.getColor(requireContext(), emptyColorResId))
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
                arguments!!.getString("TITLE_TOOLBAR")

        // The subtitle is shown in bold italic only when the flag is true; otherwise it is hidden
        // with GONE so it takes no space.
        if (arguments!!.getBoolean("FLAG_TO_SHOW_SUBTITLE_TOOLBAR", false)) {
            val typeface = FontLoader.getFont(
                    context!!,
                    R.font.avenir_next_it_pro_bold
            )
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
                visibility = View.VISIBLE
                this.typeface = typeface
                text = arguments!!.getString("SUBTITLE_TOOLBAR", "")

            }
        }else {
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
                visibility = View.GONE
            }
        }

        // A missing category list throws here, before the spinner is built.
        categories = arguments!!.getStringArrayList("CategoriasCajaAhorro")!!

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setImageResource(R.drawable.sds_icons_cerrar)
        }

       requireView().findViewById<TextView>(ViewIds.tvSubtitleQuestion).also { textView ->
            val completeText = arguments!!.getString("SUBTITLE_QUESTION")
            textView.text = completeText
            textView.gravity = Gravity.START

            // The padding is in raw pixels, while setTextSize with a bare float is in sp, so 24f
            // means 24sp.
            textView.setPadding(24, 0, 0, 0)
            textView.setTextSize(24f)
        }

        // When SHOW_HEADER_STEP is set, the account detail block is replaced by a step header made
        // of a title and an optional amount.
        if (arguments!!.getBoolean("SHOW_HEADER_STEP", false)) {
            requireView().findViewById<View>(ViewIds.llFocDetailAccount).visibility = View.GONE

            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).apply {
                text = arguments!!.getString("HEADER_STEP_TITLE", "")
            }
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).apply {
                visibility = View.GONE
            }

            val amount = arguments!!.getString("HEADER_STEP_TITLE_TWO", "")
            val txtAmount = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
            // The amount is run through formatAmountSpans only when SHOW_HEADER_STEP_ISMONEY is
            // true; otherwise the raw string is shown.
            txtAmount.text = if (arguments!!.getBoolean("SHOW_HEADER_STEP_ISMONEY", false)) {
                Utils.formatAmountSpans(amount)
            } else amount
            // An empty HEADER_STEP_TITLE_TWO hides the amount line entirely.
            txtAmount.visibility = if (amount.isEmpty()) View.GONE else View.VISIBLE

            requireView().findViewById<LinearLayout>(ViewIds.llDescStepTwo).visibility = View.GONE

            if (!arguments!!.getBoolean("SHOW_HEADER_STEP_BACK", false)) {
                requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep).visibility = View.GONE
                // With no back button, the header texts get a 26dp left inset converted to pixels;
                // at density 2.0 that is 52px.
                val marginLeft = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 26f, context!!.resources.displayMetrics
                ).toInt()
                requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setPadding(marginLeft, 0, 0, 0)
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).setPadding(marginLeft, 0, 0, 0)
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).setPadding(marginLeft, 0, 0, 0)
            } else {
                // Both the arrow and its surrounding layout pop the back stack, so a tap anywhere
                // on the row goes back.
                requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep).setOnClickListener { fragmentManager!!.popBackStack() }
                requireView().findViewById<LinearLayout>(ViewIds.llBackLastStep).apply {
                    setOnClickListener { fragmentManager!!.popBackStack() }
                }
            }
        }


        // The keyboard's next action is routed through the continue button so that it gets the
        // same validation; returning true consumes the action, and any other action returns false
        // for default handling.
        requireView().findViewById<EditText>(ViewIds.edtAliasCajaahorro).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    requireView().findViewById<Button>(ViewIds.btnContinue).performClick()
                    true
                }
                else -> false
            }
        }


        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {

            // Verify if the alias input is not empty
            if (listener != null && validateAlias()) {
                // The spinner's selected text is passed as parentescoId; setupSpinner has already
                // selected position 0.
                listener!!.onParentescoSelected(requireView().findViewById<Spinner>(ViewIds.spParentescosCajaahorro).selectedItem.toString(), requireView().findViewById<EditText>(ViewIds.edtAliasCajaahorro).text.toString())
                // The ON_SAVINGSBOXPLUS_TAG_7 event is tracked only after the listener has
                // received a valid selection.
                SavingsBoxPlusTrackerImpl(context!!).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_7, "")
            }
        }

        // This runs last so that categories is already assigned.
        setupSpinner()
    }

  /**
   * Only an empty alias fails, so spaces alone pass. On failure it sets the error text, switches
   * to the theme's error background and focuses the field. On success it restores the normal
   * background and clears any earlier error.
   */
  fun validateAlias(): Boolean{
      if(requireView().findViewById<EditText>(ViewIds.edtAliasCajaahorro).text.toString() == "" || requireView().findViewById<EditText>(ViewIds.edtAliasCajaahorro).text.toString().length == 0){
          requireView().findViewById<TextInputLayout>(ViewIds.tilAliasSavingsboxplus).error = "Ingresa el nombre de tu meta."
          requireView().findViewById<LinearLayout>(ViewIds.llAliasCajaahorro).background = ContextCompat.getDrawable(requireContext(),
              if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error
              else R.drawable.sds_corner_edittext_error_dark)
          requireView().findViewById<EditText>(ViewIds.edtAliasCajaahorro).requestFocus()
          return false
      }

      requireView().findViewById<LinearLayout>(ViewIds.llAliasCajaahorro).background = ContextCompat.getDrawable(requireContext(),
          if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext
          else R.drawable.sds_corner_edittext_dark)
      requireView().findViewById<TextInputLayout>(ViewIds.tilAliasSavingsboxplus).error = null

      return true
    }



    /**
     * Builds the adapter from categories with custom item and dropdown layouts, then selects the
     * first entry.
     */
    fun setupSpinner() {
        val adapter = ArrayAdapter(context!!, R.layout.spinner_custom, categories)
        adapter.setDropDownViewResource(R.layout.spiner_dropdown_content_background)
        requireView().findViewById<Spinner>(ViewIds.spParentescosCajaahorro).setAdapter(adapter)
        requireView().findViewById<Spinner>(ViewIds.spParentescosCajaahorro).setSelection(0)
    }

    /**
     * The alert has an empty title and only an accept button.
     */
    override fun showStatusMessage(message: String) {
        Utils.showAlertDialog(
                context!!,
                "", message,
                getString(R.string.btn_accept),
                null, "", null, null
        )

    }

    /**
     * For LOADING_VIEW, any current dialog is dismissed before a new one is shown, so only one
     * dialog is tracked at a time. FORM_VIEW only dismisses the dialog, and any other value
     * changes nothing.
     */
    override fun showDisplayView(displayView: SavingsBoxPlusView.DisplayView) {
        when (displayView) {
            SavingsBoxPlusView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().also { it.show(fragmentManager!!, null) }
            }
            SavingsBoxPlusView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            else -> {
            }
        }
    }
}
