/*
 * Collects a postal address on an Android screen, looks up the suburbs, state and town for a
 * five-digit postal code through the presenter, and reports the finished address to the hosting
 * activity. The accept button validates the fields and logs an analytics event. It then either
 * queries the stored folio or goes straight to showRetry, which hands the address to the listener
 * and to presenter.submitAddress. The presenter answers through the ErrorLandingView methods,
 * which show loading, error and validating screens or end the step through AddressFragmentListener
 * callbacks. The folio and two routing flags live in the companion, so every instance shares them.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker.DontGoStoreEvent
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker.NewMigrationEvent
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.DontGoStoreFolioPresenter as DontGoStorePresenter2
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ErrorLandingView
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.postalcode.NeighborhoodItem
import net.grandcentrix.thirtyinch.TiFragment
import org.apache.commons.lang3.StringUtils

/**
 * isDontGoStore picks the analytics label in hideAlert and which validating screen showMessage
 * uses; telefono is passed only to presenter.submitAddress.
 */
class AddressInfoFragment(val isDontGoStore: Boolean, private val telefono: String): TiFragment<DontGoStorePresenter2, ErrorLandingView>(), ErrorLandingView {

    /**
     * Companion fields are process-wide, so a value set for one fragment still holds for the next
     * one created. submitAllowed sends the accept button to showRetry instead of the folio query.
     * skipPresenterSave makes showRetry skip presenter.submitAddress and call showEmpty.
     */
    companion object Factory {

        val TAG = javaClass.canonicalName
        var submitAllowed:Boolean = false
        var skipPresenterSave:Boolean = false
        private var folio = ""

        /**
         * Overwrites the shared folio for every instance, so the most recent call decides which
         * folio queryFolio and submitAddress receive. hasToken, newUser and hasCic are set on the
         * instance after construction and only steer the analytics labels sent on accept.
         */
        fun create(isDontGoStore: Boolean,folio: String, telefono: String, hasToken: Boolean?, newUser: Boolean, hasCic: Boolean): AddressInfoFragment {
            val fragment = AddressInfoFragment(isDontGoStore, telefono)
            this.folio = folio
            fragment.hasToken = hasToken
            fragment.newUser = newUser
            fragment.hasCic = hasCic
            return fragment
        }
    }

    /**
     * Assigned in onAttach from the host activity; the presenter callbacks below report results
     * through it.
     */
    private var listener: AddressFragmentListener? = null
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Null selects the DontGoStore analytics event on accept; true or false selects the migration
     * event with label "foto" or "sin_token".
     */
    private var hasToken: Boolean? = null
    private var newUser: Boolean = false
    private var hasCic: Boolean = false

    /**
     * Backing list for the suburb spinner. Whenever it has items, position 0 is the "Selecciona"
     * placeholder with id "-1", which validateFields rejects as no selection.
     */
    private val suburbItems: MutableList<ClsItemsAdapter> = ArrayList()
    private var lastPoblacionId = ""
    private var suburbId = ""

    /**
     * Filled from the first lookup result in showList and sent with the address; both stay empty
     * until a lookup returns at least one item.
     */
    private var edoId = ""
    private var poblacionId = ""
    /**
     * Postal code of the last lookup that returned items, compared in showList to decide whether
     * the suburb selection is reset.
     */
    private var lastPostalCode = ""

    /**
     * Shows a one-button alert whose button only dismisses it, leaving the form as it is.
     */
    override fun showError(message: String) {
        Utils.showAlertDialog(context!!, "", message, "ACEPTAR", DismissDialogListener.DISMISS_LISTENER, "", null, null)
    }

    /**
     * Reports the current form values, then the alias, then onAddressDone, so the listener already
     * holds the address when told the step is finished. The suburb is the selected item's
     * description, or "" when the spinner has no selection.
     */
    override fun showTitle(alias: String) {
        listener?.apply {
            onAddressFilled(
                edoId,
                requireView().findViewById<EditText>(vEdittext_state).text.toString(),
                requireView().findViewById<EditText>(vEdittext_postalcode).text.toString(),
                poblacionId,
                requireView().findViewById<EditText>(vSpinner_town).text.toString(),
                requireView().findViewById<EditText>(vEdittext_street).text.toString(),
                requireView().findViewById<EditText>(vEdittext_outdoor_number).text.toString(),
                requireView().findViewById<EditText>(vEdittext_inside_number).text.toString(),
                if (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem != null) (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem as ClsItemsAdapter).description else "",
                requireView().findViewById<EditText>(vEdittext_state).text.toString()
            )
        }
        listener!!.onAliasSubmitted(alias)
        listener!!.onAddressDone()
    }

