/*
 * Holds the single id value of a request body; the Gson annotations map the private field to the
 * JSON key id, and the setter is the only way to fill it.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AccountIdRequest extends BaseRequest<AccountIdRequest> {

    @Expose
    @SerializedName("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
