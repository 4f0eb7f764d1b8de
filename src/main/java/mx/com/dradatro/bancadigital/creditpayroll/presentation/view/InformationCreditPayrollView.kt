/*
 * Contract between a ThirtyInch presenter and the payroll credit information screen. The presenter
 * passes the selected and total terms, the editable term list and the request values, and drives
 * loading, progress, messages and the end of the flow.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.view

import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import net.grandcentrix.thirtyinch.TiView

interface InformationCreditPayrollView : TiView {

    // Methods with a body are optional for implementers; calling one that is not overridden throws.
    fun showCreditPayrollData(plazoSelected: Int, plazoTota: Int, plazosArrayListFilterEdit: ArrayList<Plazos>, idSolicitud: String, isTopUp: String, saldoLiquidarTopUp: String, montoADepositar: String) {
        throw UnsupportedOperationException()
    }
    fun hideLoading3() {
        throw UnsupportedOperationException()
    }
    /**
     * Unlike the other methods, setLoading has no default body, so every implementer must provide
     * it.
     */
    fun setLoading(value:Int)
    fun finishFlow() {
        throw UnsupportedOperationException()
    }
    fun showProgress() {
        throw UnsupportedOperationException()
    }
    fun hideProgress() {
        throw UnsupportedOperationException()
    }
    fun showMessage(name:String) {
        throw UnsupportedOperationException()
    }

    /**
     * Each credit type carries its code as a string in credit, for example IS_GS_FILTERED.credit
     * is "10", so a lookup by code compares strings, not numbers.
     */
    enum class CreditType(val credit: String) {
        IS_CREDITPAYROLL("1"),
        IS_UPDATE_PROSPECT("4"),
        IS_ONLY_BAZ("5"),
        IS_CREDITPROSPECT("6"),
        IS_GS("7"),
        IS_BIENESTAR("9"),
        IS_GS_FILTERED("10")
    }
}
