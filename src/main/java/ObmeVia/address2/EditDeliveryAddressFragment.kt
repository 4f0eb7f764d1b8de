/*
 * Drives a screen for editing a delivery address: the fragment is the view of a ThirtyInch
 * presenter (AddressPresenter), which it builds, attaches and feeds the launch arguments. It
 * writes values into the form fields and reads them back for the presenter. The presenter's error
 * calls restyle the fields and log analytics. A five-character postal code, entered with the
 * keyboard's search action or through the colony button, asks the presenter for postal details and
 * sets step to 2. The response, cached in the shared CreditState object, fills a picker dialog
 * whose choice populates the colony, city and municipality fields. Views are looked up through an
 * id cache that lives until onDestroyView.
 */
package ObmeVia.address2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.checkout.AddressLoader
import ObmeVia.checkout.ShippingCoverageChecker
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.creditstate.CreditState
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.repository15.DefaultCreditRepository as AddressMapper
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.presenter8.AddressPresenter
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.spinner.ItemSpinnerAdapter
import ObmeVia.spinner.ItemViewHolder
import ObmeVia.view9.AddressFieldsView
import ObmeVia.view9.FragmentHostView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker.ConsumerCreditEvent
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as its own AddressFieldsView. TiFragment gets the presenter from providePresenter, and
 * onViewCreated also attaches this fragment to it explicitly.
 */
