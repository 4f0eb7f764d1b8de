/*
 * Displays the history of clarification requests and lets the user search it, open one for status,
 * or ask for a new deposit clarification. onViewCreated reads the ORIGIN and NUM_ACCOUNT arguments
 * and sets up two adapters over the same data. With no account number it asks the presenter for
 * all clarifications at once. The presenter answers through showDisplayView for the loading
 * dialog, then showClarifications or showError. Row taps open ClarificationStatusActivity, and a
 * RESULT_OK from it reloads the list. Info and new-deposit taps go to the host activity when it
 * implements the matching listener interface.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieDrawable

import ObmeVia.callback.ScreenGuard
import ObmeVia.clarification8.ClarificationAdapter
import ObmeVia.clarification9.RequestClarificationHistorical as ClarificationHistoricalRequest
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.clarificationlist.ClarificationListPresenter

import kotlinx.android.synthetic.main.fragment_list_clarification.*
import kotlinx.android.synthetic.main.toolbar_person.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.presentation.activity.ClarificationStatusActivity
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalTracker.ClarificationHistoricalEvent
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.view.ClarificationListView
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.view.ClarificationListView.DisplayView
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.ClarificationDepositTracker.ClarificationDepositEvent
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.DepositTrackerImpl
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Historial de aclaraciones
 */
class ClarificationListFragment : TiFragment<ClarificationListPresenter, ClarificationListView>(), ClarificationListView, ScreenGuard {
    /**
     * Set in onAttach only when the host context implements the interface. While null, the info
     * and new-option clicks still send their analytics events but notify nobody.
     */
    private var infoListener: InfoListener? = null
    private var depositListener: DepositListener? = null
    /**
     * Both adapters receive the same list in showClarifications. The list adapter backs the full
     * view. The search adapter is the one whose filter the search text narrows.
     */
    private var listAdapter: ClarificationAdapter? = null
    private var searchAdapter: ClarificationAdapter? = null
    /**
     * Holds the last non-empty list the presenter delivered. An empty response leaves the previous
     * value in place.
     */
    private var clarifications: ArrayList<Clarification> = ArrayList()
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Null or empty means all-clarifications mode, which shows the search field and new option.
     * Any other value selects single-account mode, and loadClarificationsForAccount encrypts the
     * number before sending it.
     */
    private var accountNumber: String? = null
    /**
     * Taken from the ORIGIN argument and dereferenced with !! for every analytics event, so a
     * bundle without ORIGIN throws in onViewCreated. It is also forwarded to the status screen.
     */
    private var origin: String? = null

    companion object {
        fun newInstance(): ClarificationListFragment {
            return ClarificationListFragment()
        }
        val TAG: String = ClarificationListFragment::class.java.canonicalName!!
    }

