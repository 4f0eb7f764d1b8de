/*
 * Filters a list of clarification movements by two flags and shows the outcome on the view passed
 * to the constructor. The list is split into single movements, filtered with checkConcept and the
 * checked flag, regathered and given date headers by DateSeparatorInserter on the io scheduler.
 * The result is delivered on the main thread.
 */
package ObmeVia.presentation2

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.view.MovementsView
import mx.com.dradatro.bancadigital.clarifications.utils.NumberAndTextSplitter
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Observable
import java.util.ArrayList

class ClarificationResumePresenter(
    private val clarificationResumeView: MovementsView
) : TiPresenter<MovementsView>() {

    private val subscriptionManager  = SubscriptionManager(this)

    /**
     * True when the concept splits into exactly one piece, or into none while the description
     * splits into fewer than two. A two-piece concept gives false without the description being
     * read.
     */
    private fun checkConcept(movement: MovementClarification): Boolean {
        var conceptArray = NumberAndTextSplitter.split(movement.operationConcept)
        if (conceptArray.isNotEmpty()){
            if (conceptArray.size < 2){
                return true
            }
        }else{
            conceptArray = NumberAndTextSplitter.split(movement.operationDescription)
            if (conceptArray.isEmpty() || conceptArray.size < 2){
                return true
            }
        }
        return false
    }

    private fun filterClarifications(
        clarificationsObservable: Observable<List<MovementClarification>>,
        withConcept: Boolean, withDescription:Boolean):Observable<List<MovementClarification>> = clarificationsObservable
        .flatMapIterable(MovementCaster)
        .filter { movement ->
            when {
                // Both flags keep unchecked movements that pass checkConcept, withConcept alone
                // keeps unchecked ones that fail it, and with withConcept false every unchecked
                // movement stays.
                withConcept && withDescription -> { checkConcept(movement) && !movement.checked }
                withConcept && !withDescription -> { !checkConcept(movement) && !movement.checked }
                else -> !movement.checked
            }
        }
        .toList()
        .map(DateSeparatorInserter)

    fun showClarifications(movementsClarification: List<MovementClarification>,
                           withConcept: Boolean, withDescription:Boolean) {

        val movementsClarificationObservable:Observable<List<MovementClarification>> = Observable.just(movementsClarification)

        // Any error goes to ErrorSwallower, which leaves the view without either call.
        subscriptionManager.manageSubscription(
            filterClarifications(movementsClarificationObservable, withConcept, withDescription)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(LifecycleTransformers.deliverLatestToView<List<MovementClarification>>(this))
                .subscribe(Action1<List<MovementClarification>> { movements ->
                    if (movements.isNullOrEmpty()) {
                        // Happens when no movement passes the filter, because toList then emits an
                        // empty list and no header is added.
                        clarificationResumeView.showEmptyState()
                    } else {
                        // The cast holds since DateSeparatorInserter returns its toMutableList
                        // copy, which the Kotlin standard library builds as an ArrayList.
                        clarificationResumeView.showMovements(movements as ArrayList<MovementClarification>)
                    }
                }, ErrorSwallower)
        )
    }
}
