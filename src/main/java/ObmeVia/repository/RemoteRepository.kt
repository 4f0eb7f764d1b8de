package ObmeVia.repository

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import rx.Observable

/**
 * Pawn (lend-pledge) operations on the server: looking up a voucher or a jewelry sale, and paying
 * them. Each call returns a cold stream; nothing is sent until it is subscribed.
 */
interface RemoteRepository {

    fun payVoucherStatus(
        ballot: String, chargeAccount: String, chargeAccountPP: String, amount: String, amountPP: String,
        latitude: String, length: String, token: String, uniqueCustomer: String, product: String,
        saleType: Int, originId: Int, icu: String, mail: String, phone: String
    ): Observable<OperationIdResponse>

    fun payJewelryVoucher(
        amount: String, amountPP: String, chargeAccount: String, creditAccount: String, latitude: String,
        length: String, description: String, token: String, folioSale: String, email: String,
        birthDate: String, observations: String, folioPP: String, chargeAccountPP: String, cu: String,
        icu: String, phone: String, originId: Int
    ): Observable<OperationIdResponse>

    fun queryVoucher(ballot: String): Observable<QueryVoucherResponse>

    fun payVoucherDirect(
        ballot: String, chargeAccount: String, chargeAccountPP: String, amount: String, amountPP: String,
        latitude: String, length: String, token: String, cu: String, icu: String, phone: String,
        mail: String, originId: Int
    ): Observable<BaseResponse>

    fun queryJewelrySale(folio: String): Observable<JewelrySaleResponse>
}
