/*
 * Request body for an account-code call; the single account value goes out under the JSON key
 * "acc".
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AccountCodeRequest extends BaseRequest<AccountCodeRequest> {
    @SerializedName("acc")
    @Expose
    private String account;


    /**
     * The return type is this class, so a chain can go on to setAccount or withTokenCode without a
     * cast.
     */
    @Override
    public AccountCodeRequest withAplicacion(String aplicacion) {
        return super.withAplicacion(aplicacion);
    }

    /**
     * Stores the value as given and returns this same object, so several setters can be chained on
     * one request.
     */
    public AccountCodeRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    @Override
    public AccountCodeRequest withTokenCode(String tokenCode) {
        return super.withTokenCode(tokenCode);
    }
}