    /**
     * Only inflates the layout. The lint suppression covers the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_clarification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without a bundle, as newInstance
        // does.
        origin = requireArguments().getString("ORIGIN")
        ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_0, origin!!)
        // The "" default means an absent key yields an empty string, which the isNullOrEmpty
        // checks treat the same as null.
        accountNumber = arguments?.getString("NUM_ACCOUNT", "")
        listAdapter = ClarificationAdapter(requireContext())
        val linearLayoutManager = LinearLayoutManager(requireContext())
        rv_clarifications.layoutManager = linearLayoutManager
        rv_clarifications.adapter = listAdapter
        searchAdapter = ClarificationAdapter(requireContext())
        val linearLayoutManagerSearch = LinearLayoutManager(requireContext())
        rv_clarification_search.layoutManager = linearLayoutManagerSearch
        rv_clarification_search.adapter = searchAdapter
        // The main list stays hidden until showClarifications receives a non-empty list.
        rv_clarifications.visibility = View.GONE
        // In account mode no request is started here. The toolbar and search field are hidden, and
        // loadClarificationsForAccount is reached only from the error retry or a RESULT_OK in
        // onActivityResult.
        if (accountNumber.isNullOrEmpty()) {
            loadAllClarifications()
            ll_new_option.visibility = View.VISIBLE
        } else {
            include_toolbar_person.visibility = View.GONE
            til_search_movements.visibility = View.GONE
        }
        iv_close.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.close_light_white))
        tv_title_bar.text = context?.getString(R.string.txt_clarification_historical_title)
        tv_subtitle_bar.visibility = View.GONE
        ic_info.visibility = View.VISIBLE
        // Sends the deposit analytics event first, then hands the request to the host through
        // depositListener.
        ll_new_option.setOnClickListener { Utils.runWithDelay(requireContext()) {
            DepositTrackerImpl(requireContext()).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_0)
            depositListener?.onDepositRequested()
        } }
        ic_info.setOnClickListener { Utils.runWithDelay(requireContext()) {
            ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_1, origin!!)
            infoListener?.onInfoRequested()
        } }
        iv_close.setOnClickListener { requireActivity().finish() }
        iv_close_search.setOnClickListener { dismiss() }
        // Header rows are ignored. For any other row, the clarification at that position is read
        // again inside the posted Handler block. It is passed to ClarificationStatusActivity with
        // the origin under request code 200.
        val itemClickListener = RecyclerItemClickListener(requireContext(), rv_clarifications, object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { Utils.runWithDelay(context!!) {
                if (!listAdapter!!.getClarification(position).isHeader) {
                    Handler().post {
                        val intent = Intent(context, ClarificationStatusActivity::class.java)
                        intent.putExtra("CLARIFICATION", listAdapter!!.getClarification(position))
                        intent.putExtra("ORIGIN", origin)
                        startActivityForResult(intent, 200)
                    }
                }
            } }
        })
        // The list and search RecyclerViews each get their own
        // click listener because each reads positions from its own adapter.
        rv_clarifications.addOnItemTouchListener(itemClickListener)
        // Positions here refer to the search adapter, which holds the filtered results. Reading
        // through searchAdapter therefore opens the item the user actually sees.
        val itemClickListenerSearch = RecyclerItemClickListener(requireContext(), rv_clarification_search, object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { Utils.runWithDelay(context!!) {
                if (!searchAdapter!!.getClarification(position).isHeader) {
                    Handler().post {
                        val intent = Intent(context, ClarificationStatusActivity::class.java)
                        intent.putExtra("CLARIFICATION", searchAdapter!!.getClarification(position))
                        intent.putExtra("ORIGIN", origin)
                        startActivityForResult(intent, 200)
                    }
                }
            } }
        })
        rv_clarification_search.addOnItemTouchListener(itemClickListenerSearch)
        // The search icon forwards to the field's click handler, so both paths open the same
        // search panel.
        edt_search.setOnClickListener { showSearchView() }
        iv_search.setOnClickListener { edt_search.callOnClick() }
    }

    override fun providePresenter(): ClarificationListPresenter {
        return ClarificationListPresenter(this, requireContext())
    }

    /**
     * Returns true only while the search panel is visible, and false as soon as dismiss hides it.
     */
    override fun isAllowed(): Boolean {
        return ll_content_search.visibility == View.VISIBLE
    }

    /**
     * The request carries only the ICU of the current login and no account number.
     */
    fun loadAllClarifications() {
        val request = ClarificationHistoricalRequest()
        request.withIcu(logInIcu)
        presenter.loadAllClarifications(request)
    }

    override fun showClarifications(clarificationList: ArrayList<Clarification>) {
        if (clarificationList.isNotEmpty()) {
            if (accountNumber.isNullOrEmpty()) {
                til_search_movements.visibility = View.VISIBLE
            }
            // The incoming list replaces the field, and both adapters are handed that same object.
            clarifications = clarificationList
            rv_clarifications.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
            listAdapter!!.setClarifications(clarifications)
            searchAdapter!!.setClarifications(clarifications)
        } else {
            // Empty branch: it hides the search field and list and plays the looping clouds
            // animation. For example, themePosition 0 loads "clouds.json", and any other value
            // loads "clouds_dark.json".
            til_search_movements.visibility = View.GONE
            rv_clarifications.visibility = View.GONE
            lav_clouds.setImageAssetsFolder("assets/")
            tv_no_items.text = context?.getString(R.string.txt_clarification_historical_empty)
            lav_clouds.setAnimation(
                if (BadApplication.themePosition == 0) "clouds.json" else "clouds_dark.json"
            )
            lav_clouds.repeatCount = LottieDrawable.INFINITE
            lav_clouds.playAnimation()
        }
    }

