/*
 * Shows a list of travel packages with a spinner that filters them by estate, and turns the
 * presenter's callbacks into a loading dialog, error dialogs or a web view. onViewCreated shows
 * progress and asks the presenter for all travels. showTravels then fills the RecyclerView, builds
 * the spinner once and hides progress. Tapping a row records it in selectedTravel and asks the
 * presenter to save it. A save retry resends selectedTravel, and openWebView passes it on. The
 * fields outlive the view, so estates and selectedTravel keep their values when the fragment
 * returns from the back stack.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.creditcatalog.SimpleSpinnerSelAdapter as EstateSpinnerAdapter
import ObmeVia.presenter6.TravelPackagePresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credittravel.data.TravelToAdapter
import mx.com.dradatro.bancadigital.credittravel.data.analytics.AnalyticsTravelTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled
import mx.com.dradatro.bancadigital.credittravel.presentation.adapters.TravelsListAdapter
import mx.com.dradatro.bancadigital.credittravel.utils.BaseTravelFragment
import mx.com.dradatro.bancadigital.credittravel.utils.singleClick as setSingleClickListener
import mx.com.dradatro.bazdigitalmovil.R

class TravelsListFragment : BaseTravelFragment<TravelPackagePresenter, TravelCreditView>(), TravelCreditView {
    /**
     * Set only by doOnSelectTravel, and null until a row is tapped; while it is null a save retry
     * sends nothing and openWebView puts a null parcelable.
     */
    private var selectedTravel: TravelToAdapter? = null
    /**
     * Created on the first getTracker call; every event in this fragment goes through this one
     * instance.
     */
    private val travelCreditTracker: TravelCreditTracker by lazy {
        AnalyticsTravelTracker()
    }
    /**
     * Index 0 holds the hint and the estate names follow from index 1. The list is built only
     * while it is empty, so later showTravels calls with other names leave it unchanged.
     */
    private var estates: MutableList<String> = mutableListOf()
    /**
     * The last estate sent to the presenter, with empty meaning none; the spinner listener
     * compares against it so that the same estate is not loaded twice in a row.
     */
    private var selectedEstate: String = ""
    /**
     * Holds only the latest loading dialog; a second showProgress overwrites the reference to the
     * first.
     */
    private var dialogHelper: LoadingDialogFragment? = null

    companion object {
        fun getTag(): String = TravelsListFragment::class.java.canonicalName
        fun getClassName(): String = getTag()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_travels_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume because estates is still empty. On a return from the back
        // stack, clearing selectedEstate and setting a fresh adapter puts the spinner back on the
        // hint and lets any estate trigger a load again.
        if (estates.isNotEmpty()) {
            selectedEstate = ""
            requireView().findViewById<Spinner>(ViewIds.spn_estates).adapter =
                EstateSpinnerAdapter(context!!, estates)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getTracker().track(Event.INIT_SCREEN_FLOW)

        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text=getString(R.string.title_products)
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility =View.GONE

        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).visibility=View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setSingleClickListener {
            activity?.onBackPressed()
        }

        // Progress is shown before loadTravels so that showTravels has a dialog to hide.
        showProgress()

        updateUnsponsoredLabel()

        presenter?.loadTravels()
    }

    override fun providePresenter(): TravelPackagePresenter {
        return TravelPackagePresenter()
    }

    /**
     * estateNames must be non-null here. A null travels list leaves the RecyclerView on its
     * current adapter.
     */
    override fun showTravels(travels: ArrayList<TravelToAdapter>?, estateNames: List<String>?) {
        fillTravelsListView(travels)
        setupEstateSpinner(estateNames!!)
        hideProgress()
    }

    private fun setupEstateSpinner(estateNames: List<String>) {
        // For example, names ["A", "B"] give estates = [hint, "A", "B"], so spinner position 2
        // maps to "B".
        if (estates.isEmpty()) {
            // The first entry is the hint shown before an estate is picked
            estates = ArrayList()
            estates.add(getString(R.string.credit_travel_spinner_hint))
            for (estate in estateNames) {
                estates.add(estate)
            }
            requireView().findViewById<Spinner>(ViewIds.spn_estates).adapter =
                EstateSpinnerAdapter(context!!, estates)
        }
        // The listener is attached again on every showTravels, and each one replaces the last.
        requireView().findViewById<Spinner>(ViewIds.spn_estates).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the hint and is ignored, as is picking the current estate again.
                // Picking "B" at position 2 stores it and calls loadTravels("B"), and the
                // presenter's answer comes back through showTravels.
                if ((position > 0) && (selectedEstate != estates[position])) {
                    selectedEstate = estates[position]
                    presenter.loadTravels(selectedEstate)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
    }

    private fun fillTravelsListView(travels: ArrayList<TravelToAdapter>?) {
        if (travels != null) {
            // A new adapter is built on each call; a tap on a row hands its TravelToAdapter to
            // doOnSelectTravel.
            val adapterTravel = TravelsListAdapter(travels, ::doOnSelectTravel)
            with(requireView().findViewById<RecyclerView>(ViewIds.rv_travels)) {
                // The item count changes with each estate filter, so the list is not marked as
                // fixed size.
                setHasFixedSize(false)
                setAdapter(adapterTravel)
            }
        }
    }

    private fun doOnSelectTravel(adapter: TravelToAdapter) {
        // The event is tracked with the destination before the selection is stored and saved.
        getTracker().track(Event.SELECT_TRAVEL, adapter.destino)
        selectedTravel = adapter
        presenter?.savePackage(adapter)
    }

    override fun hideProgress() {
        // Does nothing when no dialog was shown, for example when fragmentManager was null.
        dialogHelper?.dismiss()
    }

    override fun showProgress() {
        // When fragmentManager is null, dialogHelper becomes null and hideProgress has nothing to
        // dismiss.
        dialogHelper = fragmentManager?.let {
            LoadingDialogFragment.show(
                it
            )
        }
    }

    /**
     * The failed service picks the callbacks: TRAVEL_PACKAGES retries the list load, SAVE_PACKAGES
     * retries the save, and any other service shows no dialog. secondaryButtonVisibility also
     * serves as the retry flag for those callbacks.
     */
    override fun showCreditSearch(
        strTitle: Int,
        strSubTitle: Int,
        message: String?,
        primaryButtonVisibility: Boolean,
        strDescBtnGreen: Int,
        secondaryButtonVisibility: Boolean,
        strDescBtnWhite: Int,
        errorType: Event?,
        servicesCalled: ServicesCalled
    ) {
        fragmentManager?.let {
            val dialogCallbacks = when(servicesCalled) {
                ServicesCalled.TRAVEL_PACKAGES -> createEmptyListErrorDialog(errorType, secondaryButtonVisibility)
                ServicesCalled.SAVE_PACKAGES -> createSaveErrorDialog(errorType, secondaryButtonVisibility)
                else -> null
            }
            // Inside run, this is the chosen DialogCallbacks that is passed on to the dialog.
            dialogCallbacks?.run {
                Utils.showCustomDialog(
                    it,
                    false,
                    getString(strTitle),
                    getString(strSubTitle),
                    message,
                    primaryButtonVisibility,
                    getString(strDescBtnGreen),
                    secondaryButtonVisibility,
                    getString(strDescBtnWhite),
                    this
                )
            }
        }
    }

    /**
     * onStart either retries or exits, depending on retryAction, while onCancel always takes the
     * exit path. The same errorType is turned into a retry or exit event.
     */
    private fun createSaveErrorDialog(errorType: Event?, retryAction: Boolean): DialogCallbacks {
        return object : DialogCallbacks {
            override fun onShow(di: DialogInterface?) {
                di?.dismiss()
            }

            override fun onStart(dialog: Dialog) {
                if (retryAction) {
                    // ERROR_SAVE_PACKAGE maps to ERROR_SAVE_PACKAGE_RETRY and
                    // ERROR_CONNECTION_SERVICE to ERROR_CONNECTION_RETRY. Any other value, or
                    // null, tracks nothing but still retries.
                    errorType?.let {
                        when (it) {
                            Event.ERROR_SAVE_PACKAGE -> {
                                getTracker().track(Event.ERROR_SAVE_PACKAGE_RETRY)
                            }
                            Event.ERROR_CONNECTION_SERVICE -> {
                                getTracker().track(Event.ERROR_CONNECTION_RETRY)
                            }
                            else -> {}
                        }
                    }
                    dialog.dismiss()
                    // With no selected travel the dialog just closes and nothing is resent.
                    selectedTravel?.let {
                        presenter?.savePackage(it)
                    }
                } else {

                    errorType?.let {
                        when (it) {
                            Event.ERROR_SAVE_PACKAGE -> {
                                getTracker().track(Event.ERROR_SAVE_PACKAGE_EXIT)
                            }
                            Event.ERROR_CONNECTION_SERVICE -> {
                                getTracker().track(Event.ERROR_CONNECTION_EXIT)
                            }
                            else -> {}
                        }
                    }

                    dialog.dismiss()
                    // Finishing the activity ends the whole flow, not just this fragment.
                    activity?.finish()
                }
            }

            /**
             * A cancel counts as an exit and tracks the same exit events as declining the retry.
             */
            override fun onCancel(dialog: Dialog) {
                errorType?.let {
                    when (it) {
                        Event.ERROR_SAVE_PACKAGE -> {
                            getTracker().track(Event.ERROR_SAVE_PACKAGE_EXIT)
                        }
                        Event.ERROR_CONNECTION_SERVICE -> {
                            getTracker().track(Event.ERROR_CONNECTION_EXIT)
                        }
                        else -> {}
                    }
                }
                dialog.dismiss()
                activity?.finish()
            }
        }
    }

    /**
     * Works like the save dialog but for the list load, mapping ERROR_EMPTY_LIST and
     * ERROR_CONNECTION_SERVICE to their own retry and exit events.
     */
    private fun createEmptyListErrorDialog(errorType: Event?, retryAction: Boolean): DialogCallbacks {
        return object : DialogCallbacks {
            override fun onShow(di: DialogInterface?) {
                di?.dismiss()
                activity?.finish()
            }

            override fun onStart(dialog: Dialog) {
                if (retryAction) {
                    errorType?.let {
                        when (it) {
                            Event.ERROR_EMPTY_LIST -> {
                                getTracker().track(Event.ERROR_EMPTY_LIST_RETRY)
                            }
                            Event.ERROR_CONNECTION_SERVICE -> {
                                getTracker().track(Event.ERROR_CONNECTION_RETRY)
                            }
                            else -> {}
                        }
                    }
                    dialog.dismiss()
                    // Retries with no estate, so any active filter is dropped. selectedEstate
                    // keeps its value, so choosing that same estate again does not reload until
                    // onResume clears it.
                    presenter?.loadTravels()
                } else {

                    errorType?.let {
                        when (it) {
                            Event.ERROR_EMPTY_LIST -> {
                                getTracker().track(Event.ERROR_EMPTY_LIST_EXIT)
                            }
                            Event.ERROR_CONNECTION_SERVICE -> {
                                getTracker().track(Event.ERROR_CONNECTION_EXIT)
                            }
                            else -> {}
                        }
                    }

                    dialog.dismiss()
                    activity?.finish()
                }
            }

            override fun onCancel(dialog: Dialog) {
                errorType?.let {
                    when (it) {
                        Event.ERROR_EMPTY_LIST -> {
                            getTracker().track(Event.ERROR_EMPTY_LIST_EXIT)
                        }
                        Event.ERROR_CONNECTION_SERVICE -> {
                            getTracker().track(Event.ERROR_CONNECTION_EXIT)
                        }
                        else -> {}
                    }
                }
                dialog.dismiss()
                activity?.finish()
            }
        }
    }

    override fun showMessage(idInfoPackage: String) {
        // The presenter supplies the package info id, which is forwarded to the web view together
        // with selectedTravel.
        openWebView(idInfoPackage)
    }

    override fun onServicesCalled(servicesCalled: ServicesCalled) {
        // The failed service's name is tracked as the origin of the connection error.
        getTracker().track(Event.ERROR_CONNECTION_SERVICE, origin = servicesCalled.service)
    }

    private fun openWebView(idInfoPackage: String) {
        val fragment = WebViewTravelsFragment()
        val args = Bundle()
        args.putParcelable("ARG_PACKAGE_SELECTED", selectedTravel)
        args.putString("ARG_ID_INFO_PACKAGE", idInfoPackage)
        fragment.arguments = args
        // If replaceFragment is null, nothing is shown. The web view is added to the back stack,
        // so going back resumes this fragment and onResume resets the spinner.
        replaceFragment?.showFragment(
            intoFragment = fragment,
            addToBackStack = true,
            tag = WebViewTravelsFragment.tag
        )
    }

    override fun trackEvent(event: Event, errorId: String) {
        // The presenter's errorId is sent as the event origin.
        getTracker().track(event, origin = errorId)
    }

    private fun updateUnsponsoredLabel() {
        context?.let {
            // Sponsored devices hide the label and all others show it. Nothing changes when there
            // is no context.
            if (DeviceUtils.isSponsored(it)) {
                requireView().findViewById<TextView>(ViewIds.tv_unsponsored).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(ViewIds.tv_unsponsored).visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every tracking call in this fragment goes through here to the single lazy tracker.
     */
    private fun getTracker(): TravelCreditTracker {
        return travelCreditTracker
    }
}
