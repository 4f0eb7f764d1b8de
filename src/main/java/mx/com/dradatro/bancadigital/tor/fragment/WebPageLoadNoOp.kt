/*
 * Zero-argument callback that does nothing, for places that require a function value.
 */
package mx.com.dradatro.bancadigital.tor.fragment

internal object WebPageLoadNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
