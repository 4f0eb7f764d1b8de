/*
 * Declares the pledge operations as RxJava Observables: paying a voucher, checking a voucher
 * payment, querying a voucher, looking up a jewelry sale by folio and paying for a jewelry sale.
 */
package ObmeVia.pledge2

import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.SaleFolioRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherPaymentRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest

import rx.Observable

interface PledgeApi {
  fun payVoucher(request: VoucherPaymentRequest): Observable<BaseResponse>

  fun jewelrySale(request: SaleFolioRequest): Observable<JewelrySaleResponse>

  /**
   * This call takes the same VoucherPaymentRequest as payVoucher but yields an OperationIdResponse
   * instead of a plain BaseResponse. jewelryPayment returns the same OperationIdResponse type.
   */
  fun payVoucherStatus(request: VoucherPaymentRequest): Observable<OperationIdResponse>

  fun queryVoucher(request: VoucherRequest): Observable<QueryVoucherResponse>

  fun jewelryPayment(request: JewelrySaleRequest): Observable<OperationIdResponse>
}
