/*
 * Shows the user's favorite air-time recharges in a filterable list and routes taps on them either
 * to the presenter or to the hosting activity. onCreateView builds the presenter and starts
 * loading at once; the presenter answers through the RechargesCallback methods, and
 * onAirTimesLoaded stores the response's frequencies and companies and builds the adapter with two
 * tap handlers. One handler creates a recurring or reminder recharge through the presenter. The
 * other copies the stored frequencies and companies onto the item and passes it to the host
 * through TouchActionDelegate. A search mode swaps which layout sections are visible, and the
 * search field's text drives the adapter's filter.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bancadigital.favorites.presentation.presenter.recharges.FavoritesRechargesPresenter
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.RechargesCallback
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.adapter.FavoritesRechargesAdapter
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.Frequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.CompanyAirtimeData

class FavoritesRechargesFragment : Fragment(), RechargesCallback, View.OnClickListener, TextWatcher {

    /**
     * Assigned only in onAttach when the host context implements TouchActionDelegate; if it does
     * not, the first touch action throws UninitializedPropertyAccessException.
     */
    private lateinit var touchActionDelegate: TouchActionDelegate
    private lateinit var presenter: FavoritesRechargesPresenter
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Created only in onAirTimesLoaded, so closeSearch, the clear-search click and
     * afterTextChanged all depend on a load having finished first.
     */
    private lateinit var adapter: FavoritesRechargesAdapter

    private var airTimeList: ArrayList<ModelAirTime> = arrayListOf()
    /**
     * Replaced on each successful load and later attached to tapped items in notifyTouchAction,
     * together with companies.
     */
    private var frequencies: MutableList<Frequency> = mutableListOf()
    private var companies: MutableList<CompanyAirtimeData> = mutableListOf()

    companion object {
        val TAG = FavoritesRechargesFragment::class.java.canonicalName

        fun newInstance(): FavoritesRechargesFragment {
            return FavoritesRechargesFragment()
        }
    }

    /**
     * Implemented by the host activity to receive a tapped recharge that already carries the
     * consulted frequencies and companies.
     */
    interface TouchActionDelegate {
        fun onTouchAction(time: ModelAirTime)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_favorite_accounts, container, false)
        presenter = FavoritesRechargesPresenter(requireContext(), this)
        // Loading starts here, before onViewCreated, so the results arrive through
        // onAirTimesLoaded, onError or onErrorCode.
        presenter.loadFavoriteRecharges()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * The presenter calls this with the full response and the list to display. The list is
     * force-unwrapped, so it must be non-null, and requireView() means the view must already
     * exist.
     */
    override fun onAirTimesLoaded(response: ListRechargesResponse, list: ArrayList<ModelAirTime>?) {

        // Kept so that notifyTouchAction can attach them to whichever item is tapped later.
        this.frequencies = response.frequencies
        this.companies = response.airtimes

        // The first lambda handles recharge creation and the second forwards the item to the host;
        // a new adapter replaces any earlier one on every load.
        adapter = FavoritesRechargesAdapter(requireContext(), list!!,
            { time -> dispatchRecharge(time) },
            { time ->
                notifyTouchAction(time)
            })

        requireView().findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts)?.layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts)?.adapter = adapter
    }

    /**
     * The recurrent flag is checked first, so an item with both flags set only gets a recurring
     * recharge; an item with neither flag set does nothing.
     */
    private fun dispatchRecharge(time: ModelAirTime) {
        if (time.isRecurrent) {
            presenter.createRecurringRecharge(time)

        } else if (time.isReminder) {
            presenter.createReminderRecharge(time)
        }
    }

    /**
     * Enters search mode by hiding the header, toolbar and search-entry row and showing the search
     * content. It also focuses the field and opens the keyboard.
     */
    private fun openSearch() {

        requireView().findViewById<LinearLayout>(ViewIds.ll_favorite_new_account)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_content_search)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account)?.visibility = View.GONE

        requireView().findViewById<EditText>(ViewIds.edt_search_v2)?.requestFocus()
        // Because this fragment is the field's TextWatcher, clearing the text also runs
        // afterTextChanged, which filters the adapter with "" and shows the whole list.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)?.setText("")
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)?.hint =
            getString(R.string.lbl_hint_search_recharge)
        KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edt_search_v2))
    }

    /**
     * Reverses openSearch's visibility changes and resets the filter to "", so the full list shows
     * again after a filtered search.
     */
    private fun closeSearch() {

        requireView().findViewById<LinearLayout>(ViewIds.ll_favorite_new_account)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_content_search)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account)?.visibility = View.VISIBLE
        adapter.filter.filter("")
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edt_search_v2))
    }


    /**
     * Sets up the shared layout for recharges by hiding the info icon, subtitle, progress bar and
     * account-only rows, and by setting the title and search label. It swaps the back icon for a
     * close icon and registers this fragment as the click listener and text watcher.
     */
    private fun setupViews() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info)?.visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar)?.visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        // The status bar colour depends on whether `BadApplication.themePosition` is 0. For example,
        // a count of 0 picks the primary colour and any other value the dark navbar colour.
        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            0
        )
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)?.visibility = View.GONE
        // The search-entry and new-account rows start hidden here; only closeSearch makes them
        // visible.
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_favorite_new_account)?.visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.subtitle_ac)?.visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.view_ac)?.visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.edt_search_favorite_account)
            ?.setText(getString(R.string.lbl_hint_search_recharge))
        requireView().findViewById<TextView>(ViewIds.tv_title_bar)?.setText(getString(R.string.lbl_airtime))

        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
            ?.setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.view_back)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account)?.setOnClickListener(this)
        // Every edit to the search field flows to afterTextChanged, which passes the text to the
        // adapter filter.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)?.addTextChangedListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_close_search_v2)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_back_search)?.setOnClickListener(this)
    }

    // Attaches the consulted frequencies and companies before handing the item to the host
    private fun notifyTouchAction(time: ModelAirTime) {
        time.frequencies = this.frequencies
        time.companies = this.companies
        touchActionDelegate.onTouchAction(time)
    }

    override fun onClick(view: View) {

        // Both R.id and the ViewIds alias name the same id class, so these cases match the views
        // that setupViews registered.
        when (view.id) {
            // The close icon finishes the whole host activity rather than popping only this
            // fragment.
            R.id.ic_back -> activity?.finish()
            R.id.ll_search_favorite_account -> openSearch()
            R.id.iv_back_search -> closeSearch()
            // Clears the query and resets the filter while staying in search mode, unlike
            // iv_back_search, which also restores the header rows.
            R.id.iv_close_search_v2 -> {
                requireView().findViewById<EditText>(ViewIds.edt_search_v2)?.setText("")
                adapter.filter.filter("")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onErrorCode(code: Int?) {
        // Any error code, null included, just triggers a fresh load of the favorites.
        presenter.loadFavoriteRecharges()
    }

    override fun showLoading() {
        // The dialog instance used here is the one stored by hideLoading.
        loadingDialog.hide()
    }

    override fun hideLoading() {
        // Stores the dialog returned by LoadingDialog.show so that showLoading can later call hide
        // on it.
        loadingDialog = LoadingDialog.show(requireActivity().supportFragmentManager)
    }

    override fun onError(message: String) {
        // The dialog has an empty title. Both confirming and cancelling dismiss it and finish the
        // activity, so an error ends the screen.
        this.showSimpleDialog(
            "",
            message,
            listenerPositive = { dialogInterface, _ ->
                dialogInterface.dismiss()
                requireActivity().finish()
            },
            cancelListener = { dialogInterface ->
                dialogInterface.dismiss()
                requireActivity().finish()
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked with a type test, so a host that does not implement the interface
        // attaches without error.
        if (context is TouchActionDelegate) {
            touchActionDelegate = context
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Typing "tel" passes "tel" to the adapter's filter, and clearing the field passes "",
        // which the search reset paths use to restore the full list.
        adapter.filter.filter(s.toString())
    }
}
