/*
 * Implements PledgeApi by forwarding each call to a lend-pledge service that is built once from
 * the session repository when this class is constructed. Every method passes its request through
 * unchanged and returns the service's Observable as is, with no threading, caching or error
 * mapping added here.
 */
package ObmeVia.pledge2

import ObmeVia.lendpledge2.LendPledgeApiService
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.SaleFolioRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherPaymentRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest

import rx.Observable

class PledgeRepository(connectionDataRepository: SessionDataRepository) : PledgeApi {

  /**
   * The service is built eagerly in the constructor, so the session repository must be usable at
   * creation time, and all calls share this one instance.
   */
  private val lendPledgeApiService = LendPledgeApiService.LendPledgeServiceBuilder(connectionDataRepository)
    .build()

  /**
   * payVoucher is routed to reformulateVoucher, while makeVoucherPayment backs payVoucherStatus
   * below.
   */
  override fun payVoucher(payVoucherRequets: VoucherPaymentRequest): Observable<BaseResponse> {
    return lendPledgeApiService.reformulateVoucher(payVoucherRequets)
  }

  /**
   * The sale lookup maps to queryJewelrySale, and jewelryPayment maps to payJewelrySale.
   */
  override fun jewelrySale(jewelrySaleRequest: SaleFolioRequest): Observable<JewelrySaleResponse> {
    return lendPledgeApiService.queryJewelrySale(jewelrySaleRequest)
  }

  override fun payVoucherStatus(payVoucherRequest: VoucherPaymentRequest): Observable<OperationIdResponse> {
    return lendPledgeApiService.makeVoucherPayment(payVoucherRequest)
  }

  override fun queryVoucher(request: VoucherRequest): Observable<QueryVoucherResponse> {
    return lendPledgeApiService.queryVoucher(request)
  }

  override fun jewelryPayment(jewelryPaymentRequest: JewelrySaleRequest): Observable<OperationIdResponse> {
    return lendPledgeApiService.payJewelrySale(jewelryPaymentRequest)
  }
}
