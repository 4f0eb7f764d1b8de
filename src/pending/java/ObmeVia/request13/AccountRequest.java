package ObmeVia.request13;

import ObmeVia.metadata.SerializationFlags;
import ObmeVia.metadata.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class AccountRequest extends BaseRequest {

    /**
     * Serialized under the key "cuenta", not under the field name.
     */
    @SerializedName("cuenta")
    @SerializationFlags
    private String account;

    /**
     * Returns this so calls can be chained.
     */
    public AccountRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
