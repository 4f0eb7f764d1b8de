/*
 * Declares a callback that receives an Emitter together with a path string.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter

interface EmitterListener {
    fun onEmitterSet(emisor: Emitter, path: String)
}
