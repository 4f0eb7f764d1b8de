/*
 * Contract through which a ThirtyInch presenter drives a client screen: camera and step display,
 * loading toggles, and filling fields with name, date, city, CURP, RFC, phone and client data.
 * Every method is abstract, so all behaviour lives in the implementing view.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import mx.com.dradatro.bancadigital.common.util.ClsItemAdapterDark
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClienteOcr
import net.grandcentrix.thirtyinch.TiView

interface ClientOcrView: TiView {

    fun showCamera()
    fun showStep(step: Int)
    fun showItems(items: List<ClsItemAdapterDark>)
    fun showLoading()
    fun hideLoading()

    fun showOcrData(name: String, lastName: String, secondLastName: String)
    fun showClientData(secondName: String, clientData: ClienteOcr)
    fun showPhone(phone: String)
    fun showDate(date: String, city: String)
    fun showCurp(curp: String)
    fun showWarnings(warnings: ArrayList<String>?)
    /**
     * Both arguments are nullable, unlike showClientData, so implementations must handle a missing
     * client and missing warnings.
     */
    fun showClient(clientData: ClienteOcr?, warnings: ArrayList<String>?)

    fun showNameFields(name: String, lastName: String)
    fun showRfc(rfc: String)
    fun showValidation(message: String, isSuccessful: Boolean, success: Boolean)
    fun showContinue()
    fun showRetry()
}