class EditDeliveryAddressFragment : TiFragment<AddressPresenter, AddressFieldsView>(), AddressFieldsView {
    /**
     * Set only through setPresenter. While it is null, the host calls in onViewCreated,
     * hideLoading2 and onNext do nothing.
     */
    private var hostView: FragmentHostView? = null
    /**
     * Taken from the arguments in onViewCreated, with "telefonia" when the key is absent.
     */
    private var creditType: String? = null
    /**
     * Set to 1 once the initial loadData runs and to 2 once a postal code lookup is requested. The
     * retry callback in showAddress uses it to choose which request to repeat.
     */
    private var step = 0
    /**
     * Holds the dialog opened by showNextStep so that hideLoading can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Created lazily by findCachedViewById and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Starts one validation per field on each text change. RxTextView.textChanges also emits the
     * current text when it is subscribed, so fields that are already filled are validated as soon
     * as this runs. Empty text is skipped, so clearing a field does not trigger a validation
     * error.
     */
    private fun bindFieldWatchers() {
        RxTextView.textChanges(findCachedViewById(ViewIds.txtStreet) as EditText).subscribe { charSequence ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                getPresenter().validateStreet()
            }
        }
        RxTextView.textChanges(findCachedViewById(ViewIds.txtExteriorNumber) as EditText).subscribe { charSequence ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                getPresenter().validateExteriorNumber()
            }
        }
        RxTextView.textChanges(findCachedViewById(ViewIds.txtPostalCode) as EditText).subscribe { charSequence ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                getPresenter().validatePostalCode()
            }
        }
        // The txtCity field drives validateState.
        RxTextView.textChanges(findCachedViewById(ViewIds.txtCity) as TextView).subscribe { charSequence ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                getPresenter().validateState()
            }
        }
        RxTextView.textChanges(findCachedViewById(ViewIds.txtMunicipality) as TextView).subscribe { charSequence ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                getPresenter().validateMunicipality()
            }
        }
        RxTextView.textChanges(findCachedViewById(ViewIds.txtColony) as TextView).subscribe { charSequence ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                getPresenter().validateNeighborhood()
            }
        }
    }

    /**
     * Writes into the txtInteriorNumber field, not txtStreet.
     */
    override fun setStreet(street: String?) {
        val editText = findCachedViewById(ViewIds.txtInteriorNumber) as EditText?
        editText?.setText(street)
    }

    /**
     * Exposes the CreditState object that caches the last postal code response for the colony
     * picker.
     */
    fun getColonySearch(): CreditState {
        return this.colonySearch
    }

    /**
     * Passing null hides the error label and restores the normal box drawable. Passing a message
     * shows the label, applies the error drawable, focuses the field and, unless skip is true,
     * logs INPUT_ERRORS_FROM_ADDRESS. themePosition 0 selects the light drawables; any other value
     * selects the dark ones.
     */
    override fun setColonyError(s: String?, skip: Boolean?) {
        (findCachedViewById(ViewIds.lblErrorColony) as TextView).text = s
        if (s != null) {
            (findCachedViewById(ViewIds.lblErrorColony) as TextView).visibility = 0
            (findCachedViewById(ViewIds.btnColony) as LinearLayout).setBackgroundResource(if(BadApplication.themePosition==0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findCachedViewById(ViewIds.txtColony) as TextView).requestFocus()
            // With a message set, skip must not be null, or the !! throws. The analytics call also
            // needs the activity intent to carry a "creditoPara" extra.
            if (!skip!!) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS, errorCode = s,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
        } else {
            (findCachedViewById(ViewIds.lblErrorColony) as TextView).visibility = 8
            (findCachedViewById(ViewIds.btnColony) as LinearLayout).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Only hides the continue-without-edit button; error labels are left as they are.
     */
    override fun clearErrors() {
        (findCachedViewById(ViewIds.btnContinueWithoutEdit) as LinearLayout).visibility =
            8
    }

    /**
     * Shows the neighborhoods from a postal code response in a dialog list; tapping a row fills
     * three fields and closes the dialog.
     */
    fun showColonyPicker(value: List<NeighborhoodItem>) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
        // Inflated without a parent, since the AlertDialog supplies the container.
        builder.setView(layoutInflater.inflate(R.layout.dialog_spinner, null as ViewGroup?))
        val create: AlertDialog = builder.create()
        // The custom view is attached to the dialog once it is shown, so the RecyclerView lookup
        // below has to come after show().
        create.show()
        val window: Window? = create.window
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val findViewById: RecyclerView = create.findViewById<RecyclerView>(R.id.recyclerView)!!
        findViewById.setLayoutManager(LinearLayoutManager(activity))
        findViewById.setItemAnimator(DefaultItemAnimator())
        val initSpinnerAdapter: ItemSpinnerAdapter =
            ItemSpinnerAdapter(
                value,
                object : ItemViewHolder.ItemSelectionListener {
                    // The neighborhood name goes into txtColony, poblacion into txtCity and
                    // municipio into txtMunicipality, through setExteriorNumber, setInteriorNumber
                    // and setReceiverName.
                    override fun onItemSelected(selectedItem: NeighborhoodItem?) {
                        // The adapter only reports rows it holds, so the item is never null here.
                        val item = selectedItem!!
                        setExteriorNumber(item.colonia)
                        setInteriorNumber(item.poblacion)
                        setReceiverName(item.municipio)
                        create.dismiss()
                    }

                })
        // Disabling nested scrolling lets the list scroll as a whole inside the dialog layout.
        findViewById.setNestedScrollingEnabled(false)
        findViewById.setAdapter(initSpinnerAdapter)

    }

    /**
     * Wires the form's buttons and the postal code field. Every subscription looks its view up
     * through findCachedViewById, so this must run while the fragment has a view.
     */
    override fun showAddressForm() {
        // debounce passes a click only after 100 ms with no further click, and it emits off the
        // main thread, so observeOn moves the handler back to it before touching views.
        RxView.clicks(findCachedViewById(ViewIds.buttonConfirm) as Button)
            .debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { unit ->
                showLoading()
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.CONFIRM_ADDRESS,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
                val fVar: AddressPresenter? = getPresenter()
                val hasChanges: Boolean? = fVar?.hasChanges()
                // The !! throws if there is no presenter. When nothing has changed, the handler
                // only hides the keyboard and logs the event.
                if (hasChanges!!) {
                    getPresenter()?.lookupCurrentPostalCode()
                }
            }
        // throttleFirst lets the first click through and drops any others within 100 ms. The
        // handler leaves the screen by popping the back stack without sending the form.
        RxView.clicks(findCachedViewById(ViewIds.btnContinueWithoutEdit) as LinearLayout)
            .throttleFirst(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { `object` ->
                showLoading()
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.CONTINUE_WITHOUT_EDIT,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
                requireFragmentManager().popBackStack()
            }
        // Takes the postal code from txtPostalCode through getCity. A cached response opens the
        // picker at once; otherwise the details are requested and step becomes 2. For example, "
        // 01234 " trims to five characters and passes, while "0123" shows the postal code error.
        RxView.clicks(findCachedViewById(ViewIds.btnColony) as LinearLayout)
            .debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { unit ->
                val postalCode = getCity()
                if (postalCode != null && postalCode.trim().length == 5) {
                    // The cached response is cleared whenever the postal code stops being five
                    // characters long, so it can only belong to a complete code.
                    if (getColonySearch().postalCodeResponse() != null) {
                        val b2 = getColonySearch().postalCodeResponse()
                        val list = b2?.neighborhoods()
                        if (list != null) {
                            showColonyPicker(list)
                            return@subscribe
                        }
                        // A cached response with no neighborhood list ends in a
                        // NullPointerException.
                        throw NullPointerException()
                    }
                    getPresenter()?.loadPostalCodeDetails(getCity())
                    step = 2
                    return@subscribe
                }
                setPostalCodeError("Ingresa un código postal válido")

            }
        // Whenever the trimmed postal code is not exactly five characters, this clears txtStreet,
        // txtInteriorNumber, txtExteriorNumber, txtColony, txtCity and txtMunicipality, plus the
        // colony hint, and drops the cached response. Deleting one digit from "01234" therefore
        // empties the whole form. Because of the initial emission, this also happens once at
        // subscription if the field does not yet hold five characters.
        RxTextView.textChanges(findCachedViewById(ViewIds.txtPostalCode) as EditText)
            .subscribe { charSequence ->
                val editText = findCachedViewById(ViewIds.txtPostalCode) as EditText?
                val str = editText?.text?.toString()?.trim()
                if (str == null || str.length != 5) {
                    setColony(null as String?)
                    setReferences(null as String?)
                    setStreet(null as String?)
                    setExteriorNumber(null as String?)
                    setInteriorNumber(null as String?)
                    setReceiverName(null as String?)
                    setPostalCode(null as String?)
                    getColonySearch().updatePostalCodeResponse(null)
                }
            }
        (findCachedViewById(ViewIds.txtPostalCode) as EditText).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH. Only that action is consumed; for
                // any other action the method returns false so the default handling still runs.
                override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                    var handled = false
                    if (actionId == 3) {
                        showLoading()
                        val editText = findCachedViewById(ViewIds.txtPostalCode) as EditText?
                        val str = editText?.text?.toString()?.trim()
                        if (str != null && str.length == 5) {
                            val fVar: AddressPresenter? = getPresenter()
                            if (fVar != null) {
                                val editCity = findCachedViewById(ViewIds.txtPostalCode) as EditText?
                                fVar.loadPostalCodeDetails(editCity?.text?.toString())
                            }
                            // Set to 2 even when there is no presenter, so a later retry in
                            // showAddress repeats the postal code request.
                            step = 2
                        } else {
                            setPostalCodeError("Ingresa un código postal válido")
                        }
                        handled = true
                    }
                    return handled
                }

            })
    }

    /**
     * Builds the presenter's dependencies once. The AddressLoader and the ShippingCoverageChecker
     * share one session repository, one user agent provider and one AddressMapper (an import alias
     * of DefaultCreditRepository) built on that same session repository.
     */
    override fun providePresenter(): AddressPresenter {
        val sessionRepository = SessionDataRepositoryImpl()
        val userAgentProvider = DefaultUserAgentProvider()
        val addressMapper = AddressMapper(sessionRepository)
        return AddressPresenter(
            AddressLoader(sessionRepository, userAgentProvider, addressMapper),
            ShippingCoverageChecker(sessionRepository, userAgentProvider, addressMapper)
        )
    }

    override fun setColony(colony: String?) {
        val editText = findCachedViewById(ViewIds.txtStreet) as EditText?
        editText?.setText(colony)
    }

    /**
     * Turns off the host's loading state; this is separate from the dialog that hideLoading
     * closes.
     */
    override fun hideLoading2() {
        hostView?.setLoading(false)
    }

    /**
     * If the view is not found, the safe call yields null and toString() turns it into the text
     * "null", so this never returns null. The same holds for the other getters.
     */
    override fun getColony(): String? {
        return (findCachedViewById(ViewIds.txtColony) as TextView?)?.text.toString()
            .trim()
    }

    override fun getStreet(): String? {
        return (findCachedViewById(ViewIds.txtStreet) as EditText?)?.text.toString()
            .trim()
    }

    override fun getCity(): String? {
        // Reads txtPostalCode. The result is the postal code text that is checked for length and
        // passed to loadPostalCodeDetails.
        return (findCachedViewById(ViewIds.txtPostalCode) as EditText?)?.text.toString()
            .trim()
    }

    /**
     * Follows the same pattern as setColonyError, applied to txtStreet and lblErrorStreet.
     */
    override fun setStreetError(message: String?, skip: Boolean?) {
        (findCachedViewById(ViewIds.lblErrorStreet) as TextView).text = message
        if (message != null) {
            (findCachedViewById(ViewIds.lblErrorStreet) as TextView).visibility =
                0
            (findCachedViewById(ViewIds.txtStreet) as EditText).setBackgroundResource(if(BadApplication.themePosition==0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findCachedViewById(ViewIds.txtStreet) as EditText).requestFocus()
            if (!skip!!) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS, errorCode = message,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
        } else {
            (findCachedViewById(ViewIds.lblErrorStreet) as TextView).visibility = 8
            val editStreet = findCachedViewById(ViewIds.txtStreet) as EditText
            editStreet.background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Reads txtMunicipality.
     */
    override fun getExteriorNumber(): String? {
        return (findCachedViewById(ViewIds.txtMunicipality) as TextView?)?.text.toString()
            .trim()
    }

    /**
     * Writes txtPostalCode. setText fires that field's watchers, so a value that is not five
     * characters long clears the dependent fields.
     */
    override fun setCity(city: String?) {
        val editText = findCachedViewById(ViewIds.txtPostalCode) as EditText?
        editText?.setText(city)
    }

    /**
     * Only hides the soft keyboard; the loading dialog comes from showNextStep.
     */
    override fun showLoading() {
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    /**
     * Sets the text of txtColony.
     */
    override fun setExteriorNumber(str: String?) {
        (findCachedViewById(ViewIds.txtColony) as TextView?)?.text = str
    }

    override fun showMessage3(message: String) = showMessage(message)

    /**
     * The positive button has no listener, so tapping it just closes the dialog.
     */
    override fun showMessage(str: String?) {
        androidx.appcompat.app.AlertDialog.Builder(requireActivity()).setMessage(str)
            .setPositiveButton(R.string.btn_accept, null)
            .create().show()
    }

    /**
     * Restores the normal box drawable on every field and on the colony button, leaving the error
     * labels untouched. The last line tests the theme the other way round but picks the same
     * drawables.
     */
    override fun showLoading4() {
        (findCachedViewById(ViewIds.txtStreet) as EditText).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        (findCachedViewById(ViewIds.txtExteriorNumber) as EditText).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        (findCachedViewById(ViewIds.txtInteriorNumber) as EditText).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        (findCachedViewById(ViewIds.txtPostalCode) as EditText).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        (findCachedViewById(ViewIds.txtCity) as TextView).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        (findCachedViewById(ViewIds.txtMunicipality) as TextView).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        (findCachedViewById(ViewIds.btnColony) as LinearLayout).background = requireActivity().getDrawable(if(BadApplication.themePosition!=0)R.drawable.custom_box_dark else R.drawable.custom_box)
    }

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments; otherwise
     * the back stack is popped to leave the screen.
     */
    override fun showSuccess() {
        if (requireArguments() != null) {
            val fragmentManager: FragmentManager? = getFragmentManager()
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Shows the service error screen through Utils with the given texts. In its onStart callback,
     * step 1 reloads the initial data from the arguments and any other step repeats the postal
     * code request using the current txtPostalCode text.
     */
    override fun showAddress(
        strTitle: String,
        strSubTitle: String,
        showDirection: String?,
        showLabelReceiver: Boolean,
        strDescBtnGreen: String,
        showWhiteButton: Boolean,
        strDescBtnWhite: String
    ) {

        var activity = getActivity()
        // Throws when the fragment is not attached to an activity.
        if (activity == null) {
            throw NullPointerException()
        }
        var supportFragmentManager = activity.supportFragmentManager

        Utils.showServiceErrorFragment(supportFragmentManager,strTitle,strSubTitle,showDirection,showLabelReceiver,strDescBtnGreen,showWhiteButton,strDescBtnWhite,object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                if (step == 1) {
                    val fVar: AddressPresenter? = getPresenter()
                    if (fVar != null) {
                        val arguments: Bundle? = arguments
                        if (arguments != null) {
                            fVar.loadData(arguments)
                            return
                        }
                        // Reached when the retry happens after the fragment has lost its
                        // arguments.
                        throw NullPointerException()
                    }
                    return
                }
                val fVar2: AddressPresenter? = getPresenter()
                fVar2?.loadPostalCodeDetails(getCity())
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }
        })
    }

    /**
     * Closes the dialog stored by showNextStep, if there is one.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Sets only the hint of txtColony, not its text.
     */
    override fun setPostalCode(str: String?) {
        (findCachedViewById(ViewIds.txtColony) as TextView?)?.hint = str
    }

    /**
     * Keeps the returned dialog so that hideLoading can dismiss it later.
     */
    override fun showNextStep() {
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    /**
     * Follows the same pattern as setColonyError, applied to txtPostalCode and lblErrorPostalCode.
     */
    override fun setPostalCodeError(message: String?, skip: Boolean?) {
        (findCachedViewById(ViewIds.lblErrorPostalCode) as TextView).text = message
        if (message != null) {
            (findCachedViewById(ViewIds.lblErrorPostalCode) as TextView).visibility =
                0
            (findCachedViewById(ViewIds.txtPostalCode) as EditText).setBackgroundResource(if(BadApplication.themePosition==0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findCachedViewById(ViewIds.txtPostalCode) as EditText).requestFocus()
            if (!skip!!) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS, errorCode = message,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
        } else {
            (findCachedViewById(ViewIds.lblErrorPostalCode) as TextView).visibility = 8
            (findCachedViewById(ViewIds.txtPostalCode) as EditText).background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Reads txtExteriorNumber.
     */
    override fun getPostalCode(): String? {
        return (findCachedViewById(ViewIds.txtExteriorNumber) as EditText?)?.text.toString()
            .trim()
    }

    /**
     * Reads txtCity.
     */
    override fun getMunicipality(): String? {
        return (findCachedViewById(ViewIds.txtCity) as TextView?)?.text.toString()
            .trim()
    }

    /**
     * Sets the text of txtCity.
     */
    override fun setInteriorNumber(str: String?) {
        (findCachedViewById(ViewIds.txtCity) as TextView?)?.text = str
    }

    /**
     * Logs ERROR_AVAILABILITY_POSTAL_CODE with the current postal code text, then shows the
     * message in an ErrorDialogFragment tagged with that class's canonical name.
     */
    override fun setMunicipality(message: String) {
        ConsumerCreditAnalytics(
            requireContext(),
            requireActivity().intent.getStringExtra("creditoPara")!!
        ).trackEvent(
            ConsumerCreditEvent.ERROR_AVAILABILITY_POSTAL_CODE,
            isRenewal = arguments?.getString("isRenewal", "no"),
            postalCode = getCity()
        )
        val newInstance = ErrorDialogFragment(message)
        newInstance.show(
            requireActivity().supportFragmentManager,
            ErrorDialogFragment::class.java.canonicalName
        )
    }

    /**
     * Follows the same pattern as setColonyError, applied to txtMunicipality and
     * lblErrorMunicipality.
     */
    override fun setMunicipalityError(message: String?, skip: Boolean?) {
        (findCachedViewById(ViewIds.lblErrorMunicipality) as TextView).text = message
        if (message != null) {
            (findCachedViewById(ViewIds.lblErrorMunicipality) as TextView).visibility =
                0
            (findCachedViewById(ViewIds.txtMunicipality) as TextView).setBackgroundResource(if(BadApplication.themePosition==0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findCachedViewById(ViewIds.txtMunicipality) as TextView).requestFocus()
            if (!skip!!) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS, errorCode = message,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
        } else {
            (findCachedViewById(ViewIds.lblErrorMunicipality) as TextView).visibility =
                8
            val textMunicipality = findCachedViewById(ViewIds.txtMunicipality) as TextView
            textMunicipality.background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_edit_delivery_address, viewGroup, false)
    }

    /**
     * The order matters: the presenter is attached before loadData, and the field watchers are
     * bound only now, once getView() returns the inflated layout that findCachedViewById needs.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getPresenter().attachView(this)
        creditType = arguments?.getString("creditoPara", "telefonia")
        hostView?.showMessage("Editar domicilio")
        val fVar: AddressPresenter? = getPresenter()
        if (fVar != null) {
            // requireArguments throws if the fragment was created without arguments.
            fVar.loadData(requireArguments())
        }
        // Marks the initial load, so a retry from showAddress calls loadData again.
        step = 1
        bindFieldWatchers()
        ConsumerCreditAnalytics(
            requireContext(),
            requireActivity().intent.getStringExtra("creditoPara")!!
        ).trackEvent(
            ConsumerCreditEvent.ADDRESS_SCREEN,
            isRenewal = arguments?.getString("isRenewal", "no")
        )
        (findCachedViewById(ViewIds.placholderIV) as ImageView).setColorFilter(ContextCompat.getColor(requireActivity(),if(BadApplication.themePosition==0)R.color.sds_color_primary else R.color.sds_color_background3))
    }

    /**
     * Follows the same pattern as setColonyError, applied to txtExteriorNumber and
     * lblErrorExteriorNumber.
     */
    override fun setExteriorNumberError(message: String?, skip: Boolean?) {
        (findCachedViewById(ViewIds.lblErrorExteriorNumber) as TextView).text = message
        if (message != null) {
            (findCachedViewById(ViewIds.lblErrorExteriorNumber) as TextView).visibility =
                0
            (findCachedViewById(ViewIds.txtExteriorNumber) as EditText).setBackgroundResource(if(BadApplication.themePosition==0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findCachedViewById(ViewIds.txtExteriorNumber) as EditText).requestFocus()
            if (!skip!!) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS, errorCode = message,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
        } else {
            (findCachedViewById(ViewIds.lblErrorExteriorNumber) as TextView).visibility =
                8
            val editExteriorNumber = findCachedViewById(ViewIds.txtExteriorNumber) as EditText
            editExteriorNumber.background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Hands the current txtPostalCode text to the presenter's lookupPostalCode.
     */
    override fun onBack() {
        getPresenter().lookupPostalCode(getCity())
    }

    /**
     * Sets the text of txtMunicipality.
     */
    override fun setReceiverName(str: String?) {
        (findCachedViewById(ViewIds.txtMunicipality) as TextView?)?.text = str
    }

    /**
     * Turns on the host's loading state; hideLoading2 turns it off.
     */
    override fun onNext() {
        hostView?.setLoading(true)
    }

    /**
     * Reads txtInteriorNumber.
     */
    override fun getInteriorNumber(): String? {
        return (findCachedViewById(ViewIds.txtInteriorNumber) as EditText?)?.text.toString()
            .trim()
    }

    /**
     * Follows the same pattern as setColonyError, applied to txtCity and lblErrorCity.
     */
    override fun setCityError(message: String?, skip: Boolean?) {
        (findCachedViewById(ViewIds.lblErrorCity) as TextView).text = message
        if (message != null) {
            (findCachedViewById(ViewIds.lblErrorCity) as TextView).visibility =
                0
            (findCachedViewById(ViewIds.txtCity) as TextView).setBackgroundResource(if(BadApplication.themePosition==0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findCachedViewById(ViewIds.txtCity) as TextView).requestFocus()
            if (!skip!!) {
                ConsumerCreditAnalytics(
                    requireContext(),
                    requireActivity().intent.getStringExtra("creditoPara")!!
                ).trackEvent(
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS, errorCode = message,
                    isRenewal = arguments?.getString("isRenewal", "no")
                )
            }
        } else {
            (findCachedViewById(ViewIds.lblErrorCity) as TextView).visibility = 8
            val textCity = findCachedViewById(ViewIds.txtCity) as TextView
            textCity.background = requireActivity().getDrawable(if(BadApplication.themePosition==0)R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Writes into the txtExteriorNumber field.
     */
    override fun setReferences(str: String?) {
        (findCachedViewById(ViewIds.txtExteriorNumber) as EditText?)?.setText(str)
    }

    /**
     * Stores the hosting view that receives the title and loading-state calls.
     */
    fun setPresenter(presenter: FragmentHostView) {
        hostView = presenter
    }

    /**
     * Refers to the CreditState object itself, so its cached postal code response is shared by
     * every instance of this fragment and outlives any single view.
     */
    private var colonySearch: CreditState = CreditState

    /**
     * The cached views belong to the destroyed hierarchy. Clearing the cache makes a recreated
     * view get fresh lookups instead of the old instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    // Looks views up once per id and caches them until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry, whether absent or stored, triggers a new lookup, so an id missing from the
        // layout is searched for again on every call.
        if (view == null) {
            // Returns null before onCreateView has produced a view and after the view is
            // destroyed.
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
