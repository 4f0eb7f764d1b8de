/*
 * ThirtyInch view contract for a frequent-emitters screen, plus a listener for row selection. Only
 * showStep, showEmitterList and showMessage must be implemented. Every other show method ends in
 * UnsupportedOperationException by default, so a screen must override each one its presenter
 * calls.
 */
package ObmeVia.payments3

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse

import net.grandcentrix.thirtyinch.TiView

interface FrequentEmittersView: TiView {

    /**
     * Callbacks from the list rows; onFrequentSelected may receive null, so implementations need a
     * null check.
     */
    interface FrequentItemListener {
        fun onIndexSelected(index: Int)
        fun onFrequentSelected(frequent: Frequent?)
    }

    /**
     * showEmpty forwards here, so overriding this one covers both names.
     */
    fun showEmptyEmitters() {
        throw UnsupportedOperationException()
    }
    fun showEmitters(objects: ArrayList<Emitter>) {
        throw UnsupportedOperationException()
    }
    fun showEmitterCount(count: Int) {
        throw UnsupportedOperationException()
    }
    fun showTopEmitters(objectsTops: ArrayList<Emitter>) {
        throw UnsupportedOperationException()
    }
    fun showFrequentEmitters(objectsEmitters: ArrayList<Emitter>, objects: ArrayList<Frequent>) {
        throw UnsupportedOperationException()
    }
    fun showValidation(validateReferenceResponse: ValidateReferenceResponse) {
        throw UnsupportedOperationException()
    }
    fun showReferenceResult(validateReferenceResponse: ValidateReferenceResponse) {
        throw UnsupportedOperationException()
    }
    /** Same as showEmptyEmitters. */
    fun showEmpty() = showEmptyEmitters()
    fun showStep(step: Int)
    fun showEmitterList(emittersResponse: ArrayList<Emitter>)
    fun showMessage(message: String)

}
