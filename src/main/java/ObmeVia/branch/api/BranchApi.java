/*
 * Declares two reactive calls. One fetches payment details for a token and application. The other
 * submits a payment transaction built from many caller-supplied fields.
 */
package ObmeVia.branch.api;

import ObmeVia.model6.BaseResponse;
import ObmeVia.request9.PaymentInfo;

import rx.Observable;

public interface BranchApi {

    Observable<PaymentInfo> fetchDetail(String tokenCode, String aplicacion);

    /**
     * The two int parameters and the Boolean are passed as they are, so the implementation decides
     * how each one is encoded in the request.
     */
    Observable<BaseResponse> fetchTransaction(String productPaymentId, String amount, String latitude,
                                     String longitude, String deviceId, String accountType, Boolean viewdialog,
                                     int paymentMethod, String logotipo, String clearSay, String accountDetail,
                                     String beneficiary, String customerId, int paymentReference,
                                     String tokenCode, String aplicacion);
}
