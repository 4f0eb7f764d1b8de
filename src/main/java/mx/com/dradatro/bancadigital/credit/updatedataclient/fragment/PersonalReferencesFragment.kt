/*
 * Collects two personal references (name, paternal and maternal last names, phone, relationship)
 * on one screen and sends them through UpdateDataPresenter inside the UpdateDatasRequest taken
 * from the fragment arguments. newInstance packs the request and the flow flags into a Bundle.
 * onViewCreated unpacks them, styles the fields for the current theme, shows a loading dialog and
 * asks the presenter for relationship options, which arrive through showOptions and fill both
 * spinners from the shared reasons list. The spinner listeners record each chosen position with
 * its id and description, and the continue button runs validateForm before building the two
 * Referencias and calling sendUpdateData. showEmpty records analytics for the active flow and
 * opens HideAccountActivity with a title built from the logged-in user's name.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.Referencias
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bancadigital.elektra.util.extensions.hideKeyboard
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.creditcatalog.ReasonAdapter
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.presenter7.UpdateDataPresenter
import ObmeVia.updatedataview.SelectionView

/**
 * The fragment is its own SelectionView, so the view-interface overrides below (getSelectedId,
 * showOptions, hideLoading, showEmpty) are implemented on this same instance that hosts the
 * presenter.
 */
class PersonalReferencesFragment : TiFragment<UpdateDataPresenter, SelectionView>(), SelectionView {
    /**
     * At most one loading dialog is tracked here; showLoadingDialog dismisses the previous one
     * before replacing it, and hideLoading dismisses whichever is current.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Spinner position chosen for the first reference; both the listener and validateForm treat 0
     * as no choice, so the form starts unselected.
     */
    var selectedReasonIndex: Int = 0
    /**
     * Same role as selectedReasonIndex, for the second reference's spinner.
     */
    var selectedReasonIndexTwo: Int = 0
    /**
     * Read from the arguments in onViewCreated; in showEmpty, 1 and 2 pick specific flow origins
     * for the tracked event, and any other value falls to the home origin.
     */
    var mensajeOrigen: Int = 0
    /**
     * Chooses between personal-credit analytics and open-market tracking, both on submit and in
     * showEmpty, and is passed to sendUpdateData; the arguments default it to true.
     */
    var isCreditPersonalFlow: Boolean = true
    /**
     * Copied to the presenter's torCaptured and used to label open-market events as "tor_capt" or
     * "tor_abierto".
     */
    var isTorCaptaFlow: Boolean = false
    /**
     * Options last delivered to showOptions; spinner positions index straight into it, so it has
     * to be the same list the adapters display.
     */
    var reasons: MutableList<ValuePair> = mutableListOf()
    /**
     * Id and description of the first reference's relationship, copied from reasons when a
     * non-zero position is picked; they keep their last value if the spinner goes back to 0.
     */
    var reasonId = ""
    var reasonDescription = ""
    /**
     * Same id and description pair for the second reference.
     */
    var reasonIdTwo = ""
    var reasonDescriptionTwo = ""
    /**
     * Replaced in onViewCreated by the request passed through the arguments; the continue button
     * sets its references and hands it to the presenter, and showEmpty reads its fields for
     * tracking.
     */
    var updateDatasRequest: UpdateDatasRequest = UpdateDatasRequest()
    /**
     * The integer origin from the arguments as a string, so 3 becomes "3"; it is empty until
     * onViewCreated runs.
     */
    var origen = ""
    /**
     * "T" when the request is comprobable and "F" otherwise, set once in onViewCreated and only
     * sent by the personal-credit tracking in showEmpty.
     */
    private var updateDataFlag = ""

    companion object {
        /**
         * The canonical class name, exposed through getTag so a tag string is available without an
         * instance.
         */
        private val TAG = PersonalReferencesFragment::class.java.canonicalName
        fun getTag() = TAG

        /**
         * Stores every input in the arguments Bundle, which onViewCreated reads back under the
         * same keys; a key spelled differently on either side leaves that value at its default
         * there (0, true or false).
         */
        fun newInstance(
            updateDatasRequest: UpdateDatasRequest,
            origen: Int,
            mensajeOrigen: Int,
            isCreditPersonal: Boolean,
            isTorCapta: Boolean
        ) = PersonalReferencesFragment().apply {
            arguments = Bundle().apply {
                // origen and mensajeOrigen go in as Int; onViewCreated later turns origen into a
                // String.
                putInt("origen", origen)
                putInt("mensajeOrigen", mensajeOrigen)
                putBoolean("isCreditPersonal", isCreditPersonal)
                putBoolean("is_Tor_Capta", isTorCapta)
                // onViewCreated casts this entry back to UpdateDatasRequest with no default, so
                // the key has to be present.
                putSerializable("datasUpdate", updateDatasRequest)
            }
        }
    }

