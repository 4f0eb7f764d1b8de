/*
 * Request body that pairs an account number with a list of keys and a token. Its setters return
 * this for chaining, and it reads and writes the inherited tokenCode through overrides.
 */
package ObmeVia.payroll8;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TokenAccountRequest extends BaseRequest<TokenAccountRequest> {
    @SerializedName("numeroCuenta") private String numeroCuenta;
    /**
     * Several keys travel in one request as a JSON array named llave, while AccountKeyRequest
     * sends a single string under the same name.
     */
    @SerializedName("llave") private ArrayList<String> llave;
    @SerializedName("token") private String token;

    public TokenAccountRequest setNumeroCuenta(String numeroCuenta){
        this.numeroCuenta = numeroCuenta;
        return this;
    }

    public TokenAccountRequest setLlave(ArrayList<String> llave){
        this.llave = llave;
        return this;
    }

    public TokenAccountRequest setToken(String token){
        this.token = token;
        return this;
    }

    /**
     * Returns the tokenCode field inherited from BaseRequest directly.
     */
    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    /**
     * Unlike the setters above, this one returns nothing, so it cannot sit in a chain.
     */
    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

}
