/*
 * Collects a postal address as one step of a sign-up flow and hands it to the host activity.
 * Typing a fifth postal-code character shows a loading dialog and asks the presenter for the
 * colonies of that code. The matching view callback showOptions fills state, country and
 * municipality from the first result, locks those fields, and refills the colony spinner's shared
 * list. The continue button runs validateFields and, if it passes, sends the field texts plus the
 * stored state and town ids to AddressListener. Analytics events are labelled from the new-client,
 * RENAPO and CIC flags given to the constructor.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import org.apache.commons.lang3.StringUtils

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event
import mx.com.dradatro.bancadigital.signup.presentation.presenter.ItemListPresenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpOptionsView
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.postalcode.NeighborhoodItem
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The three constructor flags only choose analytics labels. isNewClient separates "con_curp" from
 * "sin_curp", hasRenapo picks "con_renapo" or "sin_renapo", and hasCic picks "con_cic" or
 * "sin_cic".
 */
class AddressFragment(private val isNewClient: Boolean, private val hasRenapo: Boolean, private val hasCic: Boolean = false) : net.grandcentrix.thirtyinch.TiFragment<ItemListPresenter, SignUpOptionsView>(), SignUpOptionsView, View.OnFocusChangeListener {

    /**
     * Stays null when the host activity does not implement AddressListener, and then the continue
     * button sends nothing.
     */
    private var listener: AddressListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Becomes true on a qualifying edit in beforeTextChanged and gates the postal-code lookup in
     * afterTextChanged.
     */
    private var userTyping = false
    /**
     * Backs the colony spinner's adapter, which is built over this same list in onActivityCreated.
     * Index 0 is always the "Selecciona" placeholder once a lookup has returned results.
     */
    private val neighborhoods = ArrayList<ClsItemsAdapter>()

    private val inputLimit = 100
    private var poblacionCode = ""
    private var cityName = ""
    /**
     * Taken from the first lookup result and passed as the municipality argument of
     * onAddressCaptured.
     */
    private var poblacionId = ""
    /**
     * State id from the first lookup result, passed as cveEdo.
     */
    private var edoId = ""
    /**
     * Postal code of the last non-empty lookup. showOptions uses it to decide whether to reset the
     * colony selection.
     */
    private var lastPostalCode = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity yields null without an exception. A non-null activity that lacks the
            // interface throws ClassCastException, which is logged and leaves listener null.
            listener = activity as AddressListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Implemented by the host activity to receive the address once the continue button passes
     * validation.
     */
    interface AddressListener {
        fun onAddressCaptured(state: String, postalCode: String, municipality: String, city: String, street: String, exteriorNumber: String, interiorNumber: String, betweenTheStreetA: String, betweenTheStreetB: String, colony: String, stateNameComplete: String, cveEdo: String )
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_address_client, container, false)

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(hasFocus) {
            when(v!!.id) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fires an N2 tag and an AppsFlyer flow event each time the view is created, including on
        // return from the back stack.
        RegisterN2Analytics(context!!)
                .trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_64)
        RegisterN2Analytics(context!!).trackFlow(TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.HOME, EventoAppsFlyer.REGISTRO_N2_6)

        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
        // themePosition 0 selects the primary color; any other value selects the dark navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)