    /**
     * Shows a service error with the folio. Its callback's onStart finishes the host activity, so
     * this answer ends the flow instead of returning to the form.
     */
    override fun showInfo(message: String, folio: String) {
        Utils.showServiceErrorFragment(
            fragmentManager!!,
            "Algo salió mal",
            message,
            folio,
            true,
            "CONTINUAR",
            false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {activity?.finish()}
            })
    }

    /**
     * Same report as showTitle, preceded by marking the user as verified and passing the icu
     * value; onAddressDone is still called last.
     */
    override fun showAlert(icu: String, alias: String) {
        listener!!.onAliasSubmitted(alias)
        listener!!.showVerified(true)
        listener!!.onIcuReceived(icu)
        listener?.apply {
            onAddressFilled(
                edoId,
                requireView().findViewById<EditText>(vEdittext_state).text.toString(),
                requireView().findViewById<EditText>(vEdittext_postalcode).text.toString(),
                poblacionId,
                requireView().findViewById<EditText>(vSpinner_town).text.toString(),
                requireView().findViewById<EditText>(vEdittext_street).text.toString(),
                requireView().findViewById<EditText>(vEdittext_outdoor_number).text.toString(),
                requireView().findViewById<EditText>(vEdittext_inside_number).text.toString(),
                if (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem != null) (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem as ClsItemsAdapter).description else "",
                requireView().findViewById<EditText>(vEdittext_state).text.toString()
            )
        }
        listener!!.onAddressDone()
    }

    override fun hideAlert() {
        // Replaces the click handler set in onViewCreated, so later taps on accept skip
        // validateFields and the folio query. They log event 43 and go straight to showRetry.
        requireView().findViewById<Button>(vButton_accept).setOnClickListener {
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_43, null, if (isDontGoStore) "identificacion" else "datos")
            showRetry()
        }
    }

    /**
     * As the presenter calls them, hideLoading before a request shows the dialog and showLoading
     * on its answer dismisses it. Any earlier dialog is dismissed first, so repeated calls never
     * stack loading dialogs.
     */
    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(fragmentManager!!, null)
    }

    override fun showLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Ends the step without sending anything to the presenter; showRetry uses it when
     * skipPresenterSave is set.
     */
    override fun showEmpty() {
        listener?.onAddressDone()
    }

    /**
     * Throws ClassCastException if the spinner's adapter is not a BaseAdapter.
     */
    fun refreshSpinner(spn: Spinner) {
        val spD = spn.adapter as BaseAdapter
        spD.notifyDataSetChanged()
    }

    /**
     * Error code "-6507" additionally logs an error event. Every call then replaces root_layout
     * with a message card whose button opens LoginActivity and finishes this activity, so the user
     * leaves the flow.
     */
    override fun showErrorLanding(message: String, folio: String, error: String) {
        if (error.contentEquals("-6507")){
            DontGoStoreAnalytics(context!!).trackError(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_45, folio, "-6507")
        }
        val intent = Intent(activity!!, LoginActivity::class.java)
        val factory = SuccessCardFragment
        val fragment = factory.createWithAnimation("Algo no nos queda claro…", message, R.drawable.ic_bank, "ACEPTAR", "reloj.json")
        // The !! requires createWithAnimation to have set an arguments Bundle; otherwise this
        // throws a NullPointerException.
        fragment.arguments!!.putBoolean("SHOW_IMAGE",true)
        fragment.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {
                activity!!.startActivity(intent)
                activity!!.finish()
            }
        })
        this@AddressInfoFragment.activity!!.supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, factory.logTag)
                .addToBackStack(factory.logTag)
                .commit()
    }

    override fun providePresenter(): DontGoStorePresenter2 {
        return DontGoStorePresenter2()
    }

    /**
     * In the DontGoStore flow the host activity shows its own validating screen; otherwise a
     * validating card is pushed onto the back stack.
     */
    override fun showMessage(message: String) {
        // The cast throws ClassCastException unless the host is a DontGoStoreActivity.
        if(isDontGoStore)
            (activity as DontGoStoreActivity).showValidating()
        else {
            val factory = SuccessCardFragment
            val fragment = factory.createWithAnimation("Estamos validando tu información", "Esto podría tomar algunos segundos.", R.drawable.ic_acerca_de_ti_exito_green, "REINTENTAR", "reloj.json")
            fragment.setOnNextListener(object : SuccessCardFragment.ButtonListener {
                override fun onContinueClicked3() {
                    // Retry pops the card and queries the same folio again, so the presenter can
                    // answer with showMessage again and repeat this loop.
                    fragmentManager!!.popBackStack()
                    showLoading()
                    presenter.queryFolio(folio)
                }
            })
            fragmentManager!!.apply {
                beginTransaction()
                    .replace(R.id.root_layout, fragment, factory.logTag)
                    .addToBackStack(factory.logTag)
                    .commit()
            }
        }
    }

    /**
     * suburbItems is a field that outlives the view, so the placeholder is added only when the
     * list is empty and a recreated view does not get a second one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Spinner>(vSpinner_suburb).adapter = SimpleSpinnerAdapter(context!!, suburbItems, showSelected = true)

        if (suburbItems.isEmpty()) suburbItems.add(ClsItemsAdapter().withLabel("Selecciona").withIdItem("-1"))
        refreshSpinner(requireView().findViewById<Spinner>(vSpinner_suburb))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AddressFragmentListener or this cast throws
        // ClassCastException.
        listener = activity!! as AddressFragmentListener
    }

    /**
     * Inflates the address layout with attachToRoot false; the fragment manager adds the returned
     * view to the container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_info_address, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the nullable lookup skips the animation if the layout has no
        // progress bar.
        val mProgressBar: ProgressBar? = requireView().findViewById(vProgressBar)
        mProgressBar?.let { Utils.animateProgress(it, 9, 7, true, true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.flash_green, View.VISIBLE)

        val mProgressBar: ProgressBar = requireView().findViewById(vProgressBar)
        mProgressBar.visibility = View.VISIBLE

        // API 21 and up tints the progress itself; older versions apply a colour filter to the
        // bar's background drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.sds_color_secondary2))
        } else {
            val drawable = mProgressBar.background
            drawable.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)
        }

        requireView().findViewById<ImageView>(vImageView_close).setOnClickListener{activity!!.onBackPressed()}

        if (!isDontGoStore) {
            requireView().findViewById<TextView>(vTextView_title_bar).text = "Domicilio"
            requireView().findViewById<TextView>(vTextView_subtitle_bar).text = "Ahora, solo falta tu domicilio."
        } else {
            requireView().findViewById<TextView>(vTextView_title_bar).text = "Domicilio"
            requireView().findViewById<TextView>(vTextView_subtitle_bar).text = "Ahora, solo falta tu domicilio."
        }

        requireView().findViewById<TextView>(vButton_second_accept).visibility = View.GONE

        // Nothing happens unless validateFields passes. Then one analytics event is logged and the
        // folio is either queried or the address is submitted directly, depending on
        // submitAllowed.
        requireView().findViewById<Button>(vButton_accept).setOnClickListener {
            if (validateFields()) {
                if(hasToken != null) {
                    if(hasToken!!) NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(
                        NewMigrationEvent.ON_NEW_MIGRATION_EVENT_16, "foto")
                    else NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(
                        NewMigrationEvent.ON_NEW_MIGRATION_EVENT_16, "sin_token")
                } else {
                    // Labels say whether FragmentInfoPerson reports RENAPO, whether the user is
                    // new, and whether hasCic is set.
                    DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                        DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_43,
                        if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo",
                        if (newUser) "nuevo" else "existente",  if (hasCic)"con_cic" else "sin_cic")
                }
                if (submitAllowed) showRetry() else submitWithFolio()
            }
        }
        addPostalCodeWatcher()
    }

    fun addPostalCodeWatcher() {
        requireView().findViewById<EditText>(vEdittext_postalcode).addTextChangedListener(object : TextWatcher{
            // Set once and never reset, so after the first real edit any later change that ends at
            // five characters starts a lookup.
            var hasTyped = false

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Checks the text before the change. Typing digit by digit from empty, the first
                // keystroke sees length 0 and leaves the flag false, and the second sees length 1
                // and sets it, so the fifth digit triggers the lookup. Pasting five digits into an
                // empty field sees length 0 and does not set it. A null sequence also sets the
                // flag, since null differs from both 0 and 5.
                if(p0?.length != 0 && p0?.length != 5) hasTyped = true
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // Look up the suburbs once the user has edited the field up to a full five-digit postal code
                if(hasTyped && p0?.length == 5) {
                    showLoading()
                    fetchSuburbsForPostalCode()
                    // Hides the keyboard once the lookup starts, so the suburb spinner below is
                    // not covered.
                    val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view!!.windowToken, 0)
                }
            }
        })
    }

    /**
     * Dismisses any loading dialog and asks the presenter about the shared folio; the presenter
     * replies through one of the view callbacks.
     */
    fun submitWithFolio() {
        showLoading()
        presenter.queryFolio(folio)
    }

    /**
     * Reads every value from the views at call time, so it needs a created view. The listener
     * always receives the address; the presenter receives it together with folio and telefono
     * unless skipPresenterSave is set.
     */
    override fun showRetry() {
        listener?.apply {
            onAddressFilled(
                edoId,
                requireView().findViewById<EditText>(vEdittext_state).text.toString(),
                requireView().findViewById<EditText>(vEdittext_postalcode).text.toString(),
                poblacionId,
                requireView().findViewById<EditText>(vSpinner_town).text.toString(),
                requireView().findViewById<EditText>(vEdittext_street).text.toString(),
                requireView().findViewById<EditText>(vEdittext_outdoor_number).text.toString(),
                requireView().findViewById<EditText>(vEdittext_inside_number).text.toString(),
                if (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem != null) (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem as ClsItemsAdapter).description else "",
                requireView().findViewById<EditText>(vEdittext_state).text.toString()
            )
        }
        if(!skipPresenterSave) {
            presenter.submitAddress(
                folio,
                requireView().findViewById<EditText>(vEdittext_street).text.toString(),
                requireView().findViewById<EditText>(vEdittext_outdoor_number).text.toString(),
                requireView().findViewById<EditText>(vEdittext_inside_number).text.toString(),
                requireView().findViewById<EditText>(vEdittext_postalcode).text.toString(),
                if (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem != null) (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItem as ClsItemsAdapter).description else "",
                poblacionId,
                requireView().findViewById<EditText>(vSpinner_town).text.toString(),
                edoId,
                requireView().findViewById<EditText>(vEdittext_state).text.toString(),
                telefono
            )
        } else showEmpty()
    }

    /**
     * The list is cleared even when the lookup returns nothing. In that case the suburb spinner is
     * left empty, and the state and town fields keep their old values.
     */
    override fun showList(lstItemsNeighborhood: ArrayList<NeighborhoodItem>) {
        // The spinner is notified straight after clearing, so it never shows stale suburbs while
        // the new list is built.
        suburbItems.clear()
        refreshSpinner(requireView().findViewById<Spinner>(vSpinner_suburb))
        if(lstItemsNeighborhood.isNotEmpty()){
            // State, country and town are taken from the first result and disabled, so the user
            // can only change them by entering another postal code.
            requireView().findViewById<EditText>(vEdittext_state).apply{
                setText(lstItemsNeighborhood[0].estado)
                this.isEnabled = false
                this.tag  = lstItemsNeighborhood[0].edoID
            }
            edoId = lstItemsNeighborhood[0].edoID
            poblacionId = lstItemsNeighborhood[0].poblacionID
            lastPoblacionId = lstItemsNeighborhood[0].poblacionID

            requireView().findViewById<EditText>(vSpinner_country).apply{
                setText("México")
                isEnabled = false
            }

            requireView().findViewById<EditText>(vSpinner_town).apply{
                setText(lstItemsNeighborhood[0].municipio)
                isEnabled = false
                this.tag = lstItemsNeighborhood[0].poblacionID
            }

            suburbItems.add(ClsItemsAdapter().withLabel("Selecciona").withIdItem("-1"))
            // Suburb ids are the result indexes as strings. For two results the list becomes
            // placeholder "-1", first colonia "0", second colonia "1".
            for ((t, item) in lstItemsNeighborhood.withIndex()) {
                suburbItems.add(ClsItemsAdapter().withLabel(item.colonia).withIdItem(t.toString()))
            }
            requireView().findViewById<Spinner>(vSpinner_suburb).apply{
                refreshSpinner(this)
                // The selection is reset to the placeholder on the first lookup or when the postal
                // code differs from the last one. For the same code the previous index is kept.
                if(lastPostalCode.isNotEmpty()) {
                    if(!lastPostalCode.contentEquals(requireView().findViewById<EditText>(vEdittext_postalcode).text.toString())) {
                        setSelection(0)
                    }
                } else {
                    setSelection(0)
                }
            }



            // The field is re-enabled and its text recorded as lastPostalCode only when the lookup
            // returned items.
            requireView().findViewById<EditText>(vEdittext_postalcode).apply{
                isEnabled = true
                lastPostalCode = text.toString()
            }
        }
    }

    fun fetchSuburbsForPostalCode() {
        val postalCode = requireView().findViewById<EditText>(vEdittext_postalcode)!!.text.toString()
        // Repeats the length check so a direct call with an incomplete code makes no request.
        if(postalCode.length == 5) {
            presenter.loadPostalCode(postalCode)
        }
    }

    /**
     * Marks every failing field with an error text and error background and clears the marks on
     * passing ones. It returns false if any check fails. The background drawables follow
     * BadApplication.themePosition as in the street check.
     */
    fun validateFields(): Boolean {
        val vFocusFields: MutableList<View?> = ArrayList()
        var isValid = true
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(vEdittext_street).text.toString().trim())) {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_street).error = "Ingresa tu calle"
            // The drawable variant depends on whether BadApplication.themePosition is 0.
            requireView().findViewById<EditText>(vEdittext_street).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
            vFocusFields.add(requireView().findViewById<EditText>(vEdittext_street))
            isValid = false
        } else {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_street).error = null
            requireView().findViewById<EditText>(vEdittext_street).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
        }

        if (StringUtils.isEmpty(requireView().findViewById<EditText>(vEdittext_outdoor_number).text.toString().trim())) {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_outdoor_number).error = "Ingresa tu no. exterior"
            requireView().findViewById<EditText>(vEdittext_outdoor_number).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
            vFocusFields.add(requireView().findViewById<EditText>(vEdittext_outdoor_number))
            isValid = false
        } else {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_outdoor_number).error = null
            requireView().findViewById<EditText>(vEdittext_outdoor_number).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
        }

        // Flagged when the trimmed text is empty or shorter than 5.
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(vEdittext_postalcode).text.toString().trim()) ||  requireView().findViewById<EditText>(vEdittext_postalcode).length() < 5) {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_postalcode).error = "Ingresa tu código postal"
            requireView().findViewById<EditText>(vEdittext_postalcode).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
            vFocusFields.add(requireView().findViewById<EditText>(vEdittext_postalcode))
            isValid = false
        } else {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_postalcode).error = null
            requireView().findViewById<EditText>(vEdittext_postalcode).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
        }

        // Position 0 is the placeholder and -1 means nothing is selected, so both count as no
        // suburb chosen.
        if (requireView().findViewById<Spinner>(vSpinner_suburb).selectedItemPosition == -1 || requireView().findViewById<Spinner>(vSpinner_suburb).selectedItemPosition == 0) {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_suburb).error = "Selecciona tu colonia"
            requireView().findViewById<Spinner>(vSpinner_suburb).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
            requireView().findViewById<Spinner>(vSpinner_suburb).requestFocusFromTouch()
            isValid = false
        } else {
            requireView().findViewById<TextInputLayout>(vTextInputLayout_suburb).error = null
            requireView().findViewById<Spinner>(vSpinner_suburb).background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
        }


        // The suburb spinner takes focus first when it fails, but the first failing text field, in
        // the order street, exterior number, postal code, is focused afterwards. For example, an
        // empty street and no suburb leave focus on the street.
        if (vFocusFields.size > 0) {
            vFocusFields[0]?.requestFocus()
        }

        return isValid
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity. onAddressFilled carries IDs and display texts in this
     * order. onAddressDone marks the end of the address step, after the other calls in the view
     * callbacks.
     */
    interface AddressFragmentListener {
        fun onAddressFilled(
            edoId: String,
            state: String,
            postalCode: String,
            poblacionId: String,
            town: String,
            street: String,
            outDoorNumber: String,
            insideNumber: String,
            suburb: String,
            suburbId: String
        )
        fun onAddressDone()
        fun showVerified(verified: Boolean)
        fun onIcuReceived(icu: String)
        fun onAliasSubmitted(alias: String)
    }
}
