/*
 * Screen contract for showing a remesa detail, a confirmation, an error with an Int code, and for
 * hiding loading. The default confirmReceive passes mtcn, amount, agent and idOperation to
 * showConfirmation as its header, content, confirm and cancel text.
 */
package ObmeVia.remesa

import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

interface RemesaCobroView {
    fun showRemesaDetail(remesa: RemesaEntity, headerText: String, titleText: String, actionText: String)
    fun showConfirmation(headerText: String, contentText: String, confirmText: String, cancelText: String)
    fun showError(message: String, code: Int)
    fun hideLoading()

    /** Confirms receiving the remittance (code, amount, paying business, operation id). */
    fun confirmReceive(mtcn: String, amount: String, agent: String, idOperation: String) =
        showConfirmation(mtcn, amount, agent, idOperation)
}