        //  CAMBIAR COLOR DE LA BARRA, PARA VERSIONES MENORES AL 5.0
        if (Build.VERSION.SDK_INT >= 21) {
            // progressTintList exists only from API 21, so older devices tint the bar by filtering
            // its background drawable with SRC_ATOP.
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).background.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)
        }

        // Closing pops this fragment off the back stack without sending any address.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { fragmentManager!!.popBackStack() }

        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = this.getText(R.string.toolbar_title_address)

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = this.getText(R.string.toolbar_subtitle_data_person)

        requireView().findViewById<TextView>(ViewIds.tvNumeroInterior).text = this.getText(R.string.tv_titulo_numero_interior)
        requireView().findViewById<TextView>(ViewIds.tvNumeroExterior).text = this.getText(R.string.tv_titulo_numero_exterior)


        // Emits TAG_27 with labels from the flags. Without RENAPO it also emits TAG_43. For
        // example, a returning client without RENAPO and with hasCic true sends TAG_27 with
        // "sin_renapo", "INE", "con_cic", then TAG_43 with empty labels.
        if (isNewClient)
            if (hasRenapo())
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_27, "", "con_renapo", "con_curp", "", "")
            else {
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_27, "", "sin_renapo", "INE", if (hasCic) "con_cic" else "sin_cic", "")
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_43, "", "", "", "", "")
        } else
            if (hasRenapo())
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_27, "", "con_renapo", "sin_curp", "", "")
            else {
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_27, "", "sin_renapo", "INE", if (hasCic) "con_cic" else "sin_cic", "")
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_43, "", "", "", "", "")
            }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // Nothing is sent unless validateFields passes. That method has already shown the
            // errors and moved focus.
            if (validateFields()) {
                RegisterN2Analytics(context!!)
                        .trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_73)
                val spinner = requireView().findViewById<Spinner>(ViewIds.suburbSpinner)
                // With nothing selected the colony name is empty. Validation has already rejected
                // the placeholder at position 0, so normally this is a real colony label.
                val colonyName = if (spinner.selectedItem != null) (spinner.selectedItem as ClsItemsAdapter).label else ""
                listener?.let {
                    // State text fills both the first and the eleventh argument. poblacionId fills
                    // municipality, the delegation field's text fills city, and the two
                    // between-street arguments are empty strings. edoId from the last lookup fills
                    // cveEdo.
                    it.onAddressCaptured(requireView().findViewById<EditText>(ViewIds.stateEditText).text.toString(), requireView().findViewById<EditText>(ViewIds.postalCodeEditText).text.toString(),
                            poblacionId,
                            requireView().findViewById<EditText>(ViewIds.delegationEditText).text.toString(),
                            requireView().findViewById<EditText>(ViewIds.streetEditText).text.toString(),
                            requireView().findViewById<EditText>(ViewIds.outdoorNumberEditText).text.toString(),
                            requireView().findViewById<EditText>(ViewIds.interiorNumberEditText).text.toString(),
                            "", "", colonyName, requireView().findViewById<EditText>(ViewIds.stateEditText).text.toString(), edoId)
                }

                // TAG_28 marks a submitted address and uses the same label scheme as TAG_27,
                // without a TAG_43 follow-up.
                if (isNewClient)
                    if (hasRenapo())
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_28, "", "con_renapo", "con_curp", "", "")
                    else
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_28, "", "sin_renapo", "INE", if (hasCic()) "con_cic" else "sin_cic", "")
                else
                    if (hasRenapo())
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_28, "", "con_renapo", "sin_curp", "", "")
                    else
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_28, "", "sin_renapo", "INE", if (hasCic()) "con_cic" else "sin_cic", "")
            }
        }

        // Both run on every view creation, so the watcher and the listeners are bound to the
        // freshly inflated views.
        watchPostalCode()
        bindFocusListeners()
    }

    /**
     * Points the four text fields' focus changes to this fragment's onFocusChange and gives the
     * colony spinner a SpinnerItemListener.
     */
    private fun bindFocusListeners() {
        requireView().findViewById<EditText>(ViewIds.streetEditText).onFocusChangeListener = this
        requireView().findViewById<EditText>(ViewIds.outdoorNumberEditText).onFocusChangeListener = this
        requireView().findViewById<EditText>(ViewIds.interiorNumberEditText).onFocusChangeListener = this
        requireView().findViewById<EditText>(ViewIds.postalCodeEditText).onFocusChangeListener = this
        requireView().findViewById<Spinner>(ViewIds.suburbSpinner).onItemSelectedListener = SpinnerItemListener()
    }

    /**
     * Selection changes trigger nothing here; the colony choice is read from the spinner only when
     * continue is clicked.
     */
    class SpinnerItemListener : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {}

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    /**
     * Checks street, exterior number, postal code and colony, and sets or clears each one's error
     * text and themed background. The interior number is optional and not checked. Invalid text
     * fields are collected in order so the first one gets focus. For example, street filled,
     * exterior empty and postal code "066" gives focusViews [exterior, postal code], focuses the
     * exterior number and returns false.
     */
    private fun validateFields() : Boolean {
        val focusViews = ArrayList<View>()
        var fieldsValid = true
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.streetEditText).text)) {
            fieldsValid = false
            requireView().findViewById<TextInputLayout>(ViewIds.streetTextInput).error = getString(R.string.addres_error_dp)
            // themePosition 0 selects the light drawable and any other count the dark one, as for
            // the root background.
            requireView().findViewById<EditText>(ViewIds.streetEditText).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            focusViews.add(requireView().findViewById(ViewIds.streetEditText))
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.streetTextInput).error = null
            requireView().findViewById<EditText>(ViewIds.streetEditText).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }

        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.outdoorNumberEditText).text)) {
            fieldsValid = false
            requireView().findViewById<TextInputLayout>(ViewIds.outdoorNumberTextInput).error = getString(R.string.number_ext_error_dp)
            requireView().findViewById<EditText>(ViewIds.outdoorNumberEditText).background = ContextCompat.getDrawable(context!!,if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            focusViews.add(requireView().findViewById(ViewIds.outdoorNumberEditText))
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.outdoorNumberTextInput).error = null
            requireView().findViewById<EditText>(ViewIds.outdoorNumberEditText).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }

        // The field fails if it is empty or has fewer than 5 characters, the length the lookup
        // needs.
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.postalCodeEditText).text) || requireView().findViewById<EditText>(ViewIds.postalCodeEditText).length() < 5) {
            fieldsValid = false
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).error = getString(R.string.error_postal)
            requireView().findViewById<EditText>(ViewIds.postalCodeEditText).background = ContextCompat.getDrawable(context!!,if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            focusViews.add(requireView().findViewById(ViewIds.postalCodeEditText))
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.postalCodeTextInput).error = null
            requireView().findViewById<EditText>(ViewIds.postalCodeEditText).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }

        // Position -1 means no selection at all, and 0 is the "Selecciona" placeholder that
        // showOptions inserts. Either counts as no colony chosen.
        if (requireView().findViewById<Spinner>(ViewIds.suburbSpinner).selectedItemPosition == -1 || requireView().findViewById<Spinner>(ViewIds.suburbSpinner).selectedItemPosition == 0) {
            fieldsValid = false
            requireView().findViewById<TextInputLayout>(ViewIds.suburbTextInput).error = getString(R.string.error_colony_dp)
            requireView().findViewById<Spinner>(ViewIds.suburbSpinner).background = ContextCompat.getDrawable(context!!,if (BadApplication.themePosition == 0) R.drawable.corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            // The spinner takes focus immediately. If any text field also failed, the requestFocus
            // below runs later and moves focus to that field.
            requireView().findViewById<Spinner>(ViewIds.suburbSpinner).requestFocusFromTouch()
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.suburbTextInput).error = null
            requireView().findViewById<Spinner>(ViewIds.suburbSpinner).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }

        if (focusViews.size > 0)
            focusViews[0].requestFocus()

        return fieldsValid
    }

    private fun watchPostalCode() {
        requireView().findViewById<EditText>(ViewIds.postalCodeEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A lookup starts only at exactly 5 characters, so typing a sixth character or
                // deleting down to 4 does not start one.
                if (userTyping && editable != null && editable.length == 5) {
                    showProgressDialog()
                    searchPostalCode()
                }
            }

            // userTyping is set only when the text before the edit is not 5 long, and nothing
            // here resets it. For example, going from "0668" (4) to "06688" sets the flag on the
            // way in, then afterTextChanged sees 5 and searches. Pasting 5 digits into an empty
            // field also sets the flag.
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                if (text != null && text.length == 5) return
                userTyping = true
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Repeats the length check so a direct call with an incomplete code does not reach the
     * presenter.
     */
    fun searchPostalCode() {
        val postalCode = requireView().findViewById<EditText>(ViewIds.postalCodeEditText).text.toString()
        // The presenter answers through showOptions or showError, and showProgress closes the
        // dialog opened by showProgressDialog.
        if (postalCode.length == 5) getPresenter().loadItems(postalCode, 1, false)
    }

    override fun showOptions(lstItemsNeighborhood : List<NeighborhoodItem>) {
        // With an empty result only this list is cleared. The fields stay as they were, and the
        // spinner is not refreshed until the next refreshSpinner call, such as in onResume.
        neighborhoods.clear()

        if (lstItemsNeighborhood.isNotEmpty()) {
            // State, country and municipality come from the first item alone and are disabled, so
            // the colonies of one postal code are taken to share them.
            requireView().findViewById<EditText>(ViewIds.stateEditText).setText(lstItemsNeighborhood[0].estado)
            requireView().findViewById<EditText>(ViewIds.stateEditText).isEnabled = false
            requireView().findViewById<EditText>(ViewIds.stateEditText).tag = lstItemsNeighborhood[0].edoID

            edoId = lstItemsNeighborhood[0].edoID
            poblacionId = lstItemsNeighborhood[0].poblacionID
            poblacionCode = lstItemsNeighborhood[0].poblacionID
            requireView().findViewById<EditText>(ViewIds.countryEditText).setText(lstItemsNeighborhood[0].pais)
            requireView().findViewById<EditText>(ViewIds.countryEditText).isEnabled = false
            requireView().findViewById<EditText>(ViewIds.delegationEditText).setText(lstItemsNeighborhood[0].municipio)
            requireView().findViewById<EditText>(ViewIds.delegationEditText).isEnabled = false
            requireView().findViewById<EditText>(ViewIds.delegationEditText).tag = lstItemsNeighborhood[0].poblacionID
            // Colony ids are their index in the result list, offset by the placeholder. With three
            // colonies the spinner has four rows, and position 2 is the second colony with id "1".
            val re = ClsItemsAdapter()
                    .withLabel("Selecciona")
                    .withIdItem("-1")
            neighborhoods.add(re)
            for (i in lstItemsNeighborhood.indices) {
                val obDelivery = ClsItemsAdapter()
                        .withLabel(lstItemsNeighborhood[i].colonia)
                        .withIdItem(i.toString())
                neighborhoods.add(obDelivery)
            }
            val spinner = requireView().findViewById<Spinner>(ViewIds.suburbSpinner)
            refreshSpinner(spinner)
            // A new postal code resets the selection to the placeholder. A repeat lookup of the
            // same code keeps the current position, so an earlier colony choice survives.
            if (lastPostalCode.isNotEmpty()) {
                if (!lastPostalCode.contentEquals(requireView().findViewById<EditText>(ViewIds.postalCodeEditText).text.toString()))
                    requireView().findViewById<Spinner>(ViewIds.suburbSpinner).setSelection(0)
            } else
                requireView().findViewById<Spinner>(ViewIds.suburbSpinner).setSelection(0)
            requireView().findViewById<EditText>(ViewIds.postalCodeEditText).isEnabled = true
            lastPostalCode = requireView().findViewById<EditText>(ViewIds.postalCodeEditText).text.toString()
        }
    }

    fun showProgressDialog() {
        // Dismissing any open dialog first keeps repeated lookups from stacking loading dialogs.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun showProgress() {
        // Closes the loading dialog; it does not open one.
        loadingDialog?.dismiss()
    }

    /**
     * Works only after onActivityCreated has installed a BaseAdapter, because casting a null
     * adapter throws.
     */
    fun refreshSpinner(spn: Spinner) {
        (spn.adapter as BaseAdapter).notifyDataSetChanged()
    }

    override fun showError(message: String) {
        // Shows the message with an empty title and a single accept button.
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    fun isNewClient() : Boolean {
        return isNewClient
    }

    fun hasRenapo() : Boolean {
        return hasRenapo
    }

    fun hasCic() : Boolean {
        return hasCic
    }

    override fun providePresenter(): ItemListPresenter {
        // Supplies the presenter that TiFragment binds to this view. searchPostalCode reaches it
        // through getPresenter.
        return ItemListPresenter(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val spinner = requireView().findViewById<Spinner>(ViewIds.suburbSpinner)
        // The adapter reads the neighborhoods list that showOptions refills, so later updates need
        // only notifyDataSetChanged.
        spinner.adapter = SimpleSpinnerAdapter(context!!, neighborhoods)
    }

    override fun onResume() {
        super.onResume()

        // findViewById returns null when the layout has no such id, which skips the animation.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null)
            Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 3, 3, false, false)

        val spinner = requireView().findViewById<Spinner>(ViewIds.suburbSpinner)
        // Redraws the spinner in case the neighborhoods list changed while the fragment was
        // paused.
        refreshSpinner(spinner)
    }

    override fun onPause() {
        super.onPause()

        // A non-null tag on the bar sets progress to 30 and is cleared, so it affects only one
        // pause. Otherwise progress resets to 0.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar).tag == null)
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progress = 0
        else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progress = 30
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).tag = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the log tag when onAttach logs a ClassCastException.
         */
        val TAG = AddressFragment::class.java.canonicalName
    }
}
