/*
 * Shows a list of accounts to choose from, with an optional search box, a toolbar styled from a
 * UIModel and a continue button. Tapping a row in SelectAccountAdapter stores that account, and
 * the continue button passes it to each CoDiSelectAccountListener, but only after an account has
 * been tapped. The init block binds the views before it builds the adapter and wires the
 * listeners, and the search callback depends on that adapter. The owner calls bindUiModel to apply
 * colors and texts. Every dialog shown here, whether accepted or cancelled, ends by calling
 * onClose on each listener.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.ui.fragment.view

import ObmeVia.binding.FragmentCodiSelectAccountBinding
import ObmeVia.binding.IncludeSwitchDefaultBinding
import ObmeVia.binding.ToolbarPersonBinding
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker as CoDiAnalytics
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.adapter.SelectAccountAdapter
import mx.com.dradatro.bancadigital.codimvvm.util.UIModel
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.singleClickListener as onClick
import mx.com.dradatro.bancadigital.common.util.showAlertDialog
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor as setProgressColors
import mx.com.dradatro.bazdigitalmovil.R

class CoDiSelectAccountView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    private val fragManager: FragmentManager,
): BaseFragmentView<CoDiSelectAccountView.CoDiSelectAccountListener>(layoutInflater, parent, R.layout.fragment_codi_select_account) {


    /**
     * Stays unset until the first row tap. The continue button checks isInitialized before it uses
     * this value.
     */
    private lateinit var selectedAccount: AccountProduct
    private lateinit var bindingRoot: FragmentCodiSelectAccountBinding
    private lateinit var bindingInclude: IncludeSwitchDefaultBinding
    /**
     * Assigned in setupAdapter during init. The search listener filters through it, so it must
     * exist before any text is typed.
     */
    lateinit var recyclerViewAdapter: SelectAccountAdapter
    private lateinit var bindingToolbar: ToolbarPersonBinding


    init {
        bindViews()
        setupAdapter()
        setupListeners()
    }

    private fun bindViews(){
        bindingRoot = FragmentCodiSelectAccountBinding.bind(rootView)
        bindingInclude = IncludeSwitchDefaultBinding.bind(rootView)
        bindingToolbar = ToolbarPersonBinding.bind(rootView)
    }

    //eventos
    private fun setupListeners(){

        bindingRoot.searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false lets SearchView run its default submit handling.
                return false
            }

            // The list is filtered once the text reaches 2 characters. Clearing the text resets
            // the filter and hides the keyboard, and a single character leaves the list as it
            // was. Returning false lets SearchView apply its default handling.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText!!.length >= 2) {
                    recyclerViewAdapter.filter.filter(newText)
                } else if (newText.isEmpty()) {
                    recyclerViewAdapter.filter.filter(newText)
                    KeyboardUtils.hideKeyboard(activity)
                }
                return false
            }

        })

        // Both events are logged before the selection is checked, so they are recorded even when
        // nothing is forwarded.
        bindingRoot.buttonContinue.onClick {
            CoDiAnalytics(context).trackEvent(CoDiEvent.ON_CODI_TAG_8)
            CoDiAnalytics(context).trackEvent(CoDiEvent.ON_CODI_TAG_31)
            // Without a tapped account the press has no further effect.
            if (::selectedAccount.isInitialized) {
                listeners.forEach { it.onAccountSelected(selectedAccount) }
            }
        }


    }

    //fragments
    fun replaceFragment(addToBackStack: Boolean) {
        replaceFragment(fragManager, addToBackStack = addToBackStack)
    }

    //lista
    fun setupAdapter(){
        bindingRoot.recyclerViewAccounts.setHasFixedSize(false)
        // The adapter is created over an empty list.
        val productAccounts = mutableListOf<AccountProduct>()
        // The second callback argument is ignored, and a later tap overwrites the earlier choice.
        recyclerViewAdapter = SelectAccountAdapter(productAccounts) { account, _ ->
            selectedAccount = account

        }
        bindingRoot.recyclerViewAccounts.adapter = recyclerViewAdapter
    }



    //update
    fun bindUiModel(uiModel: UIModel) {
        Utils.setStatusBarColor(activity, uiModel.getColorSB(), 0)
        // When themeMode is 0 the toolbar takes the model's color, and otherwise it takes the dark
        // navbar color.
        bindingToolbar.toolbarContainer.setBackgroundColor(ContextCompat.getColor(context, if (BadApplication.themeMode == 0) uiModel.getColorTB() else R.color.sds_color_navbar_dark))
        bindingToolbar.progressBar.setProgressColors(ContextCompat.getColor(context, uiModel.getColorSB()), ContextCompat.getColor(context, uiModel.getColorPB()))
        // The event is logged on every call to bindUiModel.
        CoDiAnalytics(context).trackEvent(CoDiEvent.ON_CODI_TAG_7)
        // Setting the click listener replaces any earlier one, so calling bindUiModel again does
        // not stack close handlers.
        bindingToolbar.ivBack.setOnClickListener{
            listeners.forEach { it.onClose() }
        }
        bindingToolbar.tvTitleBar.text = uiModel.getTitleToolbar()
        bindingToolbar.tvSubtitleBar.visibility = View.GONE
        bindingToolbar.ivBack.setImageResource(R.drawable.sds_icons_cerrar)
        bindingRoot.textViewSubtitle.text = uiModel.headerStepTitle
        // The search box is only made visible here and is never hidden, so when the flag is false
        // it keeps its layout visibility.
        if(uiModel.showBoxSearch){
            bindingRoot.constraintLayoutSearchView.visibility = View.VISIBLE
        }
        bindingRoot.constraintLayoutOptionSwitch.visibility = View.VISIBLE
        bindingInclude.textViewTitle.text = String.format("App predeterminada")
        bindingInclude.textViewDescription.text = String.format("Establecer mi App de Nova Finanzas para cobros por Internet.")
        bindingRoot.buttonContinue.text = context.getString(R.string.btn_continue)
    }


    /** An alert with [message] that ends the screen, as [showSimpleDialog]. */
    fun showErrorDialog(message: String) = showSimpleDialog(message)

    /**
     * Shows the generic service error text through the same dialog that closes the screen.
     */
    fun showGeneralError() {
        val message = context.getString(R.string.general_error_service)
        showSimpleDialog(message)
    }

    /**
     * Accepting and cancelling both dismiss the dialog and call onClose on each listener, so any
     * way out of the dialog leaves the screen.
     */
    fun showSimpleDialog(message: String) {
        context.showAlertDialog(
            title = context.getString(R.string.codi_str_alert_name),
            message = message,
            positiveButton = context.getString(R.string.btn_accept),
            onPositive = { dialogInterface, _ ->
                dialogInterface.dismiss()
                listeners.forEach { it.onClose()}
            },
            onCancel = { dialogInterface ->
                dialogInterface.dismiss()
                listeners.forEach {
                    it.onClose()
                }
            }
        )
    }


    interface CoDiSelectAccountListener{
        fun onAccountSelected(accountProduct: AccountProduct)
        fun onClose()
    }
}
