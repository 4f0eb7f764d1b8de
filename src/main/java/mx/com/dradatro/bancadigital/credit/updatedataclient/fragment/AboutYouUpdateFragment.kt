/*
 * Shows a form with a home phone field and three single-choice catalogs built from string arrays.
 * It then turns the user's choices into a request for the hosting activity. onViewCreated reads
 * the arguments, copies any identity values into fields, builds or reuses the catalog adapter,
 * fires analytics and wires the continue button. Each continue tap runs validateForm, which checks
 * the phone field and stores each group's selected order in tag1 to tag3. Only when the form is
 * valid does submitUpdate run, packing those tags and the copied fields into an
 * UpdateDatasRequest. The shared companion errorCount is rebuilt on each validation and passed to
 * every list-height measurement.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.creditcatalog.UpdateCreditAdapter as CreditCatalogAdapter2
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter7.UpdateDataBasePresenter
import ObmeVia.clicktocall.ClickToCallView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LsItemCreditCatalog
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.SelectableOption
import mx.com.dradatro.bancadigital.credit.updatedataclient.UpdateCreditClient
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker.ActivationTorEvent
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

/**
 * A ThirtyInch fragment paired with UpdateDataBasePresenter. It also acts as the listener for
 * DialogModalFragment results. Its state lives in fields, so the catalog selections survive a
 * destroyed and recreated view as long as the fragment instance itself is kept.
 */
class AboutYouUpdateFragment : TiFragment<UpdateDataBasePresenter, TiView>(), TiView, DialogActionListener {
    /**
     * Assigned in onViewCreated from the default shared preferences and read there only for the
     * showClickToCall flag.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Looked up by view tag in onViewCreated; onResume animates it only once this lookup has run.
     */
    private var progressBar: ProgressBar? = null
    /**
     * The root layout found by tag; onViewCreated colors its background according to
     * themePosition.
     */
    private var contentLayout: ViewGroup? = null
    /**
     * Dismissed by onStatusSelected when the CANCEL status arrives.
     */
    private var dialog: DialogModalFragment? = null
    /**
     * A loading dialog that cancelPending dismisses when it is non-null.
     */
    private var callback: LoadingDialogFragment? = null
    /**
     * Holds the three catalog groups in display order: housing type, residence age, then civil
     * status. validateForm maps index 0, 1 and 2 to tag1, tag2 and tag3. onViewCreated rebuilds
     * the groups only while this list is empty.
     */
    private var catalogs =
        ArrayList<LsItemCreditCatalog>()
    private var catalogAdapter: CreditCatalogAdapter2? = null
    private var arrayCatalogOpcion1: List<ValuePair> = ArrayList()
    private var arrayCatalogOpcion2: ArrayList<SelectableOption> = ArrayList()
    private var arrayCatalogOpcion3: List<ValuePair> = ArrayList()
    private var arrayCatalogOpcion4: ArrayList<SelectableOption> = ArrayList()
    private var arrayCatalogOpcion5: List<ValuePair> = ArrayList()
    private var arrayCatalogOpcion6: ArrayList<SelectableOption> = ArrayList()
    /**
     * Set in onAttach from the hosting activity; it stays null when the activity does not
     * implement Callbacks.
     */
    private var callbacks: Callbacks? = null
    /**
     * The selected option's order value for group 0, as a string. It stays empty until
     * validateForm finds a selection there, and validateForm never clears it.
     */
    private var tag1 = ""
    private var tag2 = ""
    private var tag3 = ""
    /**
     * Copied from the arguments in onViewCreated only when the key is present; otherwise it stays
     * empty and goes into the request empty.
     */
    private var ocr = ""
    /**
     * Filled from the "cic" argument in onViewCreated only when that key exists.
     */
    private var cic = ""
    private var emission = ""
    private var clave = ""

    /**
     * Declares no members; onAttach only checks whether the activity can be cast to it.
     */
    interface Callbacks

