/*
 * Shows the user's favorite service payments in a list that can be searched, trimmed and extended.
 * When the view is created it asks the presenter to load data. The presenter answers through
 * showFavoritesAndEmitters, which stores four lists and builds the adapter. Text typed in the
 * search EditText drives the adapter's filter through this class's TextWatcher methods. Clicks
 * switch between the normal toolbar and a search row. The "add new" click forwards the stored
 * emitter lists to the hosting activity, which onAttach captures.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments

import android.content.Context
import android.content.DialogInterface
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.paymentservices.PaymentServicesPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesActivity
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesListener
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesView
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.adapter.FavoritesServicesAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class FavoritesServicesFragment :
    TiFragment<PaymentServicesPresenter, FavoritesServicesView>(),
    FavoritesServicesView, View.OnClickListener, TextWatcher {

    companion object {
        /**
         * Fully qualified class name, exposed read-only through tag.
         */
        private val TAG = FavoritesServicesFragment::class.java.canonicalName

        val tag: String
            get() = TAG
    }

    /**
     * Assigned only in showFavoritesAndEmitters, so text changes, showSearchField and the
     * clear-search click must not run before the presenter has delivered data.
     */
    private lateinit var favoritesServicesAdapter: FavoritesServicesAdapter
    /**
     * All four lists start empty and are replaced wholesale by the presenter's lists; only
     * frequents is shown, while the emitter lists are just forwarded on the add-new click.
     */
    private var frequents: ArrayList<Frequent> = ArrayList()
    private var categories: ArrayList<Emitter> = ArrayList()
    private var emittersTop: ArrayList<Emitter> = ArrayList()
    private var emitters: ArrayList<Emitter> = ArrayList()
    /**
     * Holds the dialog from the latest showLoading; hideLoading hides only that one, and must not
     * run before showLoading has assigned it.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    /**
     * Set in onAttach from the host activity and handed to the adapter and the add-new click.
     */
    private lateinit var mCallback: FavoritesServicesListener

    /**
     * Every edit reapplies the filter with the whole current text, not just the changed part.
     */
    override fun afterTextChanged(s: Editable) {
        favoritesServicesAdapter.filter.filter(s.toString())
    }

    /**
     * Left empty; only afterTextChanged reacts to edits.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun providePresenter(): PaymentServicesPresenter {
        // The presenter gets this fragment as its view, which is how its results reach
        // showFavoritesAndEmitters and showError.
        return PaymentServicesPresenter(requireContext(), this)
    }

    override fun hideLoading() {
        loadingDialog.hide()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun showError(i: Int) {
        // Uses i as a position in frequents and the adapter data, so both must still line up when
        // this is called.
        frequents.removeAt(i)
        favoritesServicesAdapter.notifyItemRemoved(i)
        // Rebinds the rows from i onward so their positions match the shortened list. For example,
        // with four favorites and i = 1, three remain and rebinding starts at position 1 with a
        // count of 3.
        favoritesServicesAdapter.notifyItemRangeChanged(
            i,
            frequents.size
        )
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager)
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(
            requireContext(), "", message,
            getString(R.string.btn_accept), object : DialogInterface.OnClickListener {
                // The only handler in the alert; accepting any message also finishes the host
                // activity and ends this screen.
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    activity?.finish()
                }
            }, "", null, null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Requires the host to be FavoritesServicesActivity; on any other host the cast fails,
            // the error is only printed, and mCallback stays unassigned.
            mCallback = context as FavoritesServicesActivity
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Passes the emitter lists as last received from the presenter, or empty lists if they
            // have not arrived yet.
            R.id.box_add_new_favorite -> {
                mCallback.showServiceCategories(
                    emittersTop,
                    categories,
                    emitters
                )
            }
            R.id.ic_back -> activity?.finish()
            R.id.iv_back_search -> showSearchField()
            R.id.iv_close_search_v2 -> {
                // Clearing the text already triggers afterTextChanged; the explicit filter call
                // resets the list as well.
                requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                favoritesServicesAdapter.filter.filter("")
            }
            R.id.ll_search_favorite_account -> showSearchContent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.activity_favorite_accounts, container, false)
        // Starts loading before the view exists. The result handler calls requireView, so the
        // presenter's answer has to arrive after onViewCreated.
        presenter.loadFrequents()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun showFavoritesAndEmitters(
        frequents: ArrayList<Frequent>,
        emittersTop: ArrayList<Emitter>,
        categories: ArrayList<Emitter>,
        emitters: ArrayList<Emitter>
    ) {
        this.emittersTop = emittersTop
        this.categories = categories
        this.frequents = frequents
        this.emitters = emitters

        // The adapter receives the same list object that showError later removes items from, and
        // the presenter so that rows can call back into it.
        favoritesServicesAdapter =
            FavoritesServicesAdapter(requireContext(), this.frequents, presenter!!)
        favoritesServicesAdapter.setCallback(mCallback)
        // Done here rather than in initViews because the adapter exists only once data has
        // arrived.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts).adapter = favoritesServicesAdapter
    }

    private fun initViews() {
        // Hides the parts of the shared favorites layout that this screen does not use, sets the
        // services texts and registers this fragment as the click and text listener.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        // Theme position 0 picks the primary color and any other position picks the dark navbar
        // color.
        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == 0)
                R.color.sds_color_primary
            else
                R.color.sds_color_navbar_dark,
            0
        )
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_btn_add_f).text =
            getString(R.string.lbl_add_new_service)
        requireView().findViewById<TextView>(ViewIds.subtitle_ac).text =
            getString(R.string.lbl_my_services)
        // Sets the visible text of this label, not a hint, to the search prompt.
        requireView().findViewById<TextView>(ViewIds.edt_search_favorite_account).text =
            getString(R.string.lbl_hint_search)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            getString(R.string.str_services)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.box_add_new_favorite).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).setOnClickListener(this)
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).addTextChangedListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_back_search).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_close_search_v2).setOnClickListener(this)
    }

    /**
     * Leaves search mode: restores the toolbar and add-new row, hides the search row, shows the
     * full list again and closes the keyboard.
     */
    private fun showSearchField() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_favorite_new_account).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).visibility = View.VISIBLE
        favoritesServicesAdapter.filter.filter("")
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edt_search_v2))
    }

    /**
     * Enters search mode, the reverse of showSearchField.
     */
    private fun showSearchContent() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_favorite_new_account).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).visibility = View.GONE
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).requestFocus()
        // Clearing the field fires afterTextChanged, so the list starts unfiltered.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).hint = getString(R.string.lbl_hint_search)
        KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edt_search_v2))
    }
}
