package ObmeVia.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Looks up an account by its number; the extended flag asks for the extended data (the reply's
 * extendidos).
 */
public class AccountRequest extends BaseRequest<AccountRequest> {

    @SerializedName("numeroCuenta")
    @Expose
    private String accountNumber;

    @SerializedName("extendido")
    @Expose
    private boolean extended;

    public AccountRequest setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public AccountRequest setExtended(boolean extended) {
        this.extended = extended;
        return this;
    }
}
