/*
 * Shows a list of accounts for CoDi enrollment and lets the user pick one. The pick is either
 * handed to the hosting activity or, in settings mode, has its CLABE sent for validation. A
 * SelectAccountPresenter, built lazily from the fragment's context and arguments, loads the
 * accounts and reports back through the SelectAccountView callbacks. Those callbacks fill the
 * RecyclerView adapter, show or hide a loading dialog, show alerts and set the default-app switch.
 * Colors, titles, progress steps and the IS_SETTINGS_CODI flag all come from the fragment's Bundle
 * arguments. The adapter's click callback writes selectedAccount, and the continue button later
 * reads it.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.adapter.AdapterSelectAccount
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter.SelectAccountPresenter
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.SelectAccountView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment

class FragmentSelectAccount : Fragment(), SelectAccountView {

    companion object {
        /**
         * Canonical class name of this fragment, nullable because canonicalName can return null.
         */
        val TAG = FragmentSelectAccount::class.java.canonicalName
    }

    /**
     * Holds the loading dialog currently on screen so that a later setDisplay call can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set in onAttach only when the host context implements OnAccountSelectedListener; otherwise
     * it stays null and the continue button's call to it does nothing.
     */
    private var listener: OnAccountSelectedListener? = null
    private var adapter: AdapterSelectAccount? = null
    /**
     * Written only by the adapter's click callback created in showAccounts; stays null until the
     * user taps a row.
     */
    private var selectedAccount: AccountProduct? = null
    /**
     * Mirrors the last value the presenter passed to setContinueEnabled; the switch listener reads
     * it to decide whether turning the switch off needs the confirmation dialog.
     */
    private var defaultAppChecked: Boolean = false

    /**
     * Created on first access, which is the fetchSubsequentToken call in onCreate, so the context
     * and arguments already exist; the arguments must contain a non-null ACCOUNT_QUALIFIERS string
     * array.
     */
    private val presenter by lazy {
        SelectAccountPresenter(
            requireContext(),
            requireArguments().getStringArray("ACCOUNT_QUALIFIERS")!!,
            true,
            this
        )
    }

    interface OnAccountSelectedListener {
        fun onAccountSelected(selectedAccount: AccountProduct?)
    }

    /**
     * Routes every one-message alert through the shared showSimpleDialog helper, with the
     * alert-name title and a positive button that only dismisses.
     */
    private fun showSimpleDialog(message: String) {
        showSimpleDialog(
            title = resources.getString(R.string.codi_str_alert_name),
            message = message,
            listenerPositive = DismissDialogAction
        )
    }

    /**
     * Attached in onResume; the text field and the search button both narrow the current adapter
     * by the typed text.
     */
    private fun bindSearchListeners() {
        val edtTxtSearchAccFac: EditText = requireView().findViewById(ViewIds.edtTxtSearchAccFac)

        edtTxtSearchAccFac.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // With two or more characters the adapter filters, so typing "a" does nothing and
                // "ab" calls filterAccounts("ab"); one character changes nothing.
                if (s!!.isNotEmpty() && s.length >= 2) {
                    adapter!!.filterAccounts(s.toString())
                } else if (s.isEmpty()) {
                    ActivityUtils.hideKeyboard(requireActivity())

                    presenter?.loadAccounts()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The search button filters by whatever is in the field, even one character, unlike the
        // two-character rule of the text watcher.
        val btnSearchFavFac: ImageView = requireView().findViewById(ViewIds.btnSearchFavFac)
        btnSearchFavFac.setOnClickListenerButton {
            adapter!!.filterAccounts(
                requireView()
                    .findViewById<EditText>(ViewIds.edtTxtSearchAccFac)
                    .text.toString()
            )
        }
    }

    // Every way of closing this dialog turns the default-app switch back on
    private fun showDeactivateDefaultDialog() {
        val message = getString(R.string.codi_str_message_settings_deactivate_app_default)
        showSimpleDialog(
            title = "Apagar App predeterminada",
            message = message,
            listenerPositive = { dialog, _ ->
                dialog.dismiss()
                val switchSetDefaultApp: Switch = requireView().findViewById(ViewIds.switchSetDefaultApp)
                switchSetDefaultApp.isChecked = true
            },
            listenerNegative = { dialog, _ ->
                dialog.dismiss()
                val switchSetDefaultApp: Switch = requireView().findViewById(ViewIds.switchSetDefaultApp)
                switchSetDefaultApp.isChecked = true
            },
            cancelListener = { dialog ->
                dialog.dismiss()
                val switchSetDefaultApp: Switch = requireView().findViewById(ViewIds.switchSetDefaultApp)
                switchSetDefaultApp.isChecked = true
            }
        )
    }

    // SelectAccountView method implementations ...
    private var accountClabe: String? = ""

    override fun showError(message: String) {
        showSimpleDialog(message)
    }

    /**
     * Called by the presenter with the loaded accounts; a non-empty list replaces the adapter, and
     * an empty one shows an alert that closes the activity.
     */
    override fun showAccounts(accounts: List<AccountProduct>?) {
        if (accounts!!.isNotEmpty()) {
            val recyclerAccounts: RecyclerView = requireView().findViewById(ViewIds.recyclerAccounts)

            recyclerAccounts.setLayoutManager(LinearLayoutManager(recyclerAccounts.context))
            // A new adapter is built on every call, using the value from presenter.getHolderName()
            // and the list cast to ArrayList; its row callback stores the tapped account for the
            // continue button.
            adapter = AdapterSelectAccount(
                accountClabe!!,
                accounts as ArrayList<AccountProduct>,
                requireContext()
            ) { selectedAccount -> this.selectedAccount = selectedAccount }

            recyclerAccounts.adapter = adapter
        } else {
            // The positive button and the cancel callback both finish the activity, so the screen
            // cannot stay open without accounts; the empty negative label comes with a null
            // listener.
            Utils.showAlertDialog(
                requireActivity(),
                resources.getString(R.string.codi_str_alert_name),
                "No hay cuentas disponibles",
                "Aceptar",
                { _, _ -> requireActivity().finish() },
                "",
                null
            ) { requireActivity().finish() }
        }
    }

    /**
     * LOADING_VIEW first dismisses any dialog still held so that only one loading dialog is
     * tracked, and FORM_VIEW dismisses it; other values are ignored.
     */
    override fun setDisplay(displayView: SelectAccountView.DisplayView) {
        when (displayView) {
            SelectAccountView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            SelectAccountView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
            else -> {
            }
        }
    }

    override fun showDefaultAlert() {
        val defaultError = getString(R.string.general_error_service)
        showSimpleDialog(defaultError)
    }

    /**
     * defaultAppChecked is set before the switch changes, so the check listener, which runs on the
     * programmatic change, sees false when the switch goes off and shows no deactivate dialog.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        defaultAppChecked = enabled
        val switchSetDefaultApp: Switch = requireView().findViewById(ViewIds.switchSetDefaultApp)
        switchSetDefaultApp.isChecked = enabled
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAccountSelectedListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first use of presenter, so the lazy block creates it here during onCreate.
        presenter?.fetchSubsequentToken()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_select_account, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the presenter's creation in onCreate; it runs once the fragment is
        // destroyed.
        presenter?.closeRealm()
    }

    override fun onResume() {
        super.onResume()
        bindSearchListeners()

        // Draws the step indicator from the TOTAL_STEP_PB and NUM_STEP_PB arguments without
        // animation or painted steps.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(
                progressBar = requireView().findViewById(ViewIds.progressBar),
                total = requireArguments().getInt("TOTAL_STEP_PB"),
                step = requireArguments().getInt("NUM_STEP_PB"),
                isAnimate = false,
                paintSteps = false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load accounts
        presenter?.loadAccounts()
        // Read right after loadAccounts; showAccounts passes it to the adapter, and the continue
        // button compares it with the selected account's CLABE.
        accountClabe = presenter?.getHolderName()

        // The status bar uses the COLOR_SB argument as a color resource id, with iconFlags 0.
        Utils.setStatusBarColor(
            activity = requireActivity(),
            color = requireArguments().getInt("COLOR_SB"),
            iconFlags = 0
        )

        // Change TB color
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
                )
            )

        // The progress bar uses the COLOR_SB and COLOR_PB arguments, which are also resolved as
        // color resource ids.
        setProgressBarColor(
            requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )

        // ON_CODI_TAG_7 is tracked each time the view is created; the close icon ends the whole
        // activity rather than popping this fragment.
        CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_7)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener { requireActivity().finish() }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvIdSubtitle).text =
            requireArguments().getString("HEADER_STEP_TITLE")

        // The search box stays hidden unless SHOW_BOX_SEARCH is true.
        if (requireArguments().getBoolean("SHOW_BOX_SEARCH", false)) {
            requireView().findViewById<LinearLayout>(ViewIds.boxSearchFav).visibility = View.VISIBLE
        }

        // Settings mode swaps the close icon for a back icon, shows both default-app rows,
        // relabels the continue button and sets the switch from IS_DEFAULT_APP, which defaults to
        // true.
        if (requireArguments().getBoolean("IS_SETTINGS_CODI", false)) {
            CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_28)
            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
                .setImageResource(R.drawable.ic_back_light_icon)
            // The switch is set here, before the check listener below is attached, so this initial
            // value tracks no event.
            requireView().findViewById<Switch>(ViewIds.switchSetDefaultApp)
                .isChecked = requireArguments().getBoolean("IS_DEFAULT_APP", true)

            requireView().findViewById<TextView>(ViewIds.tvIdSubtitle).text =
                requireArguments().getString("HEADER_STEP_TITLE", "")
            requireView().findViewById<LinearLayout>(ViewIds.llAppDefault01).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.llAppDefault02).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(ViewIds.btnContinue).text =
                String.format("GUARDAR")
        }

        // Any change, by the user or by code, tracks ON_CODI_TAG_29 when checked and
        // ON_CODI_TAG_30 when unchecked.
        requireView().findViewById<Switch>(ViewIds.switchSetDefaultApp)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_29)
                } else {
                    CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_30)
                    // Example: the presenter calls setContinueEnabled(true) in settings mode and
                    // the user then turns the switch off; the dialog opens, and closing it sets
                    // the switch back on, which tracks ON_CODI_TAG_29.
                    if (defaultAppChecked && requireArguments().getBoolean("IS_SETTINGS_CODI", false)) {
                        showDeactivateDefaultDialog()
                    }
                }
            }

        // The continue logic runs inside Utils.runWithDelay and tracks ON_CODI_TAG_8 before
        // branching on settings mode.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            Utils.runWithDelay(requireContext()) {
                CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_8)
                if (requireArguments().getBoolean("IS_SETTINGS_CODI", false)) {
                    // In settings mode, tapping continue with no account selected does nothing
                    // beyond the tracked event.
                    if (selectedAccount != null) {
                        // Choosing the account whose CLABE equals the stored value shows an alert
                        // instead of validating, and tracks ON_CODI_TAG_32 and ON_CODI_TAG_33.
                        if (selectedAccount!!.getAccountClabe() == accountClabe) {
                            CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_32)
                            CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_33)
                            showSimpleDialog("La cuenta que seleccionaste ya fue validada, elige una diferente.")
                        } else {
                            CoDiEventTracker(requireContext()).trackEvent(CoDiEvent.ON_CODI_TAG_31)
                            // Any other account is sent to the presenter with its CLABE and the
                            // switch's current state.
                            presenter?.validateClabe(
                                selectedAccount!!.getAccountClabe(),
                                requireView().findViewById<Switch>(ViewIds.switchSetDefaultApp).isChecked
                            )
                        }
                    }
                } else {
                    // Outside settings mode the selection goes to the host even when it is null.
                    listener?.onAccountSelected(selectedAccount)
                }
            }
        }
    }
}
