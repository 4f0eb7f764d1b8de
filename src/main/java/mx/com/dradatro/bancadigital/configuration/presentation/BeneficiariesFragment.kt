/*
 * Shows and edits the list of account beneficiaries, either as the beneficiaries step of an
 * account-opening flow or as a standalone screen for an existing account. Launch arguments pick
 * the mode in onViewCreated, which then configures the step header, loads data through
 * BeneficiaryPresenter and binds the shared beneficiaries list to a BeneficiariesAdapter. The
 * presenter and adapter call back through the BeneficiariesView methods here. Every add, replace
 * or delete changes that shared list, notifies the adapter and recomputes the percentage totals,
 * which toggle the add and save controls. Saving either passes the list to the host activity when
 * opening, or asks for authentication first and then has the presenter persist it.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.activation.BeneficiaryPresenter
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.view8.BeneficiariesView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.BeneficiariesAdapter
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker.BeneficiariesTrackerEvent
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker as BeneficiariesTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Stage
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Fragment that acts as the view for BeneficiaryPresenter and hands add, edit, save and message
 * requests to the host activity through onBeneficiariesAdd.
 */
class BeneficiariesFragment : TiFragment<BeneficiaryPresenter, BeneficiariesView>(),
    BeneficiariesView {
    /**
     * Passed to onBeneficiarySelected to show the loading dialog; 0 would only dismiss it.
     */
    private val initialValue = 1
    private var active = true
    /**
     * Stays null when the host activity does not implement onBeneficiariesAdd, and then every host
     * callback is skipped through listener?.let.
     */
    private var listener: onBeneficiariesAdd? = null
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Built in onViewCreated around the same beneficiaries instance, so changes to that list show
     * up after notifyDataSetChanged.
     */
    var adapter: BeneficiariesAdapter? = null
    /**
     * Percentage still free for new beneficiaries, sent to the host when the add flow opens; for
     * example 60 already assigned leaves 40.
     */
    private var remainingPercent = 0
    /**
     * Set by rebuildRelationItems and showBeneficiaries; on authenticated save it picks the
     * operation code "A" when true and "M" when false.
     */
    private var newEntry = false
    private var accountName: String? = null
    private var buttonText: String? = null
    //PlusPartner
    private var plusPartner = false
    private var plusPartnerMovements = false
    private var openingAmount = 0.0
    private var unitValue = 0.0
    private var text = ""
    /**
     * Replaced in onCreate by the bundle's "Parentescos" list, which may be null, so readers use
     * ?. on it.
     */
    private var relationships: ArrayList<Parentesco>? = ArrayList()
    /**
     * Relationship options offered when adding or editing a beneficiary; filled from relationships
     * or replaced by the presenter's list.
     */
    var relationItems = ArrayList<ClsItemsAdapter>()
    var beneficiaries = ArrayList<Beneficiario>()

    /**
     * The presenter is built with the host activity.
     */
    override fun providePresenter(): BeneficiaryPresenter = BeneficiaryPresenter(activity)

    companion object {
        val TAG = BeneficiariesFragment::class.java.canonicalName

        fun newInstance(): BeneficiariesFragment = BeneficiariesFragment()
    }

    /**
     * If the cast fails, the exception is only logged and listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as onBeneficiariesAdd
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Copies launch arguments into fields before the view exists; with no arguments every field
     * keeps its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            accountName = bundle.getString("NAME_ACCOUNT_AS_CATEGORY")
            plusPartner = bundle.getBoolean("IS_PLUS_PARTNER")
            openingAmount = bundle.getDouble("OPENING_AMOUNT")
            unitValue = bundle.getDouble("UNIT_VALUE")
            relationships = bundle.getParcelableArrayList("Parentescos")
            plusPartnerMovements = bundle.getBoolean("IS_PLUS_PARTNER_MOVEMENTS")
            // The save label is the fallback when "TEXT_BTN" is absent.
            buttonText =
                bundle.getString("TEXT_BTN", getString(R.string.lbl_save))
        }
    }

    /**
     * Inflates the layout without calling super; onViewCreated then fills it in.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_beneficiaries, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * In opening mode, animates the step progress bar each time the screen resumes, with different
     * step arguments for plus partner than for the other flows. Arguments must be set, because the
     * !! throws when getBoolean is reached through a null bundle.
     */
    override fun onResume() {
        super.onResume()
        if (arguments?.getBoolean("IS_OPENING", false)!!) {
            if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
                if (plusPartner) {
                    Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 3, 2, false, false)
                } else {
                    Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 4, 3, false, false)
                }
            }
        }
    }

    /**
     * Sets up the shared chrome, picks one of four modes from the arguments (plus partner opening,
     * savings box opening, other opening, or editing an existing account), then binds the list and
     * the save handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cambiar el color de la barra de estado
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        context?.let { contextWrapped ->
            BeneficiariesTrackerImpl(contextWrapped).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_ADD_SCREEN, accountName)
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Beneficiarios"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Podrás agregar hasta cuatro beneficiarios."
        requireView().findViewById<Button>(ViewIds.btnContinue).text = buttonText ?: getString(R.string.lbl_save)
        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = "La suma total de tus beneficiarios\ndebe dar 100%"

        // Icono de alerta
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        // The alert icon drawable depends on whether either plus partner flag is set.
        requireView().findViewById<ImageView>(ViewIds.ivAlertIcon).setImageResource(if (plusPartner || plusPartnerMovements) R.drawable.alert else R.drawable.alert_active)
        requireView().findViewById<ImageView>(ViewIds.ivCloseFlashbar).setOnClickListener { requireView().findViewById<LinearLayout>(ViewIds.flashbarVerification).visibility = View.GONE }

        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE

        // The add icon and the new-option row both open the host's add flow with the current
        // relation items and remaining percent.
        requireView().findViewById<ImageView>(ViewIds.ivAdd).setOnClickListener {
            listener?.let { listener!!.onAddClicked(relationItems, remainingPercent) }
        }
        // Plus partner goes back one step; all other modes close the activity.
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            if (plusPartner) {
                activity?.onBackPressed()
            } else {
                activity!!.finish()
            }
        }

        requireView().findViewById<LinearLayout>(ViewIds.llNewOption).setOnClickListener {
            context?.let { contextWrapped ->
                BeneficiariesTrackerImpl(contextWrapped).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_ADD_BTN, accountName)
            }
            listener?.let { listener!!.onAddClicked(relationItems, this.remainingPercent) }
        }
        // An account number is only needed when not opening; spaces are stripped before it is sent
        // to the presenter.
        val numAccount = arguments!!.getString("NUM_ACCOUNT", "")
        val isOpening = arguments?.getBoolean("IS_OPENING", false)!!
        if (isOpening) {
            if (arguments!!.getBoolean("IS_SAVINGS_BOX") || plusPartner) {
                if (plusPartner) {

                    // Configuración de cada view para la exepción de plus partner
                    setupPlusPartnerToolbar()
                    setupLastStepHeader()
                    // Relation items come from the launch arguments here, so no presenter load
                    // happens in this branch.
                    rebuildRelationItems()
                } else {
                    requireView().findViewById<Button>(ViewIds.btnContinue).text = "Continuar"
                    requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
                    requireView().findViewById<CoordinatorLayout>(ViewIds.inStepOptionList).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "2. ¿Cuánto y cómo quieres ahorrar?"
                    requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "3. Designa a tus beneficiarios"
                    requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = "Descuento quincenal ${StringFormatter.formatUsdCurrency(arguments?.getString("DISCOUNT")!!.toDouble())}"
                    // A non-empty PERCENT is shown as a percentage, for example "10" gives "10% de
                    // mi sueldo"; otherwise AMOUNT is formatted as currency.
                    requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = "${if (arguments?.getString("PERCENT")!!.isNotEmpty()) { arguments?.getString("PERCENT") +"%" } else StringFormatter.formatUsdCurrency(arguments?.getString("AMOUNT")!!.toDouble())} de mi sueldo"
                    relationships = arguments?.getParcelableArrayList("Parentescos")
                    rebuildRelationItems()
                }
            } else {
                requireView().findViewById<Button>(ViewIds.btnContinue).text = "Continuar"
                requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
                requireView().findViewById<CoordinatorLayout>(ViewIds.inStepOptionList).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "2. ¿Cuánto quieres invertir?"
                requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "3. Agrega a tus beneficiarios"
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = Utils.formatAmountSpans(arguments!!.getString("AMOUNT_OPENING_PLUS")!!)
                // Shows the loading dialog before asking the presenter for accounts; it is
                // dismissed later through onBeneficiarySelected(0).
                onBeneficiarySelected(initialValue)
                presenter.loadAccounts()
            }
            // Both the last-step row and the back button pop the back stack to return to the
            // previous opening step.
            requireView().findViewById<LinearLayout>(ViewIds.llLastStep).setOnClickListener {
                fragmentManager!!.popBackStack()
            }
            requireView().findViewById<ImageButton>(ViewIds.ibBack).setOnClickListener {
                fragmentManager!!.popBackStack()
            }
        } else {
            // Editing an existing account: hide the step list, show the loader and fetch the
            // current beneficiaries.
            requireView().findViewById<CoordinatorLayout>(ViewIds.inStepOptionList).visibility = View.GONE
            onBeneficiarySelected(initialValue)
            if (plusPartnerMovements) {
                // Plus partner movements use their own load; other accounts query by account
                // number with the code "C".
                presenter.loadSocioBeneficiaries()
            } else {
                presenter.consultBeneficiaries("C", numAccount!!.replace(" ", ""))
            }
        }
        // Created after the mode setup, around the shared beneficiaries list.
        adapter = BeneficiariesAdapter(activity, beneficiaries, this@BeneficiariesFragment)

        requireView().findViewById<RecyclerView>(ViewIds.rvBeneficiariesAccounts).let {
            it.setHasFixedSize(false)
            val llm = LinearLayoutManager(context)
            it.layoutManager = llm
            it.adapter = adapter
        }

        // With an empty list this gives a total of 0, so the add row and warning flashbar show,
        // the save button hides, and remainingPercent becomes 100.
        updateBeneficiaryTotals()

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            context?.let { contextWrapped ->
                BeneficiariesTrackerImpl(contextWrapped).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_SAVE, accountName)
            }
            // Outside an opening flow, saving needs authentication first; inside one the list is
            // only handed to the host.
            if (!arguments?.getBoolean("IS_OPENING", false)!!) {
                val fragmentManager = activity!!.supportFragmentManager
                // Any authentication dialog already under the shared tag is dismissed, so a new
                // one with fresh callbacks replaces it.
                var faturaFrag = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.Companion.getTag()) as? AuthenticateDialogFragment
                if (faturaFrag != null) {
                    faturaFrag!!.dismiss()
                }
                faturaFrag = AuthenticateDialogFragment()
                faturaFrag!!.setStage(Stage.HOTWORD)
                faturaFrag!!.setDialogInterface(object :
                    AuthenticateCallback {
                    override fun onAuthStatus(
                        status: Status?,
                        authResult: AuthResult?,
                    ) {
                        when (status) {
                            Status.SUCCESS -> {
                                faturaFrag?.dismiss()
                                // After successful authentication the loader is shown and the list
                                // goes to the presenter: updateBeneficiaries for plus partner
                                // movements, otherwise saveBeneficiaries with "A" for a new entry
                                // or "M" to modify.
                                onBeneficiarySelected(initialValue)
                                if (!plusPartnerMovements) {
                                    if (newEntry) {
                                        presenter.saveBeneficiaries(
                                            "A",
                                            numAccount!!.replace(" ", ""),
                                            beneficiaries
                                        )
                                    } else {
                                        presenter.saveBeneficiaries(
                                            "M",
                                            numAccount!!.replace(" ", ""),
                                            beneficiaries
                                        )
                                    }
                                } else {
                                    presenter.updateBeneficiaries(beneficiaries)
                                }

                            }
                            // Failure and cancel only close the dialog and leave the list as it
                            // is.
                            Status.FAIL -> {
                                faturaFrag?.dismiss()
                            }
                            Status.CANCEL -> {
                                faturaFrag?.dismiss()
                            }
                            else -> {
                            }
                        }

                    }

                    override fun onAuthDismissed() {

                    }
                })
                faturaFrag!!.show(fragmentManager, AuthenticateDialogFragment.Companion.getTag())
            } else {
                listener?.let { listener!!.onSaveBeneficiaries(beneficiaries) }
            }
        }
    }

    /**
     * Marks the data as a new entry and rebuilds relationItems from relationships; a null
     * relationships list leaves relationItems empty.
     */
    private fun rebuildRelationItems() {
        newEntry = true
        relationItems.clear()
        relationships?.forEach {
            relationItems.add(
                ClsItemsAdapter()
                    .withLabel(it.label)
                    .withKey(it.key)
            )
        }
    }

    /**
     * Plus partner toolbar: close icon, plus partner title, no edit icon or subtitle, and the same
     * status and progress colors applied in onViewCreated.
     */
    private fun setupPlusPartnerToolbar() {
        requireView().findViewById<ImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.lbl_main_plus_partner)
        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        // Cambiar el color de la barra de estado

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
    }

    /**
     * Fills the previous-step card with the opening amount and unit value read in onCreate, and
     * shows the plus partner info block.
     */
    private fun setupLastStepHeader() {
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = getString(R.string.lbl_step_one_pp)
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = StringFormatter.formatUsdCurrency(openingAmount)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = getString(R.string.lbl_unit_value, StringFormatter.formatUsdCurrency(unitValue))
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.VISIBLE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity = Gravity.CENTER
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = getString(R.string.lbl_beneficiaries_step)
        requireView().findViewById<TextView>(ViewIds.tvNewOption).text = getString(R.string.lbl_option_add_beneficiary)
        requireView().findViewById<LinearLayout>(ViewIds.llContainerInfoAddBeneficiaryPp).visibility = View.VISIBLE
    }

    /**
     * Sums the beneficiaries' percentages and toggles controls. For example, 60 and 40 give 100
     * with two entries, so the add row and flashbar hide, save shows and the remainder is 0. With
     * 30 and 30 the total is 60, so save hides, the flashbar shows, the remainder is 40, and the
     * add row shows unless four beneficiaries already exist.
     */
    private fun updateBeneficiaryTotals() {
        var totalPercent = 0
        beneficiaries.forEach {
            totalPercent += it.percentage.toInt()
        }
        // remainingPercent is recalculated in both branches, so it always matches the current
        // total.
        if (totalPercent == 100 && beneficiaries.size <= 4) {
            remainingPercent = 100 - totalPercent
            requireView().findViewById<LinearLayout>(ViewIds.llNewOption).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.btnGuardarBeneficiario).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.flashbarVerification).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llNewOption).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.btnGuardarBeneficiario).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.flashbarVerification).visibility = View.VISIBLE
            if (beneficiaries.size == 4) {
                requireView().findViewById<LinearLayout>(ViewIds.llNewOption).visibility = View.GONE
            }
            remainingPercent = 100 - totalPercent
        }
    }

    /**
     * Capitalizes each space-separated word and rejoins with single spaces; for example "juan
     * carlos" becomes "Juan Carlos", and the trim drops the leading space from the first join.
     */
    private fun capitalizeWords(userLabel: String): String {
        var capitalizedName = ""
        val name = userLabel.split(" ")
        name.forEach {
            capitalizedName += " ".plus(org.apache.commons.lang3.StringUtils.capitalize(it))
        }
        return capitalizedName.trim()
    }

    /**
     * Same total as updateBeneficiaryTotals, but it only returns 100 minus the sum and changes no
     * view or field.
     */
    private fun computeRemainingPercent(): Int {
        var totalPercent = 0
        beneficiaries.forEach {
            totalPercent += it.percentage.toInt()
        }
        return 100 - totalPercent
    }

    /**
     * Called for a beneficiary added through the host; needs the adapter, so it must run after
     * onViewCreated.
     */
    fun addBeneficiary(beneficiary: Beneficiario) {
        beneficiaries.add(beneficiary)
        adapter!!.notifyDataSetChanged()
        updateBeneficiaryTotals()
    }

    /**
     * Reads the stored login record with id 0 from Realm, blocking until it arrives, closes the
     * Realm, then asks the host to show a confirmation greeting the user's first name. For example
     * "MARIA LOPEZ" becomes "Maria".
     */
    override fun showEmptyList() {
        val realm = RealmProvider.getRealm()
        val logInDataSource = LogInRealmDataSource(realm)
        val login = logInDataSource.findById(0L).toBlocking().first() as LogIn
        realm!!.close()
        listener?.let {
            listener!!.showMessage("", "${capitalizeWords(login.nombre!!.split(" ")[0].toLowerCase())}, hemos agregado a tus beneficiarios.")
        }
    }

    /**
     * An empty result or an opening flow marks the data as new, so a later authenticated save uses
     * "A". Relation items are always replaced by the presenter's list. Outside opening, a
     * non-empty result replaces the local list, and an empty one keeps it, before totals are
     * recomputed.
     */
    override fun showBeneficiaries(mLstBeneficiaries: List<Beneficiario>, lstRelations: List<ClsItemsAdapter>) {
        if (mLstBeneficiaries.size == 0 || arguments!!.getBoolean("IS_OPENING", false)) {
            newEntry = true
        }
        if (mLstBeneficiaries.isEmpty()) {
            context?.let { contextWrapped ->
                BeneficiariesTrackerImpl(contextWrapped).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_LIST_SCREEN, accountName)
            }
        }
        relationItems.clear()
        relationItems.addAll(lstRelations)
        if (!arguments!!.getBoolean("IS_OPENING", false)) {
            if (!mLstBeneficiaries.isEmpty()) {
                this@BeneficiariesFragment.beneficiaries.clear()
                this@BeneficiariesFragment.beneficiaries.addAll(mLstBeneficiaries)
                adapter!!.notifyDataSetChanged()
            }
            updateBeneficiaryTotals()
        }
    }

    /**
     * pos must index an existing beneficiary, or the list assignment throws.
     */
    fun replaceBeneficiary(beneficiary: Beneficiario, pos: Int) {
        beneficiaries[pos] = beneficiary
        adapter!!.notifyDataSetChanged()
        updateBeneficiaryTotals()
    }

    /**
     * Returns the index of the first relation item whose non-empty key equals idItem, or -1; an
     * empty idItem never matches.
     */
    override fun indexOfAccount(idItem: String): Int {
        relationItems.forEachIndexed { index, clsItemsAdapter ->
            if (!clsItemsAdapter.key.isNullOrEmpty() && clsItemsAdapter.key == idItem)
                return index
        }
        return -1
    }

    /**
     * 1 replaces any loading dialog with a new one, 0 dismisses it, and other values do nothing.
     */
    override fun onBeneficiarySelected(position: Int) {
        when (position) {
            0 -> progressDialog?.dismiss()
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog?.show(fragmentManager!!, null)
            }
        }
    }

    /**
     * The limit sent to the host adds the edited beneficiary's own share back to the free
     * remainder. For example, with 20 free and an entry at 30, it can go up to 50.
     */
    override fun showRemoveDialog(position: Int) {
        val remaining = computeRemainingPercent()
        listener?.let { listener!!.onEditBeneficiary(position, beneficiaries[position],(remaining + beneficiaries[position].percentage.toInt()), relationItems) }

    }

    /**
     * Asks for confirmation before removing the beneficiary at index s, tracking both the delete
     * tap and the confirmation.
     */
    override fun selectItem(s: Int) {
        context?.let { contextWrapped ->
            BeneficiariesTrackerImpl(contextWrapped).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_DELETE, accountName)
        }
        Utils.showAlertDialog(activity!!,
            "Eliminar beneficiario",
            "¿Estás seguro que deseas eliminar el beneficiario seleccionado?",
            "Aceptar",
            DialogInterface.OnClickListener { _, _ ->
                context?.let { contextWrapped ->
                    BeneficiariesTrackerImpl(contextWrapped).trackEvent(BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_DELETE_CONFIRM, accountName)
                }
                beneficiaries.removeAt(s)
                adapter!!.notifyDataSetChanged()
                updateBeneficiaryTotals()
            },
            "Cancelar",
            DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() },
            null
        )
    }

    /**
     * Returns the live relationItems list, so callers that change it change this fragment's state.
     */
    override fun getItems(): MutableList<ClsItemsAdapter> = relationItems

    /**
     * Reports whether the screen runs in plus partner movements mode.
     */
    override fun isValid(): Boolean = plusPartnerMovements

    /** The host contract ([onBeneficiariesAdd]) under the name the hosting activities implement. */
    interface BeneficiariesCallback : onBeneficiariesAdd

    /**
     * Contract the host activity implements to take over adding, editing, saving and messages.
     * showHeader and onBeneficiariesUpdated throw UnsupportedOperationException unless the host
     * overrides them.
     */
    interface onBeneficiariesAdd {
        fun onAddClicked(relationItems: ArrayList<ClsItemsAdapter>, remainingPercent: Int)
        fun showMessage(title: String, message: String)

        /**
         * remainingPercent here is the edited entry's maximum, computed in showRemoveDialog.
         */
        fun onEditBeneficiary(position: Int, beneficiary: Beneficiario, remainingPercent: Int, relationItems: ArrayList<ClsItemsAdapter>)

        fun showHeader(titulo: String, subtitulo: String) {
            throw UnsupportedOperationException()
        }

        /**
         * Receives the shared beneficiaries list itself in opening mode, not a copy.
         */
        fun onSaveBeneficiaries(beneficiaries: ArrayList<Beneficiario>)
        fun onBeneficiariesUpdated(mLstBeneficiaries: ArrayList<Beneficiario>) {
            throw UnsupportedOperationException()
        }
    }
}
