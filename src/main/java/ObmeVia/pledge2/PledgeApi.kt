package ObmeVia.pledge2

import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.SaleFolioRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherPaymentRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest

import rx.c

/**
 * Each call returns a c that yields the typed response for one request; the request and response
 * model types come from the lendpledge data model package.
 */
interface PledgeApi {
  fun payVoucher(request: VoucherPaymentRequest): c<BaseResponse>

  fun jewelrySale(request: SaleFolioRequest): c<JewelrySaleResponse>

  /**
   * Despite its name, this takes the same VoucherPaymentRequest as payVoucher but returns an
   * OperationIdResponse rather than a BaseResponse.
   */
  fun payVoucherStatus(request: VoucherPaymentRequest): c<OperationIdResponse>

  fun queryVoucher(request: VoucherRequest): c<QueryVoucherResponse>

  fun jewelryPayment(request: JewelrySaleRequest): c<OperationIdResponse>
}
