/*
 * A ThirtyInch fragment that shows legal notices and contracts in an expandable list and must have
 * every required entry accepted before the host activity is told to move on. onViewCreated reads
 * the "isBienestar" argument, fills `terms` with one of two fixed term trees, binds that list to a
 * TermsConditionsAdapter and wires the accept button. Pressing accept walks the tree through
 * allTermsAccepted, which alerts on the first unaccepted required entry. On success it logs an
 * analytics event and calls the TermsListener captured in onAttach. Most MigrationView2 overrides
 * only delegate to super, while finishMigration restarts at LoginActivity in a new task.
 */
package ObmeVia.aboutyou2

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.onboarding.TermsConditionsAdapter
import ObmeVia.presenter11.MigrationPresenter
import ObmeVia.session3.TokenRenewalSource
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker.BienestarDigitalEvent
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class MigrationTermsFragment : TiFragment<MigrationPresenter, MigrationView2>(), MigrationView2 {

    /**
     * Set only in onAttach, and only when the host context implements TermsListener; while it is
     * null, a successful accept press logs no event and triggers no callback.
     */
    var listener: TermsListener? = null
        private set
    /**
     * Tree of ClsItemTerm entries: each top-level item is either a single term or a group whose
     * children sit in subTerms. onViewCreated fills it only while it is empty, so a view recreated
     * on the same fragment instance reuses the existing list.
     */
    private var terms: ArrayList<ClsItemTerm> = arrayListOf()
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Read from the "isBienestar" argument in onViewCreated; it picks the bar title, the term set,
     * the adapter's own bienestar flag and which analytics events fire.
     */
    var bienestar = false
        private set

     private lateinit var  mTermsConditionsAdapter: TermsConditionsAdapter


    /**
     * Implemented by the host activity, which decides what follows once every required term is
     * accepted.
     */
    interface TermsListener {
       fun onTermsAccepted()
    }

    companion object {
        val TAG = MigrationTermsFragment::class.java.canonicalName

        fun newInstance() = MigrationTermsFragment()
    }
    /**
     * For an item with non-null subTerms, only its children are checked, so the group's own
     * required/accepted flags and its empty url never matter. Items without subTerms are checked
     * directly. The scan stops at the first required, unaccepted entry, shows its url text through
     * showTitle and returns false, so each press raises at most one alert. Example: if privacy is
     * accepted but the first contract child is not, the alert names that child and the result is
     * false. An empty list returns true.
     */
    private fun allTermsAccepted(): Boolean {
        for (term in this.terms) {
            if (term.subTerms != null) {
                for (term1 in term.subTerms!!) {
                    if (term1.required && !term1.accepted) {
                        showTitle(term1.url!!)
                        return false
                    }
                }
            } else if (term.required && !term.accepted) {
                showTitle(term.url!!)
                return false
            }
        }
        return true
    }

    /**
     * ApiMarker is the imported ThirtyInch CallOnMainThread annotation under another name; the
     * body only forwards to the interface default.
     */
    @ApiMarker
    override fun validateCode(code: String) {
        super.validateCode(code)
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun showPersonalData(name: String?, paternalSurname: String?, maternalSurname: String?, birthDate: String?, gender: String?) {
        super.showPersonalData(name, paternalSurname,maternalSurname, birthDate, gender)
    }

    /**
     * TiFragment calls this to build the presenter and passes in the context the fragment has at
     * that moment.
     */
    override fun providePresenter() = MigrationPresenter(context)

    override fun goNext() {
        TODO("not implemented")
    }

    override fun showCodeResult(code: String, isValid: Boolean) {
        super.showCodeResult(code, isValid)
    }

    override fun showJobCatalog(lstJob: List<ClsItemsAdapter>) {
        super.showJobCatalog(lstJob)
    }

    override fun showAddressData(street: String?, neighborhood: String?, town: String?, state: String?) {
        super.showAddressData(street, neighborhood, town ,state)
    }

    override fun getMigrationState(): TokenRenewalSource {
        return super.getMigrationState()
    }

    override fun showDatePicker() {
        super.showDatePicker()

    }
    override fun showSummary() {
        super.showSummary()
    }
    override fun clearForm() {
        loadingDialog?.dismiss()
    }

  override fun hideLoader() {
      loadingDialog?.dismiss()
      loadingDialog = LoadingDialogFragment()
      loadingDialog?.show(fragmentManager!!, null)
  }
    /**
     * Prefixes a newline and "Debes aceptar" to the given text and shows it with an empty title
     * and a single accept button. context!! throws if the fragment is detached.
     */
    override fun showTitle(message: String) {
        Utils.showAlertDialog(context!!, "", "\n"+"Debes aceptar $message",getString(R.string.btn_accept),null,"",null,null)
    }

    override fun showCivilStatusCatalog(lstCivilStatus: List<ClsItemsAdapter>) {
        super.showCivilStatusCatalog(lstCivilStatus)
    }

    override fun showTypeHouseCatalog(lstCatalogTypeHouse: List<ClsItemsAdapter>) {
        super.showTypeHouseCatalog(lstCatalogTypeHouse)
    }

    /**
     * CLEAR_TASK together with NEW_TASK starts LoginActivity as the root of a fresh task and drops
     * the current back stack. HIDE_DIALOG_FINGER=true is passed along as an extra.
     */
    override fun finishMigration() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    override fun showAntiquityCatalog(lstCatalogAntiquityAddress: List<ClsItemsAdapter>) {
        super.showAntiquityCatalog(lstCatalogAntiquityAddress)
    }

    /**
     * A host that does not implement TermsListener has its ClassCastException swallowed, so the
     * fragment still attaches and listener keeps its previous value, which is null on first
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as TermsListener
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only inflates the layout and returns it without calling super. attachToRoot is false because
     * the fragment machinery adds the returned view to the container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_migration_terms, container, false)
    }

    /**
     * The progress bar is animated only when it is found. It is then hidden straight away, and the
     * llButtons row is made visible on every resume.
     */
    override fun onResume() {
        super.onResume()
        if(requireView().findViewById<ProgressBar>(ViewIds.progressBar)!= null){
            val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)

            Utils.animateProgress(progressBar,4, 1,true,true)
        }

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
         progressBar.visibility = View.GONE
        val lp = requireView().findViewById<LinearLayout>(ViewIds.llButtons)
        lp.visibility=View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, or no such key, bienestar stays false.
        arguments?.let {
           bienestar = it.getBoolean("isBienestar", false)
        }
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        val view = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)


        // The background color follows BadApplication.themePosition. Zero selects
        // sds_color_secondary1, and any other value selects the dark navbar color.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(),if(BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        // Tints the step progress bar with the same status-bar color set above plus a second
        // progress color.
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(),  R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
        // Bienestar mode changes the bar title and also records analytics tag 2 each time the view
        // is created.
        if (bienestar){
            val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            tvTitleBar.text = "Comprueba tu identidad"
            BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_2)
        } else {
            val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            tvTitleBar.text = "Avisos legales"
        }
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.text = "Acepta los avisos de privacidad, términos y condiciones y el uso de la aplicación."
        val ivCloseBar = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        // The close icon routes through the activity's back handling instead of removing this
        // fragment itself.
        ivCloseBar.setOnClickListener {
          activity!!.onBackPressed()
        }
        // Bienestar mode builds a privacy notice item, a terms group with one child and a
        // contracts group with three children. The other mode builds a privacy notice item and a
        // single contracts group with four children. Group headers get an empty url because
        // allTermsAccepted never reads it for items that have subTerms.
        if (terms.size == 0) {
            if (bienestar) {
                terms = ArrayList(
                    listOf(
                        ClsItemTerm(
                            getString(R.string.notice_privacy_prompt), LegalLinks.links.privacyNoticeUrl, true,
                            null,
                            true
                        ),
                        ClsItemTerm(getString(R.string.terms_prompt), "", true, ArrayList(
                                listOf(
                                    ClsItemTerm(
                                        getString(R.string.terms_prompt),
                                        LegalLinks.links.termsAndConditionsUrl,
                                        true,
                                        null,
                                        true
                                    )
                                )
                            ),
                            true
                        ),
                        ClsItemTerm(
                            getString(R.string.contracts_prompt), "", true, ArrayList(
                                listOf(
                                    ClsItemTerm(
                                        getString(R.string.contract_credit),
                                        LegalLinks.links.credimaxUrl,
                                        true,
                                        null,
                                        true
                                    ),
                                    ClsItemTerm(
                                        "Contrato de crédito de nómina",
                                        LegalLinks.links.nominaCreditUrl,
                                        true,
                                        null,
                                        true
                                    ),
                                    ClsItemTerm(
                                        getString(R.string.terms_electronic_banking), LegalLinks.links.electronicBankingUrl, true,
                                        null, true
                                    ),
                                )
                            ),
                            true
                        )
                    )
                )
            } else {
                terms = ArrayList(
                    listOf(
                        ClsItemTerm(getString(R.string.notice_privacy_prompt), LegalLinks.links.privacyNoticeUrl, true, null, true),
                        ClsItemTerm(getString(R.string.contracts_prompt), "",true,
                            ArrayList(
                                listOf(
                                    ClsItemTerm(
                                        getString(R.string.contract_electronic_banking),  LegalLinks.links.electronicBankingUrl, true,
                                        null,
                                        true
                                    ),
                                    ClsItemTerm(getString(R.string.terms_prompt),  LegalLinks.links.termsAndConditionsUrl, true,
                                        null,
                                        true
                                    ),
                                    ClsItemTerm(getString(R.string.terms_bureau_auth_dont_go),  LegalLinks.links.creditBureauUrl, true,
                                        null,
                                        true
                                    ),
                                    ClsItemTerm(getString(R.string.contract_credit_preactivation),  LegalLinks.links.credimaxUrl, true,
                                        null,
                                        true
                                    ),
                                )
                            ), true)
                        ))
            }
        }
        // The adapter is given the same `terms` list object that allTermsAccepted later reads, so
        // both work on one shared tree.
        mTermsConditionsAdapter = TermsConditionsAdapter(context!!,
            terms, requireView().findViewById<ExpandableListView>(ViewIds.expandableList))
        if(bienestar) {
            mTermsConditionsAdapter.bienestar = true
        } else {
            mTermsConditionsAdapter.bienestar = false
        }
        requireView().findViewById<ExpandableListView>(ViewIds.expandableList).setAdapter(mTermsConditionsAdapter)
        // Handler() with no looper uses the current (main) thread's looper. measureListViewHeight
        // therefore runs 50 ms later, after setAdapter has been called on the list.
        Handler().postDelayed({
            TermsConditionsAdapter.measureListViewHeight(requireView().findViewById<ExpandableListView>(ViewIds.expandableList))
        }, 50)

        // The button row background is chosen by comparing themePosition with
        // ThemeHelper.lightThemeValue().
        if(BadApplication.themePosition == ThemeHelper.lightThemeValue()) {
            requireView().findViewById<LinearLayout>(ViewIds.llBtns).background = ContextCompat.getDrawable(context!!, R.color.flash_white)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llBtns).background = ContextCompat.getDrawable(context!!, R.color.sds_color_background3_dark)
        }
        // Validation runs first. Only after it passes is the progress bar tagged "nextPage", and
        // with a listener present, event TAG_6 (bienestar) or ON_NEW_MIGRATION_EVENT_31
        // (otherwise) is logged before onTermsAccepted is called.
        requireView().findViewById<Button>(ViewIds.btnAccept).setOnClickListener {
            if (allTermsAccepted()) {
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).tag = "nextPage"
                listener?.let {
                if(bienestar)  {
                    BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_6)
                } else {
                    NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_31)
                }
                    it.onTermsAccepted()
                }
            }
        }
        // The secondary continue button is hidden unconditionally, which leaves btnAccept as the
        // only way forward.
        val text = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        text.visibility = View.GONE
    }

    /**
     * Pure delegation to the MigrationView2 default, like the other super-forwarding overrides.
     */
    override fun showDomicilioAndBirthDate(domicilio: Domicilio, fechaNac: String) {
        super.showDomicilioAndBirthDate(domicilio, fechaNac)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
