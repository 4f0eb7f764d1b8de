package mx.com.dradatro.bancadigital.elektra.purchase.ui

import mx.com.dradatro.bancadigital.elektra.util.common.fragments.ErrorDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The error dialog for a contact edit that failed: the generic store error texts and a close
 * button that leaves the customer on the sheet to try again (unlike GenericErrorLambda, which
 * leaves the purchase).
 */
class ManageErrorDialog(
    private val sheet: PurchaseSummaryBottomSheet,
    private val error: Throwable
) : Function1<ErrorDialogFragment.ErrorDialogBuilder, Unit> {
    override fun invoke(builder: ErrorDialogFragment.ErrorDialogBuilder) {
        builder.apply {
            setTitle(sheet.getString(R.string.error_generic_title_ekt))
            setDescription(sheet.getString(R.string.error_generic_description_ekt))
            setPrimaryButton(sheet.getString(R.string.action_cerrar)) { it.close() }
            setScreenNameAndError("resumen_de_compra", this@ManageErrorDialog.error)
        }
    }
}
