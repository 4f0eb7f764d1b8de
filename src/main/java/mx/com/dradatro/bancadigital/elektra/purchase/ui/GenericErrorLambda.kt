/*
 * Fills an error dialog builder for a failed purchase. It sets a fixed Spanish description and
 * title, adds a close button labelled from the sheet's string resources, and records the screen
 * name together with the caught error. The close handler receives this object so that it can reach
 * the sheet.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.ErrorDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class GenericErrorLambda(val sheet: PurchaseSummaryBottomSheet, private val error: Throwable) : Function1<ErrorDialogFragment.ErrorDialogBuilder, Unit> {
    override fun invoke(p1: ErrorDialogFragment.ErrorDialogBuilder) {
        p1.apply {
            setDescription("No se pudo realizar la compra")
            setTitle("Por el momento no podemos generar tu pedido,\nte sugerimos intentar en otro momento.")

            setPrimaryButton(
                sheet.getString(R.string.action_cerrar),
                GenericErrorCloseLambda(this@GenericErrorLambda)
            )
            setScreenNameAndError("resumen_de_compra", this@GenericErrorLambda.error)
        }
    }
}
