/*
 * Drives a clarification screen: it picks the follow-up flow for a chosen typification, checks the
 * selected movement for a duplicate, and submits typification requests through one of three
 * service calls. Every submit switches the view to LOADING_VIEW and runs the request on the io
 * scheduler. It then normalizes the response on the main thread, switches back to FORM_VIEW and
 * routes the operation code through dispatchResponse. Errors show a generic service message with
 * an empty folio. Before sending, the fallback submit narrows the request's movements to those
 * related to the selected movement and copies them.
 */
package ObmeVia.presentation2

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.typification.TypificationService
import ObmeVia.typification.TypificationServiceImpl
import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.presentation.view.ClarificationView
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.FlowTypeClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class ClarificationPresenter(private val context: Context, private val view: ClarificationView) : TiPresenter<ClarificationView>() {
    private val repository: TypificationService = TypificationServiceImpl(SessionDataRepositoryImpl())
    private val interactor = SubscriptionManager(this)

    /**
     * Returns the movements that belong with the selected one, in input order. The first rule that
     * fits the selected movement's flags decides, checked in this order: pending, recurring
     * charge, nominal portability, operationId "213", then the default. Example: a selected
     * movement with operationId 101 and no flags keeps a movement of 101 with amount -50.00 that
     * is neither pending nor recurring, and drops one of 20.00.
     */
    private fun filterRelatedMovements(allMovements: ArrayList<MovementClarification>, movementClarification: MovementClarification): List<MovementClarification> {
        val response = ArrayList<MovementClarification>()
        for (mv in allMovements) {
            var isRelated: Boolean
            if (movementClarification.isPending) {
                isRelated = mv.isPending
            } else if (movementClarification.recurringCharge) {
                isRelated = mv.recurringCharge && movementClarification.operationId == mv.operationId && (mv.amount.toDouble() < 0 && !mv.isPending)
            } else if (movementClarification.nominalPortability) {
                isRelated = mv.nominalPortability
            } else if (movementClarification.operationId == "213") {
                // Unlike the default rule, this case ignores sign, pending and recurring state and
                // only excludes nominal-portability movements.
                isRelated = !mv.nominalPortability && movementClarification.operationId == mv.operationId
            } else {
                isRelated = movementClarification.operationId == mv.operationId && (mv.amount.toDouble() < 0 && !mv.isPending && !mv.recurringCharge)
            }
            if (isRelated) {
                response.add(mv)
            }
        }
        return response
    }

    /**
     * Mutates and returns the same response object. It is called inside map, which comes after
     * observeOn in every submit, so it runs on the main thread.
     */
    private fun normalizeResponse(response: TypificationResponse): TypificationResponse {
        // Typifications are sorted in place (by description) before the response goes to the view.
        response.typifications?.let { (it as MutableList<TypificationV2>).sort() }
        response.clarification?.let {
            val captureDate = it.captureDate
            // Converts the capture date from dd/MM/yyyy to yyyy-MM-dd.
            try {
                // sdfRequired parses the incoming day/month/year text and sdfOriginal formats the
                // result. SimpleDateFormat is lenient by default, so an out-of-range day rolls
                // over instead of failing.
                val sdfOriginal = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val sdfRequired = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                response.clarification!!.captureDate = sdfOriginal.format(sdfRequired.parse(captureDate)!!)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return response
    }

    /**
     * Looks for at most one other movement that duplicates the selected one, because the loop
     * stops at the first match. duplicatesFound holds the selected movement followed by that
     * match, while duplicatesWithoutRepeat holds only the match.
     */
    private fun checkDuplicateMovement(allMovements: List<MovementClarification>, movementClarification: MovementClarification) {
        val duplicatesFound = ArrayList<MovementClarification>()
        val duplicatesWithoutRepeat = ArrayList<MovementClarification>()
        duplicatesFound.add(movementClarification)

        var duplicateFound = false
        for (mv in allMovements) {
            // Pending movements are compared with a negative amount.
            val formattedRefNumber = if (mv.isPending) {
                // Example: a pending amount "25.5" becomes -25.5 and a pending "-25.5" stays
                // -25.5; non-pending amounts are used unchanged.
                if (mv.amount.toDouble() > 0) mv.amount.toDouble() * -1 else mv.amount.toDouble()
            } else mv.amount.toDouble()

            // A match needs a different operationNumber but equal description, concept, date and
            // amount. The amount is compared as text against the Double's toString, so a selected
            // "-25.5" matches -25.5 but "-25.50" does not.
            if (movementClarification.operationNumber != mv.operationNumber &&
                    movementClarification.description == mv.description &&
                    movementClarification.concept == mv.concept &&
                    movementClarification.amount.compareTo(formattedRefNumber.toString()) == 0 &&
                    movementClarification.date == mv.date) {
                duplicatesFound.add(mv)
                duplicatesWithoutRepeat.add(mv)
                duplicateFound = true
                break
            }
        }
        if (!duplicateFound) {
            view.showNoDuplicateFound()
        } else {
            view.showDuplicateMovements(duplicatesFound, duplicatesWithoutRepeat)
        }
    }

    private fun dispatchResponse(response: TypificationResponse) {
        // Code 0 shows the result and each listed negative code goes to its own view method. Any
        // unlisted code shows the folio and description as an error.
        when (response.codigoOperacion) {
            0 -> view.showTypificationResult(response)
            -5266 -> view.showExistingClarification(response.descripcion, response.clarification!!)
            -5265 -> view.showOpenClarification(response.descripcion, response.clarification!!)
            -5290 -> view.showRequestRejected(response.descripcion)
            -5292 -> view.showRequestBlocked(response.descripcion)
            -5263 -> view.showTypificationUnavailable()
            else -> view.showError(response.folio, response.descripcion)
        }
    }

    /**
     * Chooses exactly one view flow for the typification. The card-cancel and account-lockout
     * flags are checked before flowType, so they win when set together with a flow type.
     */
    fun routeFlow(typificationV2: TypificationV2?, allMovements: List<MovementClarification>, movementClarification: MovementClarification, isBill: Boolean?, hasDebtOrTransferType: Boolean) {
        if (typificationV2 != null) {
            if (typificationV2.applyCancelCard) {
                view.showCancelCardFlow()
            } else if (typificationV2.applyAccountLockout) {
                view.showAccountLockoutFlow()
            } else if (typificationV2.flowType == FlowTypeClarification.RETURN_SP.value) {
                view.showReturnSpFlow()
            } else if (typificationV2.flowType == FlowTypeClarification.CR.value) {
                view.showCrFlow()
            } else if (typificationV2.flowType == FlowTypeClarification.DOMICILIATION.value) {
                view.showDomiciliationFlow()
            } else if (typificationV2.flowType == FlowTypeClarification.DUPLICATE.value) {
                // isBill must be non-null on this path. The duplicate check only runs for a
                // movement that is neither a bill nor of debt or transfer type; otherwise the
                // general flow is shown.
                if (!isBill!! && !hasDebtOrTransferType) {
                    checkDuplicateMovement(allMovements, movementClarification)
                } else {
                    view.showGeneralFlow()
                }
            } else {
                view.showGeneralFlow()
            }
        } else {
            // A null typification never reaches the flow checks.
            view.showTypificationMissing()
        }
    }

    /**
     * Submits through the service's submitTypification; the view returns to FORM_VIEW before the
     * response is dispatched, on both success and error.
     */
    fun submitTypification(typifications: RequestTypifications) {
        view.switchDisplay(ClarificationView.DisplayView.LOADING_VIEW)
        // Same handling as the fallback submit; the subscription is added to the
        // interactor.
        interactor.manageSubscription(repository.submitTypification(typifications)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(Func1<TypificationResponse, TypificationResponse> { normalizeResponse(it) })
                .subscribe(Action1<TypificationResponse> { typificationResponse ->
                    view.switchDisplay(ClarificationView.DisplayView.FORM_VIEW)
                    dispatchResponse(typificationResponse)
                }, Action1<Throwable> { e ->
                    view.switchDisplay(ClarificationView.DisplayView.FORM_VIEW)
                    val message = context.getString(R.string.general_error_service)
                    view.showError("", message)
                }))
    }

    /**
     * Same steps as submitTypification, but the request goes to submitTypificationWithoutMovement.
     */
    fun submitTypificationV2(typifications: RequestTypifications) {
        view.switchDisplay(ClarificationView.DisplayView.LOADING_VIEW)
        interactor.manageSubscription(repository.submitTypificationWithoutMovement(typifications)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(Func1<TypificationResponse, TypificationResponse> { normalizeResponse(it) })
                .subscribe(Action1<TypificationResponse> { typificationResponse ->
                    view.switchDisplay(ClarificationView.DisplayView.FORM_VIEW)
                    dispatchResponse(typificationResponse)
                }, Action1<Throwable> { e ->
                    view.switchDisplay(ClarificationView.DisplayView.FORM_VIEW)
                    val message = context.getString(R.string.general_error_service)
                    view.showError("", message)
                }))
    }

    /** The screen's name for submitWithRelatedMovements. */
    fun submitClarification(typifications: RequestTypifications?, allMovements: ArrayList<MovementClarification>?, movementClarification: MovementClarification?) =
        submitWithRelatedMovements(typifications, allMovements, movementClarification)

    /**
     * When both the selected movement and the request are present, allMovements must be non-null,
     * and the request's movements are replaced by the related ones from filterRelatedMovements.
     */
    fun submitWithRelatedMovements(typifications: RequestTypifications?, allMovements: ArrayList<MovementClarification>?, movementClarification: MovementClarification?) {
        if (movementClarification != null && typifications != null) {
            typifications.movements = filterRelatedMovements(allMovements!!, movementClarification)
        }
        // The request's movements must be non-null here and are replaced by ClarificationHelper's
        // copies before sending. A null request skips this step and is passed on to the service as
        // null.
        typifications?.let { it.movements = ClarificationHelper.copyClarifications(it.movements!!) }
        view.switchDisplay(ClarificationView.DisplayView.LOADING_VIEW)
        interactor.manageSubscription(repository.submitTypificationFallback(typifications)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Func1<TypificationResponse, TypificationResponse> { normalizeResponse(it) })
                .subscribe(Action1<TypificationResponse> { responseTypification ->
                    dispatchResponse(responseTypification)
                    // Unlike the other two submits, this one dispatches the response before the
                    // view returns to FORM_VIEW.
                    view.switchDisplay(ClarificationView.DisplayView.FORM_VIEW)
                }, Action1<Throwable> { e ->
                    view.switchDisplay(ClarificationView.DisplayView.FORM_VIEW)
                    val message = context.getString(R.string.general_error_service)
                    view.showError("", message)
                }))
    }
}
