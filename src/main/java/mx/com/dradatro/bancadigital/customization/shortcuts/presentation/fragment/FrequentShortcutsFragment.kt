/*
 * Shows a searchable list of frequent shortcuts that arrives through the fragment arguments, and
 * reports the outcome of saving a shortcut in a dialog. onViewCreated first styles the toolbar
 * from the arguments, then builds the RecyclerView adapter over the full list, and only then
 * registers the fragment as the TextWatcher of the search field. From then on, each text change
 * asks the adapter to filter and switches between the list and a no-results placeholder. Tapping
 * the search row swaps the person toolbar for a search toolbar, and dismiss swaps them back. The
 * presenter receives this fragment as its ShortcutsFlowView, and showFlowDetails closes the screen
 * by popping the back stack with the class tag.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment

import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.AdapterShortCuts
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.ShortcutActionListener
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsAnalytics
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsTracker.ShorcutsEvent
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.FrequentsPresenterImpl
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsFlowView
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShortcutsUtils
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated.ShorcutsFlows
import mx.com.dradatro.bazdigitalmovil.R

class FrequentShortcutsFragment :
    Fragment(), TextWatcher, ShortcutsFlowView, ScreenGuard,
    ShortcutActionListener {

    /**
     * Created in onViewCreated and null before that, so the safe call in onSuggestionSelected does
     * nothing until the view exists.
     */
    private var presenter: FrequentsPresenterImpl? = null
    /**
     * Full, unfiltered list read from the LIST_FREQUENT argument in initViews; every reset to the
     * unfiltered state rebuilds the adapter from it.
     */
    private lateinit var frequentList: ArrayList<ClsShortcutsList>
    /**
     * Assigned only when showFrequents gets a non-empty list, yet both text callbacks call
     * filterShortcuts on it.
     */
    private lateinit var shortcutsAdapter: AdapterShortCuts
    /**
     * Result of the most recent filterShortcuts call, reassigned on every non-empty text change.
     */
    private lateinit var frequentsFilter: List<ClsShortcutsList>
    private var loaderDialog: LoadingDialogFragment? = null
    /**
     * Bound to the main looper so the delayed restore posted by dismiss touches views on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // The canonical class name doubles as the back stack tag, so the back arrow and the
        // success dialog both pop by this value.
        private val className = FrequentShortcutsFragment::class.java.canonicalName!!

        fun getTag(): String {
            return className
        }
    }

    // region Lifecycle ────────────────────────────────────────────────────────

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_list_frequent, container, false)
    }

    /**
     * The order matters: initViews assigns frequentList, showFrequents reads it and creates the
     * adapter, and the watcher is attached last because its callbacks need that adapter.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        presenter = FrequentsPresenterImpl(this, requireContext())
        initViews()
        showFrequents(frequentList, "")
        requireView().findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(this)
        ShortcutsAnalytics(requireContext()).track(ShorcutsEvent.ON_SHORTCUT_TAG_4)
    }

    override fun onDestroyView() {
        // Drops the pending restore from dismiss, whose requireView calls would throw once the
        // view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    // endregion

    // region Init ─────────────────────────────────────────────────────────────

    private fun initViews() {
        arguments?.let {
            // The fragment requires arguments carrying LIST_FREQUENT, since the !! here or the
            // later read of the lateinit list throws when they are missing.
            frequentList = it.getParcelableArrayList<ClsShortcutsList>("LIST_FREQUENT")!!
            Utils.setStatusBarColor(requireActivity(), it.getInt("COLOR_SB"), 0)
            requireView().findViewById<View>(ViewIds.includeToolbarPerson).setBackgroundColor(
                ContextCompat.getColor(
                    requireView().findViewById<View>(ViewIds.includeToolbarPerson).context,
                    if (BadApplication.themePosition == 0) it.getInt("COLOR_TB") else R.color.sds_color_navbar_dark
                )
            )
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).setText(it.getString("TITLE_TOOLBAR"))
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).setText(it.getString("SUBTITLE_QUESTION"))
            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
                .apply {
                    setImageResource(R.drawable.ic_back_light_icon)
                    setOnClickListener {
                        // The close icon is replaced by a back arrow that pops this fragment's
                        // entry by its tag.
                        popBackStack(FrequentShortcutsFragment.getTag())
                    }
                }
        }
        // The whole search row forwards its taps to edtSearch, so both paths open search mode the
        // same way.
        requireView().findViewById<LinearLayout>(ViewIds.llSearchOperations).setOnClickListener {
            requireView().findViewById<EditText>(ViewIds.edtSearch).callOnClick()
        }
        requireView().findViewById<EditText>(ViewIds.edtSearch).setOnClickListener {
            requireView().findViewById<View>(ViewIds.includeToolbarPerson).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llSearchOperations).visibility =
                View.GONE
            requireView().findViewById<View>(ViewIds.toolbarSearchInclude).visibility =
                View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).apply {
                requestFocus()
                // setText("") runs the watcher's empty branch, which hides the keyboard and
                // rebuilds the full list, so showKeyboard has to come after it.
                setText("")
                hint = "Buscar operación"
            }

            KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edtSearchV2))
        }

        requireView().findViewById<ImageView>(ViewIds.ivSearchBack).setOnClickListener {
            // The back icon and the close icon both leave search mode through the same dismiss.
            dismiss()
        }

        requireView().findViewById<ImageView>(ViewIds.ivSearchClose).setOnClickListener {
            dismiss()
        }
    }

    // endregion

    // region Adapter callbacks ────────────────────────────────────────────────

    override fun onShortcutClick(item: ClsShortcutsList, origin: String) =
        super<ShortcutActionListener>.onShortcutClick(item, origin)

    override fun onShortcutEdit(shortCut: ClsShortcutsList) =
        super<ShortcutActionListener>.onShortcutEdit(shortCut)

    override fun onShortcutDetail(shortCut: ClsShortcutsList) =
        super<ShortcutActionListener>.onShortcutDetail(shortCut)

    // endregion

    // region ShortcutsFlowView ────────────────────────────────────────────────

    override fun showLoading() { loaderDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager) }
    /**
     * Dismisses only the dialog stored by the last showLoading call.
     */
    override fun hideLoading() { loaderDialog?.dismiss() }

    override fun showWarningMessage(error: String) =
        super<ShortcutsFlowView>.showWarningMessage(error)

    override fun showErrorMessage(msj: String) =
        super<ShortcutsFlowView>.showErrorMessage(msj)

    override fun showTitledMessage(description: String, folio: String) =
        super<ShortcutsFlowView>.showTitledMessage(description, folio)

    /**
     * Tracks the saved shortcut and shows the success dialog; closing it pops this screen off the back stack.
     */
    override fun showFlowDetails(alias: String, banco: String, destino: String, id: ShorcutsFlows) {
        // The saved flow is sent to analytics as the code that ShortcutsUtils.toCode derives from
        // it.
        ShortcutsAnalytics(requireContext()).track(
            ShorcutsEvent.ON_SHORTCUT_TAG_5,
            ShortcutsUtils.toCode(id)
        )

        Utils.showConfirmDialog(
            requireActivity().supportFragmentManager,
            true,
            requireContext().getString(
                R.string.lbl_scratch_title_winner,
                Utils.getUserName()
            ),
            buildSuccessMessage(id, alias, banco, destino),
            "",
            true,
            requireContext().getString(R.string.str_listo),
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    popBackStack(FrequentShortcutsFragment.getTag())
                }
                override fun onStart(dialog: Dialog?) {
                    // context!! requires the fragment to still be attached when the dialog starts.
                    ShortcutsAnalytics(context!!).track(ShorcutsEvent.ON_SHORTCUT_TAG_6)
                    dialog?.dismiss()
                    popBackStack(FrequentShortcutsFragment.getTag())
                }
                override fun onCancel(dialog: Dialog) {}
            }
        )
    }

    // endregion

    // region Helpers ──────────────────────────────────────────────────────────

    @SuppressLint("StringFormatMatches")
    private fun buildSuccessMessage(
        flows: ShorcutsFlows,
        alias: String,
        banco: String,
        destino: String
    ): String = when (flows) {
        // Each flow picks its own string resource, but all four fill it the same way: alias,
        // banco, then destino passed through decryptSafeUrl and maskCardLast4.
        ShorcutsFlows.PAYMENTS_TDC ->
            getString(R.string.lbl_message_success_save_sc_tdc, alias, banco,
                StringFormatter.maskCardLast4(AesBase64Cipher.decryptSafeUrl(destino)))
        ShorcutsFlows.SEND_ACCOUNT ->
            getString(R.string.lbl_message_success_save_sc_ec, alias, banco,
                StringFormatter.maskCardLast4(AesBase64Cipher.decryptSafeUrl(destino)))
                .replace("  ", " ")
        ShorcutsFlows.SEND_PHONE ->
            getString(R.string.lbl_message_success_save_sc_cel, alias, banco,
                StringFormatter.maskCardLast4(AesBase64Cipher.decryptSafeUrl(destino)))
        ShorcutsFlows.AIRTIME ->
            getString(R.string.lbl_message_success_save_sc_purchase, alias, banco,
                StringFormatter.maskCardLast4(AesBase64Cipher.decryptSafeUrl(destino)))
    }

    /**
     * An empty list leaves the RecyclerView and shortcutsAdapter untouched.
     */
    private fun showFrequents(mutableList: MutableList<ClsShortcutsList>, searchString: String) {
        if (mutableList.isNotEmpty()) {
            // the adapter always receives the full list together with the search text
            shortcutsAdapter = AdapterShortCuts(requireContext(), frequentList, searchString, this)
            requireView().findViewById<RecyclerView>(ViewIds.rvFrecuents).apply {
                setHasFixedSize(false)
                layoutManager = LinearLayoutManager(context)
                adapter = shortcutsAdapter
            }
        }
    }

    fun popBackStack(tag: String) {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with this tag is popped
        // together with every entry above it.
        requireActivity().supportFragmentManager.popBackStack(tag, 1)
    }

    /**
     * Leaves search mode. It hides the keyboard and rebuilds the adapter with an empty search
     * string at once, and leaves the view swapping to the delayed block.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edtSearchV2))
        showFrequents(frequentList, "")
        // The toolbar and list visibility are restored 100 ms later on the main thread, after the
        // keyboard has started hiding; the pending callback is removed in onDestroyView.
        mainHandler.postDelayed({
            requireView().findViewById<View>(ViewIds.includeToolbarPerson).visibility =
                View.VISIBLE
            requireView().findViewById<View>(ViewIds.toolbarSearchInclude).visibility =
                View.GONE

            requireView().findViewById<ViewGroup>(ViewIds.llSearchOperations).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(ViewIds.tvPlaceholderSearchFreq).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rvFrecuents).visibility = View.VISIBLE
        }, 100)
    }

    override fun isAllowed(): Boolean {
        // Returns true only while the search toolbar is visible, which is exactly the time between
        // opening search and the delayed restore in dismiss.
        return requireView().findViewById<View>(ViewIds.toolbarSearchInclude).visibility == View.VISIBLE
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onSuggestionSelected(item: ClsShortcutsList) {
        // Forwards the picked shortcut to the presenter, which answers through the
        // ShortcutsFlowView methods above.
        presenter?.loadFrequent(item)
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the case of non-empty text with matches is handled here. Typing "zz" with no
        // matches changes nothing in this method, and afterTextChanged shows the placeholder.
        if (charSequence!!.isNotEmpty()) {
            frequentsFilter = shortcutsAdapter.filterShortcuts(charSequence.toString())
            if (frequentsFilter.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tvPlaceholderSearchFreq).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.rvFrecuents).visibility =
                    View.VISIBLE
                showFrequents(frequentsFilter.toMutableList(), charSequence.toString())
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when  {
            editable!!.isNotEmpty() -> {
                frequentsFilter = shortcutsAdapter.filterShortcuts(editable.toString())
                // With no matches, the placeholder replaces the list, and the adapter is still
                // rebuilt with the typed text.
                if (frequentsFilter.isEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.tvPlaceholderSearchFreq).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(ViewIds.rvFrecuents).visibility =
                        View.GONE
                }
                showFrequents(frequentsFilter.toMutableList(), editable.toString())
            }
            // Clearing the field hides the keyboard and brings back the full list without the
            // placeholder. The empty setText in the search click handler also lands here.
            editable.isEmpty() -> {
                ActivityUtils.hideKeyboard(requireActivity())
                showFrequents(frequentList, "")
                requireView().findViewById<TextView>(ViewIds.tvPlaceholderSearchFreq).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.rvFrecuents).visibility =
                    View.VISIBLE
            }
        }
    }
    // endregion
}
