/*
 * Request body that sends one account value under the JSON key cuentaApertura, filled through a
 * chainable setter.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AccountOpeningRequest extends BaseRequest<AccountOpeningRequest> {

    @Expose
    @SerializedName("cuentaApertura")
    private String cuentaApertura;


    /**
     * Stores the value as given, null included, and returns this so further setters can follow in
     * one expression.
     */
    public AccountOpeningRequest setCuentaApertura(String cuentaApertura) {
        this.cuentaApertura = cuentaApertura;
        return this;
    }
}
