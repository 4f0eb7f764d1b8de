/*
 * Holds the extended options the view supplies, asks the credit service for a quote for the
 * selected option, and works out summary totals for the view. setOptions must run before
 * requestSimulation or updateTotals, because both dereference options with a non-null assertion.
 * requestSimulation does the service call on an IO thread and handles the result on the main
 * thread. deliverToView holds that result until a view is attached, and the handler then shows
 * offers or an error dialog. Every dialog callback records analytics and finishes the host, so
 * context must be a FragmentActivity.
 */
package ObmeVia.extendedterms

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsAnalyticsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedOptionsView
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationResult
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.model.ExtendedOption

class ExtendedTermsPresenter(context: Context) : TiPresenter<ExtendedOptionsView>() {
    private val repository: PersonalCreditService = PersonalCreditServiceImpl()
    /**
     * Stays null until setOptions is called, and it is replaced, not merged, on each later call.
     */
    private var options: ArrayList<ExtendedOption>? = null
    private var context: Context = context

    fun setOptions(newOptions: ArrayList<ExtendedOption>) {
        this.options = newOptions
    }

    /**
     * Quotes only the first selected option, using its first term. It throws if no option is
     * selected or that option's terms are null.
     */
    fun requestSimulation() {

        val selected = options!!.firstOrNull { it.isSelected }!!
        val quotes = ArrayList<Double>()

        repository.calculateQuote(1, selected.terms!![0].months.toDouble(),selected.terms!![0].rate, selected.terms!![0].frequency, 0, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<OperationResult> {
                    override fun call(result: OperationResult) {
                        val view = getView()!!
                        view.hideLoading()
                        // The operation code is a string parsed as an integer, so a non-numeric
                        // code throws here. Only zero counts as success.
                        if (result.operationCode.toInt() == 0) {
                            // Only one quote, normalCat, is ever added, yet it is sent along with
                            // every selected option.
                            quotes.add(result.normalCat)
                            val offersView = getView()!!
                            offersView.showOffers(ArrayList(options!!.filter { it.isSelected }), quotes)
                        } else {
                            // The operation code is passed on so that the error is tracked with
                            // analytics tag 14 and, when the dialog is closed, tag 15.
                            showConnectionError(result.description, result.folio, result.operationCode)
                        }
                    }
                },  object : Action1<Throwable> {
                    override fun call(e: Throwable) {
                        val view = getView()!!
                        view.hideLoading()
                        // This network or throwable path leaves out the operation code, so the
                        // default empty string skips both analytics events.
                        showConnectionError(context.getString(R.string.error_directdebit), "")
                    }
                })
    }

    /**
     * For the selected options, total sums amount and diff sums amount minus the first term's
     * payment. For example, amounts 1000 and 500 with payments 800 and 450 give total 1500 and
     * diff 250.
     */
    fun updateTotals() {
        val view = getView()!!

        val diff = options!!.sumByDouble {
            if (it.isSelected)
                it.amount - it.terms!![0].payment else 0.0
        }

        val total = options!!.sumByDouble {
            if (it.isSelected)
                it.amount else 0.0
        }

        view.showSummary(total, diff)
    }

    /**
     * With the default empty operation code, no analytics events are sent.
     */
    private fun showConnectionError(description: String, folio: String, operationCode: String = "") {
        
        if (operationCode.isNotEmpty())
            ExtendedTermsAnalyticsTracker(context).trackExtendedTermsEvent(ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_14, "errores_restitucion", customStep = operationCode)

        // All three callbacks do the same thing: track, dismiss and finish the activity. So
        // however the dialog ends, the user leaves the screen.
        Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager, false, context.getString(R.string.title_extended_connection_error), description, folio, true, context.getString(R.string.lbl_extended_btn_connection_error), false, "", object : DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
                trackRestitutionError(operationCode)
                dialog.dismiss()
                (context as Activity).finish()

            }

            override fun onStart(dialog: Dialog) {
                trackRestitutionError(operationCode)
                dialog.dismiss()
                (context as Activity).finish()
            }

            override fun onCancel(dialog: Dialog) {
                trackRestitutionError(operationCode)
                dialog.dismiss()
                (context as Activity).finish()

            }
        })
    }

    /**
     * Sends tag 15 only when a code is present, which matches the tag 14 condition in
     * showConnectionError.
     */
    private fun trackRestitutionError(message: String){

        if (message.isNotEmpty())
            ExtendedTermsAnalyticsTracker(context).trackExtendedTermsEvent(ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_15, "errores_restitucion")

    }
}