    /**
     * Returns null until loadCatalogs or the reuse branch of onViewCreated has created the
     * adapter.
     */
    fun getCatalogAdapter(): CreditCatalogAdapter2? {
        return catalogAdapter
    }

    /**
     * Wired to taps on llHideKeyboard; it closes the soft keyboard using the tapped view's window
     * token.
     */
    private fun hideKeyboard(view : View){
        val inputMethod: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethod.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }

    /**
     * Colors the phone text and its container by theme. It needs a created view, because
     * requireView throws otherwise, so onViewCreated calls it last.
     */
    fun styleTelephoneField(){
        val phoneHouseEditText : EditText = requireView().findViewById(ViewIds.edtTelephoneHouse)

        // A themePosition of 0 selects the light colors and drawables. Any other value selects the
        // dark ones. The same rule is used in validateForm and onViewCreated.
        phoneHouseEditText.setTextColor(resources.getColor((if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3)))

        val phoneHouseLayout: LinearLayout = requireView().findViewById(ViewIds.telephoneHouseLayout)
        phoneHouseLayout.background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
        )
    }

    /**
     * Builds three groups of five options each and installs a new adapter on the expandable list.
     * Each option's order value is what validateForm later sends as an id. Housing options get 1,
     * 2, 3, 5 and 6, so choosing the fourth housing entry yields tag1 "5". The other two groups
     * get 1 to 5. Each string array is read at indexes 0 to 4, so each must hold at least five
     * entries. Every group receives the same IS_FEMALE argument.
     */
    fun loadCatalogs() {
        val catalogs  = arrayOfNulls<LsItemCreditCatalog>(3)
        val opciones  = arrayOfNulls<SelectableOption>(5)

        opciones[0] = SelectableOption(requireContext().resources.getStringArray(R.array.array_housing_type)[0], 0, false, 1)
        opciones[1] = SelectableOption(requireContext().resources.getStringArray(R.array.array_housing_type)[1], 0, false, 2)
        opciones[2] = SelectableOption(requireContext().resources.getStringArray(R.array.array_housing_type)[2], 0, false, 3)
        opciones[3] = SelectableOption(requireContext().resources.getStringArray(R.array.array_housing_type)[3], 0, false, 5)
        opciones[4] = SelectableOption(requireContext().resources.getStringArray(R.array.array_housing_type)[4], 0, false, 6)

        // listOfNotNull keeps all five options, because every slot of the array was filled just
        // above.
        catalogs[0] = LsItemCreditCatalog(
            getString(R.string.signup_catalog_housing_type),
            R.drawable.sds_icons_hogar,
            ArrayList(listOfNotNull(*opciones)),
            requireArguments().getBoolean("IS_FEMALE")
        )

        val opciones2 = arrayOfNulls<SelectableOption>(5)

        opciones2[0] = SelectableOption(requireContext().resources.getStringArray(R.array.array_age_residence)[0], 0, false, 1)
        opciones2[1] = SelectableOption(requireContext().resources.getStringArray(R.array.array_age_residence)[1], 0, false, 2)
        opciones2[2] = SelectableOption(requireContext().resources.getStringArray(R.array.array_age_residence)[2], 0, false, 3)
        opciones2[3] = SelectableOption(requireContext().resources.getStringArray(R.array.array_age_residence)[3], 0, false, 4)
        opciones2[4] = SelectableOption(requireContext().resources.getStringArray(R.array.array_age_residence)[4], 0, false, 5)

        catalogs[1] = LsItemCreditCatalog(
            getString(R.string.signup_catalog_group_age_residence),
            R.drawable.sds_icons_agenda,
            ArrayList(listOfNotNull(*opciones2)),
            requireArguments().getBoolean("IS_FEMALE")
        )

        val opciones3 = arrayOfNulls<SelectableOption>(5)

        opciones3[0] = SelectableOption(requireContext().resources.getStringArray(R.array.array_civil_status)[0], 0, false, 1)
        opciones3[1] = SelectableOption(requireContext().resources.getStringArray(R.array.array_civil_status)[1], 0, false, 2)
        opciones3[2] = SelectableOption(requireContext().resources.getStringArray(R.array.array_civil_status)[2], 0, false, 3)
        opciones3[3] = SelectableOption(requireContext().resources.getStringArray(R.array.array_civil_status)[3], 0, false, 4)
        opciones3[4] = SelectableOption(requireContext().resources.getStringArray(R.array.array_civil_status)[4], 0, false, 5)

        catalogs[2] = LsItemCreditCatalog(
            getString(R.string.signup_catalog_group_civil_status),
            R.drawable.sds_icons_familia,
            ArrayList(listOfNotNull(*opciones3)),
            requireArguments().getBoolean("IS_FEMALE")
        )

        // Replaces the field with the new groups. The adapter receives this same list, and
        // validateForm reads the isSelected flags from these option objects.
        this.catalogs = ArrayList(listOfNotNull(*catalogs))
        catalogAdapter = CreditCatalogAdapter2(
            requireContext(),
            this.catalogs,
            requireView().findViewById<View>(ViewIds.expandableListCatalog) as ExpandableListView
        )
        val listView: ExpandableListView = requireView().findViewById(ViewIds.expandableListCatalog)
        listView.setAdapter(catalogAdapter)
        // Expand every group, then resize the list to fit its content
        Handler().postDelayed({
            // The posted block can run after the view is gone. In that case the lookup yields null
            // and the block returns without touching the list.
            val listView2: ExpandableListView = view?.findViewById(ViewIds.expandableListCatalog) ?: return@postDelayed
            val listAdapter: ExpandableListAdapter = listView2.expandableListAdapter
            val nGroups = listAdapter.groupCount
            for (i in 0 until nGroups) {
                catalogAdapter!!.expandGroup(i)
            }
            // A second post, 50 ms later, measures the list only after the groups have been
            // expanded, passing the current shared errorCount.
            Handler().postDelayed({
                val listView3: ExpandableListView = view?.findViewById(ViewIds.expandableListCatalog) ?: return@postDelayed
                CreditCatalogAdapter2.measureListHeight(listView3, errorCount)
            }, 50)
        }, 0)
        // Closes any pending loading dialog once the catalogs are in place.
        cancelPending()
    }

    /**
     * ThirtyInch calls this to obtain the presenter, which is built from the fragment's context.
     */
    override fun providePresenter(): UpdateDataBasePresenter {
        return UpdateDataBasePresenter(requireContext())
    }

    /**
     * Only the continue handler calls this, after validateForm returns true, so tag1 to tag3
     * already hold the selected orders. The identity fields stay empty when their arguments were
     * absent. The phone is sent as typed, and may be empty because validateForm accepts an empty
     * field.
     */
    fun submitUpdate() {
        val updateDatasRequest = UpdateDatasRequest()
        updateDatasRequest.ocr = ocr
        updateDatasRequest.claveElector = clave
        updateDatasRequest.numeroEmision = emission
        updateDatasRequest.cic = cic
        updateDatasRequest.idTipoVivienda = tag1.toString()
        updateDatasRequest.idAntiguedadVivienda = tag2.toString()
        updateDatasRequest.idEdoCivil = tag3.toString()
        val edtTelephoneHouse: EditText = requireView().findViewById(ViewIds.edtTelephoneHouse)
        updateDatasRequest.telefonoCasa = edtTelephoneHouse.text.toString()
        (activity as UpdateCreditClient).showIncomeFragment(
            requireView().findViewById<View>(ViewIds.btnContinue) as Button,
            updateDatasRequest,
            requireArguments().getInt("origen"),
            requireArguments().getInt("mensajeOrigen")
        )
    }

    /**
     * Only the CANCEL status dismisses the dialog; any other status is ignored.
     */
    override fun onStatusSelected(status: DialogModalFragment.Status, alias: String) {
        if (DialogModalFragment.Status.CANCEL == status) dialog!!.dismiss()
    }

    fun cancelPending() {
        if (callback != null) callback!!.dismiss()
    }

    /**
     * Returns false when the phone field or any catalog group fails. Along the way it updates the
     * error UI and stores each group's selection in tag1 to tag3.
     */
    fun validateForm(): Boolean {
        var isValidForm = true

        val edtPhoneHouse : EditText = requireView().findViewById(ViewIds.edtTelephoneHouse)
        // The phone passes when it is empty, or when it has at least 10 characters and is not ten
        // zeros. For example, "" and "5512345678" pass, while "55123" (5 characters) and
        // "0000000000" fail.
        if (edtPhoneHouse.text.isEmpty() || (edtPhoneHouse.text.length >= 10
                    && edtPhoneHouse.text.toString() != "0000000000")
        ) {
            val tilTelephoneHouse: TextInputLayout = requireView().findViewById(ViewIds.tilTelephoneHouse)
            tilTelephoneHouse.error = null
            val telephoneHouseLayout: LinearLayout = requireView().findViewById(ViewIds.telephoneHouseLayout)
            telephoneHouseLayout.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
        } else {
            // On failure the input layout is forced visible before its error text is set, and the
            // container switches to the theme's error drawable.
            val tilTelephoneHouse: TextInputLayout = requireView().findViewById(ViewIds.tilTelephoneHouse)
            tilTelephoneHouse.visibility = View.VISIBLE
            val tilTelephoneHouse2: TextInputLayout = requireView().findViewById(ViewIds.tilTelephoneHouse)
            tilTelephoneHouse2.error = getString(R.string.phonenumber_null)
            val telephoneHouseLayout: LinearLayout = requireView().findViewById(ViewIds.telephoneHouseLayout)
            telephoneHouseLayout.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            isValidForm = false
        }

        /** VALIDA QUE SE LLENARA/SELECCIONARA UNA DESCRIPCION POR CADA CATEGORIA DEL CATALOGO */
        val nGroups = catalogs.size
        var hasGoToError = false
        errorCount = 0
        for (i in 0 until nGroups) {
            val nitems = catalogs[i].lstClsItemsCatalog!!.size
            var hasSelectedItem = false
            for (j in 0 until nitems) {
                if (catalogs[i]?.lstClsItemsCatalog!![j].isSelected) {
                    hasSelectedItem = true
                    if (i == 0) {
                        tag1 = catalogs[i]?.lstClsItemsCatalog!![j].order.toString()
                    }
                    if (i == 1) {
                        tag2 = catalogs[i]?.lstClsItemsCatalog!![j].order.toString()
                    }
                    if (i == 2) {
                        tag3 = catalogs[i]?.lstClsItemsCatalog!![j].order.toString()
                    }
                    break
                }
            }
            // Maps the group index to a flat list position. getChildAt then returns the group's
            // row among the list's current children, or null when no row sits at that index.
            val listView: ExpandableListView = requireView().findViewById(ViewIds.expandableListCatalog)
            val flatPos =
                listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i))
            val groupItem = listView.getChildAt(flatPos)
            if (!hasSelectedItem) {
                // Only the first group without a selection scrolls the ScrollView to its error
                // row. hasGoToError keeps later groups from moving the scroll again.
                if (!hasGoToError) {
                    val textview: TextView = groupItem.findViewById(ViewIds.txvError)
                    val left: Int = (textview.parent as LinearLayout).left
                    var top: Int
                    val textView2: TextView = groupItem.findViewById(ViewIds.txvError)
                    top = (textView2.parent as LinearLayout).top
                    val scrollView: ScrollView = requireView().findViewById(ViewIds.scrollView)
                    scrollView.scrollTo(left, top)
                    hasGoToError = true
                }
                isValidForm = false
                // The count restarts at 0 on each call and each missing group adds one, clamped
                // to 0..3. Three empty groups give 3; completing one of them on the next tap gives 2.
                errorCount++
                if (errorCount > 3) errorCount = 3
                // The measurement is delayed 50 ms so it uses the updated errorCount. It skips the
                // work when the view no longer exists.
                Handler().postDelayed({
                    val listView2: ExpandableListView? = view?.findViewById(ViewIds.expandableListCatalog)
                    listView2?.let { CreditCatalogAdapter2.measureListHeight(it, errorCount) }
                }, 50)

            } else {
                // A group with a selection hides its error text only when its row was found; a
                // null row leaves the UI untouched.
                if (groupItem != null) {
                    if (errorCount < 0) errorCount = 0
                    val txvError: TextView = groupItem.findViewById(ViewIds.txvError)
                    txvError.visibility = View.GONE
                    Handler().postDelayed({
                        val listView2: ExpandableListView? = view?.findViewById(ViewIds.expandableListCatalog)
                        listView2?.let { CreditCatalogAdapter2.measureListHeight(it, errorCount) }
                    }, 50)
                }
            }
        }

        // The tags are checked in order, and only the first empty one fires the personal-credit
        // event and the alert, so at most one alert appears per call. The alert depends on the
        // tags alone, so a phone error by itself shows none.
        if(tag1.isEmpty())
        {

            if(requireArguments().getBoolean("isCreditPersonal")){
                val creditPersonalAnalytics=
                    CreditPersonalAnalytics(requireContext())
                creditPersonalAnalytics.trackPersonalCredit(
                    CreditPersonalEvent.CREDIT_TAG_61,
                    "personal_2",
                    requireArguments().getInt("origen").toString(),
                    ""
                )
            }

            showAlert("Estimado cliente, selecciona los campos faltantes de cada sección.")

        }else{

            if(tag2.isEmpty())
            {

                if(requireArguments().getBoolean("isCreditPersonal")){
                    val creditPersonalAnalytics=
                        CreditPersonalAnalytics(requireContext())
                    creditPersonalAnalytics.trackPersonalCredit(
                        CreditPersonalEvent.CREDIT_TAG_61,
                        "personal_2",
                        requireArguments().getInt("origen").toString(),
                        ""

                    )
                }


                showAlert("Estimado cliente, selecciona los campos faltantes de cada sección.")
            }else{
                if(tag3.isEmpty())
                {

                    if(requireArguments().getBoolean("isCreditPersonal")){
                        val creditPersonalAnalytics=
                            CreditPersonalAnalytics(requireContext())
                        creditPersonalAnalytics.trackPersonalCredit(
                            CreditPersonalEvent.CREDIT_TAG_61,
                            "personal_2",
                            requireArguments().getInt("origen").toString(),
                            ""
                        )
                    }

                    showAlert("Estimado cliente, selecciona los campos faltantes de cada sección.")
                }
            }
        }


        return isValidForm
    }

    /**
     * Shows a dialog with the given message and a single accept button. The remaining slots
     * receive null or empty values, so no second button or callback is set.
     */
    fun showAlert(titleAlert: String) {
        Utils.showAlertDialog(
            requireContext(),
            "Finanzas Ejemplo",
            titleAlert,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    /**
     * If the activity does not implement Callbacks, the cast throws ClassCastException. The
     * exception is logged, and callbacks stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callbacks = activity as Callbacks?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Inflates the layout without attaching it to the container, since the fragment manager adds
     * the returned view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_about_you_update, container, false)
    }

    /**
     * progressBar is null until onViewCreated has found it, so the animation is skipped before
     * then.
     */
    override fun onResume() {
        super.onResume()
        if (progressBar != null) {
            Utils.animateProgress(progressBar!!, 8, 3, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views are found by tag rather than id. The ConstraintLayout cast throws if no view
        // carries the "ll_person" tag.
        progressBar = view.findViewWithTag<View>("progress_person") as ProgressBar?
        contentLayout = view.findViewWithTag<View>("ll_person") as ConstraintLayout
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary_statusbar1,
            0
        )
        contentLayout!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        progressBar!!.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_statusbar1
            ),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        val ivClose: AppCompatImageView = requireView().findViewById(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        ivClose.setOnClickListener {
            requireActivity().finish()
        }

        // Stored in properties because the continue listener reads them later; absent arguments
        // give 0 and false.
        messageOrigin = requireArguments().getInt("mensajeOrigen", 0)
        torCapta = requireArguments().getBoolean("is_Tor_Capta", false)

        // Declared outside the listener so the continue handler can reassign and reuse it for its
        // own TOR event.
        var creditTorTracker: CreditTorTracker
        // The TOR flow runs whenever isCreditPersonal is false or absent. It tags the event
        // "con_cic" or "sin_cic" depending on whether a cic argument exists.
        if(!requireArguments().getBoolean("isCreditPersonal")){
            creditTorTracker = CreditTorTracker(requireContext())
            creditTorTracker.trackOpenMarket(
                ActivationTorEvent.ON_OM_TOR_TAG_36_1,
                "",
                "",
                "",
                "",
                "",
                if(requireArguments().containsKey("cic")) "con_cic" else "sin_cic",
                if(torCapta) "tor_capt" else "tor_abierto"
            )

            BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
                TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.TOR_MERCADO_ABIERTO8
            )

        }

        // The presence of the "ocr" key decides whether the clave and emission values are read
        // too. Each missing value defaults to an empty string.
        if (requireArguments().containsKey("ocr")) {
            ocr = requireArguments().getString("ocr", "")
            clave = requireArguments().getString("clave", "")
            emission = requireArguments().getString("emission", "")
            if(requireArguments().getBoolean("isCreditPersonal")){
                val creditPersonalAnalytics=
                    CreditPersonalAnalytics(requireContext())
                creditPersonalAnalytics.trackPersonalCredit(
                    CreditPersonalEvent.CREDIT_TAG_3,
                    "personal_2",
                    requireArguments().getInt("origen").toString(),
                    "sin_cic"
                )
            }
        }
        // Independent of the "ocr" branch. When both keys exist, the personal-credit flow sends
        // two CREDIT_TAG_3 events, one "sin_cic" and one "con_cic".
        if (requireArguments().containsKey("cic")) {
            cic = requireArguments().getString("cic", "")
            if(requireArguments().getBoolean("isCreditPersonal")){
                val creditPersonalAnalytics=
                    CreditPersonalAnalytics(requireContext())
                creditPersonalAnalytics.trackPersonalCredit(
                    CreditPersonalEvent.CREDIT_TAG_3,
                    "personal_2",
                    requireArguments().getInt("origen").toString(),
                    "con_cic"
                )
            }
        }

        val tvTitleTelephone: TextView = requireView().findViewById(ViewIds.tvTitleTelephone)
        tvTitleTelephone.visibility = View.VISIBLE

        val telephoneHouseLayout: LinearLayout = requireView().findViewById(ViewIds.telephoneHouseLayout)
        telephoneHouseLayout.visibility = View.VISIBLE

        val tilTelephoneHouse: TextInputLayout = requireView().findViewById(ViewIds.tilTelephoneHouse)
        tilTelephoneHouse.visibility = View.VISIBLE

        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        // The click-to-call view is built only in the personal-credit flow and only when the
        // stored showClickToCall flag is true.
        if(requireArguments().getBoolean("isCreditPersonal")){
            val showClickToCall : Boolean = prefs.getBoolean("showClickToCall", false)
            if(showClickToCall){
                ClickToCallView(
                    requireContext(),
                    requireView().findViewById(ViewIds.llClickToCall),
                    2
                )
            }
        }


        // errorCount lives in the companion and is shared by every instance, so each new view
        // starts its count from zero.
        errorCount = 0

        val tvTitleBar: TextView = requireView().findViewById(ViewIds.tvTitleBar)
        tvTitleBar.text =  "Acerca de ti"

        val linearSubtituloToolbar: ConstraintLayout = requireView().findViewById(ViewIds.linearSubtituloToolbar)
        linearSubtituloToolbar.visibility = View.GONE

        val btnSecContinue: TextView = requireView().findViewById(ViewIds.btnSecContinue)
        btnSecContinue.visibility = View.GONE

        val btnContinue: Button = requireView().findViewById(ViewIds.btnContinue)
        btnContinue.text = getString(R.string.btn_continue)
        // Each tap sends analytics first and then validates; submitUpdate runs only when
        // validateForm returns true.
        btnContinue.setOnClickListener {

            if(requireArguments().getBoolean("isCreditPersonal")){
                // A messageOrigin of 1 maps to the notifications origin and 2 to available
                // products; any other value, including the default 0, maps to home.
                if(messageOrigin==1){
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDITO14_1
                    )
                }else if(messageOrigin==2){
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDITO14_1
                    )
                }else{
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.HOME,
                        EventoAppsFlyer.CREDITO14_1
                    )
                }
            }

            if(!requireArguments().getBoolean("isCreditPersonal")){
                creditTorTracker = CreditTorTracker(requireContext())
                creditTorTracker.trackOpenMarket(
                    ActivationTorEvent.ON_OM_TOR_TAG_39,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    if(torCapta) "tor_capt" else "tor_abierto"
                )

                BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent(
                    TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO,
                    OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.TOR_MERCADO_ABIERTO9
                )
            }

            if (validateForm()) {
                submitUpdate()
            }
        }

        val llHideKeyboard: LinearLayout = requireView().findViewById(ViewIds.llHideKeyboard)
        llHideKeyboard.setOnClickListener { hideKeyboard(it) }

        // The first view creation builds the catalogs. A recreated view reuses the existing groups
        // with their selections, wraps them in a new adapter, and calls the adapter's static reset
        // before attaching it.
        if (catalogs.size == 0) {
            loadCatalogs()
        } else {

            catalogAdapter =
                CreditCatalogAdapter2(
                    requireContext(),
                    catalogs,
                    requireView().findViewById<View>(ViewIds.expandableListCatalog) as ExpandableListView
                )

            CreditCatalogAdapter2.reset()
            val listAffiliate: ExpandableListView = requireView().findViewById(ViewIds.expandableListCatalog)
            listAffiliate.setAdapter(catalogAdapter)

            // Measurement is posted 1 ms later so it runs after the new adapter is set. It returns
            // early if the view has been destroyed.
            Handler().postDelayed({
                val listAffiliate2: ExpandableListView = view?.findViewById(ViewIds.expandableListCatalog) ?: return@postDelayed
                CreditCatalogAdapter2.measureListHeight(listAffiliate2, errorCount)
            }, 1)

        }

        styleTelephoneField()

        // Logs the screen display once per view creation, using the same messageOrigin mapping as
        // the continue button.
        if(requireArguments().getBoolean("isCreditPersonal")){
            if (messageOrigin == 1) {
                BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.CREDITO14
                )
            } else if (messageOrigin == 2) {
                BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    EventoAppsFlyer.CREDITO14
                )
            } else {
                BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO,
                    OrigenFlujo.HOME,
                    EventoAppsFlyer.CREDITO14
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The canonical class name, used as the log tag in onAttach and returned by both name
         * accessors.
         */
        private val TAG = AboutYouUpdateFragment::class.java.canonicalName

        /** The fragment's tag, as the update flow's activity names it. */
        @get:JvmName("getClassNameOrNull")
        val className: String? get() = TAG
        /**
         * A single counter for the whole process, read by every posted measurement. validateForm
         * sets it to 0, then raises it by one per group without a selection, up to 3.
         */
        var errorCount = 0
        fun getClassName(): String {
            return TAG
        }

        /**
         * Creates the fragment without arguments. Callers must set arguments before the view is
         * created, because onViewCreated calls requireArguments, which throws when none are set.
         */
        fun newInstance(): AboutYouUpdateFragment {
            return AboutYouUpdateFragment()
        }

    }


    /**
     * Set from the "mensajeOrigin" argument in onViewCreated; it chooses the analytics origin for
     * the screen event and the continue event.
     */
    var messageOrigin = 0
        private set
    /**
     * Set from "is_Tor_Capta"; it picks "tor_capt" over "tor_abierto" in both TOR tracking calls.
     */
    var torCapta = false
        private set
}
