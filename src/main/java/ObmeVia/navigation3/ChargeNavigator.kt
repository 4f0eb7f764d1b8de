/*
 * Declares the navigation steps used by the charge and QR message screens: opening message details
 * or search, switching between consult lists, starting a collection QR, opening NFC settings,
 * going back and showing a service error. Callers pass the id of the container view where a
 * fragment should be placed.
 */
package ObmeVia.navigation3

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination

interface ChargeNavigator {
    fun handleBack(callback: (String) -> Unit)
    fun toMessageDetails(containerId: Int, isQrMessage: Boolean = false, isFromSearchView: Boolean = false)
    fun navigateBack(hideTabHolder: Boolean = true, message: String? = null)
    fun toNewPhoneFromContacts(containerId: Int)
    fun openNfcSettings()
    fun toSearchView(containerId: Int, isQrSearch: Boolean = false)
    fun toConsultChargeMessages(containerId: Int, backStackName: String?)
    fun toConsultQrMessages(containerId: Int, backStackName: String?)
    fun toSendCollectionQr(destination: ClsItemsDestination?)
    fun toCollectionQr(containerId: Int, qrModel: CoDiProcessingResultModel)
    fun toConsultQr(containerId: Int)
    /** Tells the user the messages could not be loaded (the general service error). */
    fun showErrorScreen()
}