    /**
     * Returns origen in string form, which stays empty until onViewCreated has read the arguments.
     */
    override fun getSelectedId(): String = origen
    /**
     * Dismisses any dialog already shown before showing a new one, so the calls on view creation
     * and again on submit keep a single dialog on screen and in loadingDialog.
     */
    fun showLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        // requireFragmentManager throws when the fragment is not attached, so this has to run
        // while it is attached.
        val fragmentManager = requireFragmentManager()
        loadingDialog?.show(fragmentManager, null)
    }

    /**
     * Fills both relationship spinners from one option list. Each spinner gets its own
     * ReasonAdapter over that list, and reasons is pointed at the same list so that a spinner
     * position maps to reasons[position] in the selection listeners. The screen-view event is
     * tracked on every delivery of options, whatever the value of isCreditPersonalFlow.
     */
    override fun showOptions(lstReasons: List<ValuePair>) {
        reasons.clear()
        reasons = lstReasons as MutableList<ValuePair>
        val adapter = ReasonAdapter(requireActivity().applicationContext, lstReasons)
        val adapterTwo = ReasonAdapter(requireActivity().applicationContext, lstReasons)
        requireView().findViewById<Spinner>(ViewIds.spn_detail).setAdapter(adapter)
        requireView().findViewById<Spinner>(ViewIds.spn_detail_two).setAdapter(adapterTwo)

        // origen here is the string set in onViewCreated.
        CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
            CreditPersonalTracker.CreditPersonalEvent.CREDIT_REFERENCES,
            "",
            origen
        )
    }

    /**
     * loadingDialog stays assigned; the next showLoadingDialog dismisses and replaces it.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Switches one reference card between edit mode and summary mode: 1 targets the first card and
     * any other number the second. When the fields are visible, it hides them and shows the joined
     * name with an edit link and a separator; otherwise it shows the fields again and hides the
     * summary. The visibility of the content container is the only state, so each call flips it.
     */
    fun toggleReferenceSection(referenceNumber: Int) {
        if (referenceNumber == 1) {
            if (requireView().findViewById<ConstraintLayout>(ViewIds.content_items).visibility == View.VISIBLE) {
                requireView().findViewById<View>(ViewIds.v_line).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.content_items).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_name_reference).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_edit).visibility = View.VISIBLE
                // Joins the three name fields with single spaces, untrimmed: "Ana", "Lopez",
                // "Ruiz" gives "Ana Lopez Ruiz", and an empty maternal last name leaves "Ana Lopez
                // " with a trailing space.
                requireView().findViewById<TextView>(ViewIds.tv_name_reference).text = requireView().findViewById<EditText>(ViewIds.edt_name).text.toString() + " " +
                        requireView().findViewById<EditText>(ViewIds.edt_last_name).text.toString() + " " +
                        requireView().findViewById<EditText>(ViewIds.edt_last_name_mom).text.toString()
                requireView().findViewById<View>(ViewIds.line_separator).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(ViewIds.v_line).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.content_items).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_edit).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_name_reference).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.line_separator).visibility = View.GONE
            }
        } else {
            // Same logic as the first card, using the second card's view ids; any referenceNumber
            // other than 1 lands here.
            if (requireView().findViewById<ConstraintLayout>(ViewIds.content_items_two).visibility == View.VISIBLE) {
                requireView().findViewById<View>(ViewIds.v_line_two).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.content_items_two).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_name_reference_two).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_edit_two).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_name_reference_two).text = requireView().findViewById<EditText>(ViewIds.edt_name_two).text.toString() + " " +
                        requireView().findViewById<EditText>(ViewIds.edt_last_name_two).text.toString() + " " +
                        requireView().findViewById<EditText>(ViewIds.edt_last_name_mom_two).text.toString()
                requireView().findViewById<View>(ViewIds.line_separator_two).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(ViewIds.v_line_two).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.content_items_two).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_edit_two).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tv_name_reference_two).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.line_separator_two).visibility = View.GONE
            }
        }
    }

    /**
     * Only inflates the layout; views are looked up and wired in onViewCreated, once requireView
     * can return them.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_references, container, false)
    }

    /**
     * Runs on every resume, so the progress bar state and the status bar color are applied again
     * after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        // animateProgress only runs when the layout actually contains the progress bar.
        if (requireView().findViewById<ProgressBar>(ViewIds.pb_progress) != null) {
            val progressBar = requireView().findViewById<ProgressBar>(ViewIds.pb_progress)
            Utils.animateProgress(progressBar, View.GONE, View.GONE, false, false)
        }
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    }

    /**
     * Wires the screen in a fixed order: toolbar, arguments, the presenter's tor flag, theme
     * styles, loading dialog, options request, then click, spinner and editor listeners. The
     * arguments are read before anything uses origen, updateDatasRequest or the flow flags. The
     * dialog is shown before loadOptions so it is on screen while the options load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.pb_progress), ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_statusbar1
            ), ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        // The toolbar color follows the same themePosition rule as every field style.
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_quoting).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setImageResource(R.drawable.sds_icons_cerrar)
        // Closing finishes the whole host activity, not only this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Referencias Personales"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle).text = "Ingresa los datos de tus referencias personales."
        // The cast has no null check; it depends on newInstance having stored the request under
        // this key.
        updateDatasRequest = requireArguments().getSerializable("datasUpdate") as UpdateDatasRequest
        // Fixed here from the initial request; later changes to isComprobable do not update it.
        if(updateDatasRequest.isComprobable){
            updateDataFlag = "T"
        }else{
            updateDataFlag = "F"
        }
        // Defaults are 0 for both origins, true for the personal-credit flow and false for tor
        // capture, used when a key is absent.
        origen = requireArguments().getInt("origen", 0).toString()
        mensajeOrigen = requireArguments().getInt("mensajeOrigen", 0)
        isCreditPersonalFlow = requireArguments().getBoolean("isCreditPersonal", true)
        isTorCaptaFlow = requireArguments().getBoolean("is_Tor_Capta", false)
        // Set before loadOptions runs, so the presenter already has the flag when loading starts.
        getPresenter().torCaptured = isTorCaptaFlow
        applyThemeStyles()
        // The secondary continue button is hidden, so only btn_continue submits.
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        // Stays up until hideLoading or another showLoadingDialog dismisses it.
        showLoadingDialog()
        getPresenter().loadOptions()

        // The edit link, header, arrow and title of each card all toggle the same card, so a tap
        // anywhere on the header flips it.
        requireView().findViewById<TextView>(ViewIds.tv_edit).setOnClickListener { toggleReferenceSection(1) }
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_header_reference).setOnClickListener { toggleReferenceSection(1) }
        requireView().findViewById<ImageView>(ViewIds.iv_arrow_reference).setOnClickListener { toggleReferenceSection(1) }
        requireView().findViewById<TextView>(ViewIds.tv_title_reference).setOnClickListener { toggleReferenceSection(1) }
        requireView().findViewById<TextView>(ViewIds.tv_edit_two).setOnClickListener { toggleReferenceSection(2) }
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_header_reference_two).setOnClickListener { toggleReferenceSection(2) }
        requireView().findViewById<ImageView>(ViewIds.iv_arrow_reference_two).setOnClickListener { toggleReferenceSection(2) }
        requireView().findViewById<TextView>(ViewIds.tv_title_reference_two).setOnClickListener { toggleReferenceSection(2) }

        // The arrow icons beside each spinner forward taps to the spinner so that it opens its
        // dropdown.
        requireView().findViewById<ImageView>(ViewIds.iv_spinner_detail).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spn_detail).performClick()
        }
        requireView().findViewById<ImageView>(ViewIds.iv_spinner_detail_two).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spn_detail_two).performClick()
        }

        // Nothing happens unless validateForm passes, and it shows its own errors. After that, the
        // submit is tracked for the active flow, the loading dialog appears, the two references
        // are built in order and the whole request is sent together with the flow flag.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            if (validateForm()) {
                if (isCreditPersonalFlow) {
                    CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_REFERENCES_BTN,
                        "",
                        origen
                    )
                } else {
                    // The third argument is "si" or "no" from isComprobable, and the last one
                    // labels tor capture versus open market.
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_70,
                        "",
                        if(updateDatasRequest.isComprobable) "si" else "no",
                        "", "", "", "",
                        if (isTorCaptaFlow) "tor_capt" else "tor_abierto"
                    )
                }

                showLoadingDialog()
                // A fresh list on each tap, so a second submit replaces the earlier references
                // instead of adding to them.
                val arrReferencias = ArrayList<Referencias>()
                arrReferencias.clear()

                // Index 0 is the first card and index 1 the second; the relationship comes from
                // the id and description the spinner listener stored, not from the spinner itself.
                var referencia = Referencias()
                referencia.nombre = requireView().findViewById<EditText>(ViewIds.edt_name).text.toString()
                referencia.apellidoPaterno = requireView().findViewById<EditText>(ViewIds.edt_last_name).text.toString()
                referencia.apellidoMaterno = requireView().findViewById<EditText>(ViewIds.edt_last_name_mom).text.toString()
                referencia.telefono = requireView().findViewById<EditText>(ViewIds.edt_telephone).text.toString()
                referencia.parentesco = reasonDescription
                referencia.idParentesco = reasonId
                arrReferencias.add(0, referencia)

                referencia = Referencias()
                referencia.nombre = requireView().findViewById<EditText>(ViewIds.edt_name_two).text.toString()
                referencia.apellidoPaterno = requireView().findViewById<EditText>(ViewIds.edt_last_name_two).text.toString()
                referencia.apellidoMaterno = requireView().findViewById<EditText>(ViewIds.edt_last_name_mom_two).text.toString()
                referencia.telefono = requireView().findViewById<EditText>(ViewIds.edt_telephone_two).text.toString()
                referencia.parentesco = reasonDescriptionTwo
                referencia.idParentesco = reasonIdTwo
                arrReferencias.add(1, referencia)

                // Overwrites any references the request already carried before it goes to the
                // presenter.
                updateDatasRequest.referencias = arrReferencias
                // isCreditPersonalFlow travels with the request; the loading dialog shown above
                // stays until it is dismissed.
                getPresenter().sendUpdateData(updateDatasRequest, isCreditPersonalFlow)
            }
        }

        // Records the first spinner's position and, for positions above 0, copies that option's id
        // and description from reasons and hides the relationship error. Choosing position 3
        // stores 3, reasons[3].idItem and reasons[3].description. Going back to 0 only resets the
        // index, so validateForm fails again even though reasonId keeps the old value.
        requireView().findViewById<Spinner>(ViewIds.spn_detail)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedReasonIndex = position
                if (position != 0) {
                    reasonId = reasons[position].idItem
                    reasonDescription = reasons[position].description
                    requireView().findViewById<TextView>(ViewIds.tv_error_firts_family).visibility = View.GONE
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Same handling for the second spinner, writing the Two fields and hiding the second error
        // text.
        requireView().findViewById<Spinner>(ViewIds.spn_detail_two).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedReasonIndexTwo = position
                if (position != 0) {
                    reasonIdTwo = reasons[position].idItem
                    reasonDescriptionTwo = reasons[position].description
                    requireView().findViewById<TextView>(ViewIds.tv_error_second_family).visibility = View.GONE
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Runs last, once every view is in place.
        setupEditorActionListeners()
    }

    /**
     * Chains the keyboard action through each card's fields: name, paternal last name, maternal
     * last name, phone, then the relationship spinner. One listener is shared by all eight fields
     * and finds the current step by comparing the sending view with each field looked up by id.
     */
    private fun setupEditorActionListeners() {
        val editorListener = TextView.OnEditorActionListener { v, _, _ ->
            var handled = true
            // when compares v with each looked-up view in turn, and the first match moves focus to
            // the next field.
            when (v) {
                requireView().findViewById<EditText>(ViewIds.edt_name) -> requireView().findViewById<EditText>(ViewIds.edt_last_name).requestFocus()
                requireView().findViewById<EditText>(ViewIds.edt_last_name) -> requireView().findViewById<EditText>(ViewIds.edt_last_name_mom).requestFocus()
                requireView().findViewById<EditText>(ViewIds.edt_last_name_mom) -> requireView().findViewById<EditText>(ViewIds.edt_telephone).requestFocus()
                // At the phone field the keyboard is hidden before focus moves to the spinner,
                // which takes no text input.
                requireView().findViewById<EditText>(ViewIds.edt_telephone) -> {
                    requireView().findViewById<EditText>(ViewIds.edt_telephone).hideKeyboard()
                    requireView().findViewById<Spinner>(ViewIds.spn_detail).requestFocus()
                }
                requireView().findViewById<EditText>(ViewIds.edt_name_two) -> requireView().findViewById<EditText>(ViewIds.edt_last_name_two).requestFocus()
                requireView().findViewById<EditText>(ViewIds.edt_last_name_two) -> requireView().findViewById<EditText>(ViewIds.edt_last_name_mom_two).requestFocus()
                requireView().findViewById<EditText>(ViewIds.edt_last_name_mom_two) -> requireView().findViewById<EditText>(ViewIds.edt_telephone_two).requestFocus()
                requireView().findViewById<EditText>(ViewIds.edt_telephone_two) -> {
                    requireView().findViewById<EditText>(ViewIds.edt_telephone).hideKeyboard()
                    requireView().findViewById<Spinner>(ViewIds.spn_detail_two).requestFocus()
                }
                else -> handled = false
            }
            // true consumes the action for the eight known fields; false leaves any other view to
            // the default handling.
            handled
        }

        requireView().findViewById<EditText>(ViewIds.edt_name).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_last_name).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_last_name_mom).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_telephone).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_name_two).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_last_name_two).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_last_name_mom_two).setOnEditorActionListener(editorListener)
        requireView().findViewById<EditText>(ViewIds.edt_telephone_two).setOnEditorActionListener(editorListener)
    }

    /**
     * Checks every required field of both references without stopping at the first failure, so all
     * inline errors and error backgrounds show together, and fields that pass get their normal
     * style back. Required fields are first name, paternal last name, phone and relationship on
     * each card; maternal last names are not checked. A dialog also appears when any required
     * field is literally empty. The result is areValidFields.
     */
    private fun validateForm(): Boolean {
        val errors = mutableListOf<String>()
        var areValidFields = true
        val nombre1 = requireView().findViewById<EditText>(ViewIds.edt_name)
        val apPaterno1 = requireView().findViewById<EditText>(ViewIds.edt_last_name)
        val telefono1 = requireView().findViewById<EditText>(ViewIds.edt_telephone)
        val nombre2 = requireView().findViewById<EditText>(ViewIds.edt_name_two)
        val apPaterno2 = requireView().findViewById<EditText>(ViewIds.edt_last_name_two)
        val telefono2 = requireView().findViewById<EditText>(ViewIds.edt_telephone_two)

        // A name of only spaces fails here because it is trimmed, yet it is not empty, so it does
        // not raise the dialog further down.
        if (nombre1.text.trim().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.name_textinput).error = getString(R.string.name_null_dp)
            // themePosition 0 selects the light drawables and any other value the dark ones; every
            // styling branch in this class follows that rule.
            requireView().findViewById<LinearLayout>(ViewIds.name_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.name_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.name_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (apPaterno1.text.trim().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.last_name_textinput).error = getString(R.string.last_name_null_dp)
            requireView().findViewById<LinearLayout>(ViewIds.last_name_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.last_name_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.last_name_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        // An empty phone and a short phone get different messages. For "55123" (5 characters) the
        // second branch fires, and ten zeros fail there too. Ten or more characters otherwise
        // pass, since the length is only checked as a minimum.
        if (telefono1.text.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.telephone_textinput).error = getString(R.string.phonenumber_references)
            requireView().findViewById<LinearLayout>(ViewIds.telephone_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else if (telefono1.length() < 10 || telefono1.text.toString() == "0000000000") {
            requireView().findViewById<TextInputLayout>(ViewIds.telephone_textinput).error = getString(R.string.phonenumber_null)
            requireView().findViewById<LinearLayout>(ViewIds.telephone_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.telephone_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.telephone_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        // Position 0 counts as no relationship; the error text and spinner background set here are
        // cleared by a later passing check or by the spinner listener.
        if (selectedReasonIndex == 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.rl_detail_spinner).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<TextView>(ViewIds.tv_error_firts_family).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_error_firts_family).text = getString(R.string.spn_parents_references)
            areValidFields = false
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_error_firts_family).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_error_firts_family).text = ""
            requireView().findViewById<ConstraintLayout>(ViewIds.rl_detail_spinner).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        // The second card checks the paternal last name before the first name; the order does not
        // change the result because every check runs.
        if (apPaterno2.text.trim().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.latsname_two_textinput).error = getString(R.string.last_name_null_dp)
            requireView().findViewById<LinearLayout>(ViewIds.lastname_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.latsname_two_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.lastname_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (nombre2.text.trim().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.name_two_textinput).error = getString(R.string.name_null_dp)
            requireView().findViewById<LinearLayout>(ViewIds.name_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.name_two_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.name_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (telefono2.text.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.telephone_two_textinput).error = getString(R.string.phonenumber_references)
            requireView().findViewById<LinearLayout>(ViewIds.telephone_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else if (telefono2.length() < 10 || telefono2.text.toString() == "0000000000") {
            requireView().findViewById<TextInputLayout>(ViewIds.telephone_two_textinput).error = getString(R.string.phonenumber_null)
            requireView().findViewById<LinearLayout>(ViewIds.telephone_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            areValidFields = false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.telephone_two_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.telephone_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (selectedReasonIndexTwo == 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.rl_detail_spinner_two).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<TextView>(ViewIds.tv_error_second_family).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_error_second_family).text = getString(R.string.spn_parents_references)
            areValidFields = false
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_error_second_family).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_error_second_family).text = ""
            requireView().findViewById<ConstraintLayout>(ViewIds.rl_detail_spinner_two).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        // Uses isEmpty instead of trim, so whitespace-only names do not count as empty here; any
        // empty required field or unselected relationship on either card sets the flag.
        var emptyFields = nombre1.text.toString().isEmpty() || apPaterno1.text.toString().isEmpty() || telefono1.text.toString().isEmpty() || selectedReasonIndex == 0
        emptyFields = if (nombre2.text.toString().isEmpty() || apPaterno2.text.toString().isEmpty() || telefono2.text.toString().isEmpty() || selectedReasonIndexTwo == 0) true else emptyFields
        val emptyFieldsText = "" + emptyFields
        // The dialog comes on top of the inline errors and does not change the return value.
        if (emptyFields) {
            Utils.showAlertDialog(requireContext(), "Financiera Ejemplo", getString(R.string.error_references), "ACEPTAR", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, "", null, null)
        }
        // false when at least one of the checks above failed.
        return areValidFields
    }

    /**
     * TiFragment obtains its presenter through this override, built with the fragment's context.
     */
    override fun providePresenter(): UpdateDataPresenter = UpdateDataPresenter(requireContext())

    /**
     * Runs the success path: records completion events for the active flow, then reads the
     * logged-in user and opens HideAccountActivity. In the personal-credit flow it sends an
     * AB-experiment event and a personal-data event built from the request fields and the T/F
     * flag. Otherwise it sends two open-market tag events with an AppsFlyer flow event between
     * them.
     */
    override fun showEmpty() {

        if (isCreditPersonalFlow) {


            CreditPersonalAnalytics(requireContext()).trackAbExperiment(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_IFE_FIN,
                "exito_credito_capturaINE",
                origen,
                "CP"
            )

            // Reads origen again from the arguments rather than from the stored string; both come
            // from the same key. descriptionRechazo is only sent when isComprobable is true, and
            // an empty string is sent otherwise.
            CreditPersonalAnalytics(requireContext()).trackPersonalData(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_9,
                "exito_personal_2",
                requireArguments().getInt("origen").toString(),
                updateDatasRequest.idTipoVivienda,
                updateDatasRequest.idAntiguedadVivienda,
                updateDatasRequest.idEdoCivil,
                updateDataFlag,
                updateDatasRequest.idOcupacion,
                updateDatasRequest.ingresoComprobado.toString(),
                updateDatasRequest.codigoPostal,
                if (updateDatasRequest.isComprobable) updateDatasRequest.descriptionRechazo else ""

            )
        } else {

            // Uses the same comprobable and tor-capture labels as the submit event.
            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_42,
                "",
                if(updateDatasRequest.isComprobable) "si" else "no",
                "", "", "", "",
                if (isTorCaptaFlow) "tor_capt" else "tor_abierto"
            )

            BadApplication.requestManagerFrom(requireContext()).trackEvent(
                TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.TOR_MERCADO_ABIERTO2
            )

            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_43,
                "",
                if(updateDatasRequest.isComprobable) "si" else "no",
                "", "", "", "",
                if (isTorCaptaFlow) "tor_capt" else "tor_abierto"
            )
        }

        // Both are filled inside the subscriber before the intent is built.
        var title = ""
        var nombre = ""
        // The callback runs once for each LogIn the observable delivers, and each run tracks an
        // event and starts HideAccountActivity.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(logIn: LogIn?) {
                // With a user, the title is the name after formatFirstLetterCap followed by the
                // message; without one, a generic title is used.
                if (logIn != null) {
                    nombre = Util.formatFirstLetterCap(logIn.nombre)
                    title = "$nombre, tu solicitud está en evaluación"
                } else {
                    title = "Tu solicitud está en evaluación"
                }
                // 1 and 2 select their own origins; every other value, including the default 0, is
                // recorded as the home origin.
                if (mensajeOrigen == 1) {
                    BadApplication.requestManagerFrom(context).trackEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDITO5
                    )
                } else if (mensajeOrigen == 2) {
                    BadApplication.requestManagerFrom(context).trackEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDITO5
                    )
                } else {
                    BadApplication.requestManagerFrom(context).trackEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.HOME,
                        EventoAppsFlyer.CREDITO5
                    )
                }

                // HideAccountActivity receives the title, subtitle, image, button text and an
                // animation file name through these extras.
                val intent = Intent(requireContext(), HideAccountActivity::class.java).apply {
                    putExtra("TITLE", title)
                    putExtra("SUBTITLE", "Espera un poco, solo un poquito más para disfrutar tu crédito. Ponte atento a nuestra respuesta en la sección Avisos de la App.")
                    putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
                    putExtra("TITLEBTN", "ACEPTAR")
                    putExtra("JSON", "reloj.json")
                }
                // Started from the host activity, so the result for request code 10 goes to the
                // activity's onActivityResult and not to this fragment.
                requireActivity().startActivityForResult(intent, 10)
            }
        })
    }

    /**
     * Sets text colors and backgrounds for every input, spinner container, arrow and separator
     * line from BadApplication.themePosition. onViewCreated calls it once, before any validation
     * restyles the same views. The spinner arrows get the same green tint in both themes.
     */
    fun applyThemeStyles() {
        // Text colors come from resources.getColor and backgrounds from ContextCompat, both chosen
        // by the same themePosition check.
        requireView().findViewById<EditText>(ViewIds.edt_name).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.name_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_last_name).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.last_name_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_last_name_mom).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.last_name_mon_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_telephone).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.telephone_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<ConstraintLayout>(ViewIds.rl_detail_spinner).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_name_two).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.name_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_last_name_two).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.lastname_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_last_name_mom_two).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.lastname_mom_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edt_telephone_two).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.telephone_two_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<ConstraintLayout>(ViewIds.rl_detail_spinner_two).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<ImageView>(ViewIds.iv_spinner_detail).setColorFilter(ContextCompat.getColor(requireContext(), R.color.green_dropdown_open))
        requireView().findViewById<ImageView>(ViewIds.iv_spinner_detail).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<Spinner>(ViewIds.spn_detail).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<ImageView>(ViewIds.iv_spinner_detail_two).setColorFilter(ContextCompat.getColor(requireContext(), R.color.green_dropdown_open))
        requireView().findViewById<ImageView>(ViewIds.iv_spinner_detail_two).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<Spinner>(ViewIds.spn_detail_two).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        // The separator lines take color resources as their background drawables.
        requireView().findViewById<View>(ViewIds.v_line).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_separator else R.color.sds_color_separator_dark)
        requireView().findViewById<View>(ViewIds.v_line_two).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_separator else R.color.sds_color_separator_dark)
    }

    /**
     * Only calls through to the superclass; no views, listeners or dialogs are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
