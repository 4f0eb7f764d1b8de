/*
 * Collects a beneficiary's street address, fills state, country and municipality from a
 * postal-code lookup, and hands the result to the hosting activity. A TextWatcher on the postal
 * code field calls searchPostalCode once five characters are present, and that asks the
 * ItemsPresenter to load neighborhoods. The presenter reports back through the ItemSelectionView
 * methods this fragment implements, such as showItems and showItemError. showItems rebuilds the
 * suburbItems list behind the suburb spinner and locks the looked-up fields. The add button runs
 * validateForm and, on success, builds a BeneficiariesAddress for the
 * SucessBeneficiariesDataAddress callback taken from the activity in onAttach.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_beneficiaries_data_address.*

import org.apache.commons.lang3.StringUtils

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker.BeneficiariesTrackerEvent
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker as BeneficiariesTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesAddress
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.activation.ItemsPresenter
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view8.ItemSelectionView
import ObmeVia.postalcode.NeighborhoodItem

class BeneficiariesDataAddressFragment : net.grandcentrix.thirtyinch.TiFragment<ItemsPresenter, ItemSelectionView>(), ItemSelectionView {

    /**
     * Holds the dialog shown during a lookup; showLoading replaces it, and hideLoading dismisses
     * it but keeps the reference.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays null when the activity does not implement the interface, and then every callback?.let
     * call is skipped.
     */
    private var callback: SucessBeneficiariesDataAddress? = null
    /**
     * Set by the postal code watcher and never cleared in this class, so once set, every later
     * edit that reaches five characters starts a search.
     */
    private var postalCodeChanged = false
    /**
     * Read from the arguments in onCreate and passed with every tracker event.
     */
    private var accountName: String? = null


    /**
     * ThirtyInch calls this to build the presenter that is bound to this fragment as its
     * ItemSelectionView.
     */
    override fun providePresenter(): ItemsPresenter {
        return ItemsPresenter(context)
    }

    /**
     * Checks every field, not just up to the first failure, so all error messages and red borders
     * show at once; the valid flags are computed before the final && and none is skipped. Cleared
     * fields get a transparent background.
     */
    private fun validateForm() : Boolean {

        // Collects the failing text views in form order (street, outdoor number, postal code,
        // delegation) so that the first one gets focus.
        val errors: ArrayList<View> = arrayListOf()

        val txtStreet = addres_street_edittext
        val validStreet =
                if (StringUtils.isEmpty(txtStreet.text)) {
                    val etStreet = addres_street_textinput
                    etStreet.error = getString(R.string.addres_error)
                    // themePosition 0 picks the light error drawable, and any other value picks
                    // the dark one; the same choice is made for every field below.
                    addres_street_edittext.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    errors.add(addres_street_edittext)
                    false
                }
                else {
                    val etStreet = addres_street_textinput
                    etStreet.error = null
                    addres_street_edittext.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                    true
                }

        val txtOutdoorNum = addres_outdoor_number_edittext
        val validOutdoorNum =
                if (StringUtils.isEmpty(txtOutdoorNum.text)) {
                    val  tilOutdoorNum = addres_outdoor_number_textinput
                    tilOutdoorNum.error = getString(R.string.number_ext_error)
                    addres_outdoor_number_edittext.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    errors.add(addres_outdoor_number_edittext)
                    false
                }
                else {
                    val  tilOutdoorNum = addres_outdoor_number_textinput
                    tilOutdoorNum.error = null
                    addres_outdoor_number_edittext.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                    true
                }

        val txtPostalCode = addres_postal_code_edittext
        val validPostalCode =
            if (StringUtils.isEmpty(txtPostalCode.text) || (addres_postal_code_edittext.length() < 5)) {
                val etPostCode = addres_postal_code_textinput
                etPostCode.error = getString(R.string.error_postal)
                addres_postal_code_edittext.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                errors.add(addres_postal_code_edittext)
                false
            }
            else {
                val etPostCode = addres_postal_code_textinput
                etPostCode.error = null
                addres_postal_code_edittext.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                true
            }


        val txtLocation = addres_delegation_spinner
        val validDelegation =
            if (StringUtils.isEmpty(txtLocation.text)) {
                // The delegation error is shown on addres_potal_code_textinput, while the red
                // border goes on addres_delegation_layout rather than on the text field itself.
                val etLocation = addres_potal_code_textinput
                etLocation.error = getString(R.string.error_delagation)
                addres_delegation_layout.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                errors.add(addres_delegation_spinner)
                false
            }
            else {
                val tvInputExtNumber = addres_potal_code_textinput
                tvInputExtNumber.error = null
                addres_delegation_layout.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                true
            }

        // Position 0 is the "Selecciona" placeholder
        val validSuburb =
            if (addres_suburb_spinner.selectedItemPosition != -1 && addres_suburb_spinner.selectedItemPosition != 0) {
                val tilSuburb = addres_suburb_textinput
                tilSuburb.error = null
                rl_spinner.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                true
            }
            else {
                val tilSuburb = addres_suburb_textinput
                tilSuburb.error = getString(R.string.error_colony)
                rl_spinner.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                // The suburb spinner is not added to errors; it requests focus here directly, and
                // errors[0].requestFocus() below can then move focus to an earlier failing field.
                addres_suburb_spinner.requestFocusFromTouch()
                false
            }

        if (errors.size > 0) {
            errors[0].requestFocus()
        }
        return validStreet && validOutdoorNum && validPostalCode && validDelegation && validSuburb
    }



    /**
     * Searches only when the text has just become five characters after an edit that started from
     * a shorter value. Typing "03100" one key at a time sets the flag on the first keystroke, and
     * the fifth keystroke triggers the search; deleting from "03100" leaves four characters, so no
     * search runs.
     */
    private fun setupPostalCodeWatcher() {
        addres_postal_code_edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (postalCodeChanged) {
                    if (!(editable != null && editable.length == 5))
                        return
                    showLoading()
                    searchPostalCode()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Editing a complete postal code does not mark it as changed
                if (s?.length == 5) {
                    return
                }
                postalCodeChanged = true
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * This list is passed to the spinner adapter in onActivityCreated, and showItems clears and
     * refills it in place, followed by notifyDataSetChanged.
     */
    private val suburbItems: MutableList<ClsItemsAdapter> = ArrayList()
    /**
     * Filled from the first lookup result in showItems.
     */
    private var stateId = ""
    private var cityId = ""
    private var municipalityId = ""
    /**
     * Postal code of the last successful lookup; showItems compares it with the current one to
     * decide whether to reset the suburb selection.
     */
    private var lastPostalCode = ""

    /**
     * Throws a ClassCastException if the spinner's adapter is not a BaseAdapter.
     */
    fun refreshSpinner(spn: Spinner) {
        (spn.adapter as BaseAdapter)
            .notifyDataSetChanged()
    }


    /**
     * An empty result only clears the suburb list and leaves the state, country and delegation
     * fields as they were. Otherwise the first item supplies the shared fields and locks them,
     * because every neighborhood of one postal code is taken to share them.
     */
    override fun showItems(lstItemsNeighborhood: List<NeighborhoodItem>) {
        suburbItems.clear()
        refreshSpinner(addres_suburb_spinner)
        if (!lstItemsNeighborhood.isEmpty()) {
            addres_state_spinner.setText(lstItemsNeighborhood[0].estado)
            addres_state_spinner.isEnabled = false

            addres_country_spinner.setText(lstItemsNeighborhood[0].pais)
            addres_country_spinner.isEnabled = false

            addres_state_spinner.tag = lstItemsNeighborhood[0].edoID
            stateId = lstItemsNeighborhood[0].edoID
            cityId = lstItemsNeighborhood[0].poblacionID
            // cityId and municipalityId both take poblacionID.
            municipalityId = lstItemsNeighborhood[0].poblacionID

            addres_delegation_spinner.setText(lstItemsNeighborhood[0].municipio)
            addres_delegation_spinner.isEnabled = false
            addres_delegation_spinner.tag = lstItemsNeighborhood[0].poblacionID

            // The placeholder sits at position 0 with id "-1", so each neighborhood's id is its
            // index in the result list, while its spinner position is one higher.
            suburbItems.add(ClsItemsAdapter().withLabel("Selecciona").withIdItem("-1"))
            for (i in lstItemsNeighborhood.indices) {
                suburbItems.add(ClsItemsAdapter().withLabel(lstItemsNeighborhood[i].colonia).withIdItem(i.toString()))
            }
            refreshSpinner(addres_suburb_spinner)

            // Keep the chosen suburb only when the postal code is the same as last time
            if (lastPostalCode.isNotEmpty()) {
                if (!lastPostalCode.contentEquals(addres_postal_code_edittext.text.toString())){
                    addres_suburb_spinner.setSelection(0)
                }
            } else {
                addres_suburb_spinner.setSelection(0)
            }
            // Re-enables the postal code field here; a lookup with an empty result does not reach
            // this line.
            addres_postal_code_edittext.isEnabled = true
            lastPostalCode = addres_postal_code_edittext.text.toString()
        }
    }

    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Dismisses any dialog still shown, so repeated searches never stack loading dialogs.
     */
    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun showItemError(message: String) {
        AlertDialog.Builder(context!!).setMessage(message).setPositiveButton(R.string.btn_accept, null).create().show()
    }


    /**
     * A host that is not a SucessBeneficiariesDataAddress is logged rather than crashing, which
     * leaves callback null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as SucessBeneficiariesDataAddress
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            accountName = it.getString("NAME_ACCOUNT_AS_CATEGORY")
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_beneficiaries_data_address, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is created once here with the shared suburbItems list; onResume only
        // refreshes it.
        addres_suburb_spinner.adapter = SimpleSpinnerAdapter(activity!!, suburbItems)
    }

    override fun onResume() {
        super.onResume()
        refreshSpinner(addres_suburb_spinner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)

        // Records the screen view together with the account name taken from the arguments.
        context?.let { BeneficiariesTrackerImpl(it).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_FORM_ADDRESS_SCREEN, accountName)}

        tvTitleBar.text = "Domicilio"
        tvSubtitleBar.text = "Ingresa el domicilio de tu beneficiario."
        btnRegistry.text = "AGREGAR"
        btn_sec_continue.visibility = View.GONE
        progressBar.visibility = View.GONE


        ivClose.setOnClickListener {
            activity!!.finish()
        }

        btnRegistry.setOnClickListener {

            context?.let {
                BeneficiariesTrackerImpl(it)
                    .trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_FORM_ADDRESS_BTN, accountName)
            }

            // The interior number is not validated, so it may be empty in the address.
            if (validateForm())  {
                // selectedItem is null when the list is empty; validateForm has already rejected
                // positions -1 and 0, so here this normally resolves to a neighborhood label.
                val suburb = if (addres_suburb_spinner.selectedItem != null) {
                    (addres_suburb_spinner.selectedItem as ClsItemsAdapter).label
                } else {
                    ""
                }
                // The last constructor argument is always passed as an empty string from this
                // screen.
                val address = BeneficiariesAddress(
                    addres_street_edittext.text.toString(),
                    addres_interior_number_edittext.text.toString(),
                    addres_outdoor_number_edittext.text.toString(),
                    addres_postal_code_edittext.text.toString(),
                    addres_state_spinner.text.toString(),
                    suburb,
                    addres_delegation_spinner.text.toString(),
                    ""
                )

                callback?.let {
                    it.onAddressSelected(address)
                }
            }
        }
        setupPostalCodeWatcher()

        // Requires arguments on this fragment; without them this line throws.
        val params = arguments!!
        val domicilioExistente = params.getBoolean("IS_DOMICIOLIO_EXISTENTE")

        // The reuse-address option is only visible when the caller states that an existing address
        // is available.
        if (!domicilioExistente) check_direccion_titular.visibility = View.GONE

        // The switch acts as a button: after any change it is forced back off, and the listener
        // call this triggers with false only sets it off again.
        swt_direction_beneficiarie.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Utils.showAlertDialog(activity!!, "Utilizar mi dirección",
                        "¿Quieres que tu beneficiario utilice tu dirección?",
                        "Aceptar", DialogInterface.OnClickListener { _, _ -> callback?.let {
                            // Null stands for the choice in the dialog to have the beneficiary use
                            // the holder's own address instead of the typed one.
                            it.onAddressSelected(null)
                        }},
                        "Cancelar", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null)
            }
            swt_direction_beneficiarie.isChecked = false
        }
    }


   fun searchPostalCode() {
       val str = addres_postal_code_edittext!!.text.toString()
       // Repeats the five-character check, so calls from anywhere else with a partial code do
       // nothing.
       if (str.length == 5) {
           this.presenter.loadItems(str, 1)
       }
   }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The host activity implements this to receive either the typed address or null for the
     * reuse-address choice.
     */
    interface SucessBeneficiariesDataAddress {
        fun onAddressSelected(address: BeneficiariesAddress?)
    }

    companion object {
        /**
         * Also used as the tag when logging the callback cast failure in onAttach.
         */
        val TAG: String? = BeneficiariesDataAddressFragment::class.java.canonicalName

        /**
         * Creates the fragment without arguments, so the caller has to set them before
         * onViewCreated reads them.
         */
        fun newInstance() = BeneficiariesDataAddressFragment()

        fun getTag(): String? = TAG

        /** The companion as the add screen reaches it. */
        val factory: Companion
            get() = this
    }

}
