/*
 * Defines the callbacks a vaquita savings screen implements: enabling buttons, loading state,
 * loaded vaquitas, errors tagged with a flow, refresh, retry, amount updates and flow changes.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.Vaquitas
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows

interface VaquitaView {
    fun setButtonsEnabled(isEnabled: Boolean)
    fun onVaquitasLoaded(vaquitas: Vaquitas)
    fun onError(t: Throwable?, flow: VaquitaFlows)
    fun onLoadStarted()
    fun onCancel4()
    fun onRefresh()
    fun onRetry()
    fun onAmountUpdated(nickname: String?, amount: Double)
    fun onFlowChanged(flow: VaquitaFlows)
}
