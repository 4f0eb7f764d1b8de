package mx.com.dradatro.bancadigital.lendpledge.presentation.view

import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse

/**
 * The answers of the pawn requests that LendPledgePresenter hands to its screen. Like
 * [LendPledgeView], every method throws by default, so a screen overrides the ones its requests
 * produce.
 */
interface LendPledgeResultView : LendPledgeView {

    /** The pawn ticket (boleta) of the queried folio. */
    fun showVoucher(response: QueryVoucherResponse) {
        throw UnsupportedOperationException()
    }

    /** The jewelry sale of the queried folio. */
    fun showJewelrySale(response: JewelrySaleResponse) {
        throw UnsupportedOperationException()
    }

    /** A payment went through: its folio and operation id. */
    fun showJewelryPayment(folio: String?, operationId: String) {
        throw UnsupportedOperationException()
    }
}
