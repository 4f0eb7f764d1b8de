/*
 * A screen where the user chooses how to identify themselves, either a photo of an ID document or
 * typing personal data, and must accept a two-level tree of legal terms before going on.
 * onCreateView inflates the layout and loadTerms binds the terms tree to the expandable list.
 * onViewCreated then fills in the texts, wires the option rows and radio buttons, and reads the
 * OCR preference, which can hide the photo option. On continue, areAllTermsAccepted must pass
 * before the choice goes to the hosting activity through OptionListener and one analytics event is
 * sent, picked by hasToken and ocrEnabled.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.EmptyPresenter
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.onboarding.TermsConditionsAdapter

/**
 * A simple [Fragment] subclass.
 */
class IdentityMethodFragment : TiFragment<EmptyPresenter, TiView>(), TiView, View.OnClickListener {

    companion object {
        private val TAG = javaClass.canonicalName
    }

    /**
     * Set in onAttach by casting the activity, so the host activity must implement OptionListener
     * or attaching throws ClassCastException.
     */
    private var listener : OptionListener? = null

    private lateinit var termsAdapter: TermsConditionsAdapter
    private var contentFragment: LoadingDialogFragment? = null
    private var termsListView: ExpandableListView? = null
    /**
     * Three states: when null, no migration event is sent and ocrEnabled picks the analytics
     * event; true or false sends the migration events with the label "foto" or "sin_token".
     */
    private var hasToken : Boolean? = null
    /**
     * Read from default shared preferences in onViewCreated; onClick reads it later to choose
     * between events 64 and 13.
     */
    private var ocrEnabled : Boolean = false

    /**
     * Parents carry their children in subItems; a parent with children is judged only through
     * those children.
     */
    private var terms = java.util.ArrayList<ClsItemTerm>()

    /**
     * Implemented by the host activity. onSecondOptionSelected fires when the first radio button
     * (photo) is checked, and onFirstOptionSelected fires otherwise.
     */
    interface OptionListener {
        fun onFirstOptionSelected()
        fun onSecondOptionSelected()
    }

    /**
     * Returns true only when no required item is left unaccepted. For a parent with subItems, only
     * the children are checked and the parent's own flags are ignored. Because all stops at the
     * first false, at most one alert is shown per call, naming the first failing item in list
     * order. For example, with every privacy child accepted but the electronic banking contract
     * not, that contract's title is shown and the result is false. An empty list gives true.
     */
    private fun areAllTermsAccepted(): Boolean {
        return terms.all { term ->
            if (term.subItems != null) {
                val children = term.subItems!!
                children.all { child ->
                    if (child.isRequired && !child.isAccepted) {
                        showAcceptMessage(child.title)
                        false // Si un hijo requerido no está aceptado, devolvemos false.
                    } else {
                        true
                    }
                }
            } else {
                if (term.isRequired && !term.isAccepted) {
                    showAcceptMessage(term.title)
                    false
                } else {
                    true
                }
            }
        }
    }

