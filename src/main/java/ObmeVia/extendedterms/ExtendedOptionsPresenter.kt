/*
 * Loads extension options from the repository off the main thread, reshapes them and passes them
 * to the attached view, either as a list or as direct information. setDisplayMode is the entry
 * point: it stores the mode and starts the request. The result goes through buildOffers, setOffers
 * keeps it, and the mode picks which view method is called. Every failure path (a non-zero
 * operation code, an empty result or a thrown error) ends in the same alert, whose callbacks close
 * the hosting activity.
 */
package ObmeVia.extendedterms

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.info.InfoRepository
import ObmeVia.info.InfoRepositoryImpl
import ObmeVia.model.ExtendedOption
import ObmeVia.model.ExtendedTerm
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsAnalyticsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedTermsView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Permite cargar la información de prórrogas de vencimiento.
 * Se pueden mostrar como un listado o mostrando directamente la información, según el modo definido.
 */
class ExtendedOptionsPresenter(
    private val context: Context
) :
    TiPresenter<ExtendedTermsView>() {

    private val requestService: InfoRepository = InfoRepositoryImpl()

    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onDestroy() {
        // Unsubscribing before the superclass teardown stops a pending request from reaching the
        // view after the presenter is destroyed.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    /**
     * A value of 1 selects showInformation; any other value, including the default 0, selects
     * showOptions.
     */
    private var displayMode = 0

    private var offers: ArrayList<ExtendedOption> = ArrayList()

    /**
     * Define el modo en el que se encuentra el flujo y carga las prórrogas de vencimiento.
     * @param displayMode `1` muestra directamente la información de las opciones;
     * cualquier otro valor muestra el listado de opciones.
     */
    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
        // Each call starts a new request, and that request is added to the same composite
        // subscription.
        loadOffers()
    }

    fun getDisplayMode(): Int {
        return displayMode
    }

    fun setOffers(offers: ArrayList<ExtendedOption>) {
        this.offers = offers
    }

    /**
     * Realiza la carga de información de las prórrogas de vencimiento.
     */
    private fun loadOffers() {
        // Results are observed on the main thread, and deliverLatestToView hands them on only
        // while a view is attached, which the view!! calls depend on.
        subscriptions.add(requestService.fetchOptions()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(f0@{ response ->
                view!!.hideLoading()
                // A zero operation code is the only success case. Otherwise the server's
                // description, folio and code go to the dialog, so the code is tracked.
                if (response.codigoOperacion == 0) {
                    // A missing or empty option list shows the no-more-offers message with code 0,
                    // so no analytics event is sent.
                    if (response.data == null || response.data!!.options == null || response.data!!.options!!.isEmpty()) {
                        showErrorDialog(
                            context.getString(R.string.msg_extended_terms_no_more_offers), "", 0
                        )
                        return@f0
                    }

                    val options = buildOffers(response.data!!.options!!)
                    // buildOffers can still drop every option, for example when no term shares its
                    // option's code, and that leads to the same message.
                    if (options.isEmpty()) {
                        showErrorDialog(
                            context.getString(R.string.msg_extended_terms_no_more_offers), "", 0
                        )
                        return@f0
                    }

                    setOffers(options)
                    if (displayMode != 1) {
                        view!!.showOptions(options)
                    } else {
                        view!!.showInformation(options)
                    }
                } else {
                    showErrorDialog(
                        response.descripcion, response.folio, response.codigoOperacion
                    )
                }
            }, { throwable ->
                view!!.hideLoading()
                // Errors raised by the request get a generic message and code 0, so they are never
                // tracked.
                showErrorDialog(
                    context.getString(R.string.error_directdebit), "", 0
                )
            }))
    }

    /**
     * Descarta las opciones sin plazos, conserva solo los plazos con el código de su opción,
     * suma los importes de la opción vinculada y ordena de mayor a menor diferencia.
     */
    private fun buildOffers(options: ArrayList<ExtendedOption>): ArrayList<ExtendedOption> {
        // Options with a null or empty term list are skipped, so the terms()!! calls below cannot
        // fail on them.
        val optionsCopy = ArrayList<ExtendedOption>()
        for (o in options) {
            val terms = o.terms()
            if (terms == null || terms.isEmpty()) continue
            optionsCopy.add(o)
        }

        // Each kept option's terms are replaced with only those whose code equals the option's
        // code. An option whose list ends up empty stays until the next pass removes it.
        for (o in ArrayList(optionsCopy)) {
            o.setTerms(ArrayList<ExtendedTerm>().apply {
                for (b in o.terms()!!) {
                    if (b.code() != o.code()) continue
                    add(b)
                }
            })
        }

        // Drops options left with no terms after code filtering, so index 0 exists in the steps
        // below.
        val followCopy = ArrayList<ExtendedOption>().apply {
            for (k in optionsCopy) {
                val terms = k.terms()
                if (terms == null || terms.isEmpty()) continue
                add(k)
            }
        }

        for (o in ArrayList(followCopy)) {
            val add = o.linked()
            if (add != null) {
                // A linked option folds its totals into this one. For example, total 100 with a
                // linked total of 40 becomes 140. The first term's amount grows by the same 40,
                // and its interest grows by the linked option's extraTotal. Only the first term is
                // adjusted.
                o.setTotal(o.total() + add.total())
                o.terms()!![0].setAmount(o.terms()!![0].amount() + add.total())
                o.terms()!![0].setInterest(o.terms()!![0].interest() + add.extraTotal())
            } else {
                o.setTotal(o.total())
                o.terms()!![0].setAmount(o.terms()!![0].amount())
                o.terms()!![0].setInterest(o.terms()!![0].interest())
            }
        }

        // Sorts in descending order of base minus the first term's value. For example, base 1000
        // with value 600 (difference 400) comes before base 500 with value 300 (difference 200).
        if (followCopy.size > 1) {
            followCopy.sortWith { p0, p1 ->
                compareValues(
                    p1.base() - p1.terms()!![0].value(),
                    p0.base() - p0.terms()!![0].value()
                )
            }
        }
        return followCopy
    }

    private fun showErrorDialog(message: String, reference: String, errorCode: Int) {
        // Only server errors carry a non-zero code; each one is logged with the code as the custom
        // step before the dialog opens.
        if (errorCode != 0) {
            ExtendedTermsAnalyticsTracker(context).trackExtendedTermsEvent(
                ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_12,
                "errores_restitucion",
                customStep = errorCode.toString()
            )
        }

        // The context must be a FragmentActivity to reach its fragment manager; any other Context
        // makes this cast throw a ClassCastException.
        Utils.showAlertDialog(
            (context as FragmentActivity).supportFragmentManager,
            false,
            context.getString(R.string.title_extended_connection_error),
            message,
            reference,
            true,
            context.getString(R.string.lbl_extended_btn_connection_error),
            false,
            "",
            object : DialogCallbacks {
                // All three callbacks do the same thing: they log the follow-up event for server
                // errors, dismiss the dialog and finish the hosting activity, so every outcome of
                // the alert leaves the screen.
                override fun onShow(dialog: DialogInterface) {
                    trackErrorCode(errorCode)
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    trackErrorCode(errorCode)
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    trackErrorCode(errorCode)
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            }
        )
    }

    private fun trackErrorCode(errorCode: Int) {
        // Sends a second event for the same error, separate from the one sent when the dialog
        // opens; code 0 sends nothing.
        if (errorCode != 0) {
            ExtendedTermsAnalyticsTracker(context).trackExtendedTermsEvent(
                ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_13,
                "errores_restitucion"
            )
        }
    }
}
