/*
 * The fragment runs the company-choice step of an air-time top-up: it reads a chosen contact and a
 * list of operators from its arguments, then fills a spinner with a placeholder followed by one
 * entry per operator, sometimes preselecting one. Tapping next logs an analytics event and then
 * either passes the chosen item to the host through OnCompanySelectedListener or marks the spinner
 * with an inline error. The host must implement that interface for a choice to go anywhere, and
 * the fragment must be built with newInstance so that onViewCreated finds its arguments. onCode
 * shows and hides a loading dialog on request.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.LoadingDialogFragment
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData
import mx.com.dradatro.bancadigital.purchase.presentation.view.PurchaseViewListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class AirTimeCompanyFragment : Fragment(),
    PurchaseViewListener {

    /**
     * Set only when the attaching context implements OnCompanySelectedListener; otherwise it stays
     * null and a valid choice on next is dropped silently by the safe call.
     */
    private var listener: OnCompanySelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCompanySelectedListener) {
            listener = context
        }
    }

    /**
     * The host receives the chosen spinner item, whose key holds the operator id as text.
     */
    interface OnCompanySelectedListener {
        fun onCompanySelected(itemSelect: ClsItemsAdapter)
    }

    /**
     * Only inflates the layout; all wiring happens in onViewCreated, once the views exist.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_air_time_company, container, false)
    }


    /**
     * The progress bar is looked up through the nullable view, so the animation is skipped when
     * there is no view; it replays on every resume.
     */
    override fun onResume() {
        super.onResume()
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        if (progressBar != null) {
            Utils.animateProgress(
                progressBar,
                5,
                3,
                false,
                false
            )
        }
    }

    /**
     * Keeps the dialog currently shown so that a later code can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Code 0 closes any open dialog. Code 1 dismisses the tracked one before showing a new one, so
     * a second 1 replaces the tracked dialog instead of losing it. Any other code does nothing.
     */
    override fun onCode(code: Int) {
        if (code == 0) {
            loadingDialog?.dismiss()
        } else if (code == 1) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialogFragment()
            loadingDialog?.show(requireActivity().supportFragmentManager, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            R.color.sds_color_secondary_statusbar4,
            0
        )
        // themePosition selects the light background when it is zero and the dark one otherwise. The
        // error and spinner backgrounds below follow the same rule.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary3 else R.color.sds_color_navbar_dark
            )
        )

        // The bar gets the step colors here, before onResume animates it.
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar4),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress4)
        )


        // The close icon finishes the whole activity, not only this step.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()

        }
        requireView().findViewById<ImageView>(ViewIds.tooltipSecureKey).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Recargar tiempo aire"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "2. ¿A qué número recargas?"
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "3. ¿De qué compañía?"

        // Both argument keys are written by newInstance; the !! makes the fragment crash here if
        // it was created any other way.
        val clsItemsDestination =
            requireArguments().getParcelable<ClsItemsDestination>("CONTACT_SELECT")!!


        // The previous step's title row is hidden when the contact title is null or empty.
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility =
            if (clsItemsDestination.title.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            clsItemsDestination.title

        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
            clsItemsDestination.subtitleOne
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txtAccountCardDes).visibility = View.GONE

        // Tapping the previous step's summary pops the back stack to return to that step.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        val selectionCompanies = requireArguments().getParcelableArrayList<OperatorAirtimeData>("COMPANIES")!!
        // positionSelect indexes selectionCompanies, not the spinner list, which has the
        // placeholder in front.
        var positionSelect = -1
        val arrayCompanies: ArrayList<ClsItemsAdapter> = java.util.ArrayList()

        // The key "-1" marks "no choice". Both the next button and the selection listener treat
        // that key as unselected.
        arrayCompanies.add(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))

        for (i in selectionCompanies.indices) {
            val item = selectionCompanies[i]

            // Preselección solo si la opción lo indica
            if (clsItemsDestination.id!!.contains("true")) {
                val compName = item.operatorName.lowercase(Locale.getDefault()).trim()
                val idSelection = clsItemsDestination.id!!.split(",")[0].lowercase(Locale.getDefault()).trim()
                if (compName.contains(idSelection)) {
                    positionSelect = i
                }
            }

            // The key is operatorId as a string, which is what the host reads back from the
            // selected item.
            arrayCompanies.add(ClsItemsAdapter().withLabel(item.operatorName).withKey(item.operatorId.toString()))
        }

        val adapter = SimpleSpinnerAdapter(requireActivity(), arrayCompanies)
        requireView().findViewById<Spinner>(ViewIds.spnCompanies).adapter = adapter
        // +1 skips the placeholder entry at position 0
        requireView().findViewById<Spinner>(ViewIds.spnCompanies).setSelection(if (positionSelect >= 0) positionSelect + 1 else 0)

        // Every tap logs the analytics event first. A real choice is then forwarded and the
        // handler returns; anything else falls through to the error state below.
        requireView().findViewById<Button>(ViewIds.btnNext).setOnClickListener {

            val airTimeAnalitics = AirTimeTrackerImpl(requireContext())
            airTimeAnalitics.trackAirTimeEvent(
                AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_10
            )

            // A null selection, or the placeholder, counts as no choice.
            if (requireView().findViewById<Spinner>(ViewIds.spnCompanies).selectedItem != null ) {
                val itemSelect = requireView().findViewById<Spinner>(ViewIds.spnCompanies).selectedItem as ClsItemsAdapter
                if (itemSelect.key != "-1") {
                    listener?.onCompanySelected(itemSelect)
                    return@setOnClickListener
                }
            }
            // The error state shows the message and swaps the spinner frame for the error drawable
            // of the current theme. Focus then moves to the spinner.
            requireView().findViewById<TextView>(ViewIds.txvErrorSpn).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txvErrorSpn).text =
                "Es necesario seleccionar una opción."

            requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            requireView().findViewById<Spinner>(ViewIds.spnCompanies).requestFocus()
        }


        // Picking any real entry clears the error state by hiding the message and restoring the
        // normal frame for the theme. Picking the placeholder leaves the current state as it is,
        // so an error stays visible until a real choice is made.
        requireView().findViewById<Spinner>(ViewIds.spnCompanies)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only reacts to events from the companies spinner. The !! assumes the
                    // framework always passes the parent.
                    if (parent!!.id == R.id.spnCompanies) {
                        if (requireView().findViewById<Spinner>(ViewIds.spnCompanies).selectedItem != null) {
                            val itemSelect =
                                requireView().findViewById<Spinner>(ViewIds.spnCompanies).selectedItem as ClsItemsAdapter
                            if (itemSelect.key != "-1") {
                                requireView().findViewById<TextView>(ViewIds.txvErrorSpn).visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_spinner else R.drawable.sds_corner_spinner_dark
                                    )
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * TAG is the canonical class name, returned unchanged by getFragmentTag.
     */
    companion object Factory {
        private val TAG = AirTimeCompanyFragment::class.java.canonicalName
        fun getFragmentTag(): String? {
            return TAG
        }

        /**
         * Stores both inputs under the keys that onViewCreated reads back with !!. Those keys must
         * stay in sync with the lookups there, or the view setup will throw.
         */
        fun newInstance(
            contactSelect: ClsItemsDestination,
            lstCompanies: ArrayList<OperatorAirtimeData>
        ): AirTimeCompanyFragment {
            val fragment = AirTimeCompanyFragment()
            val args = Bundle()
            args.putParcelableArrayList("COMPANIES", lstCompanies)
            args.putParcelable("CONTACT_SELECT", contactSelect)
            fragment.arguments = args
            return fragment
        }
    }
}
