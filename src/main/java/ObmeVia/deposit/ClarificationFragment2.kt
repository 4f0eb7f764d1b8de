/*
 * Shows the deposit-clarification motives loaded by the presenter, collects a free-text
 * description and hands both to the host activity. onViewCreated sets up the shared step layout,
 * then either asks the presenter for typifications or rebuilds the adapter from a list it already
 * holds. The presenter answers through showDisplayView, showTypifications or showDepositError. The
 * typifications list and motivesAdapter are shared by view setup, the load callback, the row-tap
 * handler and the continue button, which validates the text, reads the adapter's selection and
 * calls the listener.
 */
package ObmeVia.deposit

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.motive.MotiveAdapter
import ObmeVia.clarification13.ClarificationTypificationPresenter

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.ClarificationDepositTracker
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.DepositTrackerImpl
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarificationTypificationView
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarificationTypificationView.DisplayView
import mx.com.dradatro.bancadigital.clarifications.utils.InputFilters
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

// First step of a deposit clarification: the user picks a motive and describes what happened.
class ClarificationFragment2 : TiFragment<ClarificationTypificationPresenter, ClarificationTypificationView>(), ClarificationTypificationView {

    /**
     * Set only in onAttach and stays null when the host does not implement ClarificationListener;
     * every call uses a safe call, so close and continue then do nothing.
     */
    private var listener: ClarificationListener? = null
    /**
     * Kept so a later LOADING_VIEW or FORM_VIEW can dismiss the dialog that was shown before.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Written only when continue is tapped, from the adapter's current selection.
     */
    private var selectedTypification: TypificationV2? = null
    /**
     * Being a field, the list outlives the fragment's view, so a recreated view rebuilds its
     * adapter from it instead of loading again.
     */
    private var typifications: ArrayList<TypificationV2>? = null
    /**
     * Replaced each time the list is bound; row taps write the selection into it and the continue
     * button reads it back.
     */
    private var motivesAdapter: MotiveAdapter? = null

    companion object {
        /**
         * The canonical name is non-null for a named top-level class, so the assertion holds here.
         */
        val TAG: String = ClarificationFragment2::class.java.canonicalName!!

        /**
         * No arguments bundle is set; the screen needs no input to start.
         */
        fun newInstance(): ClarificationFragment2 {
            return ClarificationFragment2()
        }
    }

