/*
 * Implements the branch calls by packing their arguments into request objects and passing them to
 * a PaymentApi built from the session repository. fetchDetail goes to queryPromoDpa and
 * fetchTransaction goes to payLineOfCredit; each returns that API's Observable unchanged.
 */
package ObmeVia.branch.api;

import ObmeVia.model6.BaseResponse;
import ObmeVia.api6.PaymentApi;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.request9.PaymentInfo;
import ObmeVia.request9.PaymentRequest;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

public class BranchApiImpl implements BranchApi{

    private final PaymentApi api;

    public BranchApiImpl(SessionDataRepository sessionDataRepository) {
        this.api = new PaymentApi.PaymentApiBuilder(sessionDataRepository).build();
    }

    @Override
    public Observable<PaymentInfo> fetchDetail(String tokenCode, String aplicacion) {
        // The request carries only the token code and application.
        BaseRequest request = new BaseRequest<>().withTokenCode(tokenCode).withAplicacion(aplicacion);
        return api.queryPromoDpa(request);

    }

    @Override
    public Observable<BaseResponse> fetchTransaction(String productPaymentId, String amount, String latitude, String longitude, String deviceId, String accountType, Boolean viewdialog, int paymentMethod, String logotipo, String clearSay, String accountDetail, String beneficiary, String customerId, int paymentReference, String tokenCode, String aplicacion) {
        // amount arrives ciphered; it is decrypted and parsed to a double for the clear amount,
        // while the ciphered string is still sent as the amount. If the decrypted text is not
        // numeric, parseDouble throws NumberFormatException here, before any Observable exists, so
        // the caller gets a synchronous exception rather than an onError.
        double importeFinal= Double.parseDouble(AesBase64Cipher.decryptTrimmed(amount));

        // Parameters go to setters with other names, for example deviceId to setDigitalSignature,
        // paymentMethod to setCardNumber, customerId to setFrequentEmail and paymentReference to
        // setPhoneNumber.
        PaymentRequest baseRequest = new PaymentRequest<>().setClearAmount(importeFinal).setProductPaymentId(productPaymentId).setAmount(amount).setLatitude(latitude).setLongitude(longitude).setDigitalSignature(deviceId).setAccountNumber(accountType).setPromotionPayment(viewdialog).setCardNumber(paymentMethod).setPaymentDate(logotipo).setPaymentDeadline(clearSay).setConceptDescription(accountDetail).setUniqueClient(beneficiary).setFrequentEmail(customerId).setPhoneNumber(paymentReference).setTokenCode(tokenCode).setApplication(aplicacion);
        return api.payLineOfCredit(baseRequest);  }
}