    fun loadTerms() {
        // The tree is built only while the list is empty, so a later call keeps the existing items
        // and whatever acceptance they hold, and only rebinds the adapter.
        if (terms.size == 0) {
            val PRIVACY_ITEMS = arrayOf(
                ClsItemTerm(getString(R.string.notice_privacy_dont_go), LegalLinks.privacyUrl, true, null, true),
                ClsItemTerm(getString(R.string.terms_secondary_prompt), LegalLinks.privacyUrl, false, null, true),
                ClsItemTerm(getString(R.string.terms_personal_data), LegalLinks.privacyUrl, false, null, true)
            )
            // A parent gets an empty URL and wraps its children in a new ArrayList, which makes
            // areAllTermsAccepted check those children instead of the parent.
            val AVISO_PRIVACIDAD = ClsItemTerm(getString(R.string.notice_privacy_prompt), "", true, ArrayList(PRIVACY_ITEMS.asList()), true)
            val CONTRATO_ITEMS = arrayOf(
                ClsItemTerm(getString(R.string.contract_electronic_banking), LegalLinks.electronicBankingUrl, true, null, true),
                ClsItemTerm(getString(R.string.terms_prompt_dont_go), LegalLinks.termsAndConditionsUrl, true, null, true),
                ClsItemTerm(getString(R.string.terms_bureau_auth_dont_go), LegalLinks.creditBureauUrl, true, null, true),
                ClsItemTerm(getString(R.string.contract_credit_preactivation), LegalLinks.credimaxUrl, true, null, true)
            )
            val CONTRATO = ClsItemTerm(getString(R.string.contracts_prompt), "", true, ArrayList(CONTRATO_ITEMS.asList()), true)
            terms = ArrayList(listOf(AVISO_PRIVACIDAD, CONTRATO))
        }
        // The adapter is bound only once termsListView has been found in onCreateView; calling
        // this earlier would only build the tree.
        var expandableListView: ExpandableListView? = termsListView
        if (expandableListView != null) {
            val snLv = expandableListView
            val ctx = context!!
            termsAdapter = TermsConditionsAdapter(ctx, terms, snLv)
            expandableListView.setAdapter(termsAdapter)
            // Measures the list height once the adapter has laid out its rows
            Handler().postDelayed({
                TermsConditionsAdapter.measureListViewHeight(termsListView!!) }, 50)
        }
    }

    /** Back on this screen leaves it together with the screen under it. */
    fun handleBackPressed() = popTwoScreens()

    /**
     * Pops by the name of the second entry from the top, with flag 1 (POP_BACK_STACK_INCLUSIVE),
     * so that entry and everything above it are removed. With 5 entries, the name at index 3 is
     * used and 3 entries remain. It needs at least two entries, or getBackStackEntryAt throws.
     */
    fun popTwoScreens() {
        val fm = fragmentManager
        if (fm != null) {
            fm.popBackStack(fm.getBackStackEntryAt(fm.backStackEntryCount - 2).name, 1)
        }
    }

    /**
     * Does nothing when no loading dialog is held.
     */
    fun refreshContent() {
        contentFragment?.dismiss()
    }

