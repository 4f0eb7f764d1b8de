/*
 * Shows a send-money step where the user picks a reason, a relationship, a country and an agent
 * from four spinners, with the first three preselected from strings given to newInstance.
 * newInstance puts those strings in the arguments bundle and assigns presenter directly. onCreate
 * reads the strings back, and onViewCreated calls setupViews, which hides unused header controls,
 * fills the spinners through populateSpinners when presenter.isEnabled() is true, and wires
 * btnSend. The chosen country drives the agent list through presenter.getItemsFor. The send button
 * passes all four selections to the presenter and hands off to StepThreeSendMoneyFragment.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

class StepSecurityDataSendMoneyFragment : Fragment(){
    /**
     * Assigned by newInstance rather than stored in arguments; every use below dereferences it
     * with !!, so it must be non-null whenever setupViews, the click handler, the index lookups or
     * the country listener run.
     */
    var presenter : RemesasRouter? = null

    companion object {
        private val TAG = javaClass.canonicalName!!
        private const val REASON_BEN = "REASON_BEN"
        private const val RELATION_BEN = "RELATION_BEN"
        private const val COUNTRY_BEN = "COUNTRY_BEN"
        private const val ALIAS_BEN = "ALIAS_BEN"

        /**
         * reasonBen and relationBen are later matched against item ids, countryBen against a
         * country field, and aliasBen is passed to setEnabledWithMessage when the user sends.
         */
        fun newInstance(reasonBen: String, relationBen: String, countryBen: String, aliasBen: String, presenter: RemesasRouter): StepSecurityDataSendMoneyFragment{
            return StepSecurityDataSendMoneyFragment().apply {
                arguments = Bundle().apply {
                    putString(REASON_BEN, reasonBen)
                    putString(RELATION_BEN, relationBen)
                    putString(COUNTRY_BEN, countryBen)
                    putString(ALIAS_BEN, aliasBen)
                }
                this.presenter = presenter
            }
        }
    }

    private var reasonBen: String? = null
    private var relationBen: String? = null
    private var countryBen: String? = null
    private var aliasBen: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenTracker.trackScreen("StepSecurityDataSendMoneyFragment")
        // Without an arguments bundle all four fields stay null; with one, a missing key yields
        // the given default instead.
        arguments?.let {
            reasonBen = it.getString(REASON_BEN, "")
            relationBen = it.getString(RELATION_BEN, "")
            countryBen = it.getString(COUNTRY_BEN, "")
            aliasBen = it.getString(ALIAS_BEN, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_step_security_data_send_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up once per created view, so spinner selections survive pause and resume.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setupViews(){

        // The last-step section, the search button and btnSecContinue are hidden, leaving btnSend
        // as the way forward from this step.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).apply {
            text = "Datos de seguridad"
        }

        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).apply {
            gravity = Gravity.CENTER
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).apply {
            visibility = View.GONE
        }

        requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).apply {
            // The background color depends on whether BadApplication.themePosition is 0.
            setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.flash_white else R.color.moon_gray))
        }

        // When isEnabled() returns false, populateSpinners is skipped, so no adapters are set on
        // the four spinners in this method.
        if(presenter!!.isEnabled()) populateSpinners()

        // Stores the selected values and opens the next step
        requireView().findViewById<Button>(ViewIds.btnSend).apply{
            this.setOnClickListener {
                // Every adapter built in populateSpinners holds ClsItemsAdapter items, which is
                // what this cast relies on; description must be non-null.
                val reason =
                    (requireView().findViewById<Spinner>(ViewIds.spinnerReasonBenSendMoney).selectedItem as ClsItemsAdapter).description!!

                val relation =
                    (requireView().findViewById<Spinner>(ViewIds.spinnerRelationBenSendMoney).selectedItem as ClsItemsAdapter).description!!

                // Reason and relation are saved first; country and agent are then passed to
                // showMessage, and only after that is the presenter disabled and the next step
                // opened.
                presenter!!.saveSelection(reason, relation)

                val country =
                    (requireView().findViewById<Spinner>(ViewIds.spinnerCountryBenSendMoney).selectedItem as ClsItemsAdapter).description!!

                val agent =
                    (requireView().findViewById<Spinner>(ViewIds.spinnerAgentBenSendMoney).selectedItem as ClsItemsAdapter).description!!

                presenter!!.showMessage(country, agent)
                presenter!!.setEnabledWithMessage(false,aliasBen!!)

                // beneficiaryName and country for the next step come from the presenter's
                // operationType, not from this fragment's arguments or spinners.
                val items = presenter!!.operationType
                val fragment = StepThreeSendMoneyFragment.newInstance(items.beneficiaryName,items.country,presenter!!)
                presenter!!.startActivityForResult(fragment, "", 5, 3)
            }
        }

        requireView().findViewById<TextView>(ViewIds.btnSecContinue).apply {
            visibility = View.GONE
        }
    }

    /**
     * Linear scan whose result is used as a spinner position; it lines up because the reason
     * spinner is built from paymentMethods in the same order. With ids [A, B, C] and reasonBen "B"
     * it returns 1; with no match (for example an empty or null reasonBen) it falls back to 0, the
     * first item.
     */
    private fun findReasonIndex(): Int {
        for ((index, reasonItem) in presenter!!.paymentMethods.withIndex()) {
            if (reasonItem.id == reasonBen) {
                return index
            }
        }
        return 0
    }

    /**
     * Matches the country field against countryBen, while the spinner labels come from
     * countryDescription; first match wins, otherwise 0.
     */
    private fun findCountryIndex(): Int {
        for ((index, countryItem) in presenter!!.categories.withIndex()) {
            if (countryItem.country == countryBen) {
                return index
            }
        }
        return 0
    }

    /**
     * Same scan over origins by id against relationBen; returns 0 when nothing matches.
     */
    private fun findRelationIndex(): Int {
        for ((index, relationItem) in presenter!!.origins.withIndex()) {
            if (relationItem.id == relationBen) {
                return index
            }
        }
        return 0
    }

    /**Poblatión de los spinners*/
    private fun populateSpinners(){

        // Items are added in paymentMethods order so each position equals the index
        // findReasonIndex returns.
        val reasonSpinnerItems = ArrayList<ClsItemsAdapter>()
        for(item in presenter!!.paymentMethods){
            // description is required non-null for every payment method.
            reasonSpinnerItems.add(ClsItemsAdapter().withLabel(item.description!!))
        }
        val reasonSpinnerAdapter = SimpleSpinnerAdapter(requireContext(), reasonSpinnerItems)
        requireView().findViewById<Spinner>(ViewIds.spinnerReasonBenSendMoney).apply {
            adapter = reasonSpinnerAdapter
            setSelection(findReasonIndex())
        }

        val relationSpinnerItems = ArrayList<ClsItemsAdapter>()
        for(item in presenter!!.origins){
            // text is required non-null for every origin.
            relationSpinnerItems.add(ClsItemsAdapter().withLabel(item.text!!))
        }

        val relationSpinnerAdapter = SimpleSpinnerAdapter(requireContext(), relationSpinnerItems)
        requireView().findViewById<Spinner>(ViewIds.spinnerRelationBenSendMoney).apply {
            adapter = relationSpinnerAdapter
            setSelection(findRelationIndex())
        }

        val countrySpinnerItems = ArrayList<ClsItemsAdapter>()
        for(item in presenter!!.categories){
            // countryDescription is required non-null for every category.
            countrySpinnerItems.add(ClsItemsAdapter().withLabel(item.countryDescription!!))
        }

        val countrySpinnerAdapter = SimpleSpinnerAdapter(requireContext(), countrySpinnerItems)
        requireView().findViewById<Spinner>(ViewIds.spinnerCountryBenSendMoney).apply {
            adapter = countrySpinnerAdapter
            // The preselection is applied before the listener is attached; the agent spinner is
            // also filled directly further down, so it has items without waiting for a selection
            // callback.
            setSelection(findCountryIndex())
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                // Looks up the agents for the selected country's description and replaces the
                // agent spinner's adapter, resetting it to the first agent, so an earlier agent
                // choice is dropped whenever the country changes.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val item = parent.getItemAtPosition(position) as ClsItemsAdapter
                    val country = item.description
                    val agents = presenter!!.getItemsFor(country!!)
                    val agentSpinnerItems = ArrayList<ClsItemsAdapter>()
                    for(agent in agents) {
                        agentSpinnerItems.add(ClsItemsAdapter().withLabel(agent))
                    }
                        val agentSpinnerAdapter = SimpleSpinnerAdapter(requireContext(), agentSpinnerItems)
                        requireView().findViewById<Spinner>(ViewIds.spinnerAgentBenSendMoney).apply {
                            adapter = agentSpinnerAdapter
                            setSelection(0)
                        }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }

        // Reads back the country now shown, which is the one chosen by findCountryIndex, and uses
        // its description as the getItemsFor key, the same key the listener uses.
        val pos = (requireView().findViewById<Spinner>(ViewIds.spinnerCountryBenSendMoney).selectedItem as ClsItemsAdapter).description!!
        val agents = presenter!!.getItemsFor(pos)
        val agentSpinnerItems = ArrayList<ClsItemsAdapter>()
        for(agent in agents) {
            agentSpinnerItems.add(ClsItemsAdapter().withLabel(agent))
        }
        val agentSpinnerAdapter = SimpleSpinnerAdapter(requireContext(), agentSpinnerItems)

        requireView().findViewById<Spinner>(ViewIds.spinnerAgentBenSendMoney).apply {
            adapter = agentSpinnerAdapter
            // The agent spinner always starts at its first entry; no agent is preselected from the
            // arguments.
            setSelection(0)
        }
    }
}
