package mx.com.dradatro.bancadigital.elektra.purchase.ui

import androidx.lifecycle.Observer
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

/**
 * The delivery data (who receives the order, and where) as the view model loads it: shown on the
 * sheet, or, when it can't be read, the sheet's error dialog.
 */
class ContactDataObserver(private val sheet: PurchaseSummaryBottomSheet) : Observer<EKTState<Direcciones>> {
    override fun onChanged(state: EKTState<Direcciones>) {
        state.handleResult({ sheet.forwardShowAddress(it) }, { error, _ -> sheet.forwardHandleError(error) })
    }
}
