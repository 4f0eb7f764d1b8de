package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.base.BaseRequest;

/**
 * Raw BaseRequest type. Only dappCode and type have chainable setters; cuentaAzteca and amount
 * have none, so they stay null.
 */
public class PaymentRequest extends BaseRequest {

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("dapp_code")
    private String dappCode;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipo")
    private String type;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuenta_azteca")
    private String cuentaAzteca;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("amount")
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
