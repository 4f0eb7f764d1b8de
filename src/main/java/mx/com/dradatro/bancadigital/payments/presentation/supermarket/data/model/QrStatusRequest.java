package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Request for the store payment quote (the code and NIP the cashier reads, answered as
 * {@link CommerceInfo}). QrPaymentService.getQrStatus fills it from SupermarketPaymentPresenter's
 * makePayment: the encrypted account goes in as the QR id and the commerce as the status code, so
 * they are sent under the keys of the account/commerce pair ({@link AccountCommerceRequest}).
 * Every setter returns this for chaining.
 */
public class QrStatusRequest extends BaseRequest<QrStatusRequest> {

    @Expose
    @SerializedName("numeroCuenta")
    private String qrId;

    @Expose
    @SerializedName("comercio")
    private String statusCode;

    public QrStatusRequest setQrId(String qrId) {
        this.qrId = qrId;
        return this;
    }

    public QrStatusRequest setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public String getQrId() {
        return qrId;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
