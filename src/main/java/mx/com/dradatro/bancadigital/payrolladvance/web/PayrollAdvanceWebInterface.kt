/*
 * Exposes methods that JavaScript in a WebView page can call, passing outcomes to the hosting app.
 * actionButton1(true) reports the SOLICITAR status through WebPayrollAdvanceAppInterface, while
 * false shows an alert with the contract message instead. actionButton3 opens the contract page in
 * HtmlViewerActivity, using title and URL string resources.
 */
package mx.com.dradatro.bancadigital.payrolladvance.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.webkit.JavascriptInterface

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

internal class PayrollAdvanceWebInterface(private val context : Context, private val appInterface : WebPayrollAdvanceAppInterface){
    @JavascriptInterface
    fun actionButton1(checked: Boolean) {
        if (checked) {

            appInterface.onAdvanceStatus(WebPayrollAdvanceAppInterface.Status.SOLICITAR)
        } else {
            Utils.showAlertDialog(
                context,
                context.getString(R.string.app_name),
                context.getString(R.string.adn_contract_payrolladvance),
                context.getString(R.string.btn_accept),
                { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.dismiss()
                    // The event is logged only when the user accepts, after the dialog is
                    // dismissed, and goes through the portability tracker.
                    PortabilityToBazTrackerImpl(context)
                            .trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_7)
                },
                "",
                DismissDialogListener,
                null
            )

        }
    }

    @JavascriptInterface
    fun actionButton3() {
        val url = context.resources.getString(R.string.adn_res_contract_url)
        val title = context.resources.getString(R.string.adn_res_contract_title)
        val intent = Intent(context, HtmlViewerActivity::class.java).apply {
            putExtra(HtmlViewerActivity.titleExtraKey, title)
            putExtra(HtmlViewerActivity.urlExtraKey, url)
            // Needed because the supplied context need not be an Activity, and starting an
            // activity from a non-Activity context requires a new task flag.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

}
