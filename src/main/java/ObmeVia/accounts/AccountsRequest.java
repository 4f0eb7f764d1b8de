package ObmeVia.accounts;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

import com.google.gson.f;

import java.util.List;

/**
 * Subclasses pass themselves as T so the chained setters return the subclass type; the unchecked
 * cast relies on that.
 */
public class AccountsRequest<T extends AccountsRequest> extends BaseRequest {
    @SerializedName("opcion")
    @SerializationFlags
    protected String option;

    @SerializedName("cuentas")
    @SerializationFlags
    protected List<Account2> accounts;

    public T setAccounts(List<Account2> accounts){
        this.accounts = accounts;
        return (T) this;
    }

    public T setOption(String option) {
        this.option = option;
        return (T) this;
    }

    @Override
    public String toString() {
        // Serializes this request through the library's builder chain, so the printed form follows
        // the same field annotations.
        return new f().c().b().r(this);
    }
}