    override fun showDisplayView(displayView: DisplayView) {
        when (displayView) {
            DisplayView.LOADING_VIEW -> {
                // Dismissing any earlier dialog before showing a new one keeps repeated LOADING
                // calls from stacking dialogs. It also leaves loadingDialog pointing at the
                // visible one.
                loadingDialog?.dismiss()
                (LoadingDialogFragment().also { loadingDialog = it }).show(requireFragmentManager(), null)
            }
            // FORM_VIEW only closes the loading dialog, and any other DisplayView value is
            // ignored.
            DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            else -> {
            }
        }
    }

    fun loadClarificationsForAccount() {
        val request = ClarificationHistoricalRequest()
        request.withIcu(logInIcu)
        // accountNumber!! throws if the field is null. The encrypted value, not the raw number, is
        // what the request carries.
        request.withNumberAccount(EncryptWS.encryptSafeUrl(accountNumber!!))
        presenter.loadClarificationHistory(request)
    }

    /**
     * Logs the error event with its folio, then shows a dialog whose onStart callback retries. The
     * retry uses the same mode test as elsewhere: an empty account number reloads everything, and
     * any other value reloads that account.
     */
    override fun showError(messageError: String, folio: String) {
        ClarificationHistoricalAnalyticsTracker(requireContext()).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_12, origin!!, folio)
        Utils.showErrorDialog(requireFragmentManager() ,false, "Operación no realizada", messageError, folio, true, "REINTENTAR", true, "Salir", object : DialogCallbacks {
            override fun onStart(dialog: Dialog?) {
                ClarificationHistoricalAnalyticsTracker(context!!).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_13, origin!!)
                dialog!!.dismiss()
                if (accountNumber.isNullOrEmpty())
                    loadAllClarifications()
                else
                    loadClarificationsForAccount()
            }
            // Logs the exit event, then closes the dialog and finishes the host activity.
            override fun onCancel(dialog: Dialog?) {
                ClarificationHistoricalAnalyticsTracker(context!!).trackerClarificationHistoricalEvent(ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_14, origin!!)
                dialog!!.dismiss()
                activity!!.finish()
            }
            override fun onShow(dialog: DialogInterface?) {
                dialog!!.dismiss()
                activity!!.finish()
            }
        }
        ) }

    /**
     * Only RESULT_OK triggers a reload, whatever the request code. Other results leave the list as
     * it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode) {
            Activity.RESULT_OK -> if (accountNumber.isNullOrBlank()) {
                loadAllClarifications()
            } else {
                loadClarificationsForAccount()
            }
        }
    }

    /**
     * Opens the search panel, hides the new option, and clears the text while focusing the field
     * and raising the keyboard. It also hides the clear icon until the user types.
     */
    private fun showSearchView() {
        ll_content_search.visibility = View.VISIBLE
        ll_new_option.visibility = View.GONE
        iv_close_search_v2.visibility = View.GONE
        edt_search_v2.hint = "Concepto, Fecha o Monto"
        edt_search_v2.requestFocus()
        edt_search_v2.setText("")
        iv_close_search_v2.setOnClickListener { edt_search_v2.setText("") }
        KeyboardUtils.showKeyboard(edt_search_v2)
        edt_search_v2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every change passes the full text to the search adapter's filter. The clear icon
            // shows only for non-blank text: for example, "   " keeps it hidden while "500" shows
            // it.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                searchAdapter!!.filter.filter(sequence.toString())
                if (sequence.toString().isBlank())
                    iv_close_search_v2.visibility = View.GONE
                else
                    iv_close_search_v2.visibility = View.VISIBLE
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * Hides the search panel and brings back the new option. The search text is left as typed, and
     * showSearchView clears it on the next open.
     */
    override fun dismiss() {
        ll_new_option.visibility = View.VISIBLE
        ll_content_search.visibility = View.GONE
    }

    /**
     * The is checks decide which listeners the host receives. A host implementing neither leaves
     * both null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is InfoListener) {
                infoListener = context
            }
            if (context is DepositListener) {
                depositListener = context
            }
        } catch (e : ClassCastException) {
        }

    }

    interface InfoListener {
        fun onInfoRequested()
    }

    interface DepositListener {
        fun onDepositRequested()
    }

    /**
     * Each read builds a new LogInGatewayImpl and returns the ICU of the login current at that
     * moment.
     */
    private val logInIcu: String
        get() {
            val logIn: LogIn = LogInGatewayImpl().currentLogIn
            return logIn.icu
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
