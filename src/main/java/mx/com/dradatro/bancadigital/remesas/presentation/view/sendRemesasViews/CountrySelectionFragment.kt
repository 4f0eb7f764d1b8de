/*
 * Builds the country and agent selection step of a remittance flow. It fills one spinner with the
 * router's countries, and a second spinner with the agents that the router returns for the chosen
 * country. The continue button then checks both choices before handing the two labels to the
 * router and moving on to ConfirmBeneficiaryFragment. The router must be assigned through create
 * before the view exists, because setupViews reads it as soon as onViewCreated runs. Every view is
 * looked up through requireView, so all of this work happens only while the fragment's view is
 * alive.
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
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ObmeVia.remesasui.RemesasRouter
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.analytics.ScreenTracker
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Reuses a generic step layout and changes its texts and visibility in code, instead of using a
 * layout of its own.
 */
class CountrySelectionFragment: Fragment() {

    /**
     * Stays null unless create assigns it. Each use dereferences it with !!, so a fragment whose
     * view is set up without a router throws at the first categories read.
     */
    var presenter: RemesasRouter? = null

    companion object Factory {
        private val TAG = javaClass.canonicalName!!
        /**
         * Sets the router directly on the new instance rather than through arguments, so the
         * router is held only in this field.
         */
        fun create(sendRemesasPresenter: RemesasRouter): CountrySelectionFragment {
            val fragment = CountrySelectionFragment()
            fragment.presenter = sendRemesasPresenter
            return fragment
        }
    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself. The container is still passed so the layout params are resolved.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View?
        view = inflater.inflate(R.layout.fragment_step_three_receive_money, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen records another screen view.
        ScreenTracker.trackScreen("StepThreeNewBenfRemFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Waits until the view exists, because setupViews finds every widget through requireView.
        setupViews()
    }

    fun setupViews(){
        // Runs once per created view, so returning to this screen keeps the chosen country and
        // agent.
        NewSendRemesasTracker.track(InternationalSendRemesasAnalytics(this.activity!!), NewSendRemesasTracker.NewSendRemesasEvent.TAG_9)
        // Hides the parts of the shared step layout that this step does not use, including the
        // last-step block, the search button and the secondary button further down.
        val lastStepLayout = requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
        lastStepLayout.visibility = View.GONE
        val txtTitleActualStep = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        txtTitleActualStep.text = "Selecciona el país destino"
        val lyLayout = requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)
        // A themePosition of zero picks the light background, and any other value picks the darker
        // one. The error drawables below follow the same rule.
        lyLayout.setBackgroundColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.flash_white else R.color.moon_gray))
        val mostrarHelpRegion = requireView().findViewById<LinearLayout>(ViewIds.helpTextContainer)
        mostrarHelpRegion.visibility = View.VISIBLE
        val helpText = requireView().findViewById<TextView>(ViewIds.helpTextView)
        helpText.text = resources.getString(R.string.help_text_region_national)
        val title = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        title.gravity = Gravity.CENTER
        val search = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
        search.visibility = View.GONE
        // The ids ending in 2 and 1 receive the country and agent captions. The reason spinner
        // holds countries and the relationship spinner holds agents.
        val tvCountry = requireView().findViewById<TextView>((ViewIds.title2FragmentReceiveRemesas))
        tvCountry.text = "País"
        val tvAgent = requireView().findViewById<TextView>((ViewIds.title1FragmentReceiveRemesas))
        tvAgent.text = "Agente"

        // The first entry is a placeholder that the continue button rejects
        var listItems= ArrayList<ClsItemsAdapter>()
        listItems.add(ClsItemsAdapter().withLabel("Selecciona"))

        // Adds the countries in category order after the placeholder, so spinner position n maps
        // to category n-1. A null countryDescription throws here.
        presenter!!.categories.forEach(){
            listItems.add(ClsItemsAdapter().withLabel(it.countryDescription!!))
        }