    /**
     * The presenter gets this fragment as its view; requireContext throws if called before the
     * fragment is attached.
     */
    override fun providePresenter(): ClarificationTypificationPresenter {
        return ClarificationTypificationPresenter(this, requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host of another type makes the cast fail; the exception is swallowed and listener
        // stays null.
        try {
            listener = context as ClarificationListener
        } catch (ignored: ClassCastException) {
        }
    }

    /**
     * The inflated layout is returned without calling super, so the lint warning is suppressed;
     * attachToRoot is false because the fragment manager adds the view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clarification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is shared with other steps, so this step hides the back row and search button
        // and sets its own header texts and hint.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).hide()
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = getString(R.string.txt_step_one_clarification_deposit)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.txt_title_request_clarification)
        requireView().findViewById<TextView>(ViewIds.tvInfoMotive).text = getString(R.string.txt_info_mandatory_reason)
        requireView().findViewById<EditText>(ViewIds.edtSearch).hint = "ej. Fui al banco y deposité pero no se ve en mi cuenta."

        // A BadApplication.themeMode of 0 picks the light palette here and in every other theme branch of
        // this class; any other value picks the dark one.
        val colorBodyTask = if (BadApplication.themeMode == 0) R.color.sds_color_background3 else R.color.sds_color_background3_dark
        // SRC_IN keeps the background's shape but replaces its pixels with the theme color.
        requireView().findViewById<TextInputLayout>(ViewIds.llDescription).background.setColorFilter(ContextCompat.getColor(requireContext(), colorBodyTask), PorterDuff.Mode.SRC_IN)
        // The counter starts from the text already present, e.g. a restored 12-character
        // description shows 12 instead of 0.
        requireView().findViewById<TextView>(ViewIds.tvCharacterCount).text = getString(R.string.txt_display_caracteres_description, requireView().findViewById<EditText>(ViewIds.editDescription).text.toString().length.toString())

        // Only the dark palette changes the root background; the light one keeps the layout's own
        // color.
        if (BadApplication.themeMode != 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.clRoot).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark))
        }

        requireView().findViewById<EditText>(ViewIds.editDescription).setHintTextColor(ContextCompat.getColor(requireContext(), R.color.grey_hint))

        // Null means no list has been loaded yet, so the presenter loads it and the result arrives
        // in showTypifications; otherwise the held list is bound again right away.
        if (typifications == null) {
            getPresenter().loadTypifications()
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.rvMotives).layoutManager = LinearLayoutManager(context)
            motivesAdapter = MotiveAdapter(typifications!!, requireContext())
            requireView().findViewById<RecyclerView>(ViewIds.rvMotives).adapter = motivesAdapter
        }

        // Stops the NestedScrollView from taking the gesture so the multi-line field can scroll
        // its own text; returning false lets the EditText still handle the touch for focus and
        // cursor.
        requireView().findViewById<EditText>(ViewIds.editDescription).setOnTouchListener { view1: View, _: MotionEvent ->
            requireView().findViewById<NestedScrollView>(ViewIds.nestedScroll).requestDisallowInterceptTouchEvent(true)
            view1.performClick()
            false
        }

        requireView().findViewById<EditText>(ViewIds.editDescription).filters = InputFilters.createFilters(400)

        requireView().findViewById<EditText>(ViewIds.editDescription).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit clears the error and restores the normal background that
            // validateDescription replaced, then updates the counter, e.g. typing "hola" shows 4.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val characters = s.toString().length
                requireView().findViewById<TextInputLayout>(ViewIds.tilDescription).error = null
                requireView().findViewById<EditText>(ViewIds.editDescription).background = ContextCompat.getDrawable(context!!, if (BadApplication.themeMode == 0) R.drawable.corner_edittext_white else R.color.color_black)
                requireView().findViewById<TextView>(ViewIds.tvCharacterCount).text = getString(R.string.txt_display_caracteres_description, characters.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // A tapped row only marks its position in the adapter; nothing is sent until continue is
        // pressed.
        requireView().findViewById<RecyclerView>(ViewIds.rvMotives).addOnItemTouchListener(
            RecyclerItemClickListener(context, requireView().findViewById<RecyclerView>(ViewIds.rvMotives), object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    motivesAdapter!!.select(position)
                }
            })
        )

        // Closing is left to the host.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            listener?.onClose()
        }

        // The row was hidden above, but if shown it returns to the previous back-stack entry.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Validation runs first, so the analytics event fires only for a non-blank description,
        // even if no motive ends up selected.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            if (!this.validateDescription()) return@setOnClickListener
            DepositTrackerImpl(requireContext()).trackerClarificationDepositEvent(ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_4)
            // The motive comes from the adapter at click time; if no row was selected or
            // typifications never loaded, the tap stops here without a callback.
            selectedTypification = motivesAdapter?.getSelectedTypification()
            val typification = selectedTypification ?: return@setOnClickListener
            listener?.onClarificationRequested(typification, requireView().findViewById<EditText>(ViewIds.editDescription).text.toString())
        }

        // The status bar and the view drawn under it are colored to match this step's header.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        val color = ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark)
        requireView().findViewById<View>(ViewIds.viewStatusBar).setBackgroundColor(color)

        // The step progress bar uses the secondary status-bar color and the secondary progress
        // color.
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a later step animates the bar again.
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 4, 1, false, false)
    }

    /**
     * A new loading dialog always replaces any earlier one, so at most one is held; FORM_VIEW
     * dismisses it and every other value is ignored.
     */
    override fun showDisplayView(displayView: DisplayView) {
        when (displayView) {
            DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(activity!!.supportFragmentManager, null)
            }
            DisplayView.FORM_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
            }
            else -> {}
        }
    }

    /**
     * The cast needs the response list to be an ArrayList at run time; the stored list is what a
     * recreated view binds again in onViewCreated.
     */
    override fun showTypifications(response: TypificationResponse) {
        DepositTrackerImpl(requireContext()).trackerClarificationDepositEvent(ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_3)
        typifications = response.typifications as ArrayList<TypificationV2>
        motivesAdapter = MotiveAdapter(typifications!!, requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.rvMotives).adapter = motivesAdapter
        requireView().findViewById<RecyclerView>(ViewIds.rvMotives).layoutManager = LinearLayoutManager(context)
    }

    /**
     * The failure is tracked with its folio before the result dialog is shown.
     */
    override fun showDepositError(folio: String, description: String) {
        DepositTrackerImpl(requireContext()).trackerClarificationDepositEvent(ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_1, folioError = folio)
        Utils.showResultDialog(parentFragmentManager, false, "Operación no realizada", description, folio, true, "REINTENTAR", true, "Salir", object : DialogCallbacks {
            // This callback logs a retry event, dismisses the dialog and asks the presenter to
            // load the typifications again, which sends it back through showDisplayView and
            // showTypifications.
            override fun onStart(dialog: Dialog?) {
                DepositTrackerImpl(context!!).trackerClarificationDepositEvent(ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_2)
                dialog!!.dismiss()
                getPresenter().loadTypifications()
            }

            // Both this callback and onCancel end the flow by finishing the activity with
            // RESULT_CANCELED.
            override fun onShow(dialog: DialogInterface?) {
                dialog!!.dismiss()
                activity!!.setResult(Activity.RESULT_CANCELED)
                activity!!.finish()
            }

            override fun onCancel(dialog: Dialog?) {
                dialog!!.dismiss()
                activity!!.setResult(Activity.RESULT_CANCELED)
                activity!!.finish()
            }
        })
    }

    /**
     * isBlank treats whitespace as empty, so "   " fails: the layout shows the error and the field
     * gets the error background until the next edit resets it.
     */
    private fun validateDescription(): Boolean {
        if (requireView().findViewById<EditText>(ViewIds.editDescription).text.toString().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilDescription).error = "Es necesario describir lo que sucedió."
            requireView().findViewById<EditText>(ViewIds.editDescription).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.corner_edittext_white_error else R.drawable.corner_edittext_error_dark)
            return false
        }
        return true
    }

    /**
     * Only the superclass runs; the typifications list and adapter fields are kept while the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host receives a motive that is never null and the description exactly as typed,
     * untrimmed, plus a close request.
     */
    interface ClarificationListener {
        fun onClarificationRequested(typification: TypificationV2, description: String)

        fun onClose()
    }
}