    /**
     * Shows a one-button alert with an empty title. The message starts with a newline, then the
     * "Debes aceptar" prefix and the term title. It is called from inside the acceptance check.
     */
    fun showAcceptMessage(message: String) {

        val ctx = context!!
        var fullMessage = "\nDebes aceptar $message"
        var positiveButtonText = getString(R.string.btn_accept)

        Utils.showAlertDialog(
            ctx,
            "",
            fullMessage,
            positiveButtonText,
            null,
            "",
            null,
            null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as OptionListener
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Nothing happens unless every required term is accepted. The choice goes to the
            // listener first, and the analytics event follows.
            ViewIds.btnContinue -> {
                if (areAllTermsAccepted()) {
                    // Needs the view to exist; the radio button is looked up on each click instead
                    // of being cached.
                    val rbOpc1 = view!!.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId)
                    if (rbOpc1.isChecked) {
                        listener?.onSecondOptionSelected()
                    } else {
                        listener?.onFirstOptionSelected()
                    }
                    // Migration events win. When hasToken is set, event 10 is sent with its label.
                    // Otherwise event 64 is sent when OCR is off and event 13 when it is on.
                    if (hasToken != null) {
                        if(hasToken!!) {
                            NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_10, "foto")
                        } else
                        {
                            NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_10, "sin_token")
                        }
                    } else if(!ocrEnabled)
                        DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_64, null, null)
                    else
                        DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_13, null, null)

                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated without attaching to the container. termsListView must be assigned before
        // loadTerms so the adapter is bound on this pass.
        var view: View = inflater.inflate(R.layout.fragment_wraper_data, container, false)
        termsListView = view.findViewById(R.id.expandable_list)
        loadTerms()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Restarts the progress animation on every resume. If the view has no such bar, this step
        // is skipped.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            Utils.animateProgress(it, 9, 3, true, true)
        }
        // Hides the soft keyboard on each resume; both activity and view must be present here.
        val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val rootView = view!!
        inputManager.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(activity!!, R.color.flash_darkgreen, 0)

        view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE

        // progressTintList exists only from API 21, so older versions tint the bar's background
        // drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            view.findViewById<ProgressBar>(ViewIds.progressBar).progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        else
            view.findViewById<ProgressBar>(ViewIds.progressBar).background.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)

        // The texts are fixed Spanish strings set in code, not taken from resources.
        view.findViewById<TextView>(ViewIds.tvOpc1).text = "Toma foto a tu INE/IFE"
        view.findViewById<TextView>(ViewIds.tvOpc2).text = "Ingresa tus datos personales"

        val tvTitle: TextView = view.findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitle.text = "Acerca de ti"

        val tvSubtitle: TextView = view.findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitle.text = "¿Cómo quieres identificarte?"

        val llButtons: LinearLayout = view.findViewById<LinearLayout>(ViewIds.llButtons)
        llButtons.visibility = View.VISIBLE

        val btnOption2: TextView = view.findViewById<TextView>(ViewIds.btnSecContinue)
        btnOption2.visibility = View.GONE

        var btnContinue: Button = view.findViewById(ViewIds.btnContinue)
        btnContinue.setOnClickListener(this)

        // Each row and its radio button do the same thing. They set both buttons by hand so
        // exactly one stays checked, and send event 11 for the photo option or 12 for the data
        // option.
        view.findViewById<LinearLayout>(ViewIds.llOpc1).setOnClickListener {
            view.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId).isChecked = true
            view.findViewById<RadioButton>(ViewIds.rbOpc2UpdateId).isChecked = false
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_11, null, null)
        }

        view.findViewById<LinearLayout>(ViewIds.llOpc2).setOnClickListener {
            view.findViewById<RadioButton>(ViewIds.rbOpc2UpdateId).isChecked = true
            view.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId).isChecked = false
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_12, null, null)
        }

        view.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId).setOnClickListener {
            view.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId).isChecked = true
            view.findViewById<RadioButton>(ViewIds.rbOpc2UpdateId).isChecked = false
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_11, null, null)
        }

        view.findViewById<RadioButton>(ViewIds.rbOpc2UpdateId).setOnClickListener {
            view.findViewById<RadioButton>(ViewIds.rbOpc2UpdateId).isChecked = true
            view.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId).isChecked = false
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_12, null, null)
        }

        // When hasToken is set, migration event 9 is sent each time the view is created, with the
        // same label rule used for event 10.
        if (hasToken != null) {
            if(hasToken!!) {
                NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_9, "foto")
            } else
                NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_9, "sin_token")
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // Defaults to false when the key is missing. onClick relies on this value, so it assumes
        // onViewCreated has already run.
        ocrEnabled = prefs.getBoolean("androidShowOCR", false)

        // With OCR off, the photo option group and its title are hidden and option 2 is forced on.
        // Continue then always calls onFirstOptionSelected, and the subtitle is swapped for the
        // documents prompt.
        if (!ocrEnabled) {
            view.findViewById<TextView>(ViewIds.tvTitle).visibility = View.GONE
            view.findViewById<RadioGroup>(ViewIds.rgIne).visibility = View.GONE
            view.findViewById<RadioButton>(ViewIds.rbOpc2UpdateId).isChecked = true
            view.findViewById<RadioButton>(ViewIds.rbOpc1UpdateId).isChecked = false
            tvSubtitle.text = "Revisa los siguientes documentos."
        }

        // The close icon hands off to the activity's back handling instead of popping screens
        // here.
        view.findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The presenter carries no logic; this screen keeps all its state and handling in the
     * fragment.
     */
    override fun providePresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
