/*
 * Drives the CoDi account selection screen: a searchable list of accounts, a default-app switch
 * section and a continue button. The constructor binds the views, creates an initially empty
 * SelectAccountAdapter and wires the listeners, in that order. The adapter's item callback stores
 * the tapped account in selectedAccount. The continue button reads that account, records two
 * analytics events and passes it to every SelectAccountListener. bindUiModel fills toolbar
 * colours, titles and visibility from a UIModel. The error dialogs notify every listener through
 * onBack when they close.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import ObmeVia.binding.FragmentCodiSelectAccountBinding
import ObmeVia.binding.IncludeSwitchDefaultBinding
import ObmeVia.binding.ToolbarPersonBinding
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.adapter.SelectAccountAdapter
import mx.com.dradatro.bancadigital.codiclean.util.UIModel
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class CoDiSelectAccountView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    group: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<CoDiSelectAccountView.SelectAccountListener>(layoutInflater, group, R.layout.fragment_codi_select_account) {

    private lateinit var bindingToolbar: ToolbarPersonBinding
    private lateinit var bindingRoot: FragmentCodiSelectAccountBinding
    private lateinit var bindingInclude: IncludeSwitchDefaultBinding
    /**
     * Assigned only when the user taps an account; pressing continue before that does
     * nothing.
     */
    private lateinit var selectedAccount: AccountProduct

    lateinit var recyclerViewAdapter: SelectAccountAdapter

    /**
     * bindViews must come first because setupAdapter and setupListeners read the lateinit
     * bindings; setupAdapter precedes setupListeners so recyclerViewAdapter is set before any
     * search text can reach filterItems.
     */
    init {
        bindViews()
        setupAdapter()
        setupListeners()
    }

    private fun bindViews() {
        // All three bindings wrap the same rootView, so the toolbar and the switch include are
        // looked up inside this screen's layout.
        bindingToolbar = ToolbarPersonBinding.bind(rootView)
        bindingInclude = IncludeSwitchDefaultBinding.bind(rootView)
        bindingRoot = FragmentCodiSelectAccountBinding.bind(rootView)
    }

    private fun setupListeners() {
        bindingRoot.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            // Filtering starts at two characters: "ab" calls filterItems("ab"), a single "a" calls
            // nothing, and clearing the text only hides the keyboard without calling filterItems.
            // Returning false leaves the SearchView's default handling in place.
            override fun onQueryTextChange(searchQuery: String?): Boolean {
                if(searchQuery!!.length >= 2){
                    recyclerViewAdapter.filterItems(searchQuery)
                } else if (searchQuery.isEmpty()){
                    KeyboardUtils.hideKeyboard(activity)
                }
                return false
            }
        })

        bindingRoot.buttonContinue.singleClickListener {
            if (!::selectedAccount.isInitialized) return@singleClickListener
            // Tag 8 is recorded before tag 31, and both are recorded before any listener is
            // notified.
            CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_8)
            CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_31)
            listeners.forEach { it.onAccountSelected(selectedAccount)
            }
        }
    }

    fun showFragment(visible:Boolean) {
        loadingStatus(fragManager, visible = visible)
    }

    /**
     * Also called from init. Calling it again replaces the adapter with a new empty one, while an
     * earlier selectedAccount stays set.
     */
    fun setupAdapter() {
        bindingRoot.recyclerViewAccounts.run {
            setHasFixedSize(false)
            // The callback's second argument is ignored; only the tapped account is kept, and a
            // later tap overwrites it.
            recyclerViewAdapter = SelectAccountAdapter(arrayListOf()) { account, _ ->
                selectedAccount = account
            }
            adapter = recyclerViewAdapter
        }
    }

    fun bindUiModel(uiModel: UIModel) {
        Utils.setStatusBarColor(activity, uiModel.colorSB, 0)
        // The model's toolbar colour applies only when themePosition is 0; every other value uses
        // the dark navbar colour.
        bindingToolbar.containerLayout.setBackgroundColor(ContextCompat.getColor(context, if(BadApplication.themePosition == 0) uiModel.colorTB else R.color.sds_color_navbar_dark))
        // The status bar colour also serves as the first progress bar colour, paired with the
        // model's progress colour.
        bindingToolbar.progressBar.setProgressBarColor(
            ContextCompat.getColor(context, uiModel.colorSB),
            ContextCompat.getColor(context, uiModel.colorPB)
        )

        // Each call to bindUiModel records tag 7 again.
        CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_7)

        // Setting the listener here replaces any earlier one, so repeated calls do not stack
        // onBack notifications.
        bindingToolbar.backIcon.setOnClickListener {
            listeners.forEach { it.onBack() }
        }

        with(bindingToolbar) {
            tvTitleBar.text = uiModel.titleToolbar
            tvSubtitleBar.visibility = View.GONE
            // The back icon is shown as a close icon, but tapping it still calls onBack.
            backIcon.setImageResource(R.drawable.sds_icons_cerrar)
        }

        with(bindingRoot) {
            textViewSubtitle.text = uiModel.headerStepTitle
            // showBoxSearch can only reveal the search box; when it is false, the box keeps
            // whatever visibility it already has.
            if (uiModel.showBoxSearch) constraintLayoutSearchView.visibility = View.VISIBLE
            // The switch section is made visible on every call, whatever the model says.
            constraintLayoutOptionSwitch.visibility = View.VISIBLE
        }

        with(bindingInclude) {
            // With no arguments, String.format returns these fixed texts unchanged, since they
            // contain no format specifiers.
            textViewTitle.text = String.format("App predeterminada")
            textViewDescription.text = String.format("Establecer mi App de Nova Finanzas para cobros por Internet.")
        }

        bindingRoot.buttonContinue.text = context.getString(R.string.btn_continue)
    }

    /**
     * Shows the generic service error through showErrorDialog, so closing it also notifies onBack.
     */
    fun showServiceError() {
        showErrorDialog(context.getString(R.string.general_error_service))
    }

    fun showErrorDialog(message: String) {
        // Both the positive button listener and the trailing listener dismiss the dialog and then
        // call onBack on every listener, so either way of closing the error reaches onBack.
        context.showSimpleDialog(context.getString(R.string.codi_str_alert_name), message, context.getString(R.string.btn_accept), listenerPositive = { dialogInterface, _ ->
            dialogInterface.dismiss()
            listeners.forEach { it.onBack() }
        }) {
            dialogInterface -> dialogInterface.dismiss()
            listeners.forEach { it.onBack() }
        }
    }

    /**
     * Implemented by the screen's owner. onAccountSelected receives the tapped account after
     * continue is pressed, and onBack comes from the toolbar icon or from either error dialog
     * listener.
     */
    interface SelectAccountListener {
        fun onAccountSelected(account: AccountProduct)
        fun onBack()
    }
}
