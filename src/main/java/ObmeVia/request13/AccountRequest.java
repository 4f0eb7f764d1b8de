/*
 * Request body whose account Gson writes as the cuenta field; setAccount returns this for
 * chaining.
 */
package ObmeVia.request13;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class AccountRequest extends BaseRequest {

    @SerializedName("cuenta")
    @Expose
    private String account;

    public AccountRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
