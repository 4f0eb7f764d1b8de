/*
 * Builds the third step of a send-money flow, where the user picks a transfer concept and a
 * relationship to the beneficiary from two spinners and then continues. The factory gives the
 * fragment a RemesasRouter. Its paymentMethods and origins lists fill the spinners, and it
 * receives the chosen labels and opens CountrySelectionFragment. onCreateView inflates the layout,
 * onViewCreated calls setupViews to label, theme and wire the screen, and onResume logs a screen
 * view. The router must be set before the view is created, and the app-wide themePosition picks
 * every color and drawable used here.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter

class SendRemesasStepThreeFragment: Fragment() {

    companion object Factory {

        private val TAG = Factory::class.java.canonicalName!!

        /**
         * The router is stored only in the property and not in an arguments Bundle, so only
         * instances created through this method start with a non-null presenter.
         */
        fun newInstance(sendRemesasPresenter: RemesasRouter): SendRemesasStepThreeFragment {
            val fragment = SendRemesasStepThreeFragment()
            fragment.presenter = sendRemesasPresenter

            return fragment
        }
    }

    /**
     * Must be set before onViewCreated, since setupViews dereferences it with !!.
     */
    var presenter: RemesasRouter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_step_three_receive_money, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen from a later step logs the
        // screen view again.
        ScreenTracker.instance.trackScreen("StepTwoNewBenfRemFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews has to run after the view exists, because every widget lookup in it goes
        // through requireView().
        setupViews()
    }

    /**
     * Runs once per created view, so adapters, the click listener and the tracking event are
     * built and sent when the view is created, not each time the fragment resumes.
     */
    fun setupViews() {
        // This event is sent once per view creation, before any user input, and it needs the
        // fragment to be attached to an activity.
        NewSendRemesasTracker.trackEvent(
                InternationalSendRemesasAnalytics(this.activity!!),
                NewSendRemesasTracker.NewSendRemesasEvent.TAG_7)
        // Header widgets that this step does not use are hidden, and the step title is replaced
        // and centered.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
                "Datos de seguridad"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity =
                Gravity.CENTER
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE

        //Concepto Envio
        val tvSpinnerReason = requireView().findViewById<TextView>(ViewIds.title2FragmentReceiveRemesas)
        tvSpinnerReason.text = "Concepto del envío"
        //Parentesco con benef
        val tvSpinnerSender = requireView().findViewById<TextView>(ViewIds.title1FragmentReceiveRemesas)
        tvSpinnerSender.text = "Parentesco con el beneficiario"

        // A themePosition of 0 selects the light palette; any other value selects the gray one. The
        // same rule picks the normal, error and dark drawables below.
        requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).setBackgroundColor(
                ContextCompat.getColor(context!!,
                        if (BadApplication.themePosition == 0) R.color.flash_white
                        else R.color.moon_gray)
        )

        // The content layout gets the same theme-dependent color as the coordinator, so both
        // layers match in either palette.
        requireView().findViewById<LinearLayout>(ViewIds.contentLayout).setBackgroundColor(
                ContextCompat.getColor(context!!,
                        if (BadApplication.themePosition == 0) R.color.flash_white
                        else R.color.moon_gray)
        )

        //Motivo de Envíos
        val itemsReasons: MutableList<ClsItemsAdapter> = mutableListOf()
        // The placeholder always sits at index 0. For example, with two payment methods the
        // spinner holds three items: the placeholder, then the two descriptions in list order. If
        // the list is empty, only the placeholder remains and the reason check can never pass.
        itemsReasons.add(ClsItemsAdapter().withLabel("Selecciona"))

        presenter!!.paymentMethods.forEach {
            // A payment method with a null description throws here, while the screen is being set
            // up.
            itemsReasons.add(ClsItemsAdapter().withLabel(it.description!!))
        }

        val arrayAdapterListReason = SimpleSpinnerAdapter(context!!, itemsReasons)
        val spReasons = requireView().findViewById<Spinner>(ViewIds.reasonSpinnerRemesas)
        spReasons.adapter = arrayAdapterListReason
        // The spinner starts on the placeholder, so the user must make an explicit choice before
        // continuing.
        spReasons.setSelection(0)

        //Parentesco con benef
        val itemsRelationships: MutableList<ClsItemsAdapter> = mutableListOf()
        itemsRelationships.add(ClsItemsAdapter().withLabel("Selecciona"))

        presenter!!.origins.forEach {
            // Relationship labels come from each origin's text field, and a null value throws just
            // as it does for the reasons.
            itemsRelationships.add(ClsItemsAdapter().withLabel(it.text!!))
        }
        val arrayAdapterListRelationship = SimpleSpinnerAdapter(context!!, itemsRelationships)
        val spKinship = requireView().findViewById<Spinner>(ViewIds.relationshipSpinnerRemesas)
        spKinship.adapter = arrayAdapterListRelationship
        spKinship.setSelection(0)

        // Each tap logs its own event and then validates both spinners by their selected label,
        // not by their position.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            NewSendRemesasTracker.trackEvent(
                    InternationalSendRemesasAnalytics(this.activity!!),
                    NewSendRemesasTracker.NewSendRemesasEvent.TAG_8)
            // Both boxes are first reset to the normal drawable and both errors are hidden. This
            // way an error from an earlier tap disappears once that spinner has been fixed.
            requireView().findViewById<TextView>(ViewIds.errorSpinner1Rem).visibility =
                    View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.boxSpinner1Rem).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                            else R.drawable.sds_corner_edittext_dark)
            requireView().findViewById<TextView>(ViewIds.errorSpinner2Rem).visibility =
                    View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.boxSpinner2Rem).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                            else R.drawable.sds_corner_edittext_dark)
            val spinnerReason = requireView().findViewById<Spinner>(ViewIds.reasonSpinnerRemesas)
            val itemReason = spinnerReason.selectedItem as ClsItemsAdapter
            val spinnerSender = requireView().findViewById<Spinner>(ViewIds.relationshipSpinnerRemesas)
            val itemSender = spinnerSender.selectedItem as ClsItemsAdapter

            // The branches are checked in order, so only one error shows per tap. If neither
            // spinner is set, only the reason box is flagged, and the relationship error appears
            // on a later tap once a reason is chosen.
            when {
                itemReason.label == "Selecciona" -> {
                    requireView().findViewById<RelativeLayout>(ViewIds.boxSpinner1Rem).background =
                            ContextCompat.getDrawable(context!!,
                                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                    else R.drawable.sds_corner_edittext_error_dark)
                    requireView().findViewById<TextView>(ViewIds.errorSpinner1Rem).visibility =
                            View.VISIBLE
                }
                itemSender.label == "Selecciona" -> {
                    requireView().findViewById<RelativeLayout>(ViewIds.boxSpinner2Rem).background =
                            ContextCompat.getDrawable(context!!,
                                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                    else R.drawable.sds_corner_edittext_error_dark)
                    requireView().findViewById<TextView>(ViewIds.errorSpinner2Rem).visibility =
                            View.VISIBLE
                }
                else -> {
                    // The two labels are saved before navigating, so the router already holds them
                    // when CountrySelectionFragment is created with the same router.
                    presenter!!.saveSelection(itemReason.label, itemSender.label)
                    presenter!!.startActivityForResult(CountrySelectionFragment.create(presenter!!), "", 0, -3)
                }
            }
        }

        // Only the primary continue button stays visible on this step.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
