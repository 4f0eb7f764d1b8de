package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Extends the raw BaseRequest type and carries only the record id.
 */
public class AccountIdRequest extends BaseRequest {

    @a_2
    @c("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
