/*
 * Builds an accounts request body from an option string and a list of Account2 entries. The
 * setters return the subclass type T, so calls can be chained.
 */
package ObmeVia.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

import com.google.gson.GsonBuilder;

import java.util.List;

public class AccountsRequest<T extends AccountsRequest> extends BaseRequest {
    @SerializedName("opcion")
    @Expose
    protected String option;

    @SerializedName("cuentas")
    @Expose
    protected List<Account2> accounts;

    public T setAccounts(List<Account2> accounts){
        this.accounts = accounts;
        // Unchecked cast that returns this typed as the subclass's T.
        return (T) this;
    }

    public T setOption(String option) {
        this.option = option;
        return (T) this;
    }

    @Override
    public String toString() {
        // Gson writes only @Expose fields, including any inherited from BaseRequest, so the JSON
        // carries opcion and cuentas.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