        var adapter= SimpleSpinnerAdapter(context!!,listItems)
        requireView().findViewById<Spinner>(ViewIds.reasonSpinnerRemesas).adapter=adapter
        // Puts the placeholder first. When the spinner reports this initial selection, the
        // listener takes its empty branch.
        requireView().findViewById<Spinner>(ViewIds.reasonSpinnerRemesas).setSelection(0)

        var listItems2= ArrayList<ClsItemsAdapter>()
        // Until a country is picked, the agent spinner holds only this placeholder, so continue
        // rejects it.
        listItems2.add(ClsItemsAdapter().withLabel("Selecciona"))

        var adapter2= SimpleSpinnerAdapter(context!!,listItems2)
        requireView().findViewById<Spinner>(ViewIds.relationshipSpinnerRemesas).adapter=adapter2

        requireView().findViewById<Spinner>(ViewIds.reasonSpinnerRemesas).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
            // Works from the item's label, not its position. Going back to the placeholder leaves
            // the last loaded agent list in place.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                var itemSelected=parent.getItemAtPosition(position) as ClsItemsAdapter

                when(itemSelected.label){
                    "Selecciona" -> {}
                    else -> {
                        val listItems1= ArrayList<ClsItemsAdapter>()
                        // Replaces the agent adapter with exactly the router's items and adds no
                        // placeholder. For example, a result of A and B shows A already selected,
                        // so continue accepts it without another choice.
                        presenter!!.getItemsFor(itemSelected.label).forEach {
                            listItems1.add(ClsItemsAdapter().withLabel(it))
                        }
                        var adapter1 = SimpleSpinnerAdapter(context!!,listItems1)
                        requireView().findViewById<Spinner>(ViewIds.relationshipSpinnerRemesas).adapter=adapter1
                        requireView().findViewById<Spinner>(ViewIds.relationshipSpinnerRemesas).setSelection(0)
                    }
                }
            }
        }


        requireView().findViewById<Button>(ViewIds.continueButton).setOnClickListener{
            // Logs the tap before validation, so rejected attempts are counted too.
            NewSendRemesasTracker.track(InternationalSendRemesasAnalytics(this.activity!!), NewSendRemesasTracker.NewSendRemesasEvent.TAG_10)
            val spinner1 = requireView().findViewById<Spinner>(ViewIds.reasonSpinnerRemesas).getSelectedItem() as ClsItemsAdapter
            val spinner1Label= spinner1.label
            val spinner2 = requireView().findViewById<Spinner>(ViewIds.relationshipSpinnerRemesas).getSelectedItem() as ClsItemsAdapter
            val spinner2Label= spinner2.label

            // Checks in order and stops at the first match. If both spinners show the placeholder,
            // only the country box gets the error styling. Nothing here clears that styling after
            // a later valid choice.
            when{
                spinner1Label == "Selecciona" -> {
                    val spLinear1 = requireView().findViewById<RelativeLayout>(ViewIds.boxSpinner1Rem)
                    spLinear1.background = ContextCompat.getDrawable( context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    val required1 = requireView().findViewById<TextView>(ViewIds.errorSpinner1Rem)
                    required1.visibility = View.VISIBLE
                }
                spinner2Label == "Selecciona" -> {
                    val spLinear2 = requireView().findViewById<RelativeLayout>(ViewIds.boxSpinner2Rem)
                    spLinear2.background = ContextCompat.getDrawable( context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    val required2 = requireView().findViewById<TextView>(ViewIds.errorSpinner2Rem)
                    required2.visibility = View.VISIBLE
                }
                else -> {
                    // Passes the two labels to the router before asking it to open the
                    // confirmation screen with the same router.
                    presenter!!.showMessage(spinner1Label,spinner2Label)
                    presenter!!.startActivityForResult(ConfirmBeneficiaryFragment.newInstance(presenter!!), "", 0, -3)
                }
            }
        }
        // Looks up this id as a TextView and hides it, so only the main continue button remains on
        // the step.
        val imgHelpContact = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        imgHelpContact.visibility = View.GONE
    }

    /**
     * Only delegates to the superclass; no views or listeners are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
