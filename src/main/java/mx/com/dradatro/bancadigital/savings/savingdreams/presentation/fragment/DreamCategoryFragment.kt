/*
 * Runs the category step of a savings-dream flow. It shows the origin account already picked,
 * loads a catalog of categories with subcategories through AmountDreamPresenter, and makes the
 * user choose one of each before moving on. onViewCreated builds both spinners with a "Selecciona
 * una opción" placeholder at position 0 and, when no catalog is held yet, asks the presenter for
 * it; the presenter answers through showDetails, which fills the category list. onItemSelected
 * keeps the chosen keys and labels in four string fields, and the continue button checks them in
 * validateForm, writes them into the shared DreamDataView and replaces this screen with
 * DreamNameFragment on the back stack. Instance fields outlive the view, so coming back with Back
 * reuses the loaded catalog and the earlier choices.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.forms.FormUtils
import ObmeVia.goals.GoalDetailView
import ObmeVia.presenter3.AmountDreamPresenter
import ObmeVia.presenter3.DreamDataView
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements GoalDetailView so the presenter can drive loading, errors and catalog delivery. It
 * also listens to both spinners itself and tells them apart in onItemSelected by comparing the
 * parent with each spinner view.
 */
class DreamCategoryFragment : net.grandcentrix.thirtyinch.TiFragment<AmountDreamPresenter, GoalDetailView>(),
    GoalDetailView, AdapterView.OnItemSelectedListener {
    /**
     * Kept from showLoading so hideLoading can dismiss the same dialog; while loading was never
     * shown it stays null and hideLoading does nothing.
     */
    private var loadingDialog: LoadingDialogFragment?=null
    /**
     * Shared flow state, set only through newInstance. It is passed to the presenter, receives the
     * catalog in showDetails and the chosen category data on continue, and is handed on to
     * DreamNameFragment. Most uses dereference it with !!, so building the fragment another way
     * leaves it null.
     */
    private var dreamDataStore: DreamDataView? = null

    /**
     * Catalog from the last showDetails call. Null means no catalog yet, which is what makes
     * onViewCreated send the request; it is also the source of the subcategories and of the folio
     * shown on error.
     */
    private var dreamResponse: DreamConfigResponse? = null

    /**
     * Uses dreamDataStore as it stands when the presenter is built, so newInstance must have set
     * it before then.
     */
    override fun providePresenter(): AmountDreamPresenter {
        return AmountDreamPresenter(requireContext(), this, dreamDataStore)
    }

    /**
     * Ignores the message and shows a fixed error dialog with the folio from the stored catalog
     * response, offering only an exit. Both callbacks dismiss the dialog and finish the whole
     * activity, ending the flow rather than going back a step.
     */
    override fun showName(message:String) {

        Utils.showServiceErrorFragment((requireContext() as FragmentActivity).supportFragmentManager,
            getString(R.string.title_msg_error_alc),getString(R.string.sub_msg_error_alc),
            dreamResponse!!.folio,true,
            "SALIR",false,"",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    activity!!.finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    activity!!.finish()
                }
            })
    }
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        loadingDialog=LoadingDialogFragment.show(parentFragmentManager)
    }

    /**
     * Receives the catalog from the presenter, hands it to the activity and keeps it here and in
     * dreamDataStore. Then it appends one item per category, with the category code as key and the
     * description as label, after whatever categoryItems already holds. Since onViewCreated added
     * the placeholder before sending the request, a catalog with categories A and B yields
     * [placeholder, A, B], so spinner position 2 is B.
     */
    override fun showDetails(responseSend: DreamConfigResponse) {

        (activity as SavingsDreamsActivity).setCatalog(responseSend)
        dreamResponse=responseSend
        dreamDataStore!!.dream = dreamResponse!!
        val listCategory = responseSend.result!!.categories!!
        for (category in listCategory) {
            categoryItems.add(
                ClsItemsAdapter().withKey(category.categoryCode).withLabel(category.description)
            )
        }
        // Refreshed so the appended items show; the subcategory spinner stays disabled until a
        // real category is picked in onItemSelected.
        FormUtils.refreshSpinner(requireView().findViewById(ViewIds.spnCategory))
        requireView().findViewById<Spinner>(ViewIds.spnSubcategory).isEnabled=false;

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dream_principal, container, false)
    }

    /**
     * Runs again each time the user comes back with Back, on a new view but with the same fields,
     * so later steps guard against adding the placeholder twice or loading the catalog again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
            TrackDream.TAG_47,
            tipoFlujo = SavingsDreamsActivity.flowId
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .text = getString(R.string.tv_title_bar_alc)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            .visibility = View.GONE

        // The close icon finishes the activity and leaves the whole flow, while btnBack below only
        // goes one step back.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    requireActivity().finish()
                }
            })

        requireView().findViewById<LinearLayout>(ViewIds.btnBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary_statusbar1,
            0
        )
        // Same themePosition check as setFieldError: 0 picks the primary colour, any other value
        // the dark navbar colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )

        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar), ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_statusbar1
            ),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )


        // The layout is shared with other steps of the flow; this step hides the amount and name
        // sections, shows the category section and numbers the finished account step "1." and this
        // one "2.".
        requireView().findViewById<LinearLayout>(ViewIds.sendAmountDreamLayout).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStepDreamNum)
            .text = "1. "

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStepDream)
            .text = "¿Desde qué cuenta abres tu alcancía?"
        requireView().findViewById<TextView>(ViewIds.txtNameDream)
            .visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.linearDreamAmount)
            .visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.linearDreamName)
            .visibility = View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.linearDreamNameTop)
            .visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.linearDreamCategory)
            .visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStepDream)
            .text = "2. "+getString(R.string.lbl_name_category)
        requireView().findViewById<TextView>(ViewIds.txtSubtitleActualStepDream)
            .text = getString(R.string.hint_name_add_alc)

        requireView().findViewById<LinearLayout>(ViewIds.llToltip).visibility = View.GONE

        // The account must have a description and an account number. The number is decrypted and
        // passed through maskAccountLast4, and the balance is formatted as currency and then
        // passed through decryptSafeUrl. Otherwise the fragment pops itself; popBackStack is
        // queued rather than run at once, so the rest of this method still runs.
        val selectedOriginAccount: AccountAllowed? = dreamDataStore!!.selectedAccount
        if (selectedOriginAccount != null && !TextUtils.isEmpty(selectedOriginAccount.description) && !TextUtils.isEmpty(selectedOriginAccount.accountNumber)) {

            val description = selectedOriginAccount.description!!
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStepDream)
                .text = StringBuilder(description).append(" ")
            .append(
                StringFormatter.maskAccountLast4(
                    EncryptWS.decryptSafeUrl(
                        selectedOriginAccount.accountNumber!!)
                )).toString()
            val amountText = StringFormatter.formatUsdCurrency(selectedOriginAccount.balance!!.toDouble())
            val decryptedAmountText = EncryptWS.decryptSafeUrl(amountText)
            requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStepDream).text =
                Utils.formatAmountSpans(decryptedAmountText)
        }else{
            // no usable origin account: leave this step
            parentFragmentManager.popBackStack()
        }

        addDreamNameWatcher()

        // Added only to an empty list, because categoryItems survives view recreation and may
        // already hold the placeholder plus the loaded categories.
        if(categoryItems.size==0){
            categoryItems.add(ClsItemsAdapter().withLabel("Selecciona una opción"))
        }
        val categoryAdapter = SimpleSpinnerAdapter(
            requireContext(),
            categoryItems
        )
        // setSelection(0, false) puts the spinner on the placeholder without animation before the
        // listener is attached.
        requireView().findViewById<Spinner>(ViewIds.spnCategory).adapter = categoryAdapter
        requireView().findViewById<Spinner>(ViewIds.spnCategory)
            .setSelection(0, false)
        requireView().findViewById<Spinner>(ViewIds.spnCategory)
            .onItemSelectedListener = this

        // Same guard for subcategories, so a list rebuilt by an earlier category choice is kept as
        // it was.
        if(subcategoryItems.size==0){
            subcategoryItems.add(ClsItemsAdapter().withLabel("Selecciona una opción"))
        }
        val subcategoryAdapter = SimpleSpinnerAdapter(
            requireContext(),
            subcategoryItems
        )
        requireView().findViewById<Spinner>(ViewIds.spnSubcategory).adapter = subcategoryAdapter
        requireView().findViewById<Spinner>(ViewIds.spnSubcategory)
            .setSelection(0, false)
        requireView().findViewById<Spinner>(ViewIds.spnSubcategory)
            .onItemSelectedListener = this


        // TAG_48 is recorded on every tap, whether or not the form then passes.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                    TrackDream.TAG_48,
                    tipoFlujo = SavingsDreamsActivity.flowId
                )

                if(validateForm()){
                    // Set before leaving so that the first category callback after the user
                    // returns is consumed without clearing the subcategory list or the values
                    // chosen before.
                    suppressSelection=true
                    // Passes categoryCode, subcategoryCode and subcategoryName. As onItemSelected
                    // fills them, these are the labels of the chosen category and subcategory plus
                    // the subcategory key.
                    dreamDataStore!!.showDetails(
                        categoryCode,
                        subcategoryCode,subcategoryName
                    )
                    // The next step gets the same dreamDataStore and is added to the back stack
                    // under its tag, so Back returns to this fragment with its fields intact.
                    val nextStep = DreamNameFragment.newInstance(dreamDataStore!!)
                    parentFragmentManager.beginTransaction()
                        .replace(
                            R.id.root_layout,
                            nextStep,
                            DreamNameFragment.getTag()
                        )
                        .addToBackStack(DreamNameFragment.getTag()).commit()
                }
            }
        })
        // Only the first view of this instance sends the request; the answer comes back through
        // showDetails, and later views reuse dreamResponse.
        if (dreamResponse==null){
            val request = AppTokenRequest()
            getPresenter()!!.sendAmountRequest(request)
        }
        }



    /**
     * Checks the category first: its key and label must both be set, or else both spinners are
     * marked in error. Once a category is chosen, the form fails only when the subcategory key and
     * label are both empty, as while its placeholder is selected. For example, with category B
     * picked and the subcategory left on the placeholder, only the subcategory is marked and false
     * is returned. Each failure records TAG_52.
     */
    private fun validateForm():Boolean{
        return if(categoryName.isNotEmpty() && categoryCode.isNotEmpty()){
            if(subcategoryName.isEmpty() && subcategoryCode.isEmpty()){
                AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                    TrackDream.TAG_52,
                    tipoFlujo = SavingsDreamsActivity.flowId
                )
                setFieldError(true,requireView().findViewById(ViewIds.rlSpinnerSubcategory),requireView().findViewById(ViewIds.textErrorSubcategory))
                false
            }else{
                true
            }
        }else{
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                TrackDream.TAG_52,
                tipoFlujo = SavingsDreamsActivity.flowId
            )
            setFieldError(true,requireView().findViewById(ViewIds.rlSpinnerCategory),requireView().findViewById(ViewIds.textErrorCategory))
            setFieldError(true,requireView().findViewById(ViewIds.rlSpinnerSubcategory),requireView().findViewById(ViewIds.textErrorSubcategory))
            false
        }
    }

    /**
     * visible=true switches to the error background and shows the error text. false restores the
     * normal background. The light or dark variant follows the same themePosition check as the root
     * background.
     */
    private fun setFieldError(visible: Boolean, container: View, textError: View) {
        if (visible) {
            container.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            textError.visibility = View.VISIBLE
        } else {
            container.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            textError.visibility = View.GONE
        }
    }

    /**
     * Once edtDream holds any text, the watcher clears the error on its TextInputLayout and sets a
     * transparent background; emptying the field again restores neither.
     */
    private fun addDreamNameWatcher() {

        requireView().findViewById<EditText>(ViewIds.edtDream)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int,count:Int) {
                    if (s.isNotEmpty()) {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilEdtDream).error = null
                        requireView().findViewById<EditText>(ViewIds.edtDream).background = ContextCompat.getDrawable(
                            context!!, R.color.transparent
                        )
                }}
            })
    }
    /**
     * Selection state filled by onItemSelected: each Name field takes the selected item's key and
     * each Code field its label, and they are emptied when a placeholder is selected. As fields,
     * they survive the view being rebuilt.
     */
    private var categoryName=""
    private var subcategoryName=""

    private var categoryCode=""
    private var subcategoryCode=""
    // skips the next category selection event once the user has moved on to the next step
    private var suppressSelection = false
    /**
     * Lists behind the two spinner adapters, with the placeholder at position 0 so real items
     * start at 1. They are changed in place, and then the spinner is refreshed with
     * FormUtils.refreshSpinner.
     */
    private val categoryItems: ArrayList<ClsItemsAdapter> = arrayListOf()
    private val subcategoryItems: ArrayList<ClsItemsAdapter> = arrayListOf()

    /**
     * A category change clears that spinner's error and, unless suppressed, rebuilds the
     * subcategory list: the placeholder first, then the subcategories of each catalog category
     * whose code equals the selected key, ignoring case. Picking B with subcategories x and y
     * gives [placeholder, x, y], enables that spinner and moves it back to position 0. Picking the
     * category placeholder instead empties categoryName and subcategoryName and disables the
     * subcategory spinner.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent) {
            requireView().findViewById<Spinner>(ViewIds.spnCategory) -> {
                setFieldError(false,requireView().findViewById(ViewIds.rlSpinnerCategory),requireView().findViewById(ViewIds.textErrorCategory))
                if(!suppressSelection) {
                    if (position != 0) {
                        val spinner: ClsItemsAdapter = parent!!.getItemAtPosition(position) as ClsItemsAdapter
                        categoryName = spinner.key ?: ""
                        categoryCode = spinner.label ?: ""
                        subcategoryName = ""
                        subcategoryCode = ""
                        subcategoryItems.clear()
                        subcategoryItems.add(ClsItemsAdapter().withLabel("Selecciona una opción"))
                        for (category in dreamResponse!!.result!!.categories!!.filter {
                            it.categoryCode!!.equals(categoryName,true)
                        }) {
                            for (subcategory in category.subCategories!!) {
                                subcategoryItems.add(
                                    ClsItemsAdapter().withKey(subcategory.codeSubCategoria)
                                        .withLabel(subcategory.descripcion)
                                )
                            }
                        }
                        requireView().findViewById<Spinner>(ViewIds.spnSubcategory).isEnabled = true
                        FormUtils.refreshSpinner(requireView().findViewById(ViewIds.spnSubcategory))
                    } else {
                        categoryName = ""
                        subcategoryName = ""
                        subcategoryItems.clear()
                        subcategoryItems.add(ClsItemsAdapter().withLabel("Selecciona una opción"))
                        requireView().findViewById<Spinner>(ViewIds.spnSubcategory).isEnabled = false
                        FormUtils.refreshSpinner(requireView().findViewById(ViewIds.spnSubcategory))
                    }
                    requireView().findViewById<Spinner>(ViewIds.spnSubcategory)
                        .setSelection(0)
                }else{
                    // The suppressed event is consumed only once; later category changes are
                    // handled normally.
                    suppressSelection=false
                }
            }
            // A subcategory change clears its error and stores the item's key and label, or
            // empties both for the placeholder.
            requireView().findViewById<Spinner>(ViewIds.spnSubcategory) -> {
                setFieldError(false,requireView().findViewById(ViewIds.rlSpinnerSubcategory),requireView().findViewById(ViewIds.textErrorSubcategory))
                if (position != 0) {
                    val spinner: ClsItemsAdapter = parent!!.getItemAtPosition(position) as ClsItemsAdapter
                    subcategoryName = spinner.key ?: ""
                    subcategoryCode = spinner.label ?: ""
                } else {
                    subcategoryName = ""
                    subcategoryCode = ""
                }
            }

        }
    }


    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Redraws the step progress bar each time the fragment resumes, with the values given here.
     */
    override fun onResume() {
        super.onResume()
        Utils.animateProgress(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            6,
            2,
            false,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        private val TAG = DreamCategoryFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
        /**
         * The only place dreamDataStore is set. The argument is kept in a field, not in the
         * arguments bundle, so a fragment the system recreates from its default constructor comes
         * back without it.
         */
        fun newInstance(dreamDataStore: DreamDataView?): DreamCategoryFragment {
            val dreamCategoryFragment = DreamCategoryFragment()
            dreamCategoryFragment.dreamDataStore = dreamDataStore
            return dreamCategoryFragment
        }
    }
}
