/*
 * A request body that extends the shared base request with a dapp code, a type, an Azteca account
 * and an amount, serialized by Gson under the keys shown. withDappCode and withType each set one
 * field and return the same instance, so they can be chained.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.advisor2.BaseRequest;

public class PaymentRequest extends BaseRequest {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("dapp_code")
    private String dappCode;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipo")
    private String type;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuenta_azteca")
    private String cuentaAzteca;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("amount")
    private String amount;

    public PaymentRequest withDappCode(String dappCode) {
        this.dappCode = dappCode;
        return this;
    }

    public PaymentRequest withType(String type) {
        this.type = type;
        return this;
    }

}
