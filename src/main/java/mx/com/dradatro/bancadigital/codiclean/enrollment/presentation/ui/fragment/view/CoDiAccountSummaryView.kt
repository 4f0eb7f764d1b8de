/*
 * Builds the CoDi activation summary screen on top of BaseView. Construction binds three layout
 * bindings from one rootView and sets up the toolbar; the owner then calls customizeView with the
 * selected account to fill the texts and wire the controls. User actions leave the view only
 * through SummaryListener callbacks, sent to every registered listener: back and edit go to
 * onBackClicked, and continue passes the account CLABE and the switch state to onAccountSwitched.
 * showLoading and showServiceError let the owner report request progress and failures.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import ObmeVia.binding.FragmentCodiSummaryDetailsBinding
import ObmeVia.binding.IncludeSwitchDefaultBinding
import ObmeVia.binding.ToolbarPersonBinding
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R

class CoDiAccountSummaryView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    group: ViewGroup?,
    private val fragManager: FragmentManager,
) : BaseView<CoDiAccountSummaryView.SummaryListener>(
    layoutInflater,
    group,
    R.layout.fragment_codi_summary_details,
) {

    /**
     * Assigned only in bindViews from init, so these are ready before any public method runs.
     */
    private lateinit var bindingToolbar: ToolbarPersonBinding
    private lateinit var bindingRoot: FragmentCodiSummaryDetailsBinding
    private lateinit var bindingInclude: IncludeSwitchDefaultBinding

    /**
     * bindViews must come first, because setupToolbar reads bindingToolbar and would otherwise hit
     * an uninitialized lateinit property.
     */
    init {
        bindViews()
        setupToolbar()
    }

    /**
     * All three bindings are built from the same rootView, so each finds its views inside this
     * screen's inflated layout.
     */
    private fun bindViews() {
        bindingToolbar = ToolbarPersonBinding.bind(rootView)
        bindingInclude = IncludeSwitchDefaultBinding.bind(rootView)
        bindingRoot = FragmentCodiSummaryDetailsBinding.bind(rootView)
    }

    private fun setupToolbar() {
        // The tracking event fires once per view construction, together with the toolbar setup.
        CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_9)
        Utils.setStatusBarColor(activity, R.color.bluish_green_two, 0)
        bindingToolbar.apply {
            linearSubtituloToolbar.visibility = View.GONE
            progressBar.visibility = View.GONE
            tvTitleBar.text = context.getString(R.string.activar_codi)
            // The primary color is used only when BadApplication.themePosition equals
            // ThemeHelper.lightMode; any other theme position gets the dark navbar color.
            containerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (BadApplication.themePosition == ThemeHelper.lightMode) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )
            icBack.setImageResource(R.drawable.ic_back_light_icon)
            icBack.singleClickListener { for (listener in listeners) listener.onBackClicked() }
        }
    }

    /**
     * Every exit from this dialog (positive, negative or cancel) sets the switch back on, so it
     * cannot stay off. Because the change listener is still attached, that re-check fires
     * onCheckedChanged with true and tracks ON_CODI_TAG_10.
     */
    private fun showSimpleMessageAppDefault() {
        context.showSimpleDialog(
            "Apagar App predeterminada",
            context.getString(R.string.codi_str_message_enrollment_app_default),
            listenerPositive = { dialog, _ ->
                dialog.dismiss()
                bindingInclude.switchCompat.isChecked = true
            },
            listenerNegative = { dialog, _ ->
                dialog.dismiss()
                bindingInclude.switchCompat.isChecked = true
            },
            cancelListener = {
                it.dismiss()
                bindingInclude.switchCompat.isChecked = true
            })
    }

    /**
     * accountProduct is nullable; the name line falls back to an empty name if both alias and
     * description are null.
     */
    fun customizeView(accountProduct: AccountProduct?) {
        bindingRoot.apply {
            textViewReady.text = context.getString(R.string.account_summary_all_done)
            textViewSubtitle.text = context.getString(R.string.account_summary_correct_data)
            textViewGroup.text = context.getString(R.string.account_summary_question)
            textViewEdit.text = context.getString(R.string.account_summary_edit)
            buttonContinue.text = context.getString(R.string.codi_activate_button)
            // The edit link reuses onBackClicked, so the owner handles it exactly like the toolbar
            // back icon.
            textViewEdit.singleClickListener {
                for (listener in listeners) listener.onBackClicked()
            }
            // Alias when present, otherwise the product description
            textViewAccountSummaryName.text = StringBuilder((if (accountProduct?.alias.isNullOrEmpty()) accountProduct?.description else accountProduct?.alias) ?: "")
                .append(" ")
                .append(StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(accountProduct?.accountNumber)))
            // A null product or balance passes null straight to formatUsdCurrency.
            textViewAccountSummaryAmount.text = StringFormatter.formatUsdCurrency(accountProduct?.balance?.toDouble())
            textViewAccountSummaryBank.text = context.getString(R.string.codi_str_account_name)
        }

        bindingInclude.apply {
            textViewTitle.text = String.format("App predeterminada")
            textViewDescription.text = String.format("Establecer mi App de Finara para cobros por Internet.")
            // Setting a new listener replaces the previous one, so repeated customizeView calls do
            // not stack handlers.
            switchCompat.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(switch: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_10)
                    } else {
                        CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_11)
                        showSimpleMessageAppDefault()
                    }
                }
            })
        }

        // Both the switch state and the captured accountProduct are read at click time. The CLABE
        // goes through decryptSafeUrl twice in a row before it reaches each listener.
        bindingRoot.buttonContinue.setOnClickListenerButton {
            CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_15)
            for (listener in listeners) {
                listener.onAccountSwitched(
                    EncryptWS.decryptSafeUrl(EncryptWS.decryptSafeUrl(accountProduct?.accountClabe)),
                    bindingInclude.switchCompat.isChecked
                )
            }
        }


    }

    fun showLoading(isShow:Boolean){
        // Visibility is delegated to BaseView's loadingStatus using the FragmentManager given to
        // the constructor.
        loadingStatus(fragManager, visible = isShow)
    }

    /**
     * Shows the generic service error text in the same single-button alert as showSimpleDialog.
     */
    fun showServiceError() = showSimpleDialog(context.getString(R.string.general_error_service))

    /**
     * The alert has only an accept button; both accepting and cancelling just dismiss it, with no
     * listener callback.
     */
    fun showSimpleDialog(message: String) {
        context.showSimpleDialog(
            context.getString(R.string.codi_str_alert_name),
            message,
            context.getString(R.string.btn_accept),
            listenerPositive = { dialog, _ -> dialog.dismiss() },
            cancelListener = { it.dismiss() })
    }

    /**
     * Implemented by the screen's owner and called for every listener registered in BaseView's
     * listeners collection.
     */
    interface SummaryListener {

        fun onBackClicked()
        fun onAccountSwitched(clabe: String, isChecked: Boolean)
    }

}
