/*
 * Request that carries one account identifier under "cuenta", set through a chained setter, on top
 * of BaseRequest typed to itself.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.investments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class InvestmentAccountRequest extends BaseRequest<InvestmentAccountRequest> {
    @Expose
    @SerializedName("cuenta")
    private String account;

    public InvestmentAccountRequest() {}

    public InvestmentAccountRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
