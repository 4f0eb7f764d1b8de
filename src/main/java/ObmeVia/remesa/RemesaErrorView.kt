/*
 * Screen contract with three callbacks: a service error dialog whose whiteButton defaults to
 * false, a navigation step driven by a UiState, and a remesa summary.
 */
package ObmeVia.remesa

import ObmeVia.state.UiState
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

interface RemesaErrorView {
    fun showErrorService(
        title: String,
        subTitle: String,
        message: String?,
        showIcon: Boolean,
        txtBtnGreen: String,
        greenButton: Boolean,
        txtBtnWhite: String,
        whiteButton: Boolean = false
    )
    fun showNavigationAction(state: UiState)
    fun showRemesaSummary(remesa: RemesaEntity)
}
