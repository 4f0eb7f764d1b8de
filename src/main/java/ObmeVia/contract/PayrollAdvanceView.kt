/*
 * TiView callbacks to show Montos amounts with a message and sugerido value, an empty state, a
 * plain message, or progress.
 */
package ObmeVia.contract

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payrolladvance.data.model.Montos

import net.grandcentrix.thirtyinch.TiView

interface PayrollAdvanceView : TiView {
    fun setProgress(visibility: Int)

    fun showEmpty()

    fun showMessage(message: String)

    fun showAmounts(montos: ArrayList<Montos>, message: String, sugerido: String)
}
